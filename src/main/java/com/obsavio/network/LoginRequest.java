/*
 * Serializable base for login requests, carrying the username and an optional requested session id
 * that stays null until setRequestedSessionId is called.
 */
package com.obsavio.network;

import java.io.Serializable;

public abstract class LoginRequest implements Serializable
{
	static final long serialVersionUID = 6L;
	
	private String username;
	private String sessionId;
	
	
	protected LoginRequest(String username)
	{
		this.username = username;
	}

	
	public String getUsername()
	{
		return username;
	}
	
	
	public String getRequestedSessionId()
	{
		return sessionId;
	}
	
	
	public void setRequestedSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
}
