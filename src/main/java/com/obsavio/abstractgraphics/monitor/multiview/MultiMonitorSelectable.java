package com.obsavio.abstractgraphics.monitor.multiview;

/**
 * Indicates that a component can be used for displaying the selection.
 */
public interface MultiMonitorSelectable {

	/**
	 * The component shows the monitors of viewSelection.
	 */
	void setSelection(MultiMonitorSelection viewSelection);
}
