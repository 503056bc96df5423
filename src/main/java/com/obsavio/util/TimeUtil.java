package com.obsavio.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Contains some common theme functions for manipulating time.
 */
public abstract class TimeUtil {

  public static final long MINUTE = 60 * 1000;
  public static final long HOUR = 60 * MINUTE;
  public static final long DAY = 24 * HOUR;
  public static final long YEAR = 365 * DAY;

  // Cached data used for functions getTimeOfDay, floor and ceil
  private static final Calendar m_calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
  private static final Date m_tempDate = new Date();

  /**
   * Finds a time value, which is a multiple of ceiling, which is greater than
   * the given value (time) and otherwise closest to it. Note: If value is a
   * multiple of ceiling, that value is returned. tries to keep the time of day
   * of given timestamp.
   * @param time time value
   * @param ceiling the required base for the resulting value
   * @return the first value greater than time that is multiple of ceiling.
   */
  public static long ceil(long time, long ceiling) {
      // A zero base returns the time unchanged rather than dividing by zero. With a 15-minute
      // base, 10:07 GMT becomes 10:15 and 10:15 stays 10:15.
      if (ceiling == 0) return time;
      long remainder = getTimeOfDay(time) % ceiling;
      if (remainder == 0) return time;
	  return time - remainder + ceiling;
  }

  /**
   * Returns day of the time in miliseconds since midnight.
   * @param time MUST BE a time from January 1, 1970.
   * @return Day of the time in miliseconds since midnight
   */
  public static long getTimeOfDay(long time) {
	// The lock guards the shared calendar and date, which are mutated on every call.
	synchronized(m_calendar) {
	  m_tempDate.setTime(time);
      m_calendar.setTime(m_tempDate);
      // Fits in an int: the largest value is under 86,400,000 ms.
      return  m_calendar.get(Calendar.HOUR_OF_DAY)*1000*3600 +
                m_calendar.get(Calendar.MINUTE)*1000*60 +
                m_calendar.get(Calendar.SECOND)*1000 +
                m_calendar.get(Calendar.MILLISECOND);
    }
  }

  /**
   * Finds a time value, which is the multiple of ceiling, which is less than
   * the given value (time) and otherwise closest to it. Note: If value is a
   * multiple of the ceiling, that value is returned. Tries to keep the time of
   * day of the given timestamp.
   * @param time time value
   * @param ceiling the required base for the resulting value
   * @return the first value less than time that is multiple of ceiling.
   */
  public static long floor(long time, long ceiling) {
    if (ceiling == 0) return time;
    // With a 15-minute base, 10:07 GMT becomes 10:00.
    return time - getTimeOfDay(time) % ceiling;
  }

  /**
   * Finds a time value that is a multiple of ceiling and the closest to the
   * given value (roughly in the half-way between).
   * The returned value may be greater or less than the given time value.
   * Note: if time is a multiple of ceiling, that value is returned.
   * The resulting value is adjusted to keep the time of day of the given time value.
   * @param time time value to round off
   * @param ceiling the required base for the resulting value
   * @return the value closest to the given time that is a multiple of ceiling
   */
  public static long round(long time, int ceiling) {
      if (ceiling == 0) return time;
      long remainder = getTimeOfDay(time) % ceiling;
      // Rounds up only when the remainder is strictly more than half the base, so an exact half
      // rounds down. With 10 minutes, 10:05 gives 10:00 and 10:06 gives 10:10.
      if (remainder > ceiling / 2) return time - remainder + ceiling;
      return time - remainder;
  }

}
