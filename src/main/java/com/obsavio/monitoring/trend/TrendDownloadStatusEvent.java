/*
 * Serializable event that reports a trend download's progress for one monitor, carrying one of the
 * STARTED, FINISHED or FAILED values and a byte result code.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.util.DatexEvent;

import java.io.Serializable;

public class TrendDownloadStatusEvent implements DatexEvent,
		MonitorRelatedObject, Serializable {
	private static final long serialVersionUID = 1L;

	public static final int STARTED = 1;

	public static final int FINISHED = 2;

	public static final int FAILED = 3;

	private int monitorId;

	private int status;

    private byte resultCode;
	
	private TrendDownloadStatusEvent() {
		super();
	}

	public TrendDownloadStatusEvent(Monitor monitor, int status) {
		// The two-argument form uses result code 0.
		this(monitor, status, (byte)0);
	}

    public TrendDownloadStatusEvent(Monitor monitor, int status, byte resultCode) {
        super();
        // Only the monitor's id is kept, so the event serializes without the monitor object.
        this.monitorId = monitor.getMonitorId();
        this.status = status;
        this.resultCode = resultCode;
    }

    public int getMonitorId() {
		return monitorId;
	}

	public int getStatus() {
		return status;
	}

	public byte getResultCode()
    {
        return resultCode;
    }

}
