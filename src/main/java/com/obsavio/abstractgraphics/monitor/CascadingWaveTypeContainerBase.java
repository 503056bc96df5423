package com.obsavio.abstractgraphics.monitor;

import java.util.Arrays;

/**
 * This class serves as a base class for
 * CascadingWaveTypeContainers which are being used
 * by CascadingWaveformSpecContainer instances.
 */
public class CascadingWaveTypeContainerBase 
  implements CascadingWaveTypeContainer {
  
  private final short[] waveTypes;
  private final short[] cascadeGroupNumbers;

  public CascadingWaveTypeContainerBase(short[] waveTypes,
                                        short[] cascadeGroupNumbers) {
    // The two arrays are paired by index, so their lengths must match.
    if (waveTypes.length != cascadeGroupNumbers.length) {
      throw new IllegalArgumentException(
        "The length of the two array parameters must be equal");
    }
    // The arrays are kept without copying, so later changes by the caller show through; only the
    // getters copy.
    this.waveTypes = waveTypes;
    this.cascadeGroupNumbers = cascadeGroupNumbers;
  }

  /**
   * @return a defensive copy of the cascadeGroupNumbers.
   */
  public short[] getCascadeGroupNumbers() {
    return getCopy(cascadeGroupNumbers);
  }

  /**
   * @return a defensive copy of the wavetypes.
   */
  public short[] getWaveTypes() {
    return getCopy(waveTypes);
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof CascadingWaveTypeContainerBase) {
      final CascadingWaveTypeContainerBase other =
        (CascadingWaveTypeContainerBase)obj;
      // Equality compares both the group numbers and the wave types; hashCode uses only the
      // group numbers.
      return Arrays.equals(cascadeGroupNumbers, other.cascadeGroupNumbers)
        && Arrays.equals(waveTypes, other.waveTypes);
    }
    return false;
  }

  public int hashCode() {
    int result = 1;
    // The formula matches Arrays.hashCode for the group numbers: for {1, 2}, (31 + 1) * 31 + 2 =
    // 994.
    for (int i = 0; i < cascadeGroupNumbers.length; i++) {
      result = 31 * result + cascadeGroupNumbers[i];
    }
    return result;
  }

  private short[] getCopy(short[] array) {
    short[] result = new short[array.length];
    System.arraycopy(array, 0, result, 0, array.length);
    return result;
  }

}
