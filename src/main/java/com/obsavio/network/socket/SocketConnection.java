/*
 * Adapts a connected Socket into a SerializerConnection by wrapping its streams in buffers, and
 * closes the socket once the superclass finishes closing. Closing runs afterClose, then
 * closeSocket, which calls the superclass's afterClose before socket.close; for SSL sockets this
 * happens on a new thread so the caller does not wait. Host and port are read from the socket
 * unless a host name was supplied.
 */
package com.obsavio.network.socket;

import com.obsavio.network.SerializerConnection;
import com.obsavio.network.SerializerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

public class SocketConnection extends SerializerConnection {
    private final Socket socket;
    /**
     * Name given by the connector; when null, getHost falls back to the socket's remote address.
     */
    private String hostName;

    public SocketConnection(Socket socket, SerializerFactory serializerFactory) throws IOException {
        this(socket, serializerFactory, null);
    }

    public SocketConnection(Socket socket, SerializerFactory serializerFactory, String hostName) throws IOException {
        super(new BufferedInputStream(socket.getInputStream()), new BufferedOutputStream(socket.getOutputStream()), serializerFactory);
        // Linger enabled with a zero timeout makes close reset the connection at once, dropping
        // unsent data instead of waiting for it.
        socket.setSoLinger(true, 0);
        this.socket = socket;
        this.hostName = hostName;
    }

    /**
     * Declared final, so subclasses change closing behaviour by overriding closeSocket.
     */
    protected final void afterClose() {
        try {
            // SSL sockets are closed in a separate thread
            if (socket instanceof SSLSocket) {
                closeSocketInSeparateThread();
            } else {
                closeSocket();
            }
        } catch (NoClassDefFoundError e) {
            // SSL classes unavailable: close directly
            closeSocket();
        }
    }

    private void closeSocketInSeparateThread() {
        new Thread("Socket closer") {
            public void run() {
                closeSocket();
            }
        }.start();
    }

    protected void closeSocket() {
        // The superclass's close hook runs before the socket is closed, so on the SSL path it also
        // runs on the closer thread; close failures are ignored.
        super.afterClose();
        try {
            socket.close();
        } catch (Exception e) {
        }
    }

    public String getHost() {
        if (hostName != null) {
            return hostName;
        }

        // This is the remote peer's address, which is null when the socket was never connected.
        InetAddress localAddress = socket.getInetAddress();
        if (localAddress == null) {
            return "not connected";
        }
        return localAddress.getHostAddress();
    }

    public int getPort() {
        return socket.getPort();
    }

    public boolean isSecure() {
        return socket instanceof SSLSocket;
    }
}
