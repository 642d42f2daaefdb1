// Stand-in for the Kingdee platform.
package kd.bos.logging;

public class BizLog {
    public static void log(String msg) {
        System.err.println(msg);
    }
}
