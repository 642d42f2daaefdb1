// Stand-in for the Kingdee platform.
package kd.bos.orm.query;

public class QCP {
    public static final String in = "in";
    public static final String is_null = "is null";
}
