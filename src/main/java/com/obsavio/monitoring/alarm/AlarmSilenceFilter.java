/*
 * Decides which alarms pass a silence state by OR-ing a set of AlarmCodeFilter exceptions and,
 * depending on a flag, negating the result. It also carries a state byte that
 * MonitorAlarmSilenceStatusParameter turns into text.
 */
package com.obsavio.monitoring.alarm;

import com.obsavio.util.filter.Filter;
import com.obsavio.util.filter.OrFilter;

public class AlarmSilenceFilter implements Filter {

    private final boolean inverse;
    private final AlarmCodeFilter[] alarmTypes;
    private final Filter theFilter;
    private final byte iecState;

    public AlarmSilenceFilter(boolean inverse, AlarmCodeFilter[] alarmCodes, byte iecSilenceState){
        this.inverse = inverse;
        this.alarmTypes = alarmCodes;
        this.theFilter = new OrFilter(alarmTypes);
        this.iecState = iecSilenceState;
    }

    public boolean accept(Object alarmObj) {
        if(!(alarmObj instanceof Alarm)){
            return false;
        }
        boolean test = theFilter.accept(alarmObj);
        // With inverse true, an alarm passes only when some exception filter matches it; with
        // inverse false, it passes only when none of them does.
        return inverse ? test : !test;
    }


    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(getIECSilenceStateString()).append(" - ");
        if(inverse){
            buffer.append("All alarms are blocked");
        } else {
            buffer.append("All alarms are passed");
        }
        // Each exception is appended through its own toString(), so a filter that was given a text
        // shows that text, and any other filter shows its code and type.
        if(alarmTypes.length >0){
            buffer.append(" except ");
            for(int i=0;i<alarmTypes.length;i++){
                if(i >0){
                    buffer.append(',');
                }
                buffer.append(alarmTypes[i]);
            }
        }
        return buffer.toString();
    }
    
    public String getIECSilenceStateString(){
    	return MonitorAlarmSilenceStatusParameter.describe(iecState);
    }
    
    public byte getIECSilenceState(){
    	return iecState;
    }
}
