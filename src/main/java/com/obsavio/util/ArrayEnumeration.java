/*
 * Enumerates an object array in order from index 0, one element per call.
 */
package com.obsavio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ArrayEnumeration implements Enumeration {

  /**
   * Next position; it equals array.length when the enumeration is used up.
   */
  private int index;

  private final Object[] array;

  public ArrayEnumeration(Object[] array) {
    this.array = array;
  }

  public ArrayEnumeration(Object first, Object second) {
    this(new Object[] {first, second});
  }

  public boolean hasMoreElements() {
    return index < array.length;
  }

  public Object nextElement() {
    if (index >= array.length) {
      throw new NoSuchElementException();
    }
    return array[index++];
  }

}
