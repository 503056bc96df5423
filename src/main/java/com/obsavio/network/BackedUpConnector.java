package com.obsavio.network;

import com.obsavio.util.LogManager;

import java.io.IOException;

/**
 * Tries to establish a connection with each Connector in the
 * array in turn, starting with the first one, until one succeeds.
 * getPort and getHost will call the respective
 * methods in the first Connector in the array.
 * @see com.obsavio.network.Connector
 */
public class BackedUpConnector implements Connector {
    private final Connector[] connectors;

    /**
     *
     * @param connectors An array of Connectors for different ports and servers.
     */
    public BackedUpConnector(Connector[] connectors) {
        this.connectors = connectors;
    }

    /**
     * Called to create a new Connection.
     *
     * @return a new Connection.
     * @throws IOException on I/O errors
     * @throws AuthenticationFailedException on Authentication/Login failures
     * @throws Exception on other problems
     */
    @Override
    public Connection createConnection() throws IOException, AuthenticationFailedException, Exception {
        Connection conn = null;
        Exception exception = null;
        for (int i = 0; conn == null && i < connectors.length; i++) {
            if (i > 0) {
                LogManager.getLogger(this).info("Connection using " + connectors[i - 1] + " failed, using " + connectors[i]);
            }
            try {
                conn = connectors[i].createConnection();
            } catch (Exception e) {
                exception = e;
            }
        }
        if (conn != null) {
            return conn;
        } else {
            throw exception;
        }
    }

    /**
     * Returns the server host of the first Connector
     *
     * @return the server host name.
     */
    @Override
    public String getHost() {
        return connectors[0].getHost();
    }

    /**
     * Returns the server port of the first Connector
     *
     * @return the server port number.
     */
    @Override
    public int getPort() {
        return connectors[0].getPort();
    }
}
