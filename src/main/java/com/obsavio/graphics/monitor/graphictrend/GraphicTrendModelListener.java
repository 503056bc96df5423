package com.obsavio.graphics.monitor.graphictrend;

/**
 * Interface for classes which are interested to know about changes in the
 * GraphicTrendModel.
 * 
 * That includes:
 * <ul>
 *   <li>structural changes (parameter rows)</li>
 *   <li>changes in the configuration data</li>
 *   <li>changes in the data within the previous structure</li>
 * </ul>
 * 
 */
public interface GraphicTrendModelListener {
	/**
	 * A data model event
	 * 
	 * @param model
	 *            the source model
	 * @param startTime
	 *            start time in ms
	 * @param endTime
	 *            end time in ms
	 */
	public void dataChanged(GraphicTrendModel model, long startTime,
			long endTime);

	/**
	 * A new data model was set
	 * 
	 * @param model
	 *            the new model
	 */
	public void structureChanged(GraphicTrendModel model);

	/**
	 * Configuration data has changed
	 * 
	 * @param model the model that has changed
	 */
	public void configDataChanged(GraphicTrendModel model);
}
