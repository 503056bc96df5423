/*
 * Byte parameter that holds an alarm silence status as one of five codes, starting at NONE;
 * getSilenceStatus reads the code from a ParameterValueContainer, and describe turns it into
 * display text.
 */
package com.obsavio.monitoring.alarm;

import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

/**
 * A parameter object containing monitor alarm silence status.
 */
public class MonitorAlarmSilenceStatusParameter extends ByteParameter {
    private static final long serialVersionUID = -6782524966915719811L;

    /**
     * The codes run from 0 to 4, and describe handles exactly these five.
     */
    public static final byte NONE = 0, AUDIO_PAUSE = 1, AUDIO_OFF = 2, ALARM_PAUSE = 3, ALARMS_OFF = 4;

    public MonitorAlarmSilenceStatusParameter(String name) {
        super(name, NONE);
    }

    public byte getSilenceStatus(ParameterValueContainer pvc) {
        return getByte(pvc);
    }

    /**
     * Any byte outside 0 to 4 throws IllegalArgumentException rather than producing a fallback
     * label, so a new code has to be added here too.
     */
    public static String describe(byte status) {
        switch (status) {
            case NONE :
                return "NONE";
            case AUDIO_PAUSE :
                return "AUDIO PAUSE";
            case AUDIO_OFF :
                return "AUDIO OFF";
            case ALARM_PAUSE :
                return "ALARM PAUSE";
            case ALARMS_OFF :
                return "ALARMS OFF";
            default :
                throw new IllegalArgumentException("Unknown status " + status);
        }
    }

}
