/*
 * Trend download request for one monitor covering a time range, with an optional narrower focus
 * range. Each instance takes a numeric id from a static counter starting at 2000, so ids differ
 * within one running VM.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.util.parameter.ParameterContainer;

import java.util.Vector;

public class TrendDownloadRequest extends TrendRequest {
    private static final long serialVersionUID = 8970007049466269358L;

    /**
     * Next id to hand out; it is read and incremented only inside getRequestId.
     */
    private static long REQUEST_ID = 2000;

    public final long requestId;

    /**
     * Bounds of the requested range; unlike requestId, they can be changed after construction.
     */
    protected long startTime;

    protected long endTime;

    protected long focusStartTime;

    protected long focusEndTime;

    public TrendDownloadRequest(int monitorId, int interval, long startTime,
            long endTime, ParameterContainer parameters) {
        this(monitorId, interval, startTime, endTime, parameters, null);
    }

    public TrendDownloadRequest(int monitorId, int interval, long startTime,
            long endTime, ParameterContainer parameters, Vector triggers) {
        super(monitorId, interval, parameters, triggers);
        this.startTime = startTime;
        this.endTime = endTime;
        // The id is assigned once, at construction, and cannot change afterwards.
        requestId = getRequestId();
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public long getFocusEndTime() {
        return this.focusEndTime;
    }

    public long getFocusStartTime() {
        return this.focusStartTime;
    }

    public void setFocusArea(long startTime, long endTime) {
        this.focusStartTime = startTime;
        this.focusEndTime = endTime;
    }

    public boolean hasFocusArea() {
        // Zero in either focus bound means there is no focus area, and so does a negative value.
        return focusEndTime > 0 && focusStartTime > 0;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TrendDownload id ");
        buf.append(requestId);
        buf.append(", local id ");
        buf.append(getLocalRequestId());
        buf.append(" mon=");
        buf.append(monitorId);
        buf.append(" ");
        buf.append(startTime);
        buf.append("-");
        buf.append(endTime);
        buf.append(", focus ");
        buf.append(focusStartTime);
        buf.append("-");
        buf.append(focusEndTime);
        return buf.toString();
    }

    private static long getRequestId() {
        // Locks on the class object, which Class.forName always returns as the same instance, so
        // concurrent constructions never receive the same id.
        synchronized (trendDownloadRequestClass != null ? trendDownloadRequestClass
                : (trendDownloadRequestClass = classForName("com.obsavio.monitoring.trend.TrendDownloadRequest"))) {
            return REQUEST_ID++;
        }
    }

    static Class trendDownloadRequestClass;
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError and keeps it as the cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
    
}
