/*
 * Notified when a User is added, changed or removed.
 */
package com.obsavio.network;

public interface UserListener {
	public void userRemoved(User user);
	public void userAdded(User user);
	public void userChanged(User user);
}
