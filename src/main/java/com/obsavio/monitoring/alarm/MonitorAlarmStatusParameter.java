/*
 * Object parameter whose value is a MonitorAlarmStatus; it starts as an empty status, and
 * getAlarmStatus reads the value from a container and casts it.
 */
package com.obsavio.monitoring.alarm;

import com.obsavio.util.parameter.ObjectParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

public class MonitorAlarmStatusParameter extends ObjectParameter {

    private static final long serialVersionUID = 3257570585662862641L;

    public MonitorAlarmStatusParameter(String s) {
        super(s, MonitorAlarmStatus.class, new MonitorAlarmStatus());
    }
    
    public MonitorAlarmStatus getAlarmStatus(ParameterValueContainer pvc) {
        return (MonitorAlarmStatus) getValue(pvc);
    }

}
