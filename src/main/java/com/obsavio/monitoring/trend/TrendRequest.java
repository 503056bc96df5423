package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.parameter.ParameterContainer;

import java.io.Serializable;
import java.util.Vector;

/**
 * A partial implementation for the trend update and trend download requests.
 */
public abstract class TrendRequest implements DatexEvent, MonitorRelatedObject, Serializable {
    /** serial uid */
    private static final long serialVersionUID = 4467400025786680114L;
    
    /**
     * The static request ID counter. Each instance increases this counter and fills the value into the
     * <code>localRequestId</code> field.
     */
    private static int ID_COUNTER = 0;

    /**
     * The local request id. Unique within one VM only.
     */
    private int localRequestId;
    
    /**
     * The trend event filter triggers, or null.
     */
    protected Vector triggers;

    /**
     * The monitor id.
     */
    protected int monitorId;

    /**
     * The interval value.
     */
    protected int interval;

    /**
     * Trend parameters for the requested data.
     */
    protected ParameterContainer params;


    /**
     * Creates a new trend request object.
     * 
     * @param monitorId the monitor's identifier.
     * @param interval the interval.
     * @param params the trend parameters of interest.
     */
    public TrendRequest(int monitorId, int interval, ParameterContainer params) {
        // Null triggers means no trigger filtering is configured.
        this(monitorId, interval, params, null);
    }

    /**
     * Creates a new trend request object.
     * 
     * @param monitorId the monitor's identifier.
     * @param interval the interval.
     * @param params the trend parameters of interest.
     * @param triggers the trend event filter triggers, or null.
     */
    public TrendRequest(int monitorId, int interval, ParameterContainer params, Vector triggers) {
        this.monitorId = monitorId;
        this.interval = interval;
        this.params = params;
        this.triggers = triggers;

        // Every construction takes the next counter value, even when setLocalRequestId later
        // replaces it.
        this.localRequestId = getInitialLocalRequestId();
    }

    /**
     * @return Returns the localRequestId.
     */
    public int getLocalRequestId() {
        return localRequestId;
    }

    /**
     * @param localRequestId The localRequestId to set.
     */
    public void setLocalRequestId(int localRequestId) {
        // Bypasses the counter, so the caller must keep ids unique; a deserialized request keeps
        // the id issued in another VM.
        this.localRequestId = localRequestId;
    }

    /**
     * Returns the interval.
     */
    public int getInterval() {
        return interval;
    }

    /**
     * Returns the monitorId.
     * 
     * @return the monitorId.
     */
    public int getMonitorId() {
        return monitorId;
    }

    /** Sets the interval. */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Sets the monitor id. */
    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    /**
     * Returns the trend parameters.
     */
    public ParameterContainer getParameters() {
        return params;
    }
    
    /**
     * Returns the triggers.
     */
    public Vector getTriggers() {
        return triggers;
    }
    
    /**
     * Sets the given triggers.
     * @param triggers The triggers to set
     */
    public void setTriggers(Vector triggers) {
        this.triggers = triggers;
    }

    /**
     * Generates the initial local request id, which is valid only within this virtual machine.
     * Used by the constructor of the class.
     */
    private static int getInitialLocalRequestId() {
        // All increments lock the same TrendRequest Class object, so no two requests in one VM get
        // the same id; the int counter wraps after 2^31 requests.
        synchronized (trendRequestClass == null ? trendRequestClass = forName("com.obsavio.monitoring.trend.TrendRequest") : trendRequestClass) {
            return ID_COUNTER++;
        }
    }

    /**
     * Cache for the lock object; null until the first id is issued.
     */
    static Class trendRequestClass;

    /**
     * Turns the checked ClassNotFoundException into an Error carrying the cause; for this class's
     * own name the catch is not expected to fire.
     */
    static Class forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }
}
