/*
 * Tunnels a Connection over repeated HTTP(S) POST requests to one URL. A background thread started
 * by the constructor polls in a loop: each poll serializes queued outgoing messages into the
 * request body, posts it, and feeds the response body into the receive queue. The URL carries a
 * per-instance connectionId, the first request adds newConnection=true, and the last Set-Cookie
 * value is replayed on later requests. The loop runs until the connection is closed, and any
 * failure closes it.
 */
package com.obsavio.network.httptunneling;

import com.obsavio.network.SimpleCompressingSerializerFactory;
import com.obsavio.network.socket.ssl.SSLClientSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpTunneledClientConnection extends HttpTunneledConnection {
   /**
    * Shared across instances and incremented under the class lock, so each connection gets a
    * distinct id.
    */
   private static int CONNECTION_ID_COUNTER = 0;
   
   private final boolean secure;
   private final URL url;
   private final int connectionId;
   
   private String cookie;
   
   private boolean newConnection = true;
   private SSLSocketFactory sslSocketFactory;
   
   /**
    * The thread object is built during field initialisation but only started at the end of the
    * constructor, after url is set.
    */
   private volatile Thread serviceThread = new Thread("HTTPTunneledClientConnection service thread: " + this) {
      public void run() {
         service();
         
         // Starting at zero makes the first loop wait only the 0 or 500 ms minimum.
         long lastUpdatedTime = 0;
         long updateDelayTime = 1000;
         
         while(isOpen()) {
            try {
               long currentTime = System.currentTimeMillis();
               // Polls at most once a second and waits at least 500 ms when nothing is queued: 300
               // ms after the last poll the wait is 700 ms either way; 1200 ms after, it is 0 with
               // queued data and 500 ms without.
               long sleepTime = Math.max(
                           updateDelayTime - (currentTime - lastUpdatedTime),
                           (hasQueuedOutgoingData() ? 0 : 500)
               );
               
               if(sleepTime > 0) {
                  Thread.sleep(sleepTime);
               }               
               lastUpdatedTime = System.currentTimeMillis();
               service();
            } catch(InterruptedException wakeup) {
               // Restores the interrupt flag; the loop keeps going as long as the connection is
               // open.
               Thread.currentThread().interrupt();
            } catch(Exception error) {
               close(error);
            }
         }
      }
   };
   
   public HttpTunneledClientConnection(URL url) throws IOException {
      super(url.getHost(), url.getPort(), new SimpleCompressingSerializerFactory(true, false));
      
      synchronized(HttpTunneledClientConnection.class) {
         this.connectionId = ++CONNECTION_ID_COUNTER;
      }
      
      // For example, the first instance created posts to the given URL with ?connectionId=1
      // appended.
      this.url = new URL(url.toString() + "?connectionId=" + connectionId);
      secure = "https".equals(url.getProtocol());
      
      serviceThread.start();
   }
   
   private SSLSocketFactory getSSLSocketFactory() {
      if(sslSocketFactory == null) {
         sslSocketFactory = SSLClientSocketFactory.createSocketFactory();         
      }
      
      return sslSocketFactory;
   }

   private void service() {
      HttpURLConnection httpConnection = null;
      try {
         URL serviceURL = url;
         // Only the first request is marked, so newConnection=true is sent once per instance.
         if(newConnection) {
            serviceURL = new URL(serviceURL.toString() + "&newConnection=true");
            newConnection = false;
         }
         httpConnection = (HttpURLConnection)serviceURL.openConnection();                  
      
         if(httpConnection instanceof HttpsURLConnection) {
            HttpsURLConnection secureConnection = (HttpsURLConnection)httpConnection;
         
            secureConnection.setSSLSocketFactory(getSSLSocketFactory());
         }
         
         httpConnection.setRequestMethod("POST");
         httpConnection.setRequestProperty("Content-Type", "webviewer");
         httpConnection.setRequestProperty("Cache-Control", "no-cache");
         
         if(cookie != null) {
            httpConnection.setRequestProperty("Cookie", cookie);
         }
         
         httpConnection.setDoOutput(true);
         
         ByteArrayOutputStream bis = new ByteArrayOutputStream();
         
         // Outgoing data is serialized into memory first so the whole body is written before the
         // response is read.
         service(null, bis);
         
         byte[] data = bis.toByteArray();
         
         httpConnection.getOutputStream().write(data);
         
         if(httpConnection.getResponseCode() != 200) {
            throw new IOException("Server response code: " + httpConnection.getResponseCode() + ", message: " + httpConnection.getResponseMessage());
         } else {
            // The response is read only on status 200; any other status closes the connection
            // through the IOException handler.
            service(httpConnection.getInputStream(), null);
         
            String cookie = httpConnection.getHeaderField("Set-Cookie");
            // Keeps the previous cookie when a response sets none.
            if(cookie != null) {
               this.cookie = cookie;
            }
         }
         
      } catch(IOException error) {
         close(error);
      } finally {
         // Runs on every outcome, since each poll opens a fresh HttpURLConnection.
         if(httpConnection != null) {
            httpConnection.disconnect();
         }
      }
   }
      
   public boolean isSecure() {
      return secure;
   }
}
