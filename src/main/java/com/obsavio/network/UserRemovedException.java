/*
 * Unchecked exception whose message names the removed user, as "User 'x' has been removed".
 */
package com.obsavio.network;

public class UserRemovedException extends RuntimeException {
	private static final long serialVersionUID = 3906081235456243255L;

	public UserRemovedException(String userName) {
		super(new StringBuffer()
			.append("User '")
			.append(userName)
			.append("' has been removed")
			.toString()
		);
	}
}
