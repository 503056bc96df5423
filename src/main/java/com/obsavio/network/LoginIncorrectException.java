/*
 * AuthenticationFailedException for a wrong username or password, with a default message saying
 * so.
 */
package com.obsavio.network;

public class LoginIncorrectException extends AuthenticationFailedException
{
	static final long serialVersionUID = -5485101300800924152L;

	public LoginIncorrectException()
	{
		super("Incorrect username/password");
	}
	
	
	public LoginIncorrectException(String message)
	{
		super(message);
	}
}
