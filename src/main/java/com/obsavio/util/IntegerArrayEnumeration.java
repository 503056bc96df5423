package com.obsavio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates an int array as Integers, so each element's hashCode() is the int itself.
 */
public class IntegerArrayEnumeration implements Enumeration {

  private int index;

  private final int[] array;

  public IntegerArrayEnumeration(int[] array) {
    this.array = array;
  }

  public boolean hasMoreElements() {
    return index < array.length;
  }

  public Object nextElement() {
    if (index >= array.length) {
      throw new NoSuchElementException();
    }
    return new Integer(array[index++]);
  }

}
