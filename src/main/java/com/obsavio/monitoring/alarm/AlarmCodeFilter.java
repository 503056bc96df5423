package com.obsavio.monitoring.alarm;

import com.obsavio.resource.Texts;
import com.obsavio.util.filter.Filter;

import java.io.Serializable;

/**
 * Filter allows filtering alarms by alarm code and optionally by alarm type.
 * By leaving <code>alarmType</code> value unspecified matches all alarms with alarm code regardless the type of alarm.
 * @see Alarm
 */
public class AlarmCodeFilter implements Filter, Serializable {

    private final String text;
    private final int alarmCode;
    private final int alarmType;


    /**
     * Constructor allows leaving alarm type field unfilled by specifying alarm type 0.
     * In this case any alarm with given alarm code is accepted regardless of alarm type.
     */
    public AlarmCodeFilter(int alarmCode){
        this(alarmCode,0);
    }

    /**
     * Constructor allows leaving alarm type field unfilled by specifying alarm type 0.
     * In this case any alarm with given alarm code is accepted regardless of alarm type.
     */
    public AlarmCodeFilter(int alarmCode, String text){
        this(alarmCode,0,text);
    }

    /**
     * @param alarmType the fact "other" is not character of alarm is not handled in here.
     */
    public AlarmCodeFilter(int alarmCode, int alarmType){
        this(alarmCode,alarmType,null);
    }

    /**
     * @param alarmType the fact "other" is not character of alarm is not handled in here.
     */
    public AlarmCodeFilter(int alarmCode, int alarmType, String text){
        this.alarmType = alarmType;
        this.alarmCode = alarmCode;
        this.text = text;
    }

    public int getAlarmCode(){
        return alarmCode;
    }

    /**
     * Only code and type are compared; the display text does not affect equality.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AlarmCodeFilter)) {
            return false;
        }
        AlarmCodeFilter testFilter = (AlarmCodeFilter)obj;
        if(alarmCode != testFilter.alarmCode){
        	return false;
        } else if(alarmType != testFilter.alarmType){
            	return false;
        }
        return true;
    }

    public int hashCode() {
        return 31 * alarmCode + alarmType;
    }


    /**
     * A non-Alarm argument fails the cast with ClassCastException. Type 0 matches any type: a
     * filter for 522 with type 0 accepts both 522/LOW_LIMIT and 522/HIGH_LIMIT, while type 2
     * accepts only the latter.
     */
    public boolean accept(Object alarmObj) {
    	Alarm alarm = (Alarm)alarmObj;
        return alarm.getAlarmCode() == alarmCode &&
        (        alarmType == 0 ||
                 alarm.getAlarmType() == alarmType);
    }



    public String toString(){
        return toString(Texts.getTexts());
    }

    public String toString(String locale){
        return toString(Texts.getTexts(locale));
    }

    public String toString(Texts texts){
    	// A given text always wins. Otherwise code 522 with type 0 reads "alarmCode: 522
    	// alarmType: 0". The texts argument is not consulted.
    	if(text != null){
    		return this.text;
    	} else {
    		return new StringBuffer().append("alarmCode: ").append(alarmCode).
    		append(" alarmType: ").append(alarmType).toString();
    	}
    }

    /**
     * Returns <code>0</code> if no type is specified and this filter matches all alarms with
     * given alarm code regardless of their type. Otherwise the type of alarm this filter matches is returned.
     * The type code is one of the following:
     * <ul>
     * <li>{@link AlarmTypes#UNKNOWN}</li>
     * <li>{@link AlarmTypes#LOW_LIMIT}</li>
     * <li>{@link AlarmTypes#HIGH_LIMIT}</li>
     * </ul>
     */
    public int getAlarmType() {
        return alarmType;
    }

}
