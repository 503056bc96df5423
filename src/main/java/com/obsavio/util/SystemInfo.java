/*
 * Determines once, when the class is loaded, whether the Java specification version is at least
 * 1.5 and whether the operating system name starts with "mac", and exposes both flags; any
 * exception while reading either one leaves that flag false.
 */
package com.obsavio.util;

/**
 * Utility for determining system information
 */
public class SystemInfo {

  private static boolean macintosh;
  private static boolean java5;

  static {
    // check for Java5 or greater
    try {
      final String propertyName = "java.specification.version";
      java5 = new Double(System.getProperty(propertyName, "1.4")).doubleValue() >= 1.5;
    } catch (Exception e) {
      java5 = false;
    }

    // check for Mac
    try {
      String osName = System.getProperty("os.name", "");
      osName = osName.toLowerCase();
      macintosh = osName.startsWith("mac");
    } catch (Exception e) {
      macintosh = false;
    }
  }

  private SystemInfo() {
  }

  public static boolean isMacintosh() {
    return macintosh;
  }

  public static boolean isJava5() {
    return java5;
  }

}
