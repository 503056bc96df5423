/*
 * Sends and receives whole objects over a connection, then closes it.
 */
package com.obsavio.network;

import java.io.IOException;

public interface Serializer {
	public void send(Object argument) throws IOException;
	public Object recv() throws IOException;
	public void close();
}
