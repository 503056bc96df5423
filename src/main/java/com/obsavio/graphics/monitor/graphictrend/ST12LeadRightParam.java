package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.STFormatter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

import java.util.Arrays;
import java.util.Vector;

/**
 * Right half of a 12-lead ST group: the leads after the first (n+1)/2, e.g. 2 of 4 or 1 of 3.
 * Lead i of the group is drawn in STColorSource(i+1), matching ST12Discontinuity.
 */
class ST12LeadRightParam extends TrendParameter {

    /** the whole lead group, shared with the left half */
    private final MonitoringParameter[] leads;

    public ST12LeadRightParam(GraphicTrendConfiguration gtc, MonitoringParameter[] leads) {
        this.leads = leads;
        Texts texts = gtc.getTexts();

        configKeyString = "SCALE_ST";
        configSettingClass = "scale-st";

        Vector elements = new Vector();
        for (int i = (leads.length + 1) / 2; i < leads.length; i++) {
            ColorSource colorSource = new STColorSource(i + 1, gtc);
            elements.addElement(new TrendDataElementGraphicImpl(colorSource, null, ECGParameters.ST_TREND_SCALE, false,
                    new MonitoringParameter[] { leads[i] }, "RENDER_ST"));
            elements.addElement(new TrendDataElementTextImpl(colorSource, new STFormatter(leads[i], false, texts)));
            elements.addElement(new TrendDataElementHeaderStatic(colorSource, leads[i].getLabel(texts)));
        }
        dataElements = new TrendDataElement[elements.size()];
        elements.copyInto(dataElements);
    }

    /**
     * The lead groups ST-lat, ST-inf and ST-ant must not compare equal.
     */
    public boolean equals(Object obj) {
        return super.equals(obj) && Arrays.equals(((ST12LeadRightParam) obj).leads, leads);
    }
}
