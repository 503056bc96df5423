package com.obsavio.network;

import java.util.Enumeration;

/**
 * Most methods declare UserRemovedException; isRemoved and getRoles do not, so isRemoved can be
 * checked first.
 */
public interface User {
	public String getUsername() throws UserRemovedException;
  public String getFullname() throws UserRemovedException;
	public boolean hasRole(String roleName) throws UserRemovedException;
	public boolean isRemoved(); // No Exception thrown here
  public Enumeration getRoles();
	public boolean authenticate(String password) throws UserRemovedException;
  // When listeners are notified with reference to User instance, then they
  // better be prepared, for handling UserRemovedException when any method
  // is called on the User object
	public void addListener(UserListener listener);
	public void removeListener(UserListener listener);
	public boolean authenticateHash(byte[] hash) throws UserRemovedException;
}
