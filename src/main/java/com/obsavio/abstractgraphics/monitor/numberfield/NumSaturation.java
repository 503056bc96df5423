/*
 * Configures saturation number fields whose header text and layout are chosen by a type code
 * passed to the constructor. The supported codes are 14, 17, 65 and 110; building the header or
 * layout rejects any other code. The svo2-unit-field gets a static label picked once from
 * SO2_TYPE. For types 17 and 65 a layout controller also refreshes the layout whenever SO2_TYPE
 * changes.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.NumberFieldTextController;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.format.StaticFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class NumSaturation extends NumberFieldSpec implements SaturationParameters, NumberFieldConstants {
	/**
	 * The constructor does not check this code, so an unsupported value first shows up as an
	 * IllegalArgumentException from createHeaderController or createLayoutController.
	 */
	private int type;

	public NumSaturation(int type) {
		this.type = type;
	}

	protected void createControllers(ControllerContext ctx, ComponentSpec spec, ControllableComponent component) {
		if ("svo2-unit-field".equals(spec.getId())) {
			// SO2_TYPE is read once when the controller is registered: 1 gives the WV_SAO2 label,
			// and any other value gives WV_PROS. The chosen text then stays fixed in the
			// StaticFormatter.
			boolean saturetion = (SO2_TYPE.getSO2Type(ctx.getSubject()) == 1);
			if (saturetion) {
				ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent) component
						, new StaticFormatter(ctx.getTexts().get("WV_SAO2"))), component);
			} else {
				ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent) component
						, new StaticFormatter(ctx.getTexts().get("WV_PROS"))), component);
			}
		}
		super.createControllers(ctx, spec, component);
	}

	protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
		switch (type) {
			case 14:
				headerHelper.setText(ctx.getTexts().get("WV_SPO2"));
				break;
			case 65:
				// Type 65 gets a two-part header with the SpO2 label first and the SvO2 label
				// second.
				headerHelper.setText(new String[]{ctx.getTexts().get("WV_SPO2"), ctx.getTexts().get("WV_SVO2")});
				break;
			case 17:
				headerHelper.setText(ctx.getTexts().get("WV_SVO2"));
				break;
			case 110:
				// HORIZONTAL selects the second-channel SpO2 label.
				if (getOrientation() == Orientation.HORIZONTAL) {
					headerHelper.setText(ctx.getTexts().get("WV_SPO2_CH2"));
				} else {
					headerHelper.setText(ctx.getTexts().get("WV_SPO2"));
				}
				break;
			default:
				throw new IllegalArgumentException("" + type);
		}
		return null;
	}

	protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
		// Types 14 and 110 apply a fixed layout and return null. Types 17 and 65 also return a
		// controller, so their layout is redone when SO2_TYPE changes.
		switch (type) {
			case 14:
				layoutHelper.applyLayout("spo2");
				break;
			case 17:
				layoutHelper.applyLayout("svo2");
				return new SaturationLayoutController(ctx, layoutHelper);
			case 65:
				layoutHelper.applyLayout("spo2+svo2");
				return new SaturationLayoutController(ctx, layoutHelper);
			case 110:
				layoutHelper.applyLayout("spo2(2)");
				break;
			default:
				throw new IllegalArgumentException("" + type);
		}
		return null;
	}

	private class SaturationLayoutController extends NumberFieldLayoutController {

		private SaturationLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
			super(ctx, layoutHelper);
		}

		public void updateComponent() {
			// Re-runs the layout already applied instead of choosing a new name; updates are
			// triggered by SO2_TYPE only.
			layoutHelper.refreshLayout();
		}

		protected Enumeration getRequiredParameters() {
			return new UnaryEnumeration(SaturationParameters.SO2_TYPE);
		}
	}
}
