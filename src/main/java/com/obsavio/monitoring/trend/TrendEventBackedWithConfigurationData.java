package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.MonitoringParameterValueContainer;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainer;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * An implementation of the TrendEvent interface that, in addition to the TrendEvent that backs the requests,
 * contains a backup ParameterValueContainer that can supply values in case the backing event does not provide
 * a value.
 * <p>
 * Some data is available in the actual trend event and some data must be retrieved from the configuration data.
 */
public class TrendEventBackedWithConfigurationData implements TrendEvent, MonitoringParameterValueContainer {

    /**
     * The trend event backing data.
     */
    private TrendEvent trend;

    /**
     * The configuration data.
     */
    private final ParameterValueContainer configData;

    /**
     * The parameters required from configData.
     */
    private final ParameterContainer configParams;

    /**
     * The backing trend as a MonitoringParameterValueContainer, or null if it is not one.
     */
    private MonitoringParameterValueContainer optimizedAccess;

    /**
     * Creates a new trend event backed with configuration data.
     * Values missing from the trend are taken from configData for the parameters in configParams.
     *
     * @param trend the backing trend.
     * @param configData the configuration data.
     * @param configParams the parameters required from configData.
     */
    public TrendEventBackedWithConfigurationData(TrendEvent trend, ParameterValueContainer configData, ParameterContainer configParams) {
        this.trend = trend;
        this.configData = configData;
        this.configParams = configParams;

        // Decided from the current trend, so getShort can read typed values straight from
        // the trend instead of going through getValue.
        optimizedAccess = trend instanceof MonitoringParameterValueContainer ? (MonitoringParameterValueContainer) trend : null;
    }

    /** Set the trend event. */
    public void setTrendEvent(TrendEvent trend) {
        // Only the backing trend and its typed access are swapped; configData and configParams stay
        // the same for the new trend.
        this.trend = trend;
        optimizedAccess = trend instanceof MonitoringParameterValueContainer ? (MonitoringParameterValueContainer) trend : null;
    }

    /** Returns the trend interval */
    public int getInterval() {
        return trend.getInterval();
    }

    /** Returns the trend time */
    public long getTime() {
        return trend.getTime();
    }

    /**
     * Forward to parent object.
     * @see ExtensibleParameterContainer#putValue(Parameter, Object)
     */
    public void putValue(Parameter parameter, Object value) {
        // Writes go to the backing trend only; configData is never modified through this object.
        trend.putValue(parameter, value);
    }

    /**
     * Forward to parent object.
     * @see ExtensibleParameterContainer#removeValue(Object)
     */
    public void removeValue(Object key) {
        trend.removeValue(key);
    }

    /**
     * Forward to parent object.
     * @see ExtensibleParameterContainer#setAllParameters(ParameterValueContainer)
     */
    public void setAllParameters(ParameterValueContainer parameters) {
        trend.setAllParameters(parameters);
    }

    /** {@inheritDoc} */
    public int getMonitorId() {
        return trend.getMonitorId();
    }

    /** Forwards to parent, with fallback on configuration object. */
    public Object getValue(Parameter parameter) {
        // Falls back only when the trend returns null and the parameter is listed in configParams;
        // a value held in configData for any other parameter is never returned.
        Object value = trend.getValue(parameter);
        if(value == null && configParams.containsParameter(parameter)) {
            value = configData.getValue(parameter);
        }

        return value;
    }

    /** Forwards to parent, with fallback on configuration object. */
    public boolean containsParameter(Object key) {
        // Checks configData itself, not configParams, so this can be true for a parameter whose
        // getValue still returns null.
        return trend.containsParameter(key) || configData.containsParameter(key);
    }

    /** Forwards to parent, with fallback on configuration object. */
    public Parameter getParameter(Object key) {
        Parameter param = trend.getParameter(key);
        if(param == null) {
            param = configData.getParameter(key);
        }

        return param;
    }

    /** Returns the parameter count of the backing trend only. */
    public int getParameterCount() {
        return trend.getParameterCount();
    }

    /** An enumeration of all the parameters of this parameter container. */
    public Enumeration getParameters() {
        // Trend parameters come first, then every parameter of configData, not only those in
        // configParams.
        return new ChainedEnumeration(trend.getParameters(), configData.getParameters());
    }
    
    /** {@inheritDoc} */
    public short getShort(MonitoringParameter parameter) {
        if(optimizedAccess!=null) return optimizedAccess.getShort(parameter);
        else {
            // Without typed access, a null value becomes the -32767 marker; any other value must
            // be a Short, or the cast throws ClassCastException.
            Object v = getValue(parameter);
            return v==null ? MonitoringConstants.DATA_INVALID : (Short)v;
        }
    }
}
