package com.obsavio.monitoring;

import com.obsavio.util.DatexEvent;

import java.io.Serializable;

/**
 * Sent by client side to change state of receiving of NetworkObjectEvent on
 * the server side.
 */
public class NetworkObjectEventRequest implements DatexEvent, Serializable
{
	private static final long serialVersionUID = 8525501478299189217L;

	public static final int START = 1;
	public static final int STOP = 2;
	
    private byte type;	

	/**
	 * The type is stored as a byte; START and STOP fit.
	 */
	public NetworkObjectEventRequest( int type ) 
	{
		this.type = (byte)type;
	}
	
	public int getType() { return type; }
}
