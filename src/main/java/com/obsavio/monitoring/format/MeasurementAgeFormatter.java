package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.DateParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the age of a measurement given as time.
 * The formatter uses {@link Monitor#getMonitorTime()} to determine the current time.
 *
 */
public class MeasurementAgeFormatter 
	extends FormatterBase 
	implements MonitorInfoParameters {
	
	private int min;
	private int max;
	
	private final DateParameter timeParameter;

	/**
	 * Make a new age formatter.
	 * @param param the parameter containing the measurement time as a Date.
	 * @param min the minimum age in minutes that will be shown
	 * @param max the maximum age in minutes that will be shown
	 * @param texts language resources
	 */
	public MeasurementAgeFormatter(
			DateParameter param, int min, int max, Texts texts) {
		super(texts);
		timeParameter = param;
		this.min = min;
		this.max = max;
	}
	
	/**
	 * Calculates the age of a measurement. Use this method if you don't need 
	 * the formatter.
	 * @param monitor
	 * @param param
	 * @return the number of minutes since the measurement of the given parameter was taken.
	 */
	public static final int getAge(Monitor monitor, DateParameter param) {
		// Milliseconds are truncated to whole minutes; e.g. a difference of 150000 ms gives 2. A
		// time later than the monitor time gives a negative age.
		return (int) ((monitor.getMonitorTime() - param.getLong(monitor)) / 60000L);
	}
	/**
	 * @see Formatter#format(ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// The container must be a Monitor; any other type throws ClassCastException.
		Monitor monitor = (Monitor) values;
		long age = getAge(monitor, timeParameter);
		// Both bounds are inclusive; any age outside min..max, including a negative one when min
		// is positive, shows nothing.
		if (age > max || age < min) {
			return "";
		}
		else {
			return texts.getFormatted("WV_NIBP_MIN_AGO", new String[] { Long.toString(age) });
		}
	}

	/**
	 * @see Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(timeParameter);
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#isTimeDependent()
	 */
	public boolean isTimeDependent() {
		// The text changes with the monitor clock, not only when the time parameter changes.
		return true;
	}
	
	/**
	 * @param i new max value
	 */
	public void setMax(int i) {
		max = i;
	}
	/**
	 * @param i new min value
	 */
	public void setMin(int i) {
		min = i;
	}

}
