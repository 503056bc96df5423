package com.obsavio.monitoring.alarm;

public interface AlarmParameters {
    /**
     * Alarm status of the monitor.
     */
    MonitorAlarmStatusParameter ALARM_STATUS = new MonitorAlarmStatusParameter("ALARM_STATUS");

    /**
     * Alarm silence state of the monitor.
     */
    MonitorAlarmSilenceStatusParameter ALARM_SILENCE_STATUS = new MonitorAlarmSilenceStatusParameter("ALARM_SILENCE_STATUS");
    /**
     * Default value is NONE, the only predefined silence state built with inverse false and IEC
     * state 0.
     */
    AlarmSilenceFilterParameter ALARM_SILENCE_FILTER = new AlarmSilenceFilterParameter("ALARM_SILENCE_FILTER",MonitorAlarmSilenceStates.NONE);
}
