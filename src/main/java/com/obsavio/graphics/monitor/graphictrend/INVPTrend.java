/*
 * Draws and labels the trend of one invasive pressure channel chosen by invpIndex, plotting its
 * systolic, mean and diastolic values, or only the mean when the channel's configured label maps
 * to trend format 2. When the "showNIBPOverArt" configuration flag is on and the label is 1 or 8,
 * the bar renderer draws NIBP values over the channel instead, and text and text color switch to
 * NIBP for events where NIBP was measured. setConfigData caches invpLabel and showMeanOnly, and
 * the drawing, text and renderer-hint methods read those cached values. getDiscontinuity reports a
 * break when any INVP value is marked discontinuous, or when the label differs from the last valid
 * past event.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.format.NIBPFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;

public class INVPTrend extends TrendDataElementGraphicImpl implements PressureParameters, DatexBarTrend,
        TrendDataElementText, DatexTrendText, TrendDataElementDiscontinuity {
    /**
     * Queried in the order SYS, DIA, MEAN by drawDatexBar and added to the required trend
     * parameters, so NIBP data arrives with the INVP events.
     */
    private final MonitoringParameter[] nibpParams = { NIBP_SYS, NIBP_DIA, NIBP_MEAN };
    /**
     * Single-parameter set so that mean-only mode plots exactly one value, matching getGraphYCount
     * returning 1.
     */
    private final MonitoringParameter[] meanParameter;
    private final int invpIndex;
    private final ColorSource nibpColorSource;
    private final ColorSource discontinuityColorSource;
    private final Color primaryDotColor;
    private final Color secondaryDotColor;
    private final INVPFormatter invpFormatter;
    private final NIBPFormatter nibpFormat;
    /**
     * Shared result array for getTexts and getDatexTexts; each call overwrites element 0, so a
     * caller must copy the text before the next call.
     */
    private final String[] stringArray = new String[1];
    private final INVPLabelFormatter labelFormatter;
    private final MonitorColorMapping colorMapping;
    /**
     * Written inside the synchronized block of setConfigData but read without a lock in getGraphY,
     * getTexts and getGraphYCount, hence volatile.
     */
    private volatile boolean showMeanOnly;
    /**
     * Only read through the synchronized showNIBP, which pairs with the synchronized write in
     * setConfigData.
     */
    private int invpLabel;
    private final boolean showNIBPOverArt;
    /**
     * Scratch buffer reused on every drawDatexBar call; its length 3 fits the three NIBP values or
     * the three INVP values.
     */
    private int[] yTemp = new int[3];

    /**
     * create an INVP trend with the given colorsource
     * 
     * @param colorSource
     *            the color
     * @param nibpColorSource
     *            the color used when showing NIBP trend over ART, if enabled
     * @param invpIndex
     *            the invp index
     * @param configuration
     *            the trend configuration
     */
    public INVPTrend(ColorSource colorSource, ColorSource nibpColorSource, int invpIndex,
            GraphicTrendConfiguration configuration) {
        // The superclass plots SYS, MEAN, DIA for this channel, and getRendererHintKey is
        // overridden instead of passing a hint key here.
        super(colorSource, BLOOD_PRESSURE_UNIT, INVP_TREND_SCALE[invpIndex], false, new MonitoringParameter[] {
                INVP_SYS[invpIndex], INVP_MEAN[invpIndex], INVP_DIA[invpIndex] }, null);
        Texts texts = configuration.getTexts();
        colorMapping = configuration.getColorMapping();
        // White is the default dot color; the color after it in the mapping serves as the
        // alternative when the NIBP color is itself white.
        primaryDotColor = colorMapping.getColor("WHITE");
        secondaryDotColor = colorMapping.getNextColor(primaryDotColor, 1);
        this.invpIndex = invpIndex;
        meanParameter = new MonitoringParameter[] { INVP_MEAN[invpIndex] };
        this.nibpColorSource = nibpColorSource;
        invpFormatter = new INVPFormatter(invpIndex, 4, false, texts);
        labelFormatter = new INVPLabelFormatter(this.invpIndex, texts);
        // Read once at construction, so a later change to this setting does not reach an existing
        // trend.
        showNIBPOverArt = configuration.getConfiguration().getBoolean("Trend", "showNIBPOverArt");
        nibpFormat = new NIBPFormatter(4, false, texts);
        // Discontinuity label colors come from a source keyed by this channel and evaluated per
        // event, separate from the trend's own color source.
        discontinuityColorSource = new INVPColorSource(this.invpIndex, configuration);
    }

    private synchronized boolean showNIBP() {
        return showNIBPOverArt && (invpLabel == 1 || invpLabel == 8);
    }

    /**
     * @throws IllegalArgumentException
     *             if setting showNIBPOverArt=true and this method is called
     */
    @Override
    public int getGraphY(TrendContainer tc, long t, long interval, int height, int[] dest) {
        // This path cannot represent the NIBP overlay, so callers must go through drawDatexBar
        // when the overlay is active.
        if (showNIBP()) {
            throw new IllegalArgumentException("Use DatexBarRenderer if setting showNIBPOverArt=true!");
        }
        if (showMeanOnly) {
            return getGraphY(tc, meanParameter, t, interval, height, dest);
        }
        // Full mode plots the three INVP values through the superclass.
        return super.getGraphY(tc, t, interval, height, dest);
    }

    @Override
    public Enumeration getRequiredConfigurationParameters() {
        // Adds this channel's label so that setConfigData can read it from the configuration data.
        return new ChainedEnumeration(super.getRequiredConfigurationParameters(), new UnaryEnumeration(
                INVP_LABEL[invpIndex]));
    }

    @Override
    public Enumeration getRequiredTrendParameters() {
        // Chains the INVP parameters, the three NIBP values and the channel label into one
        // enumeration.
        return new ChainedEnumeration(new Enumeration[] { super.getRequiredTrendParameters(),
                new ArrayEnumeration(nibpParams), new UnaryEnumeration(INVP_LABEL[invpIndex]) });
    }

    /**
     * NIBP counts as measured when any one of systolic, diastolic or mean reaches
     * DATA_FIRST_VALID.
     */
    private static boolean isNIBPMeasured(TrendEvent te) {
        return NIBP_SYS.getShort(te) >= DATA_FIRST_VALID || NIBP_DIA.getShort(te) >= DATA_FIRST_VALID
                || NIBP_MEAN.getShort(te) >= DATA_FIRST_VALID;
    }

    @Override
    public void drawDatexBar(Graphics g, TrendContainer tc, int centerX, int width, long t, long interval, int height,
            DatexBarRenderer renderer) {
        if (showNIBP()) {
            // Fills yTemp with NIBP positions for this interval; count is how many were filled.
            int count = getGraphY(tc, nibpParams, t, interval, height, yTemp);
            if (count > 0) {
                Color color = nibpColorSource.getColor(getConfigData());
                // Picks a dot color that differs from the bar: if the NIBP color equals white, the
                // dots use the next mapped color.
                Color dotColor = color.equals(primaryDotColor) ? secondaryDotColor : primaryDotColor;
                switch (count) {
                // One value gives only a dot; two values give a bar with a dot at each end; three
                // give a bar with dots at yTemp[0] and yTemp[2], leaving the middle value
                // undotted.
                case 1:
                    renderer.drawDot(g, centerX, yTemp[0], width, dotColor);
                    break;
                case 2:
                    renderer.draw(g, centerX, yTemp, count, width, color);
                    renderer.drawDot(g, centerX, yTemp[0], width, dotColor);
                    renderer.drawDot(g, centerX, yTemp[1], width, dotColor);
                    break;
                case 3:
                    renderer.draw(g, centerX, yTemp, count, width, color);
                    renderer.drawDot(g, centerX, yTemp[0], width, dotColor);
                    renderer.drawDot(g, centerX, yTemp[2], width, dotColor);
                    break;
                }
            } else {
                // No NIBP in this interval, so the INVP values are drawn in the trend color
                // through the superclass, which skips the overridden getGraphY that would throw.
                int smlCount = super.getGraphY(tc, t, interval, height, yTemp);
                renderer.draw(g, centerX, yTemp, smlCount, width, getColor());
            }
        } else {
            // Without the overlay, the renderer's default drawing handles this element.
            renderer.drawDefault(g, tc, centerX, width, t, interval, height, this);
        }
    }

    @Override
    public Color getTextColor(TrendEvent te) {
        return getColor();
    }

    @Override
    public String[] getTexts(TrendEvent te) {
        // Mean-only mode uses formatter variant 2, the same format value that sets showMeanOnly.
        if (showMeanOnly) {
            stringArray[0] = invpFormatter.format(te, 2);
        } else {
            stringArray[0] = invpFormatter.format(te);
        }
        return stringArray;
    }

    @Override
    public String[] getDatexTexts(TrendEvent te) {
        // NIBP text replaces INVP text only when the overlay is active and this event carries at
        // least one valid NIBP value.
        if (showNIBP() && isNIBPMeasured(te)) {
            stringArray[0] = nibpFormat.format(te);
            return stringArray;
        }
        return getTexts(te);
    }

    @Override
    public Color getDatexTextColor(TrendEvent te) {
        // Same condition as getDatexTexts, so the NIBP text is always paired with the NIBP color.
        if (showNIBP() && isNIBPMeasured(te)) {
            return nibpColorSource.getColor(getConfigData());
        } else {
            return getTextColor(te);
        }
    }

    /**
     * get discontinuity data for invp.
     * 
     * @param tc
     *            the container
     * @param t
     *            the time of interest
     * @return {@link DiscontinuityInfo} object containing label transition info or discontinuity if no data available
     *         for one value
     */
    public DiscontinuityInfo getDiscontinuity(TrendContainer tc, long t) {
        TrendEvent te = tc.getTrendEvent(t);
        // Without a valid current event for the trend parameters, no discontinuity is reported.
        if (validate(te, trendParameters)) {
            // A single discontinuous value among SYS, DIA or MEAN is enough to return a plain
            // break in the trend color, with no label texts.
            if (INVP_SYS[invpIndex].getShort(te) == DATA_DISCONT ||
                INVP_DIA[invpIndex].getShort(te) == DATA_DISCONT ||
                INVP_MEAN[invpIndex].getShort(te) == DATA_DISCONT) {
                // missing invp data - discontinuity
                return new DiscontinuityInfo(getColor(), t);
            }
            int label = INVP_LABEL[invpIndex].getLabel(te);
            // The label is compared with the most recent valid past event; with no such event, no
            // label change can be detected.
            TrendEvent refTe = findReferenceEventInPast(tc, t, trendParameters);
            if (refTe != null) {
                int label0 = INVP_LABEL[invpIndex].getLabel(refTe);
                if (label != label0) {
                    Color color0 = discontinuityColorSource.getColor(refTe);
                    Color color1 = discontinuityColorSource.getColor(te);
                    // The line takes the new label's color, and the texts show the old label in
                    // its old color followed by the new label in its new color.
                    DiscontinuityLine[] lines = { new DiscontinuityLine(color1) };
                    DiscontinuityText[] strings = { new DiscontinuityText(labelFormatter.format(label0), color0),
                            new DiscontinuityText(labelFormatter.format(label), color1) };
                    return new DiscontinuityInfo(lines, strings, t);
                }
            }
        }
        // Null means no discontinuity at time t.
        return null;
    }

    @Override
    public int getGraphYCount() {
        // Renderers such as LineTrendRenderer size their buffers from this count, so it must match
        // the number of values getGraphY returns in each mode.
        if (showMeanOnly) {
            return 1;
        } else {
            return super.getGraphYCount();
        }
    }

    @Override
    public void setConfigData(ParameterValueContainer configData) {
        // The superclass receives the data first, and then the label-dependent state is derived
        // from it.
        super.setConfigData(configData);
        // Label and mode are updated together under the lock, so showNIBP never pairs a new label
        // with stale state.
        synchronized (this) {
            invpLabel = INVP_LABEL[invpIndex].getLabel(configData);
            showMeanOnly = INVPFormatter.getINVPTrendFormat(invpLabel) == 2;
        }
    }

    @Override
    public String getRendererHintKey() {
        // The hint follows the three display modes: NIBP overlay first, then mean-only, otherwise
        // systolic/diastolic.
        if (showNIBP())
            return "RENDER_ART_NIBP";
        else
            return showMeanOnly ? "RENDER_INVP_MEAN" : "RENDER_INVP_SYS_DIA";
    }

}
