package com.obsavio.network;

public interface AccessController {
	/**
	 * Determine whether the given message may be accessed.
	 * @param message the message to check
	 * @return true if access is allowed
	 */
	public abstract boolean canAccess(Object message);
	
	public abstract void addListener(AccessControllerListener listener);
	
	public abstract void removeListener(AccessControllerListener listener);
}
