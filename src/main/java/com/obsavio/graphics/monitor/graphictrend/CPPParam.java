/*
 * Builds the trend parameter for CPP_MEAN from five elements sharing one color source keyed
 * "WHITE". The elements are a graphic element in BLOOD_PRESSURE_UNIT on CPP_TREND_SCALE, a value
 * text from INVPFormatter, a fixed label, a unit header, and a BasicDiscontinuity element over the
 * same CPP_MEAN parameter.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

class CPPParam extends TrendParameter
{
    public CPPParam(GraphicTrendConfiguration config)
    {
        Texts texts = config.getTexts();

        // "WHITE" resolves like any other key: first as a direct name in the color mapping, then
        // through the Colors configuration section.
        ConfigurationColorSource cs = new ConfigurationColorSource(config, "WHITE");

        this.configKeyString = "SCALE_CPP";
        this.configSettingClass = "scale-cpp";

        // The unit header is dynamic: it formats BLOOD_PRESSURE_UNIT, the same unit the graphic
        // element is given, rather than holding fixed text.
        dataElements = new TrendDataElement[]
        {
            new TrendDataElementGraphicImpl
            (
                cs,
                PressureParameters.BLOOD_PRESSURE_UNIT,
                PressureParameters.CPP_TREND_SCALE,
                false,
                new MonitoringParameter[]
                {
                    PressureParameters.CPP_MEAN,
                },
                "RENDER_CPP"
            ),
            new TrendDataElementTextImpl(cs, new INVPFormatter(0, 3, false, texts)),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_CPP_MEAN")),
            new TrendDataElementHeaderDynamic(cs, new UnitFormatter(PressureParameters.BLOOD_PRESSURE_UNIT, texts)),
            new BasicDiscontinuity(cs, PressureParameters.CPP_MEAN),
        };
    }
}
