/*
 * Reads build and version details from the "Version" resource bundle, and each getter looks its
 * key up again through getResourceString. Most getters catch MissingResourceException, which
 * covers both an absent bundle and an absent key, and return a fixed default instead.
 * getBuildDateTime combines the numeric date and time entries, and getVersionStringLong joins that
 * result with the version string.
 */
package com.obsavio.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class VersionInfo {

  /**
   * Copies every key of the bundle into a new Properties object; a missing bundle makes this throw
   * MissingResourceException.
   */
  public static final Properties getVersionProperties () {
    ResourceBundle rb = VersionInfo.getBundle();
    Properties props = new Properties();
    Enumeration keys = rb.getKeys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      props.put(key, rb.getString(key));
    }
    return props;
  }

  public static final ResourceBundle getBundle() {
    return ResourceBundle.getBundle("Version");
  }

  public static String getCopyright() {
    String buildYear = "";
    try {
      String buildDate = getResourceString("BUILT_DATE");
      // The year is taken as the first four characters of BUILT_DATE, which is read elsewhere in
      // yyyyMMdd form; if the entry is missing, the year is left empty.
      buildYear = buildDate.substring(0,4);
    } catch (MissingResourceException e) {
    }

    return "\u00A9 " + buildYear + " Acme Corporation - All rights reserved.";
  }

  public static String getVersionString() {
    try {
      return getResourceString("VERSION_STRING");
    } catch (MissingResourceException e) {
        LogManager.getLogger(com.obsavio.util.VersionInfo.class).error("Version info not found.");
      return "**** VERSION NOT FOUND! UNOFFICIAL VERSION! (Hermes) ****";
    }
  }

  public static String getUdiString() {
    try {
      StringBuffer result = new StringBuffer(getResourceString("UDI_STRING_1"));
      result.append('\n');
      result.append(getResourceString("UDI_STRING_2"));
      return result.toString();
    } catch (MissingResourceException e) {
        LogManager.getLogger(com.obsavio.util.VersionInfo.class).error("UDI not found.");
      return "N/A";
    }
  }

  public static final String getVersionStringLong () {
    String version = getVersionString();
    Date buildDate = getBuildDateTime();

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
    String built = "built " + sdf.format(buildDate);

    return version + ", " + built;
  }

  public static int getVersion () {
    try {
      String key = getResourceString("VERSION");
      // The decimal version is scaled by 100, truncated and then read as a hexadecimal number:
      // "2.5" becomes 250, then 0x250, which is 592.
      return Integer.decode( "0x" + (int)( ((new Double(key)).doubleValue()) * 100) ).intValue();
    } catch (MissingResourceException e) {
      return 0;
    }
  }

  public static double getVersionDouble () {
    try {
      String key = getResourceString("VERSION");
      return ((new Double(key)).doubleValue());
    } catch (MissingResourceException e) {
      return 0;
    }
  }

  public static int getBuildNumber () {
    try {
      return Integer.parseInt(getResourceString("BUILD"));
    } catch (MissingResourceException e) {
      return 0;
    }
  }

  public static int getBuildDate () {
    try {
      return Integer.parseInt(getResourceString("BUILT_DATE"));
    } catch (MissingResourceException e) {
      return 10000101;
    }
  }

  public static int getBuildTime () {
    try {
      return Integer.parseInt(getResourceString("BUILT_TIME"));
    } catch (MissingResourceException e) {
      return 0;
    }
  }

  public static final Date getBuildDateTime () {
    try {
      String dateStr = String.valueOf(getBuildDate());
      String timeStr = String.valueOf(getBuildTime());
      // The integers lose their leading zeros, so they are padded back to eight and six digits
      // before parsing; a BUILT_TIME of 93005 becomes "093005", which is 09:30:05.
      while (dateStr.length() < 8) {
        dateStr = "0" + dateStr;
      }
      while (timeStr.length() < 6) {
        timeStr = "0" + timeStr;
      }

      Date date = null;

      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
      // The ParsePosition form of parse reports failure by returning null rather than throwing.
      return sdf.parse(dateStr + " " + timeStr, new ParsePosition(0));
    } catch (MissingResourceException e) {
      return new Date(0);
    }
  }

  public static boolean isDemoVersion() {
    try {
      // A missing DEMO_VERSION entry counts as a demo build; otherwise only the exact value "true"
      // enables demo mode.
      return "true".equals(getResourceString("DEMO_VERSION"));
    } catch (MissingResourceException e) {
      return true;
    }
  }

  private static String getResourceString(String key) {
    return getBundle().getString(key);
  }

}
