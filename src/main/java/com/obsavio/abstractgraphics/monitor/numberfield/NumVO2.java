/*
 * Defines the VO2 number field with a fixed WV_VO2 header and a layout chosen by the constructor's
 * type code: 54 gives vo2, 59 gives vo2-m2 and 60 gives vo2-kg. The layout is applied once in
 * createLayoutController.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;

public class NumVO2 extends NumberFieldSpec {
	/**
	 * Set only in the constructor and read when the layout is applied.
	 */
	private String layout;

	public NumVO2(int type) {
		switch (type) {
			case 54:
				layout = "vo2";
				break;
			case 59:
				layout = "vo2-m2";
				break;
			case 60:
				layout = "vo2-kg";
				break;
		}
	}

	protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
		headerHelper.setText(ctx.getTexts().get("WV_VO2"));
		return null;
	}

	protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
		layoutHelper.applyLayout(layout);
		return null;
	}
}
