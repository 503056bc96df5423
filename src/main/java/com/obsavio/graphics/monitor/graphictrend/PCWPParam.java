/*
 * Sets up the PCWP trend: one color source, the scale settings keys, and four display elements.
 * The constructor reads the texts from the configuration and makes a single
 * ConfigurationColorSource that every element shares. The elements are the graph curve, the
 * numeric value, a fixed label and a unit header.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.format.PCWPFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

class PCWPParam extends TrendParameter {

public PCWPParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    // The color key comes from MonitorColorConfiguration for index 3, so the PCWP curve, value and
    // headers all follow that one configured color.
    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, MonitorColorConfiguration.getInvpColorKey(3));

    configKeyString = "SCALE_PCWP";

    configSettingClass = "scale-pcwp";

    // The graph uses the blood pressure unit and auto scaling (true), and plots only
    // CardiacOutputParameters.PCWP. The dynamic header formats that same unit, so the header text
    // changes whenever the configured pressure unit changes.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, PressureParameters.BLOOD_PRESSURE_UNIT, CardiacOutputParameters.PCWP_TREND_SCALE, true, 
            new MonitoringParameter[] { CardiacOutputParameters.PCWP }, "RENDER_PCWP"),
        new TrendDataElementTextImpl(configurationColorSource, new PCWPFormatter(false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_PCWP")),
        new TrendDataElementHeaderDynamic(configurationColorSource, new UnitFormatter(PressureParameters.BLOOD_PRESSURE_UNIT, texts)),
    };
}
}
