/*
 * Holds the selected time and passes each change to the registered time listeners. The constructor
 * registers this object with the monitor selection manager, so every monitor selection resets the
 * time to 0.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.util.ListenerList;

import java.util.Enumeration;

public class TimeSelectionManager implements MonitorSelectionListener {
	
	private final ListenerList listeners;
	private long selectedTime;
	
	public TimeSelectionManager(MonitorSelectionManager selectionManager) {
		this.listeners = new ListenerList();
		selectionManager.addListener(this);
	}
	
	public void addListener(TimeSelectionListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(TimeSelectionListener listener) {
		listeners.remove(listener);
	}
	
	public void selectMonitor(Monitor monitor, boolean scorllTo, Object source) {
		// The source is null, so every time listener receives the reset.
		resetCursor(null);
	}
	
	public void selectTime(long timeStamp, Object source) {
		this.selectedTime = timeStamp;
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements()) {
			TimeSelectionListener listener = 
				(TimeSelectionListener) enumeration.nextElement();
			// The listener that originated the change is skipped so it is not sent its own value
			// back.
			if (listener != source) {
				listener.selectTime(timeStamp, source);
			}
		}
	}
	
	public void resetCursor(Object source) {
		selectTime(0, source);
	}
	
	public long getSelectedTime() {
		return selectedTime;
	}
}
