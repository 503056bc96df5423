package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Shows the NIBP measurement mode and/or the age of the last measurement
 * 
 *
 */
public class NIBPStatusFormatter extends FormatterBase implements PressureParameters, MonitorInfoParameters {
	
	/** format time only */
	public static final int TIME = 1;
	/** Show whether the device is in manual or cycling mode */
	public static final int MODE = 2;
	/** Show both */
	public static final int MODE_TIME = 3;
	
	private final boolean shortFormat;
	private final int type;
	private final MeasurementAgeFormatter timeFormatter;
	
	/**
	 * Make a new formatter.
	 * @param type which type of info should be shown. Must be one of {@link #MODE}, {@link #TIME}, or {@link #MODE_TIME} 
	 * @param texts language information
	 */
	public NIBPStatusFormatter(int type, Texts texts) {
		this(type, texts, false); 
	}

	/**
	 * Make a new formatter.
	 * @param type which type of info should be shown. Must be one of {@link #MODE}, {@link #TIME}, or {@link #MODE_TIME} 
	 * @param texts language information
	 * @param shortFormat optional
	 */
	public NIBPStatusFormatter(int type, Texts texts, boolean shortFormat) {
		super(texts);
		// Any type other than the three constants is rejected here, so the format branches need no
		// default.
		if (type != TIME && type != MODE && type != MODE_TIME) {
			throw new IllegalArgumentException();
		}
		this.type = type;
		// Ages from 1 to 1440 minutes are shown; outside that range the time text is empty.
		timeFormatter = new MeasurementAgeFormatter(NIBP_TIME, 1, 1440, texts);
		this.shortFormat = shortFormat;
	}

	/**
	 * Format the NIBP status
	 * @see com.obsavio.monitoring.format.Formatter#format(ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// MODE_TIME shows the age when there is one and falls back to the mode text; it never
		// shows both together.
		if (type == MODE_TIME) {
			String time = timeFormatter.format(values);
			if (time.length() == 0) {
				return format(values, MODE);
			}
			return time;
		}
		else {
			return format(values, type);
		}
	}
	
	/**
	 * format the parameters depending on the given type
	 * @param values
	 * @param type
	 * @return formatted nibp status
	 */
	private String format(ParameterValueContainer values, int type) {
		// This parameter shadows the field, so MODE_TIME can ask for MODE here.
		if (type == TIME) {
			return timeFormatter.format(values);
		}
		else {
			boolean auto = NIBP_AUTO.getBoolean(values);
			boolean stat = NIBP_STAT.getBoolean(values);
			// Cycling wins over STAT when both flags are set; with neither set, the mode is
			// manual.
			if (auto) {
				return texts.get("WV_NIBP_CYCLING");
			}
			else if (stat) {
				return texts.get("WV_NIBP_STAT");
			}
			else {
				if (shortFormat) {
					return texts.get("WV_NIBP_MANUAL_SHORT");
				}
				return texts.get("WV_NIBP_MANUAL");
			}
		}
	}
	
	/**
	 * @see Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		// ANESTHESIA_MONITOR is listed in addition to the time parameter.
		if (type == TIME) {
			return new ChainedEnumeration(new UnaryEnumeration(ANESTHESIA_MONITOR), 
					timeFormatter.getRequiredParameters());
		}
		else if (type == MODE) {
			return new ArrayEnumeration(new Parameter[] { NIBP_AUTO, NIBP_STAT });
		}
		return new ChainedEnumeration(new ArrayEnumeration(new Parameter[] { NIBP_AUTO, NIBP_STAT, ANESTHESIA_MONITOR }), 
				timeFormatter.getRequiredParameters());
	}
	
	/**
	 * True for every type, including MODE alone.
	 */
	public boolean isTimeDependent() {
		return true;
	}
	
}
