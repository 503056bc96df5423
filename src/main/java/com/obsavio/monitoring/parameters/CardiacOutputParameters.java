/*
 * Groups cardiac output parameters as interface constants. These are the measured values, a
 * boolean for continuous cardiac output, timestamps for the cardiac output and PCWP readings, and
 * trend scales for those two values. Because the interface extends MonitoringConstants, any class
 * implementing it also inherits those constants.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.DateParameter;

public interface CardiacOutputParameters extends MonitoringConstants {

    public static MonitoringParameter CARDIAC_OUTPUT = new MonitoringParameter("CARDIAC_OUTPUT");
    public static MonitoringParameter CARDIAC_INDEX = new MonitoringParameter("CARDIAC_INDEX");
    public static BooleanParameter CONTINUOUS_CARDIAC_OUTPUT = new BooleanParameter("CONTINUOUS_CARDIAC_OUTPUT", false);
    public static MonitoringParameter REF = new MonitoringParameter("REF");
    public static MonitoringParameter PCWP = new MonitoringParameter("PCWP");

    public static DateParameter CARDIAC_OUTPUT_TIME = new DateParameter("CARDIAC_OUTPUT_TIME");
    public static DateParameter PCWP_TIME = new DateParameter("PCWP_TIME");

    public static ScaleParameter PCWP_TREND_SCALE = new ScaleParameter("PCWP_TREND_SCALE");
    public static ScaleParameter CARDIAC_OUTPUT_TREND_SCALE = new ScaleParameter("CARDIAC_OUTPUT_TREND_SCALE");

}
