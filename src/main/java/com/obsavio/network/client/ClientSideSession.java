/*
 * Authenticates a client-side persistent session with a salted password digest each time a
 * connection is created. setLoginInfo must run first: it stores the user, the salted hash and the
 * requested session id, and arms digest login. createConnection then opens a connection through
 * the connector, sends a fresh DigestBasedLoginRequest and reads a LoginReply. After the first
 * accepted reply whose hash matches the expected reply digest, later logins skip that check. All
 * login state is guarded by loginLock.
 */
package com.obsavio.network.client;

import com.obsavio.network.AccessController;
import com.obsavio.network.AuthenticationFailedException;
import com.obsavio.network.ClientConnectionSession;
import com.obsavio.network.ClientLimitExceededException;
import com.obsavio.network.Connection;
import com.obsavio.network.Connector;
import com.obsavio.network.ConnectorProxy;
import com.obsavio.network.DigestBasedLoginRequest;
import com.obsavio.network.LoginDigestHelper;
import com.obsavio.network.LoginReply;
import com.obsavio.network.LoginRequest;
import com.obsavio.network.PersistentSession;
import com.obsavio.network.TimeStampTooOldException;
import com.obsavio.network.User;
import com.obsavio.util.ByteArrayUtil;
import com.obsavio.util.LogManager;

import java.io.IOException;

public class ClientSideSession extends PersistentSession implements ClientConnectionSession {
   
   /**
    * Guards status, passwordHash, timestamp, random and sessionId across setLoginInfo,
    * getSessionId and createConnection.
    */
   protected Object loginLock = new Object();
   
   private final int NOT_READY = 0;
   private final int READY_FOR_DIGEST_LOGIN = 1;
   /**
    * Set once the server's reply hash has matched; from then on an OK reply is accepted without
    * checking its reply hash.
    */
   private final int READY_FOR_RECONNECT_LOGIN = 2;
   
   protected String  requestedSessionId;
   protected volatile User  user;
   
   protected byte[] passwordHash;
   
   private int status = NOT_READY;
   
   
   /**
    * Last timestamp sent; kept so a new login never uses an earlier one and so a server-suggested
    * value survives into the retry.
    */
   private long timestamp;
   /**
    * Nonce of the latest request, reused to compute the expected reply digest.
    */
   private long random;
   
   private String sessionId;
   
   public ClientSideSession() {
      this(null);
   }
   
   public ClientSideSession(Connector connector) {
      // A null connector still yields an empty ConnectorProxy that setConnector can fill in later;
      // the cast in setConnector relies on both constructors passing a ConnectorProxy.
      super(connector == null ? new ConnectorProxy() : new ConnectorProxy(connector));
   }
   
   public void setConnector(Connector connector) {
      ((ConnectorProxy)this.connector).setConnector(connector);
   }
   
   public void setLoginInfo(String username, String password, String requestedSessionId) {
      // Calling this again resets status to digest login, so the next connection checks the
      // server's reply hash again.
      synchronized(loginLock) {
         if(password == null)
            throw new IllegalArgumentException("Password missing");
         status = READY_FOR_DIGEST_LOGIN;
         
         this.user = new ClientSideUser(username);

         passwordHash = LoginDigestHelper.calculateSaltedPasswordDigest(username, password);
         
         this.requestedSessionId = requestedSessionId;
      }      
   }
   
   public User getUser() {
      return user;
   }
   
   public String getSessionId() {
      synchronized(loginLock) {
         return sessionId;
      }
   }
   
   private LoginRequest createLoginRequest() {
      // Without a prior setLoginInfo, status is NOT_READY and this throws IllegalStateException.
      switch(status) {
         case READY_FOR_DIGEST_LOGIN:
         case READY_FOR_RECONNECT_LOGIN:
            random =  LoginDigestHelper.getRandom();
            // If a retry set timestamp to 1500 and the clock reads 1000, 1500 is sent; a later
            // clock reading of 1600 replaces it.
            long currentTime = System.currentTimeMillis();
            
            // never move the timestamp backwards
            if(currentTime > timestamp)
               timestamp = currentTime;
         
            // The digest combines a hash of the username, the salted password hash, the nonce and
            // the timestamp; the request carries neither the password nor its hash.
            byte[] digest = LoginDigestHelper.calculateDigest(
                     LoginDigestHelper.calculateHash(user.getUsername()),
                     passwordHash,
                     random,
                     timestamp);
         
            return new DigestBasedLoginRequest(user.getUsername(), digest, random, timestamp, requestedSessionId);
         default:
            throw new IllegalStateException();
      }
   }
   
   private LoginReply login(Connection connection) throws IOException, AuthenticationFailedException, ClientLimitExceededException {
      connection.send(createLoginRequest());
      
      // The reply is read on the same connection before that connection is handed back to the
      // caller.
      return (LoginReply)connection.recv();
   }

   protected Connection createConnection() throws Exception {
      synchronized(loginLock) {
         Connection connection = connector.createConnection();
         boolean ok = false;
         try {
            LoginReply reply = login(connection);
         
            if(reply.isOK()) {
               // Only the first successful digest login checks the reply hash, computed from the
               // same nonce and timestamp as the request just sent.
               if(status == READY_FOR_DIGEST_LOGIN) {
                  byte[] replyHash = reply.getReplyHash();
                  
                  if(replyHash == null) {
                     throw new IOException("Server reply hash missing!");
                  } else {
                     byte[] expected = LoginDigestHelper.calculateReplyDigest(
                        LoginDigestHelper.calculateHash(user.getUsername()),
                        passwordHash,
                        random,
                        timestamp);
                     if(ByteArrayUtil.equals(replyHash, expected)) {
                        status = READY_FOR_RECONNECT_LOGIN;
                     } else {
                        String msg = "Server returned incorrect hash!";
                        LogManager.getLogger(this).fatal(msg);
                        throw new IOException(msg);
                     }
                  }
               }
       
               this.sessionId = reply.getSessionId();
               ok = true;
               return connection;
            }
            Exception problem = reply.getProblem();
            // On a stale-timestamp rejection the server's suggested timestamp is adopted and the
            // login retried on a new connection; this one is closed by the finally block because
            // ok is still false.
            if(problem instanceof TimeStampTooOldException) {
               timestamp = ((TimeStampTooOldException)problem).getSuggestedTimeStamp();
               return createConnection();
            }
            // Any other problem reported by the reply is thrown to the caller.
            throw problem;
         } finally {
            // Closes the connection on every failed path, thrown exceptions included, so only a
            // logged-in connection is returned.
            if(!ok)
               connection.close();
         }
      }
   }
   
   public void setAccessController(AccessController accessController) {
      // The client side has no access controller: setting one is always rejected, and
      // getAccessController returns null.
      throw new IllegalArgumentException();
   }
   
   public AccessController getAccessController() {
      return null;
   }
}
