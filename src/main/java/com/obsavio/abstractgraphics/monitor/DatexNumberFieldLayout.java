package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.layout.FlowLayout;
import com.obsavio.util.Configuration;

/**
 * Flow layout for wave number fields whose minimum width is derived from the configured
 * row count and aspect ratio.
 */
public class DatexNumberFieldLayout extends FlowLayout {

	private final double aspectRatio;
	private final int rowCount;
	private final FontManager fontManager;

	public DatexNumberFieldLayout(FontManager fontManager, Configuration configuration) {
		this.fontManager = fontManager;
		String rowCountString = configuration.getString("PatientView", "waveNumRows");
		String ratioString = configuration.getString("PatientView", "waveNumAspectRatio");
		// Both settings must be present and numeric, or the constructor throws.
		rowCount = Integer.parseInt(rowCountString);
		// The aspect ratio may be given as a fraction, e.g. "4/3"
		int slashIndex = ratioString.indexOf('/');
		// "4/3" gives 4.0 / 3.0 = 1.333. A leading "/" has index 0, so the whole string is parsed
		// as one number and fails.
		if (slashIndex > 0) {
			aspectRatio = new Double(ratioString.substring(0, slashIndex)) / new Double(ratioString.substring(slashIndex + 1));
		}
		else {
			aspectRatio = new Double(ratioString);
		}
	}

	public int calculateMinimumWidth(LayoutableContainer layoutableContainer) {
		// With font size 12, 3 rows and 4/3, the width is 12 * 3 * 1.333 = 48. The cast truncates.
		return (int) (fontManager.getAbsoluteFontSize(-7) * rowCount * aspectRatio);
	}

	public int calculateMinimumHeight(LayoutableContainer layoutableContainer) {
		return 0;
	}
}
