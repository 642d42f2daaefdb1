// Stand-in for the Kingdee platform's time service: this machine's clock.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {
    public static Date now() {
        return new Date();
    }
}
