/*
 * Abstracts creation of listening and connecting sockets so callers can switch between plain and
 * SSL transport.
 */
package com.obsavio.network.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public interface SocketFactory {
    public ServerSocket createServerSocket(int port) throws IOException;
    public Socket createSocket(String host, int port) throws IOException;
}
