package com.obsavio.util;

/**
 * Listener of a <code>DatexEvent</code>. See also <code>DatexEventListenerList</code>.
 */
public interface DatexEventListener {

	/**
	 * Handles an event object.
	 * @param event event that has occured
	 */
	void handleEvent(DatexEvent event);
}
