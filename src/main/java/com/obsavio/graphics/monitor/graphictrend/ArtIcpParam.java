/*
 * Builds a trend row that plots the mean pressures of invasive pressure labels 1 and 7 in one
 * graphic, colored with label 1's color. It also adds a paired numeric text and description and
 * unit headers.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.INVPParametersByLabel;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

class ArtIcpParam extends TrendParameter
{

    public ArtIcpParam(GraphicTrendConfiguration config) {
        Texts t = config.getTexts();
        // label 1 is ART, label 7 is ICP
        ConfigurationColorSource source = new ConfigurationColorSource( config, MonitorColorConfiguration.getInvpColorKey( 1 ) );
        MonitoringParameter artMeanParameter = INVPParametersByLabel.getMeanParameterByLabel(1);
        MonitoringParameter icpMeanParameter = INVPParametersByLabel.getMeanParameterByLabel(7);
        // The configuration key and settings class under which this row's scale is kept.
        configKeyString = "SCALE_CPP";
        configSettingClass = "scale-cpp";
        // The element order is fixed: graphic, numeric pair, description header, then unit header.
        // All four elements share one color source, and the unit header uses the same blood
        // pressure unit as the graphic scale.
        dataElements = new TrendDataElement[] {
                // 0: graphic
                new TrendDataElementGraphicImpl(source, PressureParameters.BLOOD_PRESSURE_UNIT, PressureParameters.CPP_TREND_SCALE, false, new MonitoringParameter[] {artMeanParameter, icpMeanParameter}, "RENDER_ART_ICP"),
                // 1: numeric text
                new ArtIcpText(source, t),
                // 2: description text
                new TrendDataElementHeaderStatic(source, t.get("WV_TREND_ART_ICP")),
                // 3: unit text
                new TrendDataElementHeaderDynamic(source, new UnitFormatter(PressureParameters.BLOOD_PRESSURE_UNIT, t))
        };
    }
}
