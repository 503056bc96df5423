/*
 * Builds the cardiac output trend parameter from four data elements: a graphic element plotting
 * CARDIAC_OUTPUT on CARDIAC_OUTPUT_TREND_SCALE with no unit, a value text made by
 * CardiacOutputFormatter, and two fixed header labels. All four elements share one
 * ConfigurationColorSource read from the C_O_COLOR key.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.CardiacOutputFormatter;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class COParam extends TrendParameter implements CardiacOutputParameters
{
    public COParam(GraphicTrendConfiguration config)
    {
        Texts texts = config.getTexts();

        // The color for C_O_COLOR is resolved once here and cached by the color source, so every
        // element reads the same value.
        ConfigurationColorSource cs = new ConfigurationColorSource(config, "C_O_COLOR");

        this.configKeyString = "SCALE_CARDIAC_OUTPUT";
        this.configSettingClass = "scale-cardiac-output";

        // Each element holds the same color source instance, so a later change to its cached color
        // (for example by checkColor) reaches all of them together.
        dataElements = new TrendDataElement[]
        {
            new TrendDataElementGraphicImpl(cs, null, CARDIAC_OUTPUT_TREND_SCALE, false,
                new MonitoringParameter[]
                {
                    CARDIAC_OUTPUT,
                },
                "RENDER_CO"),
            new TrendDataElementTextImpl(cs, new CardiacOutputFormatter(false, texts)),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_CO")),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_L_MIN")),
        };
    }
}
