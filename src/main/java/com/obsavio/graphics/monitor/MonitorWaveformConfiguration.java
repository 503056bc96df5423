/*
 * Holds the key names for the sweep-speed setting of each waveform group, each spelled like its
 * constant; implementing WaveformConstants makes those constants reachable through this class.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.waveform.WaveformConstants;

public class MonitorWaveformConfiguration implements WaveformConstants {
  public static final String HEMO_SWEEP_SPEED = "HEMO_SWEEP_SPEED";
  public static final String AGENT_SWEEP_SPEED = "AGENT_SWEEP_SPEED";
  public static final String O2_SWEEP_SPEED = "O2_SWEEP_SPEED";
  public static final String CO2_SWEEP_SPEED = "CO2_SWEEP_SPEED";
  public static final String PAW_SWEEP_SPEED = "PAW_SWEEP_SPEED";
  public static final String FLOW_SWEEP_SPEED = "FLOW_SWEEP_SPEED";
  public static final String RESP_SWEEP_SPEED = "RESP_SWEEP_SPEED";
  public static final String EEG_SWEEP_SPEED = "EEG_SWEEP_SPEED";
}
