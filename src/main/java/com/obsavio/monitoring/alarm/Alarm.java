/*
 * Holds one immutable alarm: its texts, priority, code, type and the id of the monitor it came
 * from, with the monitor looked up again through MonitorManager whenever it is asked for. The
 * single-row text and the priority name form a cached display string, and equals and hashCode are
 * both built on that string, so two alarms with the same single-row text and priority are equal
 * even when their codes, types or monitors differ.
 */
package com.obsavio.monitoring.alarm;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorRelatedObject;

import java.io.Serializable;

public class Alarm implements AlarmPriority, Serializable, MonitorRelatedObject {
    static final long serialVersionUID = -8940416187615141698L;

    private final int alarmType;
    private final int alarmCode;
    private final String singleRowText;
    private final String multiRowText;
    private final int priority;
    private final int monitorId;
    private final boolean localized;
    private final String originalText;

    /**
     * Built lazily by toString(); because it is transient, it is null again after deserialization
     * and is rebuilt on the next call.
     */
    private transient String toString;
    /**
     * Default deserialization leaves transient fields at their default value, so a deserialized
     * alarm reports isSilenced() as false even when it was created silenced.
     */
    private final transient boolean silenced;

    /**
     * Sets localized to false and originalText to null, then chains through the next constructor,
     * which in turn sets silenced to false.
     */
    public Alarm(Monitor monitor, String text, String singleRowText, int priority, int alarmCode, int alarmType) {
        this(monitor,text,singleRowText,priority,alarmCode,alarmType,false,null);
    }
    
    public Alarm(Monitor monitor, String text, String singleRowText, int priority, int alarmCode, int alarmType, boolean localized, String originalText) {
		this(monitor, text, singleRowText, priority, alarmCode, alarmType,localized,originalText,false);
	}
    
    public Alarm(Monitor monitor, String text, String singleRowText, int priority, int alarmCode, int alarmType, boolean localized, String originalText, boolean silenced) {
        // priority indexes priorityNames in toString(), so values above RED are rejected up
        // front.
        if (priority > RED) {
            throw new IllegalArgumentException("Priority may not be higher than 3");
        }
        this.singleRowText = singleRowText;
        this.multiRowText = text;
        this.priority = priority;
        this.alarmCode = alarmCode;
        this.alarmType = alarmType;
        
        // A null monitor is stored as id 0, which getMonitor() maps back to null instead of doing
        // a lookup.
        if(monitor != null){
        	this.monitorId = monitor.getMonitorId();
        } else {
        	this.monitorId = 0;
        }
        this.localized = localized;
        this.originalText = originalText;
        this.silenced = silenced;
    }
    public int getAlarmCode() {
        return alarmCode;
    }
    public int getAlarmType() {
        return alarmType;
    }
    public int getPriority() {
        return priority;
    }
    public String getSingleRowText() {
        return singleRowText;
    }
    public String getMultiRowText() {
        return multiRowText;
    }
    
    
    /**
     * contains the translatable, i.e. non-localized original string used for given alarm
     * @return the original text
     */
    public String getOriginalText() {
    	return originalText;
    }
    
    /**
     * Indicates whether all of given alarm's strings are translated to active locale specific form or not. If not, meaning base (en) strings are used.
     * @return <code>true</code> if all alarm related strings are translated to current locale, otherwise <code>false</code>.
     */
    public boolean isLocalized(){
    	return localized;
    }
    
    public boolean equals(Object obj) {
        Alarm other;
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof Alarm) {
            other = (Alarm)obj;
        } else {
            return false;
        }
        return toString().equals(other.toString()); 
    }
    public int hashCode() {
        return toString().hashCode();
    }
    
    public String toString() {
        if (toString == null) {
            // Example: single-row text "Low battery" with priority 2 (YELLOW) gives "Low battery
            // (MEDIUM)"; a null single-row text yields "null (MEDIUM)".
            toString = new StringBuffer().append(getSingleRowText()).append(
                    " (").append(priorityNames[priority]).append(")").toString();
        }
        return toString;
    }
    /**
     * @see com.obsavio.monitoring.MonitorRelatedObject#getMonitorId()
     */
    public int getMonitorId() {
        return monitorId;
    }
    /**
     * @see com.obsavio.monitoring.MonitorRelatedObject#getMonitor()
     */
    public Monitor getMonitor() {
        if(monitorId == 0){
            return null;
        } else {
            // Only the id is kept, so the Monitor is resolved on each call, and the result depends
            // on what MonitorManager holds at that moment.
            return MonitorManager.getInstance().getMonitor(monitorId);
        }
    }
    
    public boolean isSilenced() {
		return silenced;
	}
}
