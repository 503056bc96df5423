/*
 * Turns the millisecond value of one DateParameter into text with the given DateFormat, and names
 * that parameter as its only requirement.
 */
package com.obsavio.monitoring.format;

import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.DateParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * Formats a date using a format.
 */
public final class DateFormatter extends FormatterBase {

	/**
	 * One Date is reused: format sets its time on each call instead of allocating a new one.
	 */
	private Date date;
	private final DateParameter param;
	private final DateFormat format;

	public DateFormatter(final DateParameter param, final DateFormat format) {
		super(null);
		this.param = param;
		this.date = new Date();
		this.format = format;
	}	

	public String format(final ParameterValueContainer container) {
		final long d = param.getLong(container);
		// Long.MIN_VALUE is treated as no date, so nothing is shown.
		if (d == Long.MIN_VALUE) return "";
		
		this.date.setTime(d);
		return format.format(this.date);
	}

	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(param);
	}

}
