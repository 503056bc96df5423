/*
 * Callback that receives the selected time scale as a minimum displayed duration in milliseconds.
 */
package com.obsavio.graphics.monitor.graphictrend;

public interface TimeScaleSelectionListener {

	public void setTimeScale(long timescale);

}
