/*
 * Turns a long time parameter into display text through a time formatter built once per instance.
 * It substitutes the "--:--" placeholder when the value is missing or, if a minimum age is set,
 * too recent. getRequiredParameters reports that single parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Monitor;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.LongParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class TimeFormatter extends FormatterBase {
	public static String getInvalidTime(final Texts texts) { return "--:--"; }
	private static final String INVALID_TIME = getInvalidTime(null);
	
	private final com.obsavio.util.TimeFormatter formatter;
	private final LongParameter timeParameter;
	private final int minAge;
	
	public TimeFormatter(final LongParameter parameter, final Texts texts) {
		this(parameter, texts, 0);
	}
	
	public TimeFormatter(final LongParameter parameter, final Texts texts, final int minAge) {
		super(texts);
		this.timeParameter = parameter;
		this.formatter = DOUtil.getTimeFormat(false, texts);
		this.minAge = minAge;
	}
	
	public boolean isTimeDependent() {
		return true;
	}
	
	public String format(final ParameterValueContainer params) {
		final long time = timeParameter.getLong(params);
		// Long.MIN_VALUE marks an unset time.
		if (time == Long.MIN_VALUE) {
			return getInvalidTime(texts);
		}
		
		// With minAge set, params must be a Monitor or the cast throws. Example: monitor time
		// 10000, time 9500 and minAge 1000 give age 500, which is not above 1000, so the
		// placeholder is shown.
		if (minAge > 0) {
			final long monitorTime = ((Monitor)params).getMonitorTime();
			final long age = monitorTime-time;
			if (age <= minAge) {
				return getInvalidTime(texts);
			}
		}
		
		return formatter.format(time);
	}

	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(timeParameter);
	}

}
