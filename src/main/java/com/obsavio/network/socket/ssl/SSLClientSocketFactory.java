/*
 * Builds client SSL sockets by delegating to a javax.net.ssl factory that SSLUtil creates from a
 * freshly generated random seed. Every created SSL socket is restricted to the configured
 * protocols and cipher suites. The class serves both as a standard SSLSocketFactory and as the
 * project's SocketFactory, but it makes no server sockets. Cipher suites passed to
 * createSocketFactory are kept in a static field, so they apply to every instance, including ones
 * created later without suites.
 */
package com.obsavio.network.socket.ssl;

import com.obsavio.network.socket.SocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Random;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SSLClientSocketFactory extends SSLSocketFactory implements SocketFactory {

    private SSLSocketFactory factory = null;
    /**
     * The last value passed to createSocketFactory(String[]) applies to all instances, and null
     * selects SSLSupportedFeatures.cipherSuites.
     */
    private static String[] enabledCipherSuites = null;

    /**
     * Leaves any suites set by an earlier call in place.
     */
    public static SSLClientSocketFactory createSocketFactory() {
        return new SSLClientSocketFactory();
    }

    public static SSLClientSocketFactory createSocketFactory(String[] enabledCipherSuites) {
        SSLClientSocketFactory.enabledCipherSuites = enabledCipherSuites;
        return new SSLClientSocketFactory();
    }

    private SSLClientSocketFactory() {
        // 100 bytes from SecureRandom seed the generator that SSLUtil builds for the context.
        byte[] seed = new byte[100];
        Random r = new SecureRandom();
        r.nextBytes(seed);
        factory = SSLUtil.createSocketFactory(seed);
    }

    /**
     * Creates an unconnected socket; an IOException from the delegate is swallowed and null is
     * returned.
     */
    public Socket createSocket() {
        Socket sock = null;
        try {
            sock = enableTLSProtocol(factory.createSocket());
        } catch (IOException e) {
        }

        return sock;
    }

    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTLSProtocol(factory.createSocket(socket, host, port, autoClose));
    }

    public Socket createSocket(String host, int port) throws IOException,
        UnknownHostException {
        return enableTLSProtocol(factory.createSocket(host, port));
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return enableTLSProtocol(factory.createSocket(host, port, localAddress, localPort));
    }

    public Socket createSocket(InetAddress address, int port) throws IOException {
        return enableTLSProtocol(factory.createSocket(address, port));
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSProtocol(factory.createSocket(address, port, localAddress, localPort));
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        // A caller using this factory through SocketFactory gets null here, as it only makes
        // client sockets.
        return null;
    }

    private Socket enableTLSProtocol(Socket sock) {
        if (sock != null && sock instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) sock;
            // Applied before any handshake, so these limits govern negotiation; JSSE throws
            // IllegalArgumentException for a name the provider does not support.
            sslSocket.setEnabledProtocols(SSLSupportedFeatures.protocols);
            sslSocket.setEnabledCipherSuites(enabledCipherSuites != null ? enabledCipherSuites : SSLSupportedFeatures.cipherSuites);
        }

        return sock;
    }
}
