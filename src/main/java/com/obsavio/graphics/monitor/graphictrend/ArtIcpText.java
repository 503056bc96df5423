/*
 * Formats the mean values of invasive pressure labels 1 and 7 as a two-entry text for a trend row,
 * and only when both values are valid. It reports both formatters' parameters as its trend
 * requirements.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.parameters.INVPParametersByLabel;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.ChainedEnumeration;

import java.awt.Color;
import java.util.Enumeration;

public class ArtIcpText extends TrendDataElementImpl
                        implements TrendDataElementText, PressureParameters, MonitoringConstants
{
    private final Formatter artFormat, icpFormat;
    /**
     * Reused on every call: callers get the same array back, and it is overwritten by the next
     * valid event.
     */
    private String[] text = new String[2];

    /**
     * Creates an ArtIcpText.
     */
    public ArtIcpText(ColorSource col, Texts t) 
    {
        super(col, null, null);
        // Both formatters use the same settings and differ only in the label number.
        artFormat = new INVPFormatter(true, 1, 2, false, t);
        icpFormat = new INVPFormatter(true, 7, 2, false, t);
    }

    public String[] getTexts(TrendEvent trend)
    {
        // both ART (label 1) and ICP (label 7) mean values must be valid numerics
        if (INVPParametersByLabel.getMeanParameterByLabel(1).getShort(trend) >= DATA_FIRST_VALID &&
            INVPParametersByLabel.getMeanParameterByLabel(7).getShort(trend) >= DATA_FIRST_VALID)
        {
            text[0] = artFormat.format(trend);
            text[1] = icpFormat.format(trend);
            return text;
        }
        // If either value is below DATA_FIRST_VALID, no text is shown at all, rather than one
        // value alone.
        return null;
    }

    public java.awt.Color getTextColor(TrendEvent trend)
    {
        return getColor();
    }

    /*
     * @see com.obsavio.monitoring.parameters.MonitoringParameter#getRequiredTrendParameters()
     */
    public Enumeration getRequiredTrendParameters()
    {
        // The union of the parameters both formatters need.
        return new ChainedEnumeration(artFormat.getRequiredParameters(),
                                      icpFormat.getRequiredParameters());
    }

}
