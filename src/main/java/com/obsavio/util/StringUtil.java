/*
 * Static string helpers for substitution, counting and splitting on a single character, digit
 * extraction, affix stripping and null-tolerant comparison. tokenize relies on countTokens to size
 * its result array, and countRows applies the same count to newline characters.
 */
package com.obsavio.util;

import java.util.StringTokenizer;

/**
 * Some useful functions.
 */
public class StringUtil {

  private StringUtil() {
  }

  /**
   * Each match is rebuilt into a new string, and the next search starts just past the inserted
   * replacement, so text inside a replacement is never matched again; for example replace("aa",
   * "a", "ab") gives "aba", then "abab", and stops.
   */
  public static String replace(String text,String search,String replace) {
      int i = 0;
      int j;
      while ((j = text.indexOf(search,i)) >= 0) {
          text = new StringBuffer().
            append(text.substring(0,j)).
            append(replace).
            append(text.substring(j+search.length(), text.length())).toString();
          i = j + replace.length();
      }
      return text;
  }

  /**
   * Pairs are applied in array order, each to the output of the one before, so a later search can
   * match text that an earlier replacement produced.
   */
  public static String replace(String text,String[] search,String[] replace) {
      for (int i = 0; i < search.length; i++) {
          text = replace(text, search[i], replace[i]);
      }
      return text;
  }

  public static boolean contains(String text,String substring) {
      return text.indexOf(substring) >= 0;
  }

  public static int countRows(String text) {
      return countTokens(text, '\n');
  }

  /**
   * The result is the number of separator characters plus one, which matches the number of pieces
   * tokenize produces: "a\nb\n" gives 3, and null or empty text gives 0.
   */
  public static int countTokens(String text, char token) {
    if (text == null || text.length() == 0) return 0;
    int tokenCount = 1;
    int index = 0;
    do {
        index = text.indexOf(token, index);
        if (index >= 0) {
            tokenCount++;
            index++;
        }
    } while (index >= 0);
    return tokenCount;
  }

  public static String[] tokenize(String text, char token) {
    // Text shorter than two characters is returned whole, so a lone separator yields one element
    // rather than two empty ones.
    if (text.length() < 2) return new String[] { text };
    int tokenCount = countTokens(text, token);
    String[] values = new String[tokenCount];

    int index = 0, finish;
    String value;
    for (int i = 0; i < tokenCount; i++) {
        // The last piece takes the rest of the text, which also covers a trailing separator:
        // "a,,b," splits into "a", "", "b" and "".
        if (i == tokenCount - 1) {
            value = text.substring(index);
        } else {
            finish = text.indexOf(token, index);
            value = text.substring(index, finish);
            index = finish + 1;
        }
        values[i] = value;
    }

    return values;
  }

  /**
   * @param values array to convert
   * @return the given array converted to string array using toString() method
   */
  public static String[] toStringArray(Object[] values) {
    int length = values.length;
    String[] result = new String[length];
    for (int i = 0; i < length; i++) {
      if (values[i] != null) {
        result[i] = values[i].toString();
      }
    }
    return result;
  }

  /**
   * Parses a string with random characters and returns a string containing
   * only all the digits present in the source.
   * @param source string to parse for digits
   * @return a new string containing all the digits in the source
   */
  public static String parseNumberFromString(String source) {
    String result = "";
    char[] chars = source.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (Character.isDigit(chars[i])) result = new StringBuffer().append(result).append(chars[i]).toString();
    }
    return result;
  }

  public static String removeSuffix(String value, String suffix) {
    // Returns null, not the original value, when value is null or lacks the suffix, so callers
    // must check the result; removePrefix follows the same rule.
    if (value != null && value.endsWith(suffix)) {
      return value.substring(0, value.length() - suffix.length());
    }
    return null;
  }

  public static String removePrefix(String value, String prefix) {
    if (value != null && value.startsWith(prefix)) {
      return value.substring(prefix.length());
    }
    return null;
  }

  public static StringTokenizer splitToRows(String source) {
    return new StringTokenizer(source, "\n");
  }

  public static int compareStrings(String s1, String s2) {
    // Null and empty strings compare equal to each other and sort after any non-empty string; all
    // other pairs compare by their lower-cased forms.
    if (s1 == null || s1.length() == 0) return ((s2 == null || s2.length() == 0) ? 0 : 1);
    if (s2 == null || s2.length() == 0) return -1;

    return s1.toLowerCase().compareTo(s2.toLowerCase());
  }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

}
