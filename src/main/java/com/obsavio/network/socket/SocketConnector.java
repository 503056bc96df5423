/*
 * Holds a host and port and turns them into a new SocketConnection on each createConnection call,
 * using the injected SocketFactory for the socket and passing the serializer factory through. Host
 * and port may be set after construction, but both must be set before a connection is requested.
 * The fields are volatile, so values set on one thread are seen by another thread that connects.
 */
package com.obsavio.network.socket;

import com.obsavio.network.AuthenticationFailedException;
import com.obsavio.network.ClientLimitExceededException;
import com.obsavio.network.Connection;
import com.obsavio.network.Connector;
import com.obsavio.network.SerializerFactory;

import java.io.IOException;

public class SocketConnector implements Connector {
    /**
     * Marks an unset port; any other int, including other negative values, counts as set.
     */
    private static final int UNDEFINED_PORT = -100;
    private final SocketFactory socketFactory;
    private volatile String host;
    private volatile int port = UNDEFINED_PORT;
    private final SerializerFactory serializerFactory;

    public SocketConnector(SocketFactory socketFactory, SerializerFactory serializerFactory) {
        this.serializerFactory = serializerFactory;
        this.socketFactory = socketFactory;
    }

    public SocketConnector(SocketFactory socketFactory, SerializerFactory serializerFactory, String host, int port) {
        this(socketFactory, serializerFactory);
        setHost(host);
        setPort(port);
    }

    public Connection createConnection() throws IOException, AuthenticationFailedException, ClientLimitExceededException {
        // Missing settings fail with IllegalArgumentException rather than a declared exception, so
        // callers catching only IOException will not see them.
        if (host == null) {
            throw new IllegalArgumentException("Host not defined");
        }
        if (port == UNDEFINED_PORT) {
            throw new IllegalArgumentException("Port not defined");
        }

        // The configured host string becomes the connection's reported host, instead of the
        // resolved address.
        return new SocketConnection(socketFactory.createSocket(host, port), serializerFactory, host);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String toString() {
        return "Socket connector: " + host + ":" + port;
    }
}
