/*
 * Returns today's date in the device's default time zone as zero-padded year-month-day text, using
 * a new formatter on every call.
 */
package tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 获取系统日期
 */
public class GetSystemDate {

    /**
     * 当前日期，格式yyyy-MM-dd（手机的本地时区），例如2016-05-20
     */
    public static String getSystemDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date());
    }
}
