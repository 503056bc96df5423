// Stand-in for the relay server, which is not part of this project (see README).
package standin;

import com.obsavio.monitoring.MonitorSelectionEvent;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.MultiViewSelectionEvent;
import com.obsavio.monitoring.NetworkObjectEventRequest;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.monitoring.trend.SingleTrendEvent;
import com.obsavio.monitoring.trend.TrendDownloadPacket;
import com.obsavio.monitoring.trend.TrendDownloadPacketContinuous;
import com.obsavio.monitoring.trend.TrendDownloadPacketTriggered;
import com.obsavio.monitoring.trend.TrendDownloadRequest;
import com.obsavio.monitoring.trend.TrendDownloadStatusEvent;
import com.obsavio.monitoring.trend.TrendRequest;
import com.obsavio.monitoring.trend.TrendStopRequest;
import com.obsavio.monitoring.trend.TrendUpdateRequest;
import com.obsavio.monitoring.waveform.WaveEvent;
import com.obsavio.monitoring.waveform.WaveformRecordingImpl;
import com.obsavio.monitoring.waveform.WaveformRequest;
import com.obsavio.network.ClientLimitExceededException;
import com.obsavio.network.CompositeMessage;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.Connection;
import com.obsavio.network.DigestBasedLoginRequest;
import com.obsavio.network.KeepAliveMessage;
import com.obsavio.network.LoginDigestHelper;
import com.obsavio.network.LoginIncorrectException;
import com.obsavio.network.LoginReply;
import com.obsavio.network.SerializerConnection;
import com.obsavio.network.UserAccountLockedException;
import com.obsavio.network.socket.SocketConnection;
import com.obsavio.util.ArrayUtil;
import com.obsavio.util.config.ConfigurationDataChangedEvent;
import com.obsavio.util.config.ConfigurationDataRequest;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.StandInParameterBridge;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stands in for the relay server: one logged-in client. Its own thread logs the client in and
 * answers what it sends; the server's 250 ms clock calls tick() for waveforms, values each
 * second, trend updates each minute and keepalives.
 */
class StandInConnection implements Runnable {

    private static int sessionCounter;

    private final StandInServer server;
    private final Socket socket;
    private Connection connection;
    private String user;
    private boolean admitted;

    private int keepAlive = 3000;
    private long lastSend = System.currentTimeMillis();
    private boolean monitorsSent;
    /** Integer subject hash (0 = every monitor) -> Hashtable of Integer parameter hash */
    private final Hashtable subscriptions = new Hashtable();
    /** Integer monitor id -> Hashtable of Integer parameter hash -> last value sent */
    private final Hashtable sent = new Hashtable();
    /** Integer monitor id -> Object[] { WaveformRequest, long[] { next packet start ms, reset, packet ms }, short[] rates } */
    private final Hashtable streams = new Hashtable();
    private final Vector updates = new Vector();
    private long second, minute;

    StandInConnection(StandInServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    /** A client that reached the server some other way, such as the HTTPS tunnel. */
    StandInConnection(StandInServer server, Connection connection) {
        this.server = server;
        this.socket = null;
        this.connection = connection;
    }

    public void run() {
        try {
            // A socket client speaks first: a TLS handshake record (22) or the serializer's mode
            // byte. A tunneled client comes with its connection.
            if (connection == null) {
                InputStream in = socket.getInputStream();
                byte[] first = { (byte)in.read() };
                if (first[0] == 22)
                    connection = new SocketConnection(StandInServer.tls().getSocketFactory().createSocket(socket,
                        new ByteArrayInputStream(first), true), new CompressingSerializerFactory());
                else
                    connection = new PlainConnection(socket, new SequenceInputStream(new ByteArrayInputStream(first), in));
            }
            if (login()) {
                while (true)
                    dispatch(connection.recv());
            }
        } catch (Exception e) {
            StandInServer.logger.info("Client " + user + " gone: " + e);
        } finally {
            close();
        }
    }

    /** A plain socket whose first byte, read to tell it from TLS, is read again from in. */
    private static class PlainConnection extends SerializerConnection {
        private final Socket socket;

        PlainConnection(Socket socket, InputStream in) throws IOException {
            super(new BufferedInputStream(in), new BufferedOutputStream(socket.getOutputStream()),
                new CompressingSerializerFactory());
            this.socket = socket;
        }

        protected void afterClose() {
            super.afterClose();
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        public String getHost() {
            return socket.getInetAddress().getHostAddress();
        }

        public int getPort() {
            return socket.getPort();
        }

        public boolean isSecure() {
            return false;
        }
    }

    void close() {
        server.remove(this);
        synchronized (this) {
            if (admitted)
                server.release();
            admitted = false;
        }
        if (connection != null)
            connection.close();
        else
            try {
                socket.close();
            } catch (IOException e) {
            }
    }

    private boolean login() throws IOException {
        DigestBasedLoginRequest request = (DigestBasedLoginRequest)connection.recv();
        user = request.getUsername();
        String entry = server.users.getProperty("user." + user);
        byte[] userHash = LoginDigestHelper.calculateHash(user);
        byte[] salted = entry == null ? null
            : LoginDigestHelper.calculateSaltedPasswordDigest(user, entry.substring(0, entry.indexOf(',')).trim());
        Exception problem = null;
        if (salted == null || !Arrays.equals(request.getDigest(),
                LoginDigestHelper.calculateDigest(userHash, salted, request.getRandom(), request.getTimestamp())))
            problem = new LoginIncorrectException();
        else if (Boolean.valueOf(entry.substring(entry.indexOf(',') + 1).trim()).booleanValue())
            problem = new UserAccountLockedException(user);
        else if (!(admitted = server.admit()))
            problem = new ClientLimitExceededException();
        StandInServer.logger.info("Login of " + user + (connection.isSecure() ? " over TLS: " : ": ") + (problem == null ? "accepted" : problem.toString()));
        if (problem != null) {
            send(new LoginReply(problem));
            // The client closes after reading the reply; wait for that rather than reset it (a
            // tunnel is closed when its polls stop).
            if (socket != null)
                socket.setSoTimeout(10000);
            connection.recv();
            return false;
        }
        String sessionId = request.getRequestedSessionId();
        if (sessionId == null)
            sessionId = "standin-" + (++sessionCounter);
        send(new LoginReply(sessionId,
            LoginDigestHelper.calculateReplyDigest(userHash, salted, request.getRandom(), request.getTimestamp())));
        return true;
    }

    private synchronized void send(Object message) throws IOException {
        if (server.verbose)
            StandInServer.logger.info("Sent to " + user + ": " + message);
        lastSend = System.currentTimeMillis();
        connection.send(message);
    }

    private void dispatch(Object m) throws IOException {
        if (server.verbose)
            StandInServer.logger.info("Received from " + user + ": " + m);
        if (m instanceof CompositeMessage) {
            Object[] all = ((CompositeMessage)m).getMessages();
            for (int i = 0; i < all.length; i++)
                dispatch(all[i]);
        } else if (m instanceof KeepAliveMessage) {
            keepAlive = ((KeepAliveMessage)m).getKeepAliveInterval();
        } else if (m instanceof ConfigurationDataRequest) {
            Hashtable[] c = server.configuration(user, ((ConfigurationDataRequest)m).getContexts());
            send(new ConfigurationDataChangedEvent(c[0], c[1]));
        } else if (m instanceof ConfigurationDataChangedEvent) {
            server.write(user, ((ConfigurationDataChangedEvent)m).getData());
        } else if (m.getClass().getName().endsWith(".ConfigurationSettingsRemovedEvent")) {
            removed(m);
        } else if (m instanceof NetworkObjectEventRequest) {
            if (((NetworkObjectEventRequest)m).getType() == NetworkObjectEventRequest.START)
                sendMonitors();
        } else if (StandInParameterBridge.isSubscription(m)) {
            subscribe(m);
        } else if (m instanceof WaveformRequest) {
            request((WaveformRequest)m);
        } else if (m instanceof TrendDownloadRequest) {
            download((TrendDownloadRequest)m);
        } else if (m instanceof TrendUpdateRequest) {
            updates.addElement(m);
        } else if (m instanceof TrendStopRequest) {
            int id = ((TrendStopRequest)m).getLocalRequestId();
            for (int i = updates.size() - 1; i >= 0; i--)
                if (((TrendRequest)updates.elementAt(i)).getLocalRequestId() == id)
                    updates.removeElementAt(i);
        } else if (m instanceof MonitorSelectionEvent) {
            StandInServer.logger.info(user + " selected monitor " + ((MonitorSelectionEvent)m).getMonitorId());
        } else if (m instanceof MultiViewSelectionEvent) {
            StandInServer.logger.info(user + " shows monitors " + ArrayUtil.toString(((MultiViewSelectionEvent)m).getMonitorIds()));
        } else {
            StandInServer.logger.info("Ignored from " + user + ": " + m);
        }
    }

    /** ConfigurationSettingsRemovedEvent is package-private; read it through its public getters. */
    private void removed(Object m) {
        try {
            Method context = m.getClass().getMethod("getContext", new Class[0]);
            Method keys = m.getClass().getMethod("getKeys", new Class[0]);
            context.setAccessible(true);
            keys.setAccessible(true);
            server.removeWritten(user, (String)context.invoke(m, new Object[0]), (Vector)keys.invoke(m, new Object[0]));
        } catch (Exception e) {
            StandInServer.logger.warn("Cannot read " + m + ": " + e);
        }
    }

    /** Network, then its monitors, in the order MonitorManager expects. */
    private void sendMonitors() throws IOException {
        send(NetworkStatusEvent.add(server.network));
        send(NetworkStatusEvent.activate(server.network));
        for (int i = 0; i < server.models.length; i++) {
            send(MonitorStatusEvent.add(server.models[i].monitor));
            if (server.models[i].monitor.isActive())
                send(MonitorStatusEvent.activate(server.models[i].monitor));
        }
        monitorsSent = true;
    }

    // ---- parameter values ----

    private void subscribe(Object event) throws IOException {
        boolean add = StandInParameterBridge.isAdd(event);
        Hashtable keys = StandInParameterBridge.keys(event);
        Hashtable fresh = new Hashtable();
        synchronized (subscriptions) {
            for (Enumeration e = keys.keys(); e.hasMoreElements();) {
                Integer subject = (Integer)e.nextElement();
                Hashtable subscribed = (Hashtable)subscriptions.get(subject);
                if (subscribed == null)
                    subscriptions.put(subject, subscribed = new Hashtable());
                Vector v = (Vector)keys.get(subject);
                for (int i = 0; i < v.size(); i++) {
                    if (add)
                        subscribed.put(v.elementAt(i), v.elementAt(i));
                    else
                        subscribed.remove(v.elementAt(i));
                }
                if (add)
                    fresh.put(subject, v);
            }
        }
        if (add)
            sendValues(System.currentTimeMillis(), fresh, true);
    }

    /**
     * One values message for the given subscriptions (subject 0 = every active monitor); only
     * values that changed since last sent unless all is set.
     */
    private void sendValues(long now, Hashtable subs, boolean all) throws IOException {
        Hashtable message = new Hashtable();
        for (int i = 0; i < server.models.length; i++) {
            PatientModel model = server.models[i];
            if (!model.monitor.isActive())
                continue;
            Integer id = new Integer(model.monitor.getMonitorId());
            Hashtable values = model.values(now);
            Hashtable wanted = new Hashtable();
            Object[] sets = { subs.get(new Integer(0)), subs.get(id) };
            for (int s = 0; s < 2; s++) {
                if (sets[s] instanceof Vector)
                    for (Enumeration e = ((Vector)sets[s]).elements(); e.hasMoreElements();)
                        wanted.put(e.nextElement(), id);
                else if (sets[s] != null)
                    wanted.putAll((Hashtable)sets[s]);
            }
            Hashtable last = (Hashtable)sent.get(id);
            if (last == null)
                sent.put(id, last = new Hashtable());
            Hashtable out = new Hashtable();
            for (Enumeration e = wanted.keys(); e.hasMoreElements();) {
                Object key = e.nextElement();
                Object value = values.get(key);
                if (value != null && (all || !value.equals(last.get(key)))) {
                    out.put(key, value);
                    last.put(key, value);
                }
            }
            if (!out.isEmpty())
                message.put(id, out);
        }
        if (!message.isEmpty())
            send(StandInParameterBridge.valuesMessage(message));
    }

    // ---- waveforms ----

    private void request(WaveformRequest r) {
        Integer id = new Integer(r.getMonitorId());
        if (r.isStopRequest()) {
            streams.remove(id);
        } else {
            // Waves go at the monitor's own rates (ECG 300 Hz, the rest 100 Hz), which the
            // client's recorder needs to join and pad a monitor's packets across requests, in
            // packets of a length that holds whole samples of these and of the requested rates
            // (the client's resampler needs that).
            byte[] types = r.getWaveTypes();
            short[] wanted = r.getSampleRates();
            short[] rates = new short[types.length];
            for (int i = 0; i < types.length; i++)
                rates[i] = (short)(types[i] >= 1 && types[i] <= 3 || types[i] >= 80 && types[i] <= 91 ? 300 : 100);
            long length = 250;
            for (int i = 0; i < rates.length; i++)
                while (rates[i] * length % 1000 != 0 || wanted[i] * length % 1000 != 0)
                    length *= 2;
            long now = System.currentTimeMillis();
            long start = (now - Math.min(r.getAcceptPreBufferMilliseconds(), 2000)) / length * length;
            streams.put(id, new Object[] { r, new long[] { start, 1, length }, rates });
        }
    }

    /** Sends the 250 ms packets due for one monitor's stream. */
    private void stream(long now, Object[] stream) throws IOException {
        WaveformRequest r = (WaveformRequest)stream[0];
        long[] state = (long[])stream[1];
        PatientModel model = server.model(r.getMonitorId());
        if (model == null || !model.monitor.isActive())
            return;
        long length = state[2];
        if (now - state[0] > 5000) {
            state[0] = now / length * length - length;
            state[1] = 1;
        }
        byte[] types = r.getWaveTypes();
        short[] rates = (short[])stream[2];
        while (state[0] + length <= now) {
            WaveformRecordingImpl recording = new WaveformRecordingImpl(state[1] != 0);
            recording.setRequestId(r.getRequestId());
            for (int i = 0; i < types.length; i++) {
                long startPos = state[0] * rates[i] / 1000;
                recording.addWave(new WaveEvent(r.getMonitorId(), types[i], rates[i],
                    model.wave(types[i], rates[i], startPos, (int)(rates[i] * length / 1000)), startPos));
            }
            send(recording);
            state[0] += length;
            state[1] = 0;
        }
    }

    // ---- trends ----

    private void download(TrendDownloadRequest r) throws IOException {
        PatientModel model = server.model(r.getMonitorId());
        if (model == null || !model.trends)
            return;
        send(new TrendDownloadStatusEvent(model.monitor, TrendDownloadStatusEvent.STARTED));
        long iv = r.getInterval();
        long first = Math.max(ceil(r.getStartTime(), iv), model.caseStart / iv * iv);
        long last = Math.min(r.getEndTime(), System.currentTimeMillis()) / iv * iv;
        if (last >= first)
            send(packet(r, model, first, (int)((last - first) / iv) + 1));
        send(new TrendDownloadStatusEvent(model.monitor, TrendDownloadStatusEvent.FINISHED));
    }

    private static long ceil(long t, long step) {
        return (t + step - 1) / step * step;
    }

    /** n samples from first on the request's interval; with triggers the packet selects them. */
    private TrendDownloadPacket packet(TrendRequest r, PatientModel model, long first, int n) {
        int iv = r.getInterval();
        Vector triggers = r.getTriggers();
        TrendDownloadPacket p;
        if (triggers == null || triggers.isEmpty()) {
            p = new TrendDownloadPacketContinuous(model.monitor, iv, n, r.getLocalRequestId());
            ((TrendDownloadPacketContinuous)p).setStartTime(first);
        } else {
            p = new TrendDownloadPacketTriggered(model.monitor, iv, n, triggers, r.getLocalRequestId());
        }
        p.setRequestedParameters(r.getParameters());
        for (int i = 0; i < n; i++) {
            long t = first + (long)i * iv;
            Hashtable values = model.trendValues(t);
            SingleTrendEvent event = new SingleTrendEvent(model.monitor.getMonitorId(), iv, t);
            for (Enumeration e = r.getParameters().getParameters(); e.hasMoreElements();) {
                Parameter parameter = (Parameter)e.nextElement();
                Object value = values.get(new Integer(parameter.hashCode()));
                if (parameter.getType().isInstance(value))
                    event.putValue(parameter, value);
            }
            p.putTrendEvent(event);
        }
        return p;
    }

    // ---- clock ----

    /** Called every 250 ms by the server's clock. */
    void tick(long now) {
        if (connection == null || !connection.isOpen() || !admitted)
            return;
        try {
            Object[] all = streams.values().toArray();
            for (int i = 0; i < all.length; i++)
                stream(now, (Object[])all[i]);
            if (now / 1000 != second) {
                second = now / 1000;
                Hashtable subs;
                synchronized (subscriptions) {
                    subs = new Hashtable();
                    for (Enumeration e = subscriptions.keys(); e.hasMoreElements();) {
                        Object subject = e.nextElement();
                        subs.put(subject, new Hashtable((Hashtable)subscriptions.get(subject)));
                    }
                }
                if (monitorsSent)
                    sendValues(now, subs, false);
            }
            if (now / 60000 != minute) {
                boolean first = minute == 0;
                minute = now / 60000;
                Object[] open = updates.toArray();
                for (int i = 0; !first && i < open.length; i++) {
                    TrendRequest r = (TrendRequest)open[i];
                    PatientModel model = server.model(r.getMonitorId());
                    TrendDownloadPacket p = model == null || !model.trends ? null : packet(r, model, minute * 60000, 1);
                    if (p != null && p.getEventCount() > 0)
                        send(p);
                }
            }
            if (keepAlive > 0 && now - lastSend >= keepAlive)
                send(new KeepAliveMessage(keepAlive));
        } catch (IOException e) {
            connection.close();
        } catch (RuntimeException e) {
            StandInServer.logger.error("Tick for " + user + " failed", e);
        }
    }
}
