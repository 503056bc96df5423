/*
 * Defines a combined SpO2 and temperature number field with a fixed two-part header (SpO2, then
 * T1+T2) and the spo2+temp layout. Both hooks return null, so no controller updates the header or
 * the layout after creation.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.SaturationParameters;

public class NumSpO2Temp extends NumberFieldSpec implements SaturationParameters, NumberFieldConstants {
	protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
		headerHelper.setText(new String[]{ctx.getTexts().get("WV_SPO2"), ctx.getTexts().get("WV_T1_PLUS_T2")});
		return null;
	}

	protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
		layoutHelper.applyLayout("spo2+temp");
		return null;
	}
}
