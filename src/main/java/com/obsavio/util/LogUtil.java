/*
 * Formats millisecond timestamps for logs in GMT, as a short day-month date, a 24-hour time, or
 * both joined by a space.
 */
package com.obsavio.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LogUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each use below locks on the shared instance.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");

    private static final DateFormat shortDateFormat = new SimpleDateFormat(
            "dd MMM");

    static {
        // Fixed to GMT so output does not depend on the host's default time zone.
        LogUtil.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        LogUtil.shortDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private LogUtil() {
    }

    public static String displayDateShort(final long time) {
        synchronized (LogUtil.shortDateFormat) {
            return (LogUtil.shortDateFormat.format(new Date(time)));
        }
    }

    public static String displayTime(final long time) {
        synchronized (LogUtil.timeFormat) {
            return (LogUtil.timeFormat.format(new Date(time)));
        }
    }

    /**
     * Example: time 0 gives "01 Jan 0:00:00" in an English locale.
     */
    public static String displayDateTime(final long time) {
        return (LogUtil.displayDateShort(time) + " " + LogUtil
                .displayTime(time));
    }

}
