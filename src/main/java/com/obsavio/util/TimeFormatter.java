package com.obsavio.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * A <code>DateFormat</code> wrapper that is very efficient for repeated
 * formatting by reusing an internally allocated Date object. Methods in this
 * class are NOT thread safe - try wrapping the calls with
 * <code>synchronized</code>.
 */

public class TimeFormatter {

  private DateFormat format;
  /**
   * This single Date is reset on every call, so concurrent calls on one instance can format each
   * other's time.
   */
  private Date date = new Date();

  /**
   * Creates a new <code>TimeFormatter</code> with the specified
   * <code>DateFormat</code>.
   */
  public TimeFormatter(DateFormat format) {
    this.format = format;
  }

  /**
   * Returns the given time in formatted string form using the formatter's
   * <code>DateFormat</code>.
   * <p>
   * @param	time	time in milliseconds
   */
  public String format(long time) {
    try {
      date.setTime(time);
      return format.format(date);
    } catch (StringIndexOutOfBoundsException e) {
        LogManager.getLogger(this).error("Error displaying time." + e);
    }
    return "";
  }

}
