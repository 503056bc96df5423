package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the MAC value
 * 
 */
public class MACFormatter
extends AbstractFormatter
implements GasParameters {

	/**
	 * Shared by all instances and handed to the super constructor.
	 */
	private static final SampleFormatter MAC_FORMAT = new FixedDecimalsSampleFormatter(100, 1);
	private final boolean showOffText;

	public MACFormatter(boolean signed, boolean showOffText, Texts texts) {
		super(MAC_FORMAT, signed, texts);
		this.showOffText = showOffText;
	}

	public String format(ParameterValueContainer values) {
		// Off only when both agent and N2O are off; if either one is running, the value is shown.
		if (isOff(values)) {
			return getOffText();
		}
		else {
			short mac = getMACParameter().getShort(values);
			return format(mac, null);
		}
	}

	/**
	 * @param values
	 * @return true if both agent and N2O measurement are off
	 */
	protected boolean isOff(ParameterValueContainer values) {
		return AA_OFF.getBoolean(values) && N2O_OFF.getBoolean(values);
	}

	/**
	 * @return the text to show when this measurement is off.
	 */
	protected String getOffText() {
		return showOffText ? texts.get("WV_OFF") : "";
	}

	/**
	 * @see Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		// The off flags are requested only when off text can be shown.
		if (showOffText) {
			return new ArrayEnumeration(new Parameter[] {
					AA_OFF, N2O_OFF, getMACParameter()
			});
		}
		return new UnaryEnumeration(getMACParameter());
	}
	
	/**
	 * @return the MonitoringParameter used for the MAC value
	 */
	protected MonitoringParameter getMACParameter() {
		// Subclasses override this to read a different MAC parameter; format and
		// getRequiredParameters both go through it.
		return MAC_SUM;
	}
}
