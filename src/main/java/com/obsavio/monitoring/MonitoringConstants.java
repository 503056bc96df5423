package com.obsavio.monitoring;

/**
 * Here are the special manifestations of monitoring data for disconnected,
 * overranged, underranged or uninitialized parameters.
 *
 */
public interface MonitoringConstants {

  /**
   * Disconnected data is marked with a SHORT with this value.
   *
   */
  public static final short DATA_DISCONT = -32765;
  
  /**
   * Data outside of the measuring range of some device should be
   * marked with a SHORT with this value. "measuring range" depends
   * on the parameter and the device, BIS scale ranges for example.
   *
   */
  public static final short DATA_UNDER_RANGE = -32764;
  
  /**
   * Data outside of the measuring range of some device should be
   * marked with a SHORT with this value. "measuring range" depends
   * on the parameter and the device, BIS scale ranges for example.
   *
   */
  public static final short DATA_OVER_RANGE = -32763;
  
  /**
   * A signal that should have an arterial blood pressure transducer
   * attached to it does not have one.
   */
  public static final short DATA_NOT_CALIBRATED = -32762;
  
  /**
   * A discontinuity has started
   */
  public static final short DATA_DISCONT_START = -32500;
  
  /**
   * A discontinuity has ended
   */
  public static final short DATA_DISCONT_END = -32699;
  
  /**
   * Data not updated is marked with a SHORT with this value.
   * This is a transient state between INVALID_LIMIT and DISCONT.
   *
   */
  public static final short DATA_NOT_UPDATED = -32766;
  
  /**
   * Data explicitly invalid is marked with a SHORT with this value.
   *
   */
  public static final short DATA_INVALID = -32767;
  
  /**
   * From this SHORT value on the data is considered invalid
   */
  public static final short DATA_INVALID_LIMIT = -32001;
  
  /**
   * From this SHORT value on the data is considered valid
   */
  public static final short DATA_FIRST_VALID = -32000;  
}
