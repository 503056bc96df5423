package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

import java.awt.Color;

/**
 * Dynamic INVP header for trends. Changes the name in case NIBP is over ART.
 * 
 */
public class INVPHeader extends TrendDataElementHeaderDynamic implements
		PressureParameters {

	/** the source color source for NIBP color */
	private final ColorSource nibpColorSource;

	/** the INVP index number */
	private final int invpIndex;

	/** array to store the header text in when NIBP is over IBP or similar */
	private final String[] strings = new String[2];

	/** array to store the color in when NIBP is over IBP or similar */
	private final Color[] colors = new Color[2];

	/** text source */
	private final Texts texts;

	/** is NIBP over ART flag */
	private final boolean showNIBPOverArt;

	/**
	 * Constructor
	 * 
	 * @param colorSource
	 *            the source color source to check
	 * @param nibpColorSource
	 *            the color source for NIBP
	 * @param invpIndex
	 *            the INVP index number
	 * @param configuration
	 *            the configuration providing text, color and formatting
	 *            information.
	 */

	public INVPHeader(ColorSource colorSource, ColorSource nibpColorSource,
			int invpIndex, GraphicTrendConfiguration configuration) {
		super(colorSource, new INVPLabelFormatter(invpIndex,
				configuration.getTexts()));
		this.invpIndex = invpIndex;
		this.nibpColorSource = nibpColorSource;
		this.texts = configuration.getTexts();
		// Read once at construction; later changes to this setting are not picked up.
		this.showNIBPOverArt = configuration.getConfiguration().getBoolean(
				"Trend", "showNIBPOverArt");
	}

	/**
	 * Retrieve the complete header text(s). Returns the NIBP string and the INVP
	 * header if showNIBPOverArt is set and the INVP label value is 1.
	 * 
	 * @return the array of header texts (maybe null)
	 */
	public String[] getHeaderTexts() {
		// With the setting on and label value 1, two texts are returned: the NIBP text, then the
		// regular INVP header.
		if (showNIBPOverArt
				&& INVP_LABEL[invpIndex].getLabel(getConfigData()) == 1) {
			// strings and colors are reused on every call, so callers must not keep or modify the
			// returned arrays.
			strings[0] = texts.get("WV_NIBP");
			strings[1] = super.getHeaderTexts()[0];
			return strings;
		} else
			return super.getHeaderTexts();
	}

	/**
	 * Retrieve the complete header color(s). Returns the colors matching the
	 * text returned for getHeaderText()
	 * 
	 * @return the array of header text colors (null for no header).
	 */
	public Color[] getHeaderTextColors() {
		// The colors follow the order of getHeaderTexts: the NIBP color first, then the header
		// color.
		if (showNIBPOverArt
				&& INVP_LABEL[invpIndex].getLabel(getConfigData()) == 1) {
			colors[0] = nibpColorSource.getColor(getConfigData());
			colors[1] = getHeaderColor();
			return colors;
		} else {
			return new Color[] { getHeaderColor() };
		}
	}
}
