/*
 * Creates the trend parameters for a configuration key.
 */
package com.obsavio.graphics.monitor.graphictrend;

public interface GraphicTrendFactory {
	public TrendParameter[] getTrendParameter(String cfgKey, GraphicTrendConfiguration config);
}
