/*
 * Provides a table column whose cell values come from a Formatter applied to a trend event and
 * whose multi-line header comes from an array of TrendHeader objects. TrendTableModel reads the
 * trend parameters from the formatter, and the configuration parameters from the headers plus the
 * formatter's unit parameter, and collects them for subscription and download requests.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;
import java.util.Vector;

public class TrendTableParameterColumn extends TrendTableColumn {

	private final Formatter format;
	private final TrendHeader[] headerFormat;
	private final UnitParameter unitParameter;
	private final String alignmentText;

	public TrendTableParameterColumn(Formatter f, TrendHeader[] header) {
		this(f, header, null);
	}

	public TrendTableParameterColumn(Formatter f, TrendHeader[] header, String base) {
		format = f;
		headerFormat = header;
		unitParameter = f.getUnitParameter();
		alignmentText = base;
		
	}

	/**
	 * When no alignment text was given, which the two-argument constructor guarantees, the header
	 * text is used instead.
	 */
	public String getAlignmentText(ParameterValueContainer monitor) {
		if (alignmentText == null) {
			return getHeaderText(monitor);
		}

		return alignmentText;
	}

	public Object getValue(TrendEvent event, ParameterValueContainer monitor) {
		return format.format(event);
	}

	public Enumeration getRequiredTrendParameters() {
		return format.getRequiredParameters();
	}

	/**
	 * Collects the parameters of every non-null header line, then appends the unit parameter if
	 * there is one.
	 */
	public Enumeration getRequiredConfigurationParameters() {
		Vector v = new Vector();
		for (int i = 0; i < headerFormat.length; i++) {
			if (headerFormat[i] != null) {
				Enumeration e = headerFormat[i].getRequiredParameters();

				while (e.hasMoreElements()) {
					v.addElement(e.nextElement());
				}
			}
		}

		if (unitParameter != null) {
			v.addElement(unitParameter);
		}
		return v.elements();
	}

	/**
	 * Joins the header lines with newlines and writes a single space for each null entry, so the
	 * line count always equals the array length: {A, null, C} gives "A\n \nC".
	 */
	public String getHeaderText(ParameterValueContainer configuration) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < headerFormat.length; i++) {
			if (i > 0) {
				buf.append("\n");
			}
			if (headerFormat[i] == null) {
				buf.append(" ");
			} else {

				buf.append(headerFormat[i]
						.getHeaderText(configuration));
			}
		}

		return buf.toString();
	}

	public UnitParameter getUnitParameter() {
		return unitParameter;
	}
	
	public Formatter getFormatter() {
		return format;
	}

}
