/*
 * Base for a message Connection carried over a polled transport: send queues objects and recv
 * blocks on a receive queue, while a subclass calls service with an input stream to deliver
 * incoming messages or an output stream to flush queued ones. close marks the connection closed
 * and interrupts the receive queue so a blocked recv wakes up. After that, recv and send rethrow
 * the recorded IOException, or a ConnectionClosedException when none was recorded.
 */
package com.obsavio.network.httptunneling;

import com.obsavio.network.CompositeMessage;
import com.obsavio.network.Connection;
import com.obsavio.network.ConnectionClosedException;
import com.obsavio.network.Serializer;
import com.obsavio.network.SerializerFactory;
import com.obsavio.util.ArrayQueue;
import com.obsavio.util.LogManager;
import com.obsavio.util.Queue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class HttpTunneledConnection implements Connection {   
   private final Queue recvQueue = new ArrayQueue(); 
   private final Queue sendQueue = new ArrayQueue();
   private final String host;
   private final int port;
   
   private boolean closed;
   
   /**
    * Latest cause passed to close(IOException); reported to callers in place of a generic closed
    * error.
    */
   private IOException ioException;
   private SerializerFactory ser;

   public HttpTunneledConnection(String host, int port, SerializerFactory ser) {
      this.host = host;
      this.port = port;
      this.ser = ser;
   }
   
   protected void close(IOException e) {
      this.ioException = e;
      close();
   }
      
   protected void close(Throwable error) {
      if(error instanceof IOException) {
         close((IOException)error);
      } else {
         LogManager.getLogger(this).error("Unexpected error in service thread", error);
         
         // Non-I/O errors are logged and wrapped, keeping class name and message, so callers still
         // see an IOException.
         close(new IOException(error.getClass().getName() + ":" + error.getMessage()));
      }      
   }

   public synchronized void close() {
      closed = true;
      // Interrupting the queue unblocks a recv waiting in get, which then rethrows the stored
      // cause.
      recvQueue.interrupt();
   }

   public String getHost() {
      return host;
   }

   public int getPort() {
      return port;
   }

   public synchronized boolean isOpen() {
      return !closed;
   }

   public Object recv() throws IOException {
      checkOpen();
      try {
         return recvQueue.get();
      } catch (InterruptedException e) {
         close();

         if (ioException != null) {
            throw ioException;
         }            
         throw new ConnectionClosedException("Interrupted!");
      }
   }

   private synchronized void checkOpen() throws IOException {
      if (closed) {
         if (ioException != null) {
            throw ioException;
         }            
         throw new ConnectionClosedException("HTTP tunneled connection has been closed");
      }
   }

   public void send(Object obj) throws IOException {
      checkOpen();
      sendQueue.put(obj);
   }
   
   boolean hasQueuedOutgoingData() {
      return !sendQueue.isEmpty();
   }
      
   protected void service(InputStream is, OutputStream os) {         
      try {
         // A null stream is passed through unwrapped, so one call can read, write, or both.
         Serializer ser = this.ser.createSerializer(is == null ? is : new BufferedInputStream(is),  os == null ? os : new BufferedOutputStream(os));
         if (is != null) {
            Object msg = ser.recv();
            // A CompositeMessage is unpacked so recv returns its messages one at a time, in array
            // order.
            if (msg instanceof CompositeMessage) {
               Object[] messages = ((CompositeMessage) msg).getMessages();
               for (int i = 0; i < messages.length; i++) {
                  recvQueue.put(messages[i]);
               }
            } else {
               recvQueue.put(msg);
            }
         }
         if (os != null) {
            Object toSend = null;            
            // A single queued message goes out alone; otherwise all queued messages are drained
            // into one CompositeMessage, which is sent even when empty, so every poll carries a
            // body.
            if (sendQueue.size() == 1) {
               toSend = sendQueue.poll();
            } else {
               CompositeMessage mergedMessage = new CompositeMessage();            
               Object msg = null;
               while ((msg = sendQueue.poll()) != null) {
                  mergedMessage.add(msg);
               }
               toSend = mergedMessage;
            }
               
            if(toSend != null) {
               ser.send(toSend);
            }
         }
      } catch (IOException e) {
         // Serialization failures close the connection and record the cause for the next recv or
         // send.
         close(e);         
      }         
   }
   

   public String toString() {
      return "HTTP" + (isSecure() ? "S" : "") + " tunneled connection to " + getHost();
   }
}
