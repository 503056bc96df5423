/*
 * Starts a local server from stub files with AUTO_LOGOFF_TIME set to one minute and connects a
 * session to it. It then builds a Configuration from the served "application" context. An
 * IdleWatcher built on that configuration is checked for its timeout, for staying quiet right
 * after an action, and for reporting idleness once after the last action is moved past the
 * timeout.
 */
package com.obsavio.clientapplication;

import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.client.ClientSideSession;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnector;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.ConfigurationClient;
import com.obsavio.util.config.ConfigurationStoreImpl;

import java.lang.reflect.Field;

import junit.framework.TestCase;

import standin.StandInServer;

/**
 * Automatic log-off: the IdleWatcher takes application.AUTO_LOGOFF_TIME (minutes) from the
 * configuration the stand-in serves, and reports idleness once when that time has passed without
 * a user action.
 */
public class AutoLogoffTest extends TestCase {

    public void testIdleAfterServedMinutes() throws Exception {
        StandInServer server = new StandInServer("stubs/users.properties", "stubs/settings.properties", false);
        server.set("application", "AUTO_LOGOFF_TIME", "1");
        ClientSideSession session = new ClientSideSession(new SocketConnector(new PlainSocketFactory(),
            new CompressingSerializerFactory(true, false), "127.0.0.1", server.start(0)));
        try {
            session.setLoginInfo("demo", "demo", null);
            ConfigurationClient remote = new ConfigurationClient(session, new String[] { "application" });
            session.open();
            // Waits at most 5 seconds, in 100 ms steps, for the remote configuration to become
            // ready; wait needs remote's monitor held.
            synchronized (remote) {
                for (long end = System.currentTimeMillis() + 5000; !remote.isReady() && System.currentTimeMillis() < end;)
                    remote.wait(100);
            }
            Configuration configuration = new Configuration(new ConfigurationStoreImpl(remote, null));
            configuration.setMapping(new BasicStringToObjectMapping());

            IdleWatcher watcher = new IdleWatcher(configuration);
            // The served 1 minute becomes 60000 ms.
            assertEquals(60000, watcher.getTimeout());
            watcher.action();
            assertFalse(watcher.checkIdle());

            // A minute without mouse or key events, without waiting one: the last action moved back.
            Field last = IdleWatcher.class.getDeclaredField("lastEvent");
            last.setAccessible(true);
            // Sets the private lastEvent 61 s back, one second past the timeout.
            last.setLong(watcher, System.currentTimeMillis() - 61000);
            assertTrue(watcher.checkIdle());
            assertFalse("reported once", watcher.checkIdle());
        } finally {
            session.close();
            server.stop();
        }
    }
}
