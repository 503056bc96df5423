/*
 * Adapts the ST field for 12-lead ECG by reusing NumST's per-container controllers while changing
 * the three layout names and fixing the header text. It also makes the layout react to
 * UNKNOWN_V_LEAD. Layout choice still runs through STLayoutController, which calls these
 * overridden hooks through NumST.this.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class NumSTECG extends NumST {
	protected String getLightMonitorLayout(ControllerContext ctx) {
		return "st-12";
	}

	protected String getMeasurementOffLayout(ControllerContext ctx) {
		return "st-12-off";
	}

	protected String getNormalLayout(ControllerContext ctx) {
		// An unknown V lead selects the st-12-v variant; otherwise the normal layout is the same
		// st-12 used on light monitors.
		if (ECGParameters.UNKNOWN_V_LEAD.getBoolean(ctx.getSubject())) {
			return "st-12-v";
		}
		return "st-12";
	}

	protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
		// Sets the text once and returns null, so no header controller changes it later, unlike
		// NumST's header that depends on the device type.
		headerHelper.setText(ctx.getTexts().get("WV_ST"));
		return null;
	}

	protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
		return new ECGSTLayoutController(ctx, layoutHelper);
	}


	class ECGSTLayoutController extends STLayoutController {
		ECGSTLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
			super(ctx, layoutHelper);
		}

		protected Enumeration getRequiredParameters() {
			// Adds UNKNOWN_V_LEAD to the parent's device type and filter parameters, because
			// getNormalLayout reads it.
			return new ChainedEnumeration(super.getRequiredParameters(),
					new UnaryEnumeration(ECGParameters.UNKNOWN_V_LEAD));
		}
	}
}
