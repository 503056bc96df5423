/*
 * Builds the trend parameter for one numbered temperature input. The index picks the configuration
 * key, the trend scale, the formatters, the header text key and the monitored parameter. All six
 * data elements share one TEMP_COLOR color source. The same one-entry configuration parameter
 * array goes to both the curve and the label discontinuity element, so both follow the same
 * parameter.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.TemperatureFormatter;
import com.obsavio.monitoring.format.TemperatureLabelFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.resource.Texts;

class TemperatureParam extends IndexedTrendParameter {
	public TemperatureParam(int index, GraphicTrendConfiguration config) {
		super(index);
		Texts texts = config.getTexts();
		ConfigurationColorSource colorSource = new ConfigurationColorSource(config, "TEMP_COLOR");
		colorSource.setChangeOnConflict(true);
		// The index is appended to a fixed prefix; index 2 gives SCALE_T2. The header text key
		// below follows the same pattern and gives WV_T2.
		configKeyString = new StringBuffer()
								.append("SCALE_T")
								.append(index).toString();
		configSettingClass = "scale-temp";
		// The index must be a valid position in both TEMPERATURE and TEMPERATURE_TREND_SCALE, or
		// construction throws ArrayIndexOutOfBoundsException.
		MonitoringParameter[] configurationParameters = new MonitoringParameter[] {TemperatureParameters.TEMPERATURE[index]};
		// There are two dynamic headers: the label formatter built with the extra true flag, and
		// the unit. The final discontinuity element uses a label formatter without that flag.
		dataElements = new TrendDataElement[]{
				new TrendDataElementGraphicImpl(colorSource,
											TemperatureParameters.TEMP_UNIT, 
											TemperatureParameters.TEMPERATURE_TREND_SCALE[index], 
											false, 
											configurationParameters, 
											"RENDER_TEMP"),
				new TrendDataElementTextImpl(colorSource, 
											new TemperatureFormatter(index, false, texts)),
				new TrendDataElementHeaderStatic(colorSource, 
												texts.get(
														new StringBuffer("WV_T")
																.append(index)
																.toString())),
				new TrendDataElementHeaderDynamic(colorSource, 
													new TemperatureLabelFormatter(index, texts, true)),												
				new TrendDataElementHeaderDynamic(colorSource, 
													new UnitFormatter(TemperatureParameters.TEMP_UNIT, texts)),												
				new LabelDiscontinuity(colorSource, 
													new TemperatureLabelFormatter(index, texts),
													configurationParameters)
											};
	}
}
