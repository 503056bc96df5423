package com.obsavio.monitoring;

import java.io.Serializable;

/**
 * Use this event to notify others of the fact that a certain monitor object has been
 * selected as the object of interest.
 *
 */
public class MonitorSelectionEvent implements Serializable {
  private static final long serialVersionUID = 2336356709767076610L;

	private int monitorId;

    /**
     * Create a new MonitorEvent indicating that the supplied monitor
     * has been selected.
     * @param monitor The new monitor that has been selected.
     */
    public MonitorSelectionEvent(Monitor monitor) {
		// Only the id is stored, so serializing the event never touches the monitor object.
		this(monitor.getMonitorId());
    }
    public MonitorSelectionEvent(int monitorId) {
		this.monitorId = monitorId;
	}
    /**     
     * @return The id of the monitor that has been selected.
     */
    public int getMonitorId() {
        return monitorId;
    }
    
}
