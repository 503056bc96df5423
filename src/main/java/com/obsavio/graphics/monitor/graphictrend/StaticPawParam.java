package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.AirwayPressureFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * Static PEEP trend: total (PEEPe+i) and extrinsic PEEP of the static measurement, the pair the
 * ICU PEEP trend shows for the continuous values. The graphic is discrete like NIBP.
 */
class StaticPawParam extends TrendParameter implements AirwayParameters {

public StaticPawParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "PAW_COLOR");

    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, PAW_UNIT, PAW_TREND_SCALE, true,
            new MonitoringParameter[] { STATIC_PEEPEI, STATIC_EPEEP }, "RENDER_STATIC_PEEP"),
        new TrendDataElementTextImpl(configurationColorSource, new AirwayPressureFormatter(STATIC_PEEPEI, false, texts)),
        new TrendDataElementTextImpl(configurationColorSource, new AirwayPressureFormatter(STATIC_EPEEP, false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, STATIC_PEEPEI.getLabel(texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, STATIC_EPEEP.getLabel(texts)),
        new TrendDataElementHeaderDynamic(configurationColorSource, new UnitFormatter(PAW_UNIT, texts)),
    };
}
}
