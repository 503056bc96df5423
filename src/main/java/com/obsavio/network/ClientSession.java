package com.obsavio.network;

/**
 * This interface marks <code>Session</code>s to be used as
 * ClientSessions. <code>ClientSession</code>s must have an ID.
 * @see com.obsavio.network.Session
 * @see com.obsavio.network.SessionWithId
 */
public interface ClientSession extends SessionWithId {
	
	/**
	 * @return the User object, may be null if not yet logged in.
	 */
	public User getUser();

}
