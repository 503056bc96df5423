/*
 * Provides the time column that TrendTableModel places first in every page: each cell is the row's
 * time formatted as a time of day. The header is a date string in the three-line pattern day,
 * month, year, computed by setDate and kept until the date changes. The column needs no trend or
 * configuration parameters.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;
import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.TimeFormatter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class TrendTableTimeColumn extends TrendTableColumn {

	private final TimeFormatter timeFormatter;
	private final TimeFormatter dateFormatter;
	private String dateString;

	public TrendTableTimeColumn(Texts texts) {
		
		long time = System.currentTimeMillis();
		timeFormatter = DOUtil.getTimeFormat(false, texts);
		dateFormatter = new TimeFormatter(DOUtil.getDateFormat("dd\nMMM\nyyyy", texts));
		
		setDate(time);
	}

	public Object getValue(TrendEvent event, ParameterValueContainer container) {
		return timeFormatter.format(event.getTime());
	}

	public Enumeration getRequiredTrendParameters() {
		return new EmptyEnumeration();
	}

	public Enumeration getRequiredConfigurationParameters() {
		return new EmptyEnumeration();
	}

	public String getHeaderText(ParameterValueContainer container) {
		

		return dateString;
	}

	/**
	 * Returns true only when the formatted date differs from the stored one, so callers can
	 * refresh the header just on a day change.
	 */
	public boolean setDate(long dateTime) {
		
		String date = dateFormatter.format(dateTime);
		
		if (!date.equals(dateString)) {
			dateString = date;
			return true;
		}
		
		return false;
	}
	
	/**
	 * A fixed time-shaped sample is returned instead of the three-line date header.
	 */
	public String getAlignmentText(ParameterValueContainer monitor) {
		return "12:20";
	}

}
