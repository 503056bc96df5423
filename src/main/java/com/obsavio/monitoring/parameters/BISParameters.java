/*
 * Declares four monitoring parameters as interface constants, each created once with the short key
 * shown, such as "BIS_SQI" for the signal quality index.
 */
package com.obsavio.monitoring.parameters;

public interface BISParameters {

    public static MonitoringParameter BIS = new MonitoringParameter("BIS");
    public static MonitoringParameter BIS_SIGNAL_QUALITY_INDEX = new MonitoringParameter("BIS_SQI");
    public static MonitoringParameter BIS_ELECTROMYOGRAPHY = new MonitoringParameter("BIS_EMG");
    public static MonitoringParameter BIS_SUPPRESSION_RATIO = new MonitoringParameter("BIS_SR");

}
