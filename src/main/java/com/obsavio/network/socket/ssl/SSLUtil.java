/*
 * Builds a TLS SSLContext and a socket factory from it, logging each step along with its timing.
 * createSocketFactory calls createContext, which seeds a SHA1PRNG generator from the SUN provider
 * with the given bytes. It then initializes the context with the default key and trust managers.
 */
package com.obsavio.network.socket.ssl;

import com.obsavio.util.LogManager;
import com.obsavio.util.RuntimeExceptionWrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.log4j.Logger;

public class SSLUtil {
    private static Logger logger = LogManager.getLogger(SSLUtil.class);

    public static SSLContext createContext(byte[] seed) throws NoSuchAlgorithmException, KeyManagementException {
        logger.debug("Creating context");

        SSLContext sc = SSLContext.getInstance("TLS");

        logger.debug("Creating and seeding secure random");
        SecureRandom rnd = null;
        try {
            // If this provider or algorithm is unavailable, a warning is logged and rnd stays
            // null, so init falls back to the platform's default randomness.
            rnd = SecureRandom.getInstance("SHA1PRNG", "SUN");

            // seed
            if (seed != null) {
                // With a null seed the generator seeds itself.
                rnd.setSeed(seed);
            }

        } catch (Exception e) {
            logger.warn(e);
        }

        logger.debug("Initializing context");
        // No trust managers given: the server's certificate is checked against the default trust store
        sc.init(null, null, rnd);
        return sc;

    }

    public static SSLSocketFactory createSocketFactory(byte[] seed) {

        try {

            long start = System.currentTimeMillis();

            logger.debug("Initializing SSL");
            SSLContext sslFactory = createContext(seed);
            // Logs the milliseconds spent creating the context.
            logger.debug("Creating socketfactory:" + (System.currentTimeMillis() - start));

            SSLSocketFactory sslSocketFactory = sslFactory.getSocketFactory();

            logger.debug("SSL initialized");

            return sslSocketFactory;
        } catch (RuntimeException e) {
            // runtime exceptions are rethrown unwrapped
            throw e;
        } catch (Exception e) {
            // Checked exceptions such as NoSuchAlgorithmException or KeyManagementException are
            // wrapped, so callers like the SSLClientSocketFactory constructor need no throws
            // clause.
            throw new RuntimeExceptionWrapper(e);
        }

    }

}
