package com.obsavio.util;

import java.util.Enumeration;

public class TwoDimensionalArrayEnumeration implements Enumeration {

  private int index1;
  private int index2;

  private Object[][] array;

  public TwoDimensionalArrayEnumeration(Object[][] array) {
    this.array = array;
  }

  public boolean hasMoreElements() {
    // An empty inner array ends the enumeration, so rows after it are not visited.
    return index1 < array.length && index2 < array[index1].length;
  }

  public Object nextElement() {
    Object value = array[index1][index2];
    index2++;
    // Moves to the start of the next row once the current row is used up.
    if (index2 >= array[index1].length) {
      index1++;
      index2 = 0;
    }
    return value;
  }

}
