package com.obsavio.util;

import com.obsavio.resource.Texts;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Utility class for various Date operations.
 */
public final class DOUtil {

    // static members
    public static final String DATE_FORMATTER_WITH_YEAR = "dd MMM yyyy";
    public static final String DATE_FORMATTER_NO_YEAR = "dd MMM";
    public static final String DATE_FORMATTER_YEAR_ONLY = "yyyy";
    public static final String DATE_TIME_FORMATTER_WITH_YEAR_NO_SECONDS = "dd MMM yyyy H:mm";
    /**
     * "H" is the hour 0-23 without a leading zero, e.g. 9:05 or 21:05.
     */
    public static final String TIME_FORMATTER_NO_SECONDS = "H:mm";
    public static final String TIME_FORMATTER_WITH_SECONDS = "H:mm:ss";

    // private constructor to prevent instances of this class
    private DOUtil() {}

    /*========================================================================*
     * Methods                                                                *
     *========================================================================*/

    /**
     * Return proper <code>TimeFormatter</code> depending on the withSeconds
     * argument.
     *
     * @param withSeconds whether the time format includes seconds
     * @param texts source of the short month names
     * @return TimeFormatter
     */
    public static TimeFormatter getTimeFormat(boolean withSeconds, Texts texts) {

        // Both variants get the month names from texts and the GMT zone from getDateFormat.
        if (withSeconds)
            return new TimeFormatter(getDateFormat(TIME_FORMATTER_WITH_SECONDS, texts));

        return new TimeFormatter(getDateFormat(TIME_FORMATTER_NO_SECONDS, texts));
    }

    /**
     * Returns a <tt>java.text.DateFormat</tt> instance for the pattern
     * "dd MMM yyyy" with short month names taken from the texts.
     * 
     * @param texts source of the short month names
     * @return DateFormat
     */
    public static DateFormat getDateFormat(Texts texts) {
        return getDateFormat(DATE_FORMATTER_WITH_YEAR, texts);
    }

    public static DateFormat getDateFormatShort(Texts texts) {
        return getDateFormat(DATE_FORMATTER_NO_YEAR, texts);
    }

    public static DateFormat getYearFormat(Texts texts) {
        return getDateFormat(DATE_FORMATTER_YEAR_ONLY, texts);
    }

    /**
     * Returns a <tt>java.text.DateFormat</tt> instance for the given pattern
     * with short month names taken from the texts. Format is initialized with
     * {@code TimeZone} "GMT".
     * 
     * @param pattern date format pattern
     * @param texts source of the short month names
     * @return DateFormat
     */
    public static DateFormat getDateFormat(String pattern, Texts texts) {

        // Each call builds a new SimpleDateFormat. SimpleDateFormat is not synchronized, so one
        // instance should not be shared across threads.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        df.setDateFormatSymbols(DOUtil.getDateFormatSymbols(texts));
        // A fixed GMT zone keeps output independent of the JVM default zone.
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df;
    }

    /**
     * Returns <code>java.text.DateFormatSymbols</code> whose short month
     * names are read from the texts keys WV_MONTH_1 to WV_MONTH_12.
     * 
     * @param texts source of the short month names
     * @return DateFormatSymbols
     */
    private static DateFormatSymbols getDateFormatSymbols(Texts texts) {

        // Only the short month names are replaced. "MMM" uses the texts, while "MMMM", weekdays
        // and AM/PM keep the default locale.
        DateFormatSymbols dfs = new DateFormatSymbols();

        // Index 0 is January, so WV_MONTH_1 must hold January's name.
        String[] shortMonths = { texts.get("WV_MONTH_1"),
                                 texts.get("WV_MONTH_2"),
                                 texts.get("WV_MONTH_3"),
                                 texts.get("WV_MONTH_4"),
                                 texts.get("WV_MONTH_5"),
                                 texts.get("WV_MONTH_6"),
                                 texts.get("WV_MONTH_7"),
                                 texts.get("WV_MONTH_8"),
                                 texts.get("WV_MONTH_9"),
                                 texts.get("WV_MONTH_10"),
                                 texts.get("WV_MONTH_11"),
                                 texts.get("WV_MONTH_12") };

        dfs.setShortMonths(shortMonths);
        return dfs;
    }
}
