package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * A formatter that uses MAC AGE SUM when it is available and MAC SUM otherwise
 *
 */
public class MacOrAgeCorrectedMacFormatter extends MACFormatter {
	private final boolean showAgeSuffix;

	/**
	 * Make a new Formatter
	 * @param signed
	 * @param showOffText
	 * @param showAgeSuffix
	 * @param texts language resource
	 */
	public MacOrAgeCorrectedMacFormatter(boolean signed, boolean showOffText, boolean showAgeSuffix, Texts texts) {
		super(signed, showOffText, texts);
		this.showAgeSuffix = showAgeSuffix;
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		// Adds MAC_AGE_SUM after the parent's list, since format reads it as well.
		return new ChainedEnumeration(super.getRequiredParameters(), new UnaryEnumeration(MAC_AGE_SUM));
	}

	/**
	 * @see com.obsavio.monitoring.format.MACFormatter#format(com.obsavio.util.parameter.ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		if (isOff(values)) {
			return getOffText();
		}
		// The off check comes first, so the age-corrected value is not read when both gases are
		// off.
		short age = MAC_AGE_SUM.getShort(values);
		// values below -32000 mark an unavailable reading
		if (age >= DATA_FIRST_VALID) {
			if (showAgeSuffix) {
				return texts.getFormatted("WV_MAC_AGE_TREND_PATTERN", new Object[] { format(age, null) });
			}
			else {
				return format(age, null);
			}
		}
		// Falls back to MAC_SUM directly rather than getMACParameter(), and never adds the age
		// suffix.
		return format(MAC_SUM.getShort(values), null);
	}

	
}
