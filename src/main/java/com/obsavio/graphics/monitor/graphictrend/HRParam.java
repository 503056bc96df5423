/*
 * Defines the heart-rate trend entry: one graphic element plotting ECGParameters.HR against the
 * HR_TREND_SCALE setting under the RENDER_HR key, a text element formatting the value, and two
 * static header labels.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.HRFormatter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class HRParam extends TrendParameter {
    
    public HRParam(GraphicTrendConfiguration configuration) {
        // The curve, the value text and both headers share this one color source instance, so they
        // are all drawn in the same color.
        STColorSource colorSource = new STColorSource(1, configuration);
        Texts texts = configuration.getTexts();
        configKeyString = "SCALE_HR";
        configSettingClass = "scale-hr";
        dataElements = new TrendDataElement[] {
        		new TrendDataElementGraphicImpl(colorSource,
                            null, ECGParameters.HR_TREND_SCALE, false,  new MonitoringParameter[] { ECGParameters.HR},
                     		"RENDER_HR"),
      	        new TrendDataElementTextImpl(colorSource, new HRFormatter(false, false, texts)),		                
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_HR")),
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_MIN_1")),
                };
    }
}
