/*
 * Plots minute volume trend values using one of two parameter sets, anesthesia or ICU.
 * setConfigData picks the set from the ANESTHESIA_MONITOR flag, and ICU is used until
 * configuration arrives. The active set supplies the plotted parameters, header texts, per-event
 * texts and renderer hint key. getGraphY reads into a preallocated scratch array sized by the
 * set's parameter count and copies the filled values into the caller's array.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;

/**
 * MV trend graphical implementation
 */
public class MVTrend extends TrendDataElementGraphicImpl implements AirwayParameters, MonitorInfoParameters,
        TrendDataElementHeader, TrendDataElementText {
    /**
     * Both sets are static and shared by every MVTrend; each constructor calls setTexts on them,
     * so the texts from the most recent construction apply to all instances.
     */
    private static final Params aneParams = new AneParams();
    private static final Params icuParams = new ICUParams();

    private Params params = icuParams;

    /**
     * Indexed by parameter count; entries exist for counts one and two.
     */
    private final int[][] yArrays = new int[][] { null, new int[1], new int[2] };

    private boolean ane;

    public MVTrend(ColorSource colorSource, Texts texts) {
        super(colorSource, null, MV_EXP_TREND_SCALE, false, icuParams.getParameters(), null);
        aneParams.setTexts(texts);
        icuParams.setTexts(texts);
    }

    @Override
    public int getGraphY(TrendContainer tc, long t, long interval, int height, int[] dest) {
        MonitoringParameter[] parameters = getParameters();
        // With no parameters in the active set, nothing is plotted.
        if (parameters != null) {
            int[] temp = yArrays[parameters.length];
            int count = getGraphY(tc, parameters, t, interval, height, temp);
            // Only the filled values are copied, so dest entries past count keep their earlier
            // contents.
            System.arraycopy(temp, 0, dest, 0, count);
            return count;
        } else {
            return 0;
        }
    }

    private MonitoringParameter[] getParameters() {
        return params.getParameters();
    }

    @Override
    public Enumeration getRequiredConfigurationParameters() {
        return new ChainedEnumeration(super.getRequiredConfigurationParameters(), new UnaryEnumeration(
                ANESTHESIA_MONITOR));
    }

    @Override
    public Color getHeaderColor() {
        return getGraphColor();
    }

    @Override
    public Color getTextColor(TrendEvent te) {
        return getGraphColor();
    }

    @Override
    public String[] getHeaderTexts() {
        return params.getHeaderTexts();
    }

    @Override
    public String[] getTexts(TrendEvent te) {
        return params.getTexts(te);
    }

    @Override
    public void setConfigData(ParameterValueContainer configData) {
        super.setConfigData(configData);
        // Requires the ANESTHESIA_MONITOR entry, which getRequiredConfigurationParameters adds.
        ane = ANESTHESIA_MONITOR.getBoolean(configData);
        if (ane) {
            params = aneParams;
        } else {
            params = icuParams;
        }
    }

    @Override
    public int getGraphYCount() {
        // Reports the ICU set's parameter count whichever set is active.
        return icuParams.getParameters().length;
    }

    protected String getRendererHintKey() {
        return params.getRendererHintKey();
    }

}
