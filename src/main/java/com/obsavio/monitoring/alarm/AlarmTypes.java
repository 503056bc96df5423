package com.obsavio.monitoring.alarm;

/**
 * Alarm types.
 */
public class AlarmTypes {

    /**
     * Used if exact alarm type is unknown.
     */
    public static final int UNKNOWN = 0;
    /**
     * Alarm source underflowed - value is too low.
     */
    public static final int LOW_LIMIT = 1;

    /**
     * Alarm source overflowed - value is too high.
     */
    public static final int HIGH_LIMIT = 2;

    /**
     * Other alarm.
     */
    public static final int OTHER = 3;

    /**
     * Only LOW_LIMIT and HIGH_LIMIT have a text. UNKNOWN, OTHER and any other value throw
     * IllegalArgumentException, so callers must check the type first.
     */
    public static String getHighLowString(int alarmType) {
        switch(alarmType){
            case AlarmTypes.LOW_LIMIT:
                return "low";
            case AlarmTypes.HIGH_LIMIT:
                return "high";
            default:
                throw new IllegalArgumentException();
        }
    }

}
