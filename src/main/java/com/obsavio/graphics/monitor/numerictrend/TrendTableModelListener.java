package com.obsavio.graphics.monitor.numerictrend;

/**
 * Receives TrendTableModel notifications after the table model event has been fired.
 */
public interface TrendTableModelListener {

	/**
	 * 
	 * @param model
	 * @param firstTime First time of trend data changed
	 * @param lastTime Last time of trend data changed 
	 */
	void dataChanged(TrendTableModel model, long firstTime, long lastTime);
	/**
	 * Called when the table was rebuilt or reformatted as a whole.
	 */
	void structureChanged(TrendTableModel model);

}
