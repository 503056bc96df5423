/*
 * Fixed string keys that name the monitor application's views, shared as interface constants.
 */
package com.obsavio.graphics.monitor;

public interface MonitorViewNames {
  /**
   * Keys for views of monitor data: the patient view, trends, alarms, demographics, event history,
   * and multi- and single-monitor layouts.
   */
  public static final String VIEW_ANERECORD = "anerecord";
  public static final String VIEW_PATIENT = "patient-view";
  public static final String VIEW_GRAPH_TRENDS = "graphic-trends";
  public static final String VIEW_NUM_TRENDS = "numeric-trends";
  public static final String VIEW_ALARMS = "alarm-view";
  public static final String VIEW_DEMOGRAPHICS = "demographics";
  public static final String VIEW_EVENT_HISTORY = "event-history";
  public static final String VIEW_MULTIVIEW = "multiview";
  public static final String VIEW_SINGLEVIEW = "singleview";


  /**
   * Keys for main views: patient screens and the setup screens for layouts, scales, sweep speeds
   * and units.
   */
  public static final String MAIN_VIEW_PATIENT = "patient";
  public static final String MAIN_VIEW_PATIENT_LIST = "patient-list";
  public static final String MAIN_VIEW_PATIENT_VIEW_SETUP = "patient-view-setup";
  public static final String MAIN_VIEW_GRAPHIC_TREND_SETUP = "graphtrend-layout-setup";
  public static final String MAIN_VIEW_GRAPHIC_TREND_SCALE_SETUP = "graphical-scales-setup";
  public static final String MAIN_VIEW_NUMERIC_TREND_SETUP = "numerical-trends-setup";
  public static final String MAIN_VIEW_SWEEP_SPEEDS_SETUP = "sweep-speed-setup";
  public static final String MAIN_VIEW_UNITS_SETUP = "units-setup";
}
