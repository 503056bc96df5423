package com.obsavio.monitoring;

import java.util.Collection;

public class MultiMonitorFilter extends AbstractMonitorFilter 
{
	private final Collection monitors;
	private final String description;

	public MultiMonitorFilter(Collection monitors, String description) {
		this.monitors = monitors;
		this.description = description;
	}

	
	/**
	 * Accepts the given monitor if filter includes it
	 */
	protected boolean accept(Monitor monitor) {
		// Membership uses the collection's contains, so it follows Monitor equality; the
		// collection is held by reference, and later changes to it change what this filter
		// accepts.
		return monitors.contains(monitor);
	}


	public String toString() {
		return description;
	}


	/**
	 * Return collection of monitor included in this filter
	 */
	public Collection getMonitors() {
		// The same collection given to the constructor, not a copy.
		return monitors;
	}
}
