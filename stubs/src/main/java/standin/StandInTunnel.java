// Stand-in for the relay server, which is not part of this project (see README).
package standin;

import com.obsavio.network.SimpleCompressingSerializerFactory;
import com.obsavio.network.httptunneling.HttpTunneledConnection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The server end of the client's HTTP tunnel (HttpTunneledClientConnection): answers
 * POST /httptunnelingservlet over HTTPS on loopback. Each connectionId with the cookie given at
 * newConnection=true is one client connection, which a StandInConnection serves as it serves a
 * socket. Every POST body holds one message from the client, and every reply one message to it
 * (an empty composite when nothing is queued). A connection is closed when its polls stop.
 */
class StandInTunnel implements HttpHandler {

    private static final long IDLE = 20000;

    private final StandInServer server;
    private final HttpsServer http;
    /** "cookie/connectionId" -> TunnelConnection */
    private final Hashtable tunnels = new Hashtable();
    private int counter;

    /** The server side of one tunneled connection: reads plain, writes compressed, as the client expects. */
    private static class TunnelConnection extends HttpTunneledConnection {
        long lastPoll = System.currentTimeMillis();

        TunnelConnection(String host, int port) {
            super(host, port, new SimpleCompressingSerializerFactory(false, true));
        }

        public boolean isSecure() {
            return true;
        }

        synchronized byte[] poll(HttpExchange exchange) {
            lastPoll = System.currentTimeMillis();
            service(exchange.getRequestBody(), null);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            service(null, reply);
            return reply.toByteArray();
        }
    }

    StandInTunnel(StandInServer server, int port) throws IOException {
        this.server = server;
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(StandInServer.tls()));
        http.createContext("/httptunnelingservlet", this);
        http.start();
    }

    int getPort() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        closeIdle(Long.MAX_VALUE);
    }

    /** Closes the connections whose client has not polled since before the given time. */
    void closeIdle(long before) {
        for (Enumeration e = tunnels.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            TunnelConnection c = (TunnelConnection)tunnels.get(key);
            if (c != null && c.lastPoll < before - IDLE) {
                tunnels.remove(key);
                c.close();
            }
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getQuery();
            Hashtable parameters = new Hashtable();
            String[] pairs = query == null ? new String[0] : query.split("&");
            for (int i = 0; i < pairs.length; i++) {
                int is = pairs[i].indexOf('=');
                if (is > 0)
                    parameters.put(pairs[i].substring(0, is), pairs[i].substring(is + 1));
            }
            String id = (String)parameters.get("connectionId");
            if (!"POST".equals(exchange.getRequestMethod()) || id == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            TunnelConnection c;
            if ("true".equals(parameters.get("newConnection"))) {
                synchronized (this) {
                    cookie = "tunnel=" + (++counter);
                }
                InetSocketAddress client = exchange.getRemoteAddress();
                c = new TunnelConnection(client.getAddress().getHostAddress(), client.getPort());
                tunnels.put(cookie + "/" + id, c);
                exchange.getResponseHeaders().set("Set-Cookie", cookie);
                server.serve(new StandInConnection(server, c), "StandIn tunnel " + cookie);
            } else {
                c = (TunnelConnection)tunnels.get(cookie + "/" + id);
            }
            if (c == null || !c.isOpen()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] reply = c.poll(exchange);
            exchange.getResponseHeaders().set("Content-Type", "webviewer");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } finally {
            exchange.close();
        }
    }
}
