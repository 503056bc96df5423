/*
 * Forwards Connector calls to a replaceable delegate, so setConnector can swap the connector in
 * use while callers keep one reference. All access to the delegate is synchronized on the proxy.
 * createConnection holds that lock for the whole connect, so a swap waits for it to finish.
 */
package com.obsavio.network;

import java.io.IOException;

/**
 * A generic proxy for Connector object, to enable implementor
 * changing.
 */
public class ConnectorProxy implements Connector
{
	private Connector connector;
	


	public ConnectorProxy()
	{
	}
	
	
	public ConnectorProxy(Connector connector)
	{
		doSetConnector(connector);
	}
	
	
	public final void setConnector(Connector connector)
	{
		this.doSetConnector(connector);
	}
	
	
	private synchronized void doSetConnector(Connector connector)
	{
		this.connector = connector;
	}
	

	/**
	 * @see com.obsavio.network.Connector#createConnection()
	 */
	public synchronized Connection createConnection() throws IOException, AuthenticationFailedException, Exception
	{
		return this.connector.createConnection();
	}
	
	
	/**
	 *
	 * @see com.obsavio.network.Connector#getHost()
	 */
	public synchronized String getHost()
	{
		// With no delegate set, a placeholder host is reported and getPort gives 0.
		if (connector == null)
		{
			return "N/A";
		}
		else
		{
			return this.connector.getHost();
		}
	}

	
	/**
	 * @see com.obsavio.network.Connector#getPort()
	 */
	public synchronized int getPort()
	{
		if (connector == null)
		{
			return 0;
		}
		else
		{
			return this.connector.getPort();
		}
	}

}
