/*
 * Ordered list of Alarm objects that is serializable and can be sent as a DatexEvent. addAlarm
 * appends in call order, and the getters read back by position or by enumeration. equals compares
 * the alarms and, separately, each alarm's silence flag. A null list and an empty list are treated
 * the same throughout.
 */
package com.obsavio.monitoring.alarm;

import com.obsavio.util.DatexEvent;
import com.obsavio.util.EmptyEnumeration;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Object holding alarms (in the contained order).
 */
public class MonitorAlarmStatus implements DatexEvent, Serializable {
	static final long serialVersionUID = -1105609506954255039L;
	/**
	 * Created lazily by the first addAlarm, so every reader checks for null first.
	 */
	private Vector sortedAlarms;

	public synchronized void addAlarm(Alarm alarm) {
	    if (sortedAlarms == null) {
	        sortedAlarms = new Vector();
	    }
	    sortedAlarms.addElement(alarm);
	}
	
	/**
	 * Not synchronized; the enumeration reads the live Vector, so it sees alarms added later.
	 */
	public Enumeration getSortedAlarms() {
	    return (sortedAlarms == null) ? new EmptyEnumeration() : sortedAlarms.elements();
	}
	
	/**
	 * Returns null when there are no alarms or when pos is at or past the end, for example pos 2
	 * with two alarms.
	 */
	public synchronized Alarm getAlarmAtPos(int pos) {
	    if (sortedAlarms == null || pos >= sortedAlarms.size()) 
	        return null;
	    else {
	    	return (Alarm)sortedAlarms.elementAt(pos);
	    }
	}
	
	public synchronized boolean equals(Object o) {
		if (o == null) 
	    	return false;
	    
	    if (o instanceof MonitorAlarmStatus) {
	        MonitorAlarmStatus s = (MonitorAlarmStatus)o;
	        
	        // An instance with no alarms equals any other with no alarms, whether its list is null
	        // or empty.
	        if (sortedAlarms == null || sortedAlarms.isEmpty()) {
	            return (s.sortedAlarms == null || s.sortedAlarms.isEmpty());
	        }
	        
	        // Vector equality requires equal size and element-wise Alarm.equals, so after this
	        // check both lists have the same length.
	        if (s.sortedAlarms == null || !(new Vector(s.sortedAlarms).equals(sortedAlarms))) {
	            return false;
	        }
	        
	        // all tested equal so far, but also do not equal if silence state is different                
	        for (int i = 0; i < s.getAlarmCount(); i++) {
	            if (((Alarm)s.sortedAlarms.elementAt(i)).isSilenced() != this.getAlarmAtPos(i).isSilenced()) {
	                return false;
	            }
	        }

	        return true;
	    } else {
	        return false;
	    }	
	}

	public synchronized boolean isEmpty() {
		if (sortedAlarms == null)
			return true;
	   
		return sortedAlarms.isEmpty();	
	}

	public String toString() {
	    StringBuffer buf = new StringBuffer();
	    if (sortedAlarms != null) {
            for (int i = 0; i < sortedAlarms.size(); i++) {
                buf.append(" ").append(sortedAlarms.elementAt(i));
            }
        }
        return buf.toString();	
    }
	
	/**
	 * Built from the toString text, so a null list and an empty list both hash as the empty
	 * string, which keeps hashCode consistent with equals for those cases.
	 */
	public int hashCode() {
	    return this.toString().hashCode();
	}

	public int getAlarmCount() {
	    return (sortedAlarms == null) ? 0 : sortedAlarms.size();
	}

}
