/*
 * Creates unencrypted listening and connecting sockets with the standard java.net constructors, as
 * the plain counterpart of the SSL factory behind the same SocketFactory interface.
 */
package com.obsavio.network.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class PlainSocketFactory implements SocketFactory {
    public ServerSocket createServerSocket(int port) throws IOException {
        return new ServerSocket(port);
    }

    public Socket createSocket(String host, int port) throws IOException {
        try {
        // The socket is already connected on return, and resolution or connection failures reach
        // the caller as IOException.
        return new Socket(host, port);
        } catch (IOException e) {
            throw e;
        }
    }
}
