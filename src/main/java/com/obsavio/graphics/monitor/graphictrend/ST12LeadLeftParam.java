package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.STFormatter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

import java.util.Arrays;
import java.util.Vector;

/**
 * Left half of a 12-lead ST group: the first (n+1)/2 leads, e.g. 2 of 4 or 2 of 3. Lead i of the
 * group is drawn in STColorSource(i+1), the colour ST12Discontinuity gives it; the discontinuity
 * of the whole group is marked here only.
 */
class ST12LeadLeftParam extends TrendParameter {

    /** the whole lead group, shared with the right half */
    private final MonitoringParameter[] leads;

    public ST12LeadLeftParam(GraphicTrendConfiguration gtc, MonitoringParameter[] leads) {
        this.leads = leads;
        Texts texts = gtc.getTexts();

        configKeyString = "SCALE_ST";
        configSettingClass = "scale-st";

        Vector elements = new Vector();
        int count = (leads.length + 1) / 2;
        for (int i = 0; i < count; i++) {
            ColorSource colorSource = new STColorSource(i + 1, gtc);
            if (i == 0) {
                elements.addElement(new TrendDataElementHeaderStatic(colorSource, texts.get("WV_ST")));
            }
            elements.addElement(new TrendDataElementGraphicImpl(colorSource, null, ECGParameters.ST_TREND_SCALE, false,
                    new MonitoringParameter[] { leads[i] }, "RENDER_ST"));
            elements.addElement(new TrendDataElementTextImpl(colorSource, new STFormatter(leads[i], false, texts)));
            elements.addElement(new TrendDataElementHeaderStatic(colorSource, leads[i].getLabel(texts)));
        }
        elements.addElement(new ST12Discontinuity(gtc, leads));
        dataElements = new TrendDataElement[elements.size()];
        elements.copyInto(dataElements);
    }

    /**
     * The lead groups ST-lat, ST-inf and ST-ant must not compare equal.
     */
    public boolean equals(Object obj) {
        return super.equals(obj) && Arrays.equals(((ST12LeadLeftParam) obj).leads, leads);
    }
}
