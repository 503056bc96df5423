/*
 * Provides five shared silence filters that differ only in the inverse flag and the state byte.
 * All five share one empty exception array, NONE is the only one that is not inverted, and each
 * has its own distinct byte.
 */
package com.obsavio.monitoring.alarm;

public class MonitorAlarmSilenceStates {

    private static final AlarmCodeFilter []NO_EXCEPTIONS = new AlarmCodeFilter[0];
    public static final AlarmSilenceFilter NONE = new AlarmSilenceFilter(false,NO_EXCEPTIONS,
            (byte) 0);
    public static final AlarmSilenceFilter ALARMS_OFF = new AlarmSilenceFilter(true,NO_EXCEPTIONS,
            (byte) 4);
    public static final AlarmSilenceFilter AUDIO_OFF = new AlarmSilenceFilter(true,NO_EXCEPTIONS,
            (byte) 2);
    public static final AlarmSilenceFilter ALARM_PAUSE = new AlarmSilenceFilter(true,NO_EXCEPTIONS,
            (byte) 3);
    public static final AlarmSilenceFilter AUDIO_PAUSE = new AlarmSilenceFilter(true,NO_EXCEPTIONS,
            (byte) 1);

}
