package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

/**
 * class for monitoring invp values
 * 
 */
class INVPParam extends IndexedTrendParameter {

	public INVPParam(int invpIndex, GraphicTrendConfiguration configuration) 
	{
		super(invpIndex);
		
		Texts texts = configuration.getTexts();
		// The NIBP color source is shared by the trend and the header so their NIBP parts match.
		// The INVP source gives all three elements the color of the current label.
		ConfigurationColorSource nibpColorSource = new ConfigurationColorSource(configuration, "NIBP_COLOR");
		INVPColorSource invpColorSource = new INVPColorSource(invpIndex,  configuration);
		
		/**
		 * The header uses a dynamic formatter so that the current INVP label
		 * of the respective channel is shown.
		 */
		dataElements = new TrendDataElement[] {
				new INVPTrend(invpColorSource, nibpColorSource, invpIndex,  configuration),
						
						new INVPHeader(invpColorSource, nibpColorSource,invpIndex,  configuration),
						
						new TrendDataElementHeaderDynamic(invpColorSource, 
								new UnitFormatter(PressureParameters.BLOOD_PRESSURE_UNIT, texts))

		};

	}

}
