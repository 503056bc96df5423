package standin;

import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.NetworkObjectEventRequest;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.LoginIncorrectException;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.network.client.ClientSideSession;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnector;

import java.util.Vector;

import junit.framework.TestCase;

/**
 * The login job through the client's own session against the relay server stand-in on a free
 * port: the right password is accepted and the monitor list arrives; a wrong one is refused.
 */
public class StandInServerTest extends TestCase {

    private StandInServer server;
    private int port;
    private final Vector events = new Vector();
    private final Vector messages = new Vector();

    protected void setUp() throws Exception {
        server = new StandInServer("stubs/users.properties", "stubs/settings.properties", false);
        port = server.start(0);
    }

    protected void tearDown() throws Exception {
        server.stop();
    }

    private ClientSideSession open(String user, String password) {
        ClientSideSession session = new ClientSideSession(new SocketConnector(new PlainSocketFactory(),
            new CompressingSerializerFactory(true, false), "127.0.0.1", port));
        session.setMaxConnectionTime(5000);
        session.setLoginInfo(user, password, null);
        session.addSessionListener(new SessionListener() {
            public void connectionStatusChanged(SessionEvent event) {
                record(events, event);
            }
        });
        session.addMessageHandler(new MessageHandler() {
            public void handleMessage(ConnectionSession s, Object message) {
                record(messages, message);
            }
        }, new Class[] { NetworkStatusEvent.class, MonitorStatusEvent.class });
        session.open();
        return session;
    }

    private void record(Vector list, Object o) {
        synchronized (list) {
            list.addElement(o);
            list.notifyAll();
        }
    }

    /** Waits up to 10 s until the list holds count elements passing the filter, or fails. */
    private Object await(Vector list, Class type, int wantedType, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (list) {
            while (true) {
                int found = 0;
                for (int i = 0; i < list.size(); i++) {
                    Object o = list.elementAt(i);
                    boolean match = type.isInstance(o)
                        && (wantedType == 0 || (o instanceof SessionEvent && ((SessionEvent)o).getType() == wantedType));
                    if (match && ++found == count)
                        return o;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    fail("waited in vain for " + count + " x " + type.getName() + " " + wantedType + ": " + list);
                list.wait(left);
            }
        }
    }

    public void testGoodPasswordGetsMonitors() throws Exception {
        ClientSideSession session = open("demo", "demo");
        await(events, SessionEvent.class, SessionEvent.CONNECTED, 1);
        session.send(new NetworkObjectEventRequest(NetworkObjectEventRequest.START));
        await(messages, MonitorStatusEvent.class, 0, 3);
        assertTrue(messages.elementAt(0) instanceof NetworkStatusEvent);
        session.close();
    }

    public void testWrongPasswordRefused() throws Exception {
        open("demo", "wrong");
        SessionEvent end = (SessionEvent)await(events, SessionEvent.class, SessionEvent.TERMINATED, 1);
        assertTrue(String.valueOf(end.getError()), end.getError() instanceof LoginIncorrectException);
    }
}
