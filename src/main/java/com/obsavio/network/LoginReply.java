package com.obsavio.network;

import java.io.Serializable;

public class LoginReply implements Serializable
{
	static final long serialVersionUID = 7L;
	
	/**
	 * User has logged in.
	 */
	public static final int  ACCESS_GRANTED = 0;
	
	/**
	 * User didn't log in.
	 */
	public static final int  ACCESS_DENIED = 1;


	/** Status of the reply */
	private boolean         ok;
	
	/** If OK, this field contains the sessionId */
	private String          sessionId;
	
	/** If OK, contains the reply digest */
	private byte[]          replyHash;
	
	/** If "ok==failed", this field holds the exception that caused the failure. */
	private Exception       problem;
	

	public LoginReply(Exception problem)
	{
		try
		{
			problem.setStackTrace(new StackTraceElement[0]);
		}
		catch (Throwable t)
		{
			// Ignore
		}
		
		this.ok = false;
		this.problem = problem;
	}
	
	public LoginReply(String sessionId, byte[] replyHash)
	{
		this.ok = true;
		this.sessionId = sessionId;
		this.replyHash = replyHash;
	}
	
	
	public boolean isOK()
	{
		return ok;
	}
	
	
	public String getSessionId()
	{
		return sessionId;
	}
	
	
	public byte[] getReplyHash()
	{
		return replyHash;
	}
	
	
	public Exception getProblem()
	{
		return problem;
	}
}
