/*
 * Holds a target URL and creates HttpTunneledClientConnection objects from it.
 */
package com.obsavio.network.httptunneling;

import com.obsavio.network.Connection;
import com.obsavio.network.Connector;

import java.io.IOException;
import java.net.URL;

/**
 * Creates HTTP tunneled connections to the servlet at the given URL.
 */
public class HttpTunneledConnector implements Connector {
    /**
     * volatile, so a URL set on one thread is seen by createConnection on another.
     */
    private volatile URL url;

    public HttpTunneledConnector() {
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public Connection createConnection() throws IOException {
        // Without a URL this fails with an unchecked exception instead of an IOException.
        if (url == null) {
            throw new IllegalArgumentException("URL not defined");
        }
        return new HttpTunneledClientConnection(url);
    }

    public String getHost() {
        return url == null ? null : url.getHost();
    }

    /**
     * -1 without a URL; URL.getPort also gives -1 when the URL names no port.
     */
    public int getPort() {
        return url == null ? -1 : url.getPort();
    }

    public String toString() {
        return "HTTP tunneled connector: " + url;
    }
}
