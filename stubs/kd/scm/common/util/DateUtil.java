// Replacement for an SCM common module.
package kd.scm.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DATE, days);
    }

    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static String date2str(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date string2date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
