package com.obsavio.network;

import java.io.IOException;

/**
 * A generic session that establishes a connection to some other peer.
 */
public interface Connector
{
	/**
	 * Creates a new connection to the server.
	 * @throws IOException in case of any I/O error. 
	 * @throws AuthenticationFailedException if the authentication has failed.
	 * @throws Exception if it is not possible to login.
	 */
	public Connection createConnection() throws IOException, AuthenticationFailedException, Exception;

	
	/**
	 * Returns the host to which the connection is estabilished.
	 */
	public String getHost();
	
	/**
	 * Returns the port to which the connection is estabilished
	 */
	public int getPort();
}
