/*
 * Authentication failure for a locked account, optionally with the username as its message.
 */
package com.obsavio.network;

public class UserAccountLockedException extends AuthenticationFailedException {
	final static long serialVersionUID = -2776235250010441642L;

	public UserAccountLockedException(final String username) {
		super(username);
	}
	
	public UserAccountLockedException() {
	}
}
