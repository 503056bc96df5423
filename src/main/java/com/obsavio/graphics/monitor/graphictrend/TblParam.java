/*
 * Sets up the blood temperature trend parameter by filling the inherited configuration key,
 * setting class and data element array. All four elements share one color source read from the
 * TEMP_COLOR setting, so the curve, the value text and both headers use the same color.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.TemperatureFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.resource.Texts;

class TblParam extends TrendParameter {
	public TblParam(GraphicTrendConfiguration config) {
		Texts texts = config.getTexts();
		ConfigurationColorSource colorSource = new ConfigurationColorSource(config, "TEMP_COLOR");
		colorSource.setChangeOnConflict(true);
		configKeyString = "SCALE_TBLOOD";
		configSettingClass = "scale-temp";
		// The elements are, in order: the curve on the blood temperature trend scale, which reads
		// BLOOD_TEMP, the formatted value text, a fixed header taken from the WV_TBL text, and a
		// header showing the temperature unit.
		dataElements = new TrendDataElement[]{
				new TrendDataElementGraphicImpl(colorSource,
											TemperatureParameters.TEMP_UNIT, 
											TemperatureParameters.BLOOD_TEMP_TREND_SCALE, 
											false, 
											new MonitoringParameter[]{TemperatureParameters.BLOOD_TEMP}, 
											"RENDER_TEMP"),
				new TrendDataElementTextImpl(colorSource, 
											new TemperatureFormatter(5, false, texts)),
				new TrendDataElementHeaderStatic(colorSource, texts.get("WV_TBL")),
				new TrendDataElementHeaderDynamic(colorSource, 
													new UnitFormatter(TemperatureParameters.TEMP_UNIT, texts))												
											};
	}
}
