/*
 * One object acts as graphic, header and numeric text for a pressure trend. The parameters it
 * shows are chosen again on every call from the configuration data: the old gas module flag wins,
 * then the anesthesia monitor flag, and otherwise the ICU set is used, with each set supplied by a
 * subclass. Header and value texts are built per parameter by formatters cached per parameter, and
 * all three roles use the graph color.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.AirwayPressureFormatter;
import com.obsavio.monitoring.format.ParameterLabelFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.parameter.Parameter;

import java.awt.Color;
import java.util.Enumeration;

public abstract class AWPTrend extends TrendDataElementGraphicImpl
                               implements AirwayParameters, DatexMonitorInfoParameters, TrendDataElementHeader, TrendDataElementText
{
    protected final Texts texts;
    /**
     * Caches are keyed by parameter and filled on first use, so each formatter is created once per
     * parameter and reused even when the mode switches.
     */
    private PureHashtable formatters = new PureHashtable();
    private PureHashtable labelFormatters = new PureHashtable();
    /**
     * Result arrays are indexed by parameter count. Slot 0 is null, so only parameter sets of one
     * or two entries have arrays, and the same array object is returned and overwritten on each
     * call.
     */
    private final String[][] stringArrays = {null, new String[1], new String[2] };
    
    public AWPTrend(ColorSource col, MonitoringParameter[] params, Texts t, String rendererHintKey) {
        super(col, PAW_UNIT, PAW_TREND_SCALE, false, params, rendererHintKey);
        this.texts = t;
    }

    /*
     * @see TrendDataElementGraphic#getGraphY(TrendContainer, long, long, int, int[])
     */
    public int getGraphY(TrendContainer trend, long time, long interval, int pixelHeight, int[] graphY) {
        // A subclass returns null for a mode it does not support; then no Y points are produced
        // and the element draws nothing.
        MonitoringParameter[] params = getParameters();
        if (params != null) {
            return getGraphY(trend, params, time, interval, pixelHeight, graphY);
        }
        else {
            return 0;
        }
    }

    protected MonitoringParameter[] getParameters() {
        // The order of the checks matters: a configuration with both flags set is treated as the
        // old gas module.
        if (OLD_GAS_MODULE.getBoolean(getConfigData())) {
            return getParamsOld();
        }
        else if (ANESTHESIA_MONITOR.getBoolean(getConfigData())) {
            return getParamsAne();
        }
        else {
            return getParamsICU();
        }
    }

    public Enumeration getRequiredConfigurationParameters() {
        Parameter[] config = { ANESTHESIA_MONITOR, OLD_GAS_MODULE };
        // Adds the two flags that getParameters reads to the parent's list of required
        // configuration parameters.
        return new ChainedEnumeration(super.getRequiredConfigurationParameters(), new ArrayEnumeration(config));
    }

    abstract protected MonitoringParameter[] getParamsOld();

    abstract protected MonitoringParameter[] getParamsAne();

    abstract protected MonitoringParameter[] getParamsICU();

    /*
     * @see TrendDataElementHeader#getHeaderColor()
     */
    public java.awt.Color getHeaderColor() {
        return getGraphColor();
    }

    /*
     * @see TrendDataElementText#getTextColor(TrendEvent)
     */
    public java.awt.Color getTextColor(TrendEvent trend) {
        return getGraphColor();
    }

    public String[] getHeaderTexts() {
        MonitoringParameter[] params = getParameters();
        if (params != null) {
            // The preallocated array has exactly params.length slots; for example, two parameters
            // give a two-slot array filled by the loop below. A caller that keeps the result will
            // see it change on the next call.
            String[] s = stringArrays[params.length];
            for (int i=0; i<params.length; i++) {
                ParameterLabelFormatter f = (ParameterLabelFormatter) labelFormatters.get(params[i]);
                if (f == null) {
                    f = new ParameterLabelFormatter(params[i], texts);
                    labelFormatters.put(params[i], f);
                }
                // Labels are formatted from configuration data, not trend data, so headers follow
                // the configuration.
                s[i] = f.format(getConfigData());
            }
            return s;
        }
        else {
            return null;
        }
    }

    abstract public int getGraphYCount();

    /*
     * @see TrendDataElementText#getTexts(TrendEvent)
     */
    public String[] getTexts(TrendEvent trend) {
        MonitoringParameter[] params = getParameters();
        if (params != null) {
            // This uses the same slot as getHeaderTexts, so a header result and a value result of
            // equal length are one array object.
            String[] s = stringArrays[params.length];
            for (int i=0; i<params.length; i++) {
                AirwayPressureFormatter f = (AirwayPressureFormatter) formatters.get(params[i]);
                if (f == null) {
                    f = new AirwayPressureFormatter(params[i], false, texts);
                    formatters.put(params[i], f);
                }
                s[i] = f.format(trend);
            }
            return s;
        }
        else {
            return null;
        }
    }
}
