package com.obsavio.monitoring;

import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;

import java.io.IOException;

/**
 * Abstract convenience class to handle monitor events for a session
 */
public abstract class MonitorClient implements SessionListener, MessageHandler
{
  private final ConnectionSession session;
  protected final MonitorManager monitorManager;
  
  /**
   * Create a new monitor client for the specified session
   * @param session the session the monitor client is listening to
   * @param monitorManager the monitor manager for the client
   */
  public MonitorClient(ConnectionSession session, MonitorManager monitorManager)
  {
    this.session = session;
    this.monitorManager = monitorManager;
    // The handler is registered before any request is sent, so replies to the request can reach
    // it.
    session.addMessageHandler(this, new Class[] {MonitorStatusEvent.class,  NetworkStatusEvent.class});
    // If the session is not connected yet, the request is sent later, when the session reports an
    // established connection.
    if (session.isConnected())
    {
      sendRequest();
    }
    session.addSessionListener(this);
  }
  
  /**
   * Send monitor event update request to server.
   */
  public void sendRequest()
  {
    // A failed send is ignored and is not retried until the next connection-established event.
    try
    {
      session.send(new NetworkObjectEventRequest(NetworkObjectEventRequest.START));
    }
    catch (IOException ioe)
    {
    }
  }

  /**
   * Every event type other than CONNECTED is treated as a lost connection.
   */
  public void connectionStatusChanged(SessionEvent aSessionEvent)
  {
    if (aSessionEvent.getType() == SessionEvent.CONNECTED)
    {
      sendRequest();
    }
    else
    {
      connectionLost();
    }
  }

  public void handleMessage(ConnectionSession aSession, Object aData)
  {
    // Other message types from this session are ignored, but a message from any other session
    // throws an exception.
    if (aSession == session)
    {
      //Handle status events
      if (aData instanceof NetworkObjectEvent)
      {
        dispatch ((NetworkObjectEvent)aData);
      }
    }
    else
    {
      throw new IllegalArgumentException("Received data from wrong session");
    }
  }

  /**
   * Connection to specified session has been lost
   */
  protected abstract void connectionLost();

  /**
   * Dispatch the specified monitor status event
   * @param aEvent the monitor status event to dispatch
   */
  protected abstract void dispatch(NetworkObjectEvent aEvent);
}
