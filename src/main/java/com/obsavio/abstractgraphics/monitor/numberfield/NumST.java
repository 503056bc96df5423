/*
 * Builds the ST number field from per-spec controllers for the three ST containers, plus header
 * and layout controllers chosen by monitor type and ECG filter state. createControllers gives each
 * of st-1 to st-3 a visibility controller and a colour controller, then delegates to the
 * superclass. The layout controller picks one of three layout-name hooks, which subclasses
 * override to swap in other layouts. Each controller names the parameters it depends on through
 * getRequiredParameters, and these parameters trigger its updateComponent.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.monitoring.dri.MonitorTypeUtil;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.UnaryEnumeration;

import java.awt.Color;
import java.util.Enumeration;

public class NumST extends NumberFieldSpec {
	protected void createControllers(ControllerContext ctx, ComponentSpec spec, ControllableComponent component) {
		String specId = spec.getId();
		// Each container index 1 to 3 gets the same pair of controllers; the index selects both
		// the lead that decides visibility and the colour offset. Specs with any other id get only
		// what the superclass registers.
		if ("st-1-container".equals(specId)) {
			ctx.registerController(new STComponentController(ctx, component, 1), component);
			ctx.registerController(new STColorController(ctx, component, ctx.getConfiguration(), 1), component);
		} else if ("st-2-container".equals(specId)) {
			ctx.registerController(new STComponentController(ctx, component, 2), component);
			ctx.registerController(new STColorController(ctx, component, ctx.getConfiguration(), 2), component);
		} else if ("st-3-container".equals(specId)) {
			ctx.registerController(new STComponentController(ctx, component, 3), component);
			ctx.registerController(new STColorController(ctx, component, ctx.getConfiguration(), 3), component);
		}
		// Runs for every spec after the ST-specific registration, so the superclass's controllers
		// are added alongside those above, not instead of them.
		super.createControllers(ctx, spec, component);
	}


	protected String getNormalLayout(ControllerContext ctx) {
		return "st";
	}

	/**
	 * Paired with the blank header that STHeaderController sets on light monitors, this "empty"
	 * layout leaves the field without ST content there.
	 */
	protected String getLightMonitorLayout(ControllerContext ctx) {
		return "empty";
	}

	protected String getMeasurementOffLayout(ControllerContext ctx) {
		return "st-meas-off";
	}

	protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
		return new STHeaderController(ctx, headerHelper);
	}

	protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
		return new STLayoutController(ctx, layoutHelper);
	}

	private class STHeaderController extends NumberFieldHeaderController {
		private STHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
			super(ctx, headerHelper);
		}

		/**
		 * The device type decides between an empty header on a light monitor and the WV_ST text
		 * otherwise.
		 */
		public void updateComponent() {
			if (MonitorTypeUtil.isLightMonitor(context.getSubject())) {
				header.setText("");
			} else {
				header.setText(context.getTexts().get("WV_ST"));
			}
		}

		/**
		 * Only the device type is listed, because the header text depends on nothing else.
		 */
		protected Enumeration getRequiredParameters() {
			return new UnaryEnumeration(DatexMonitorInfoParameters.DATEX_DEVICE_TYPE);
		}
	}

	class STLayoutController extends NumberFieldLayoutController {

		STLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
			super(ctx, layoutHelper);
		}

		/**
		 * The light-monitor check comes first, so a light monitor gets its layout even when
		 * ECG_FILTER equals 3. The calls go through NumST.this, so a subclass's overrides of the
		 * layout hooks are the ones used.
		 */
		public void updateComponent() {
			if (MonitorTypeUtil.isLightMonitor(context.getSubject())) {
				layoutHelper.applyLayout(NumST.this.getLightMonitorLayout(context));
			} else if (ECGParameters.ECG_FILTER.getByte(context.getSubject()) == 3) {
				layoutHelper.applyLayout(NumST.this.getMeasurementOffLayout(context));
			} else {
				layoutHelper.applyLayout(NumST.this.getNormalLayout(context));
			}
		}

		/**
		 * Both parameters read in updateComponent are listed, so a change to either one reapplies
		 * the layout.
		 */
		protected Enumeration getRequiredParameters() {
			return new ArrayEnumeration(DatexMonitorInfoParameters.DATEX_DEVICE_TYPE, ECGParameters.ECG_FILTER);
		}
	}


	private class STColorController extends ConfigurationColorController {
		/**
		 * 1-based index of the ST container this controller colours.
		 */
		private int stIndex;

		private STColorController(ControllerContext controllerContext, ControllableComponent component, Configuration configuration, int stIndex) {
			super(controllerContext, component, configuration, "ECG_COLOR");
			this.stIndex = stIndex;
		}

		/**
		 * Reads the configured ECG_COLOR name and maps it to a colour, then asks for the colour
		 * stIndex-1 steps on from it. For example, st-1 passes 0 and st-3 passes 2. Any exception
		 * is logged and leaves the foreground as it was.
		 */
		public void updateComponent() {
			try {
				String colorName = configuration.getString(getConfigContext(), getConfigKey());
				Color c = colorMapping.getColor(colorName);
				Color initialColor = colorMapping.getNextColor(c, stIndex-1);
				component.setForeground(initialColor.getRGB());
			} catch (Exception e) {
				LogManager.getLogger(this).error("Error while updating color", e);
			}
		}

		protected void addListeners() {
			super.addListeners();
		}
	}

	/**
	 * Shows the component only when its corresponding lead is on.
	 */
	private class STComponentController extends AbstractParameterBasedController {
		private final int stIndex;

		private STComponentController(ControllerContext controllerContext, ControllableComponent component, int stIndex) {
			super(controllerContext, component);
			this.stIndex = stIndex;
		}

		/**
		 * Visibility follows ECG_LEAD[stIndex], which shows the container for any nonzero lead
		 * value and hides it for 0. Because stIndex runs 1 to 3, element 0 of the array is never
		 * read here.
		 */
		public void updateComponent() {
            LayoutableComponent layoutable = (LayoutableComponent)component;
			layoutable.setVisible(ECGParameters.ECG_LEAD[stIndex].getLead(context.getSubject())
			!= 0);
		}

		/**
		 * Listens only to the one lead this container depends on.
		 */
		protected Enumeration getRequiredParameters() {
			return new UnaryEnumeration(ECGParameters.ECG_LEAD[stIndex]);
		}
	}
}
