/*
 * Configures temperature number fields from a type code, which the constructor maps to up to three
 * temperature sites (tempA, tempB, tempC) and a label key for a difference readout.
 * createHeaderController and createLayoutController choose the header text and the layout for the
 * same code. createControllers then attaches formatters to the unit, value, label and difference
 * components by spec id, reading the sites set in the constructor. The constructor rejects unknown
 * codes, so the later switches only ever see the nine supported ones.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.NumberFieldTextController;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.StaticFormatter;
import com.obsavio.monitoring.format.TemperatureDifferenceFormatter;
import com.obsavio.monitoring.format.TemperatureFormatter;
import com.obsavio.monitoring.format.TemperatureLabelFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.TemperatureParameters;

public class NumTemp extends NumberFieldSpec implements TemperatureParameters, NumberFieldConstants {
	/**
	 * Site numbers passed to the formatters; -1 marks an unused slot. Site 5 is labelled with
	 * WV_TBL or WV_TBLOOD, as chosen in getLabelFormatter.
	 */
	private int tempA = -1; // -1 = none
	private int tempB = -1; // -1 = none
	private int tempC = -1; // -1 = none
	/**
	 * Text key for the tb-ta label; it stays empty for codes without a difference readout.
	 */
	private String differenceLabelKey = "";
	private final int type;

	public NumTemp(int type) {
		this.type = type;
		// Single-site codes 26 to 30 map to sites 1 to 5, and code 24 shows sites 1, 2 and 5.
		// Codes 63, 64 and 25 show two sites plus a difference label; for example, 64 sets sites 1
		// and 2 with WV_T2_MINUS_T1.
		if (type == 26) {
			tempA = 1;
		} else if (type == 27) {
			tempA = 2;
		} else if (type == 28) {
			tempA = 3;
		} else if (type == 29) {
			tempA = 4;
		} else if (type == 30) {
			tempA = 5;
		} else if (type == 24) {
			tempA = 1;
			tempB = 2;
			tempC = 5;
		} else if (type == 63) {
			tempA = 1;
			tempB = 5;
			differenceLabelKey = "WV_TBL_MINUS_T1";
		} else if (type == 64) {
			tempA = 1;
			tempB = 2;
			differenceLabelKey = "WV_T2_MINUS_T1";
		} else if (type == 25) {
			tempA = 3;
			tempB = 4;
			differenceLabelKey = "WV_T4_MINUS_T3";
		} else {
			throw new IllegalArgumentException("Unknown temp field type: " + type);
		}
	}

	protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
		switch (type) {
			case 24:
				headerHelper.setText(ctx.getTexts().get("WV_TEMP"));
				break;
			case 25:
				headerHelper.setText(ctx.getTexts().get("WV_T3_PLUS_T4"));
				break;
			case 30:
				headerHelper.setText(ctx.getTexts().get("WV_TBLOOD"));
				break;
			case 26:
				headerHelper.setText(ctx.getTexts().get("WV_T1"));
				break;
			case 27:
				headerHelper.setText(ctx.getTexts().get("WV_T2"));
				break;
			case 28:
				headerHelper.setText(ctx.getTexts().get("WV_T3"));
				break;
			case 29:
				headerHelper.setText(ctx.getTexts().get("WV_T4"));
				break;
			case 63:
				headerHelper.setText(ctx.getTexts().get("WV_T1_PLUS_TBLOOD"));
				break;
			case 64:
				headerHelper.setText(ctx.getTexts().get("WV_T1_PLUS_T2"));
				break;
			default:
				throw new IllegalArgumentException("" + type);
		}
		return null;
	}

	/**
	 * Codes 26 to 29 share the single-site "t" layout, and 25, 63 and 64 share ta+tb. Code 30 is
	 * also single-site but uses tblood.
	 */
	protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
		switch (type) {
			case 24:
				layoutHelper.applyLayout("temp");
				break;
			case 25:
				layoutHelper.applyLayout("ta+tb");
				break;
			case 30:
				layoutHelper.applyLayout("tblood");
				break;
			case 26:
				layoutHelper.applyLayout("t");
				break;
			case 27:
				layoutHelper.applyLayout("t");
				break;
			case 28:
				layoutHelper.applyLayout("t");
				break;
			case 29:
				layoutHelper.applyLayout("t");
				break;
			case 64:
			case 63:
				layoutHelper.applyLayout("ta+tb");
				break;
			default:
				throw new IllegalArgumentException("" + type);
		}
		return null;
	}

	/**
	 * Site 5 gets a static label, WV_TBL for code 63 (the T1+TBLOOD field) and WV_TBLOOD for every
	 * other code. All other sites use TemperatureLabelFormatter.
	 */
	private Formatter getLabelFormatter(int site, ControllerContext ctx) {
		if (site == 5) {
			String key;
			if (type == 63) {
				key = "WV_TBL";
			} else {
				key = "WV_TBLOOD";
			}
			return new StaticFormatter(ctx.getTexts().get(key));
		} else {
			return new TemperatureLabelFormatter(site, ctx.getTexts());
		}
	}

	/**
	 * Matches the spec id to one text controller. Ids not listed here get only the superclass's
	 * controllers, which are registered at the end for every spec.
	 */
	protected void createControllers(ControllerContext ctx, ComponentSpec spec, ControllableComponent component) {
		String specId = spec.getId();
		if ("temp-unit".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, new UnitFormatter(TEMP_UNIT, ctx.getTexts())), component);
		} else if ("ta-value".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, new TemperatureFormatter(tempA, true, 1, ctx.getTexts())), component);
		} else if ("ta-label".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, getLabelFormatter(tempA, ctx)), component);
		} else if ("tb-value".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, new TemperatureFormatter(tempB, true, 1, ctx.getTexts())), component);
		} else if ("tb-label".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, getLabelFormatter(tempB, ctx)), component);
		} else if ("tc-value".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, new TemperatureFormatter(tempC, true, 1, ctx.getTexts())), component);
		} else if ("tc-label".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, getLabelFormatter(tempC, ctx)), component);
		} else if ("tb-ta-value".equals(specId)) {
			// The difference is tempB minus tempA, matching the label keys. For code 25 that is
			// site 4 minus site 3, labelled WV_T4_MINUS_T3.
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, new TemperatureDifferenceFormatter(tempB, tempA, true, 1, ctx.getTexts())), component);
		} else if ("tb-ta-label".equals(specId)) {
			ctx.registerController(new NumberFieldTextController(ctx, (ControllableTextComponent)
					component, new StaticFormatter(ctx.getTexts().get(differenceLabelKey))), component);
		}
		super.createControllers(ctx, spec, component);
	}
}
