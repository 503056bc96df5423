package com.obsavio.network;

public interface SessionWithKeepAlives extends ConnectionSession {

	/**
	 * Enables the sending of keep alives periodically.
	 * 
	 * @param intervalTime
	 *            interval for periodically sending keep alive messages
	 */
	public abstract void enableKeepAlives(int intervalTime);

	/**
	 * Like the one-argument form, but keep alive messages come from the given factory.
	 */
	public abstract void enableKeepAlives(int stopTimestampIntervals, KeepaliveMessageFactory keepAliveMessageFactory);


	/**
	 * Stops the sending of keep alive messages.
	 */
	public abstract void disableKeepAlives();

}
