/*
 * A connection session to a host and port: open and close it, query its state, and register
 * listeners for status events.
 */
package com.obsavio.network;

public interface Session {
	boolean isConnected();
	String getHost();
	int getPort();
	void open();
	void close();
	boolean isOpen();
	long getConnectionStartTime();
	void addSessionListener(SessionListener sessionListener);
	void removeSessionListener(SessionListener sessionListener);
	boolean isSecure();
	String getPeerDescription();
	boolean isClosing();
}
