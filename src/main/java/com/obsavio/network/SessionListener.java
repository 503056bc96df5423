/*
 * Receives each SessionEvent a session dispatches when its connection status changes.
 */
package com.obsavio.network;

public interface SessionListener {
	void connectionStatusChanged(SessionEvent sessionEvent);
}
