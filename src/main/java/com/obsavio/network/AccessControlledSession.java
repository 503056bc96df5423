package com.obsavio.network;

/**
 * A session whose access is controlled by an {@link AccessController}.
 */
public interface AccessControlledSession {
	/**
	 * Returns the AccessController for this Session.
	 * @return the AccessController that controls this
	 * sessions access to resources (handlers, commands, etc.)
	 */
	public abstract AccessController getAccessController();

	/**
	 * Set the AccessController for this session
	 * @param accessController the AccessController
	 */
	public abstract void setAccessController(AccessController accessController);
}
