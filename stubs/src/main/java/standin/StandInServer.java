// Stand-in for the relay server, which is not part of this project (see README).
package standin;

import com.obsavio.monitoring.MonitorImpl;
import com.obsavio.monitoring.Network;
import com.obsavio.monitoring.NetworkImpl;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.parameters.AllParameters;
import com.obsavio.monitoring.parameters.INVPParametersByLabel;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.monitoring.parameters.ScreenConfigParameter;
import com.obsavio.util.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;

/**
 * Stands in for the relay server, which we do not have: serves WebViewer over plain sockets on
 * loopback with the users of stubs/users.properties, the remote configuration of
 * stubs/settings.properties and one network of three monitors whose data a PatientModel computes.
 * The same port takes TLS as well (the client's default "ssl jsse"), with a self-signed key that
 * the JDK's keytool makes at start.
 * <p>
 * Usage: StandInServer [port] [-users file] [-settings file] [-set context.key=value]... [-v]
 * [-notrend monitorId] [-standby monitorId] [-tunnel port]; port 0 takes a free port; -notrend
 * gives that monitor no trend support; -standby puts that monitor in standby; -tunnel also serves
 * the client's HTTPS tunnel on that port (443 is the one WebViewer's tunnel URL implies).
 * Prints "LISTENING &lt;port&gt;" when ready, and "TUNNEL &lt;port&gt;" with -tunnel.
 */
public class StandInServer {

    static final Logger logger = LogManager.getLogger(StandInServer.class);

    final Properties users = new Properties();
    final int maxClients;
    /** context -> Hashtable of key -> value, as read from the settings file */
    final Hashtable settings = new Hashtable();
    /** user -> context -> Hashtable of the user's own writes */
    private final Hashtable written = new Hashtable();
    final boolean verbose;

    final NetworkImpl network = new NetworkImpl(NetworkStatusEvent.generateNetworkId("ICU"), null);
    final PatientModel[] models;

    private final Vector connections = new Vector();
    private final Timer timer = new Timer(true);
    private ServerSocket serverSocket;
    private Thread acceptor;
    private volatile StandInTunnel tunnel;
    private int sessions;
    /** Server side of TLS, made once per process */
    private static SSLContext tls;
    /** The key store that tls() makes, which a client of the stand-in takes as its trust store */
    public static final File KEY_STORE = new File("target", "standin.p12");

    public StandInServer(String usersFile, String settingsFile, boolean verbose) throws IOException {
        this.verbose = verbose;
        load(users, usersFile);
        maxClients = Integer.parseInt(users.getProperty("maxClients", "10").trim());
        Properties p = new Properties();
        load(p, settingsFile);
        for (Enumeration e = p.keys(); e.hasMoreElements();) {
            String name = (String)e.nextElement();
            int dot = name.indexOf('.');
            String context = name.substring(0, dot);
            Hashtable keys = (Hashtable)settings.get(context);
            if (keys == null)
                settings.put(context, keys = new Hashtable());
            keys.put(name.substring(dot + 1), p.getProperty(name).trim());
        }

        // Trend requests carry parameter hashes, which resolve only once the declaring classes
        // are initialised; AllParameters leaves out those touched on the second line.
        AllParameters.getParameters();
        Object[] initialised = { PatientIdParameters.LAST_NAME, ScreenConfigParameter.SCREEN_CONFIG,
            AlarmParameters.ALARM_STATUS, INVPParametersByLabel.getParameters(), Network.HOSPITAL_NAME };

        network.setName("ICU");
        network.setActive(true);
        long now = System.currentTimeMillis();
        long year = 31557600000L;
        models = new PatientModel[] {
            new PatientModel(monitor(1001, "Bed 1", true), true, true, false,
                new short[] { 1, 4, 8, 9 }, new short[] { 1, 6, 14, 12, 24, 31 },
                "Anna", "Lind", "520314-1184", (short)2, now - 72 * year, now - 24 * 3600000L),
            new PatientModel(monitor(1002, "Bed 2", true), false, false, true,
                new short[] { 1, 8, 15 }, new short[] { 1, 14, 12, 38 },
                "Erik", "Holm", "610922-2071", (short)1, now - 63 * year, now - 24 * 3600000L),
            new PatientModel(monitor(1003, "Bed 3", false), false, false, false,
                new short[] { 1, 8 }, new short[] { 1, 14 },
                "Maria", "Berg", "880405-3302", (short)2, now - 36 * year, now - 24 * 3600000L)
        };
        models[1].wireless = true;
    }

    private MonitorImpl monitor(int id, String name, boolean active) {
        MonitorImpl m = MonitorImpl.createMonitorImplementation(id, network.getNetworkId(), network);
        m.setName(name);
        m.setActive(active);
        return m;
    }

    /** Serves one more setting, or another value for one of the file's (e.g. AUTO_LOGOFF_TIME). */
    public synchronized void set(String context, String key, String value) {
        Hashtable keys = (Hashtable)settings.get(context);
        if (keys == null)
            settings.put(context, keys = new Hashtable());
        keys.put(key, value);
    }

    /**
     * A self-signed key made by the JDK's keytool in target/standin.p12 (password "standin"). The
     * client checks the server's certificate against its trust store, so a client of the
     * stand-in runs with -Djavax.net.ssl.trustStore=target/standin.p12
     * -Djavax.net.ssl.trustStorePassword=standin.
     */
    static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = KEY_STORE;
            store.getParentFile().mkdirs();
            store.delete();
            store.deleteOnExit();
            try {
                Process p = new ProcessBuilder(new String[] {
                    new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                    "-alias", "standin", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-validity", "30",
                    // The tunnel's HttpsURLConnection checks the host name against these.
                    "-ext", "san=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin"
                }).redirectErrorStream(true).start();
                for (InputStream out = p.getInputStream(); out.read() >= 0;)
                    ;
                if (p.waitFor() != 0)
                    throw new IOException("keytool failed");
                KeyStore keys = KeyStore.getInstance("PKCS12");
                InputStream in = new FileInputStream(store);
                try {
                    keys.load(in, "standin".toCharArray());
                } finally {
                    in.close();
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, "standin".toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                tls = context;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("No TLS key: " + e);
            }
        }
        return tls;
    }

    private static void load(Properties p, String file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            p.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Listens on loopback, accepts clients on a daemon thread and starts the 250 ms clock.
     *
     * @return the port listened on
     */
    public int start(int port) throws IOException {
        tls();
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread("StandIn acceptor") {
            public void run() {
                try {
                    while (true) {
                        Socket socket = serverSocket.accept();
                        // An accept under way while stop() closes the server can still succeed.
                        if (serverSocket.isClosed()) {
                            socket.close();
                            break;
                        }
                        serve(new StandInConnection(StandInServer.this, socket), "StandIn " + socket.getPort());
                    }
                } catch (IOException e) {
                    logger.info("Acceptor stopped: " + e);
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                long now = System.currentTimeMillis();
                Object[] all = connections.toArray();
                for (int i = 0; i < all.length; i++)
                    ((StandInConnection)all[i]).tick(now);
                if (tunnel != null)
                    tunnel.closeIdle(now);
            }
        }, 250, 250);
        return serverSocket.getLocalPort();
    }

    /** Serves one client on a thread of its own, with the clock's ticks. */
    void serve(StandInConnection c, String name) {
        connections.addElement(c);
        Thread t = new Thread(c, name);
        t.setDaemon(true);
        t.start();
    }

    /**
     * Also answers the client's HTTP tunnel over HTTPS on loopback; call after start().
     *
     * @return the port listened on
     */
    public int startTunnel(int port) throws IOException {
        tunnel = new StandInTunnel(this, port);
        return tunnel.getPort();
    }

    /** Stops listening and drops the clients; the port is free again when this returns. */
    public void stop() throws IOException {
        timer.cancel();
        if (tunnel != null)
            tunnel.stop();
        serverSocket.close();
        try {
            // The socket is let go only once the acceptor has left accept().
            acceptor.join(5000);
        } catch (InterruptedException e) {
        }
        Object[] all = connections.toArray();
        for (int i = 0; i < all.length; i++)
            ((StandInConnection)all[i]).close();
    }

    void remove(StandInConnection c) {
        connections.removeElement(c);
    }

    /** Counts a logged-in client; false when the client limit is reached. */
    synchronized boolean admit() {
        if (sessions >= maxClients)
            return false;
        sessions++;
        return true;
    }

    synchronized void release() {
        sessions--;
    }

    PatientModel model(int monitorId) {
        for (int i = 0; i < models.length; i++)
            if (models[i].monitor.getMonitorId() == monitorId)
                return models[i];
        return null;
    }

    /**
     * The requested contexts as data (settings with the user's writes over them) and defaults
     * (the settings alone). Fresh tables on every call.
     */
    synchronized Hashtable[] configuration(String user, String[] contexts) {
        Hashtable data = new Hashtable(), defaults = new Hashtable();
        Hashtable own = (Hashtable)written.get(user);
        for (int i = 0; i < contexts.length; i++) {
            Hashtable base = (Hashtable)settings.get(contexts[i]);
            Hashtable mine = own == null ? null : (Hashtable)own.get(contexts[i]);
            if (base != null)
                defaults.put(contexts[i], new Hashtable(base));
            if (base != null || mine != null) {
                Hashtable d = base == null ? new Hashtable() : new Hashtable(base);
                if (mine != null)
                    d.putAll(mine);
                data.put(contexts[i], d);
            }
        }
        return new Hashtable[] { data, defaults };
    }

    /** Keeps a client's writes (context -> key -> value) for that user. */
    synchronized void write(String user, Hashtable data) {
        for (Enumeration e = data.keys(); e.hasMoreElements();) {
            String context = (String)e.nextElement();
            userContext(user, context).putAll((Hashtable)data.get(context));
        }
    }

    synchronized void removeWritten(String user, String context, Vector keys) {
        Hashtable mine = userContext(user, context);
        for (int i = 0; i < keys.size(); i++)
            mine.remove(keys.elementAt(i));
    }

    /** Client context names are stored under the WV-prefixed server context where one exists. */
    private Hashtable userContext(String user, String context) {
        if (!settings.containsKey(context) && settings.containsKey("WV" + context))
            context = "WV" + context;
        Hashtable own = (Hashtable)written.get(user);
        if (own == null)
            written.put(user, own = new Hashtable());
        Hashtable mine = (Hashtable)own.get(context);
        if (mine == null)
            own.put(context, mine = new Hashtable());
        return mine;
    }

    public static void main(String[] args) throws Exception {
        int port = 4040;
        String usersFile = "stubs/users.properties", settingsFile = "stubs/settings.properties";
        boolean verbose = false;
        int noTrend = 0;
        Vector set = new Vector();
        int standby = 0;
        int tunnelPort = -1;
        for (int i = 0; i < args.length; i++) {
            if ("-users".equals(args[i]))
                usersFile = args[++i];
            else if ("-settings".equals(args[i]))
                settingsFile = args[++i];
            else if ("-set".equals(args[i]))
                set.addElement(args[++i]);
            else if ("-standby".equals(args[i]))
                standby = Integer.parseInt(args[++i]);
            else if ("-tunnel".equals(args[i]))
                tunnelPort = Integer.parseInt(args[++i]);
            else if ("-v".equals(args[i]))
                verbose = true;
            else if ("-notrend".equals(args[i]))
                noTrend = Integer.parseInt(args[++i]);
            else
                port = Integer.parseInt(args[i]);
        }
        StandInServer server = new StandInServer(usersFile, settingsFile, verbose);
        if (noTrend != 0)
            server.model(noTrend).trends = false;
        for (int i = 0; i < set.size(); i++) {
            String s = (String)set.elementAt(i);
            int dot = s.indexOf('.'), is = s.indexOf('=');
            server.set(s.substring(0, dot), s.substring(dot + 1, is), s.substring(is + 1));
        }
        if (server.model(standby) != null)
            server.model(standby).standby = true;
        System.out.println("LISTENING " + server.start(port));
        if (tunnelPort >= 0)
            System.out.println("TUNNEL " + server.startTunnel(tunnelPort));
        synchronized (server) {
            server.wait();
        }
    }
}
