package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract base implementation for data elements.
 */
public abstract class TrendDataElementImpl implements TrendDataElement {

    /** Color source for this data element. */
    private final ColorSource colorSource;

    /** Unit parameter for determining {@link Unit} in {@link #setConfigData(ParameterValueContainer)}. */
    private final UnitParameter unitParameter;

    /** Used unit, updated in {@link #setConfigData(ParameterValueContainer)}. */
    private Unit unit;

    /** Configuration data, updated in {@link #setConfigData(ParameterValueContainer)}. */
    private ParameterValueContainer configData;


    /**
     * Formatter used for "format(ParameterValueContainer)" implementation,
     * or {@code null} if (simple) "getTexts" is defined.
     */
    private final Formatter formatter;


    /**
     * Does formatter use configuration data instead of trend data?
     */
    private final boolean formatUsesConfigData;
    
    
    

    /**
     * Create new empty element (no color, scale, unit, formatter or options).
     */
    public TrendDataElementImpl() {
        // Null color source, unit parameter and formatter. Formatter parameters would count as
        // trend parameters.
        this(null,null,null);
    }

    /**
     * Create new standard data element.
     *
     * @param colorSource color source
     * @param unitParameter 'unit parameter' for obtaining used {@link Unit}
     * @param formatter formatter used for "format(ParameterValueContainer)" implementation,
     *                  or {@code null} if (simple) "getTexts" is defined
     */
    public TrendDataElementImpl(ColorSource colorSource,
                                UnitParameter unitParameter,
                                Formatter formatter) {
        // By default, formatter parameters are treated as trend parameters.
        this(colorSource, unitParameter, formatter, false);
    }

    /**
     * Create new standard data element.
     *
     * @param colorSource color source
     * @param unitParameter 'unit parameter' for obtaining used {@link Unit}
     * @param formatter formatter used for "format(ParameterValueContainer)" implementation,
     *                  or {@code null} if (simple) "getTexts" is defined
     * @param formatUsesConfigData does formatter use configuration data instead of trend data
     */
    public TrendDataElementImpl(ColorSource colorSource,
                                UnitParameter unitParameter,
                                Formatter formatter,                                
                                boolean formatUsesConfigData) {
        this.colorSource       = colorSource;
        this.unitParameter     = unitParameter;
        this.formatter         = formatter;
        this.formatUsesConfigData = formatUsesConfigData;
    }

    /**
     * Update {@link #configData} and {@linkplain #unit} if 'unit parameter' exists
     * ({@link #unit} is set properly if and only if 'unit parameter' exists).
     *
     * @param cfgData configuration value container, must be valid
     */
    public synchronized void setConfigData(ParameterValueContainer cfgData) {
        // Both fields are written under the object lock, so getConfigData and getUnit never see an
        // update half done.
        this.configData = cfgData;
        // Without a unit parameter the unit is never assigned, and getUnit stays null.
        if (unitParameter != null) {
            unit = unitParameter.getUnit(cfgData);
        }
    }

    /**
     * Get currently used units.
     *
     * @return unit in use, or null if not known
     */
    public synchronized Unit getUnit() {
        return unit;
    }

    /**
     * Get configuration data (updated: {@link #setConfigData(ParameterValueContainer)}).
     * This call is synchronized with setting configuration data
     * (same lock used), so either the old or the new configuration
     * data but not partially modified or anything in between (does not
     * guarantee that the configuration doesn't change during rendering a
     * trend view - doesn't even try to do that).
     *
     * @return previously set configuration data
     */
    public synchronized ParameterValueContainer getConfigData() {
        return configData;
    }

    /**
     * Get formatter given in the constructor.
     *
     * @return formatter, or {@code null} if not present
     */
    public Formatter getFormatter() {
        return formatter;
    }

    /**
     * {@inheritDoc} Element's formatter ({@linkplain #getFormatter()}, not used if
     * {@link #formatUsesConfigData} is true - configuration data used by formatter)
     * and color source
     * ({@linkplain #getColorSource()}) are asked from all the parameters required.
     */
    public Enumeration getRequiredTrendParameters() {
        Vector trendParameters = new Vector();
        // Each formatter parameter goes to exactly one list: here when the formatter reads trend
        // data, and to the configuration list otherwise.
        if (formatter!=null && !formatUsesConfigData) {
            Enumeration f = formatter.getRequiredParameters();
            while (f.hasMoreElements()) {
                trendParameters.addElement(f.nextElement());
            }
        }
        if (colorSource != null) {
            Enumeration colorSourceParams = colorSource.getRequiredTrendParameters();
            while (colorSourceParams.hasMoreElements()) {
                trendParameters.addElement(colorSourceParams.nextElement());
            }
        }
        // Formatter parameters come before color source parameters. Duplicates are kept.
        return trendParameters.elements();
    }

    /**
     * {@inheritDoc}  Includes 'unit parameter' (if there is one) and
     * everything required by color source ({@linkplain #getColorSource()}),
     * plus formatter ({@linkplain #getFormatter()}) if it uses configuration data
     * ({@link #formatUsesConfigData}).
     */
    public Enumeration getRequiredConfigurationParameters() {
        Vector configurationParameters = new Vector();
        if (unitParameter != null) {
            configurationParameters.addElement(unitParameter);
        }
        if (colorSource != null) {
            Enumeration colorSourceParams = colorSource.getRequiredConfigurationParameters();
            while (colorSourceParams.hasMoreElements()) {
                configurationParameters.addElement(colorSourceParams.nextElement());
            }
        }
        // Counterpart of the formatter branch in getRequiredTrendParameters.
        if (formatter!=null && formatUsesConfigData) {
            Enumeration f = formatter.getRequiredParameters();
            while (f.hasMoreElements()) {
                configurationParameters.addElement(f.nextElement());
            }
        }
        return configurationParameters.elements();
    }

    /**
     * Get color of this data element, or if this data
     * element supports dynamic color source ({@linkplain #getColorSource()}),
     * the color related with provided trend record.
     *
     * @param trendEvent trend record to obtain color from
     * @return color to be used, or null if unknown (i.e. if uninitialized yet)
     */
    public Color getColor(ParameterValueContainer trendEvent) {
        // The configuration snapshot is read under the lock, but the color source is then called
        // outside it.
        if (colorSource == null) {
            return null;
        }
        return colorSource.getColor(trendEvent,getConfigData());
    }

    /**
     * {@inheritDoc} Same as {@code getColor(null)}.
     *
     * @see #getColor(ParameterValueContainer)
     */
    public Color getColor() {
        // Passing null asks the color source for its color without trend data.
        return getColor(null);
    }

    /**
     * Get color source used for providing color ({@link #getColor(ParameterValueContainer)}).
     * @return color source
     */
    public ColorSource getColorSource() {
        return colorSource;
    }

    /**
     * Find the nearest earlier trend event that has a valid value
     * for any of the given parameters.
     *
     * @param trendContainer data to check for data
     * @param startTime context snapshot time
     * @param trendParameters parameters to check for valid values
     *
     * @return reference snapshot, or null if none found
     */
    protected static TrendEvent findReferenceEventInPast(TrendContainer trendContainer,
                                                         long startTime,
                                                         MonitoringParameter[] trendParameters) {

        // The search begins one interval before startTime and walks backwards, so startTime itself
        // is never checked.
        long time               = startTime;
        long interval           = trendContainer.getInterval();
        long containerStartTime = trendContainer.getStartTime();
        TrendEvent event;

        do {
            time -= interval;
            // Stops at the container start. Example: start 100000, interval 10000 and container
            // start 70000 check 90000, 80000 and 70000, then return null.
            if (time < containerStartTime) {
                break;
            }
            event = trendContainer.getTrendEvent(time);
            // The first event with any valid parameter wins, even if other parameters are invalid
            // there.
            if (validate(event,trendParameters)) {
                return event;
            }
        } while (true);

        return null;
    }

    /**
     * Validate trend event against set of parameters.
     *
     * @param event
     * @param trendParameters "valid parameters"
     * @return true if valid, false otherwise
     */
    protected static boolean validate(TrendEvent event, MonitoringParameter[] trendParameters) {
        // A missing event counts as invalid.
        if (event == null) {
            return false;
        }
        for (int i = 0; i < trendParameters.length; i++) {
            // Null entries are skipped, and a value of -32000 or more counts as valid. An empty
            // array gives false.
            if (trendParameters[i] != null && trendParameters[i].getShort(event) >= MonitoringConstants.DATA_FIRST_VALID) {
                return true;
            }
        }
        return false;
    }


}
