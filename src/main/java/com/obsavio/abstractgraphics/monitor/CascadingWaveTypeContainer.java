package com.obsavio.abstractgraphics.monitor;

/**
 * Interface that defines an explicit cascading waveform
 * structure
 */
public interface CascadingWaveTypeContainer {

  /**
   * Returns an array containing the wave types.
   * The element indices in that array should correspond to the
   * element indices in the array returned by getCascadeGroupNumbers()
   *
   * @return an array containing the wave types
   */
  short[] getWaveTypes();

  /**
   * Returns an array containing the cascade group numbers
   * The element indices in that array should correspond to the
   * element indices in the array returned by getWaveTypes()
   *
   * @return an array containing the cascade group numbers
   */
  short[] getCascadeGroupNumbers();

}
