package com.obsavio.network.client;

import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.monitoring.NetworkObjectEventRequest;
import com.obsavio.network.ClientLimitExceededException;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.Connection;
import com.obsavio.network.Connector;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.DigestBasedLoginRequest;
import com.obsavio.network.KeepAliveMessage;
import com.obsavio.network.LoginIncorrectException;
import com.obsavio.network.LoginDigestHelper;
import com.obsavio.network.LoginReply;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.network.UserAccountLockedException;
import com.obsavio.network.httptunneling.HttpTunneledConnector;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnection;
import com.obsavio.network.socket.SocketConnector;
import com.obsavio.network.socket.SocketFactory;
import com.obsavio.network.socket.ssl.SSLClientSocketFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.net.ssl.SSLHandshakeException;

import junit.framework.TestCase;

import standin.StandInServer;

/**
 * Session life against the relay server stand-in, through the client's own ClientSideSession
 * (a PersistentSession): TLS login, the failure replies, reconnect after a server restart, then
 * the rules these rest on (login digest and reply hash, keepalive interval adoption, and what the
 * 10 s dead-link rule relies on).
 */
public class SessionLifeTest extends TestCase {

    private StandInServer server;
    private int port;
    private File users;
    /** SessionEvents, NetworkStatusEvents and MonitorStatusEvents of every session opened, in arrival order */
    private final Vector events = new Vector();

    protected void setUp() throws Exception {
        // The stub users with a client limit of two: a session that reconnects at once may still
        // hold its old place for a moment on a busy machine.
        users = File.createTempFile("users", ".properties");
        FileWriter w = new FileWriter(users);
        w.write("user.demo = demo,false\nuser.locked = locked,true\nmaxClients = 2\n");
        w.close();
        server = new StandInServer(users.getPath(), "stubs/settings.properties", false);
        port = server.start(0);
        // The client checks the server's certificate; the stand-in's key store is the trust store.
        System.setProperty("javax.net.ssl.trustStore", StandInServer.KEY_STORE.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    protected void tearDown() throws Exception {
        server.stop();
        users.delete();
    }

    private ClientSideSession open(SocketFactory factory, int port, String user, String password) {
        return open(new SocketConnector(factory, new CompressingSerializerFactory(true, false), "127.0.0.1", port),
            user, password);
    }

    private ClientSideSession open(Connector connector, String user, String password) {
        final ClientSideSession session = new ClientSideSession(connector);
        session.setRetryInterval(100);
        session.setMaxConnectionTime(15000);
        session.setLoginInfo(user, password, null);
        session.addSessionListener(new SessionListener() {
            public void connectionStatusChanged(SessionEvent event) {
                // As the client's monitor service does on every connect.
                if (event.getType() == SessionEvent.CONNECTED)
                    try {
                        session.send(new NetworkObjectEventRequest(NetworkObjectEventRequest.START));
                    } catch (IOException e) {
                    }
                record(event);
            }
        });
        session.addMessageHandler(new MessageHandler() {
            public void handleMessage(ConnectionSession s, Object message) {
                record(message);
            }
        }, new Class[] { NetworkStatusEvent.class, MonitorStatusEvent.class });
        session.open();
        return session;
    }

    private ClientSideSession open(String user, String password) {
        return open(new PlainSocketFactory(), port, user, password);
    }

    private void record(Object o) {
        synchronized (events) {
            events.addElement(o);
            events.notifyAll();
        }
    }

    /** Waits up to 15 s for the count-th session event of the type (0: MonitorStatusEvent). */
    private Object await(int type, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        synchronized (events) {
            while (true) {
                int found = 0;
                for (int i = 0; i < events.size(); i++) {
                    Object o = events.elementAt(i);
                    if ((type == 0 ? o instanceof MonitorStatusEvent
                        : o instanceof SessionEvent && ((SessionEvent)o).getType() == type) && ++found == count)
                        return o;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    fail("no " + count + " x event " + type + " in " + events);
                events.wait(left);
            }
        }
    }

    /** The first message after the session events is the network, before its monitors. */
    private void assertNetworkFirst() {
        Object first = null;
        for (int i = 0; first == null; i++)
            if (!(events.elementAt(i) instanceof SessionEvent))
                first = events.elementAt(i);
        assertTrue(String.valueOf(events), first instanceof NetworkStatusEvent);
    }

    /** The client's default "ssl jsse" logs in on the stand-in's port; the network, then its monitors arrive. */
    public void testTlsLogin() throws Exception {
        ClientSideSession session = open(SSLClientSocketFactory.createSocketFactory(), port, "demo", "demo");
        await(SessionEvent.CONNECTED, 1);
        assertTrue(session.isSecure());
        await(0, 3);
        assertNetworkFirst();
        session.close();
    }

    /** A server whose certificate the trust store does not hold is not logged in to. */
    public void testUntrustedTlsRefused() throws Exception {
        System.clearProperty("javax.net.ssl.trustStore");
        ClientSideSession session = open(SSLClientSocketFactory.createSocketFactory(), port, "demo", "demo");
        Throwable error = ((SessionEvent)await(SessionEvent.RETRYING_TO_CONNECT, 1)).getError();
        assertTrue(String.valueOf(error), error instanceof SSLHandshakeException);
        session.close();
    }

    /** Through the client's HTTPS tunnel to the stand-in's tunnel port: the network, then its monitors. */
    public void testTunnelLogin() throws Exception {
        HttpTunneledConnector tunnel = new HttpTunneledConnector();
        tunnel.setUrl(new URL("https://127.0.0.1:" + server.startTunnel(0) + "/httptunnelingservlet"));
        ClientSideSession session = open(tunnel, "demo", "demo");
        await(0, 3);
        assertTrue(session.isSecure());
        assertNetworkFirst();
        session.close();
    }

    /**
     * A wrong password, a locked account, the client limit and a server that is not running each
     * end the session with their error.
     */
    public void testFailureReplies() throws Exception {
        open("demo", "wrong");
        Throwable wrong = ((SessionEvent)await(SessionEvent.TERMINATED, 1)).getError();
        assertTrue(String.valueOf(wrong), wrong instanceof LoginIncorrectException);

        open("locked", "locked");
        Throwable locked = ((SessionEvent)await(SessionEvent.TERMINATED, 2)).getError();
        assertTrue(String.valueOf(locked), locked instanceof UserAccountLockedException);

        ClientSideSession first = open("demo", "demo"), second = open("demo", "demo");
        await(SessionEvent.CONNECTED, 2);
        open("demo", "demo");
        Throwable limit = ((SessionEvent)await(SessionEvent.TERMINATED, 3)).getError();
        assertTrue(String.valueOf(limit), limit instanceof ClientLimitExceededException);
        first.close();
        second.close();

        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int deadPort = closed.getLocalPort();
        closed.close();
        open(new PlainSocketFactory(), deadPort, "demo", "demo").setMaxConnectionTime(100);
        assertTrue(((SessionEvent)await(SessionEvent.CONNECTION_FAILED, 4)).getError() instanceof IOException);
    }

    /**
     * The stand-in stopped and started again within the connection time: broken, reconnected,
     * and the monitors come again. A longer outage ends in a failed connection (login screen).
     */
    public void testReconnect() throws Exception {
        ClientSideSession session = open("demo", "demo");
        await(0, 3);
        server.stop();
        await(SessionEvent.CONNECTION_BROKEN, 1);
        server = new StandInServer(users.getPath(), "stubs/settings.properties", false);
        server.start(port);
        await(SessionEvent.CONNECTED, 2);
        await(0, 6);

        session.setMaxConnectionTime(300);
        server.stop();
        await(SessionEvent.CONNECTION_FAILED, 1);
        await(SessionEvent.TERMINATED, 1);
    }

    /**
     * The server checks MD5(user hash, salted password, timestamp, random); the client accepts
     * only the reply hash made with timestamp + 1, so a server that cannot prove the password is
     * refused.
     */
    public void testDigestAndReplyHash() throws Exception {
        final ServerSocket fake = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final Vector digestsRight = new Vector();
        Thread t = new Thread() {
            public void run() {
                try {
                    while (true) {
                        Connection c = new SocketConnection(fake.accept(), new CompressingSerializerFactory());
                        DigestBasedLoginRequest r = (DigestBasedLoginRequest)c.recv();
                        byte[] user = LoginDigestHelper.calculateHash("demo");
                        byte[] salted = LoginDigestHelper.calculateSaltedPasswordDigest("demo", "demo");
                        digestsRight.addElement(Boolean.valueOf(Arrays.equals(r.getDigest(),
                            LoginDigestHelper.calculateDigest(user, salted, r.getRandom(), r.getTimestamp()))));
                        // The request's own digest sent back instead of the timestamp + 1 one
                        c.send(new LoginReply("fake", r.getDigest()));
                    }
                } catch (Exception e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        try {
            open(new PlainSocketFactory(), fake.getLocalPort(), "demo", "demo").setMaxConnectionTime(300);
            Throwable e = ((SessionEvent)await(SessionEvent.CONNECTION_FAILED, 1)).getError();
            assertEquals("Server returned incorrect hash!", e.getMessage());
            assertEquals(Boolean.TRUE, digestsRight.firstElement());
            assertFalse(digestsRight.contains(Boolean.FALSE));
        } finally {
            fake.close();
        }
    }

    /** The stand-in answers at the client's keepalive interval, not its own 3 s. */
    public void testKeepaliveAdoption() throws Exception {
        ClientSideSession session = open("demo", "demo");
        await(0, 3);
        session.enableKeepAlives(400);
        Thread.sleep(800);
        long worst = 0;
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50))
            worst = Math.max(worst, System.currentTimeMillis() - session.getLastReceiveTime());
        assertTrue("silent for " + worst + " ms", worst < 2000);
        session.close();
    }

    /**
     * The dead-link rule reads getLastReceiveTime: it stands still on a silent link (here the
     * stand-in told to send no keepalives), closing the link as the rule does brings a reconnect,
     * and a fresh connection reads 0 (nothing received), which the rule never counts as dead.
     */
    public void testDeadLinkRule() throws Exception {
        final ClientSideSession session = open("demo", "demo");
        await(0, 3);
        final long[] atReconnect = { -1 };
        session.addSessionListener(new SessionListener() {
            public void connectionStatusChanged(SessionEvent event) {
                if (event.getType() == SessionEvent.CONNECTED)
                    atReconnect[0] = session.getLastReceiveTime();
            }
        });
        session.send(new KeepAliveMessage(0));
        Thread.sleep(300);
        long last = session.getLastReceiveTime();
        Thread.sleep(1000);
        assertEquals(last, session.getLastReceiveTime());

        session.getConnection().close();
        await(SessionEvent.CONNECTION_BROKEN, 1);
        await(0, 6);
        assertEquals(0, atReconnect[0]);
        session.close();
    }
}
