/*
 * Fixed protocol and cipher-suite lists applied to client SSL sockets by default.
 */
package com.obsavio.network.socket.ssl;

public interface SSLSupportedFeatures {
    public static final String[] protocols = {"TLSv1.3"};
    public static final String[] cipherSuites = {"TLS_AES_128_GCM_SHA256"};
}
