package com.obsavio.network;

import java.util.Enumeration;

/**
 * Basic implementation of a user holding a username. Most other
 * {@link com.obsavio.network.User} methods are not supported and throw
 * IllegalArgumentException; subclasses override them as needed.
 */
public abstract class AbstractUser implements User {
	private String username;
	private String fullname;

	public AbstractUser(String username) {
		this.username = username;
	}
	  
	@Override
	public String getUsername() throws UserRemovedException {
		return username;
	}

	@Override
	public String getFullname() throws UserRemovedException {
		return fullname;
	}

	@Override
	public boolean hasRole(String role) throws UserRemovedException {
		throw new IllegalArgumentException("Method hasRole() not supported by AbstractUser");
	}

	@Override
	public boolean authenticate(String password) throws UserRemovedException {
		throw new IllegalArgumentException("Method authenticate() not supported by AbstractUser");
	}

	@Override
	public boolean authenticateHash(byte[] hash) throws UserRemovedException {
		throw new IllegalArgumentException("Method authenticateHash() not supported by AbstractUser");
	}

	/**
	 * This default implementation always returns false.
	 * 
	 * @see com.obsavio.network.UserRemovedException
	 * @see com.obsavio.network.User#isRemoved()
	 */
	@Override
	public boolean isRemoved() {
		return false;
	}

	@Override
	public void addListener(UserListener userListener) {
		throw new IllegalArgumentException("Method addListener() not supported by AbstractUser");
	}

	/**
	 * This method is not supported by this default implementation of User.
	 * 
	 * @see com.obsavio.network.UserListener
	 * 
	 * @param userListener
	 *            listener
	 */
	@Override
	public void removeListener(UserListener userListener) {
		throw new IllegalArgumentException("Method removeListener() not supported by AbstractUser");
	
	}

	@Override
	public Enumeration<?> getRoles() {
		throw new IllegalArgumentException("Method getRoles() not supported by AbstractUser");
	}
    
}
