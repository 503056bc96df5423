/*
 * Callback that receives a selected timestamp and the object that originated it.
 */
package com.obsavio.graphics.monitor;

public interface TimeSelectionListener {
	public void selectTime(long timestamp, Object source);
}
