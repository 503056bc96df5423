/*
 * Delivers each received message to every general handler and to the handlers registered for the
 * message's exact class, first splitting a CompositeMessage into its parts. A failure in one
 * handler is caught and reported, so the remaining handlers still run. The class-to-handler map is
 * guarded by its own monitor during registration, removal and lookup, while the handlers
 * themselves are called outside it.
 */
package com.obsavio.network;

import com.obsavio.util.ErrorHandler;
import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

/**
 * Manages dispatching of the received messages.
 * @see MessageHandler
 */
public class MessageDispatcher 
{
	private final ListenerList messageHandlers  = new ListenerList();
	/**
	 * Maps a Class to the ListenerList of handlers for it; a handler given several classes sits in
	 * each of their lists.
	 */
	private final PureHashtable specialMessageHandlers = new PureHashtable();
	
	
	/**
	 * Adds a new message handler.
	 */
	public void addMessageHandler(MessageHandler handler)
	{
		messageHandlers.add(handler);
	}

	
	public void addMessageHandler(MessageHandler handler, Class[] messageClass)
	{
		synchronized (specialMessageHandlers) {
			for (int i = 0; i < messageClass.length; i++) {
				Class c = messageClass[i];
				ListenerList list = (ListenerList)specialMessageHandlers.get(c);
				if (list == null) {
					list = new ListenerList();
					specialMessageHandlers.put(c, list);
				}
				list.add(handler);
			}
		}
	}

	
	/**
	 * Removes a message handler.
	 */
	public void removeMessageHandler(MessageHandler handler)
	{
		messageHandlers.remove(handler);
		synchronized (specialMessageHandlers) {
			// The handler is taken out of every class list, whichever classes it was registered
			// with.
			for (Enumeration e = specialMessageHandlers.elements(); e.hasMoreElements(); ) {
				
				ListenerList list = (ListenerList)e.nextElement();
				list.remove(handler);
			}
		}
	}
	
	
	protected void handleMessageDispatchingError(Throwable e, Session session, Object message, MessageHandler handler) {
		// Errors go to ErrorHandler as fatal; any other throwable is only logged.
		if (e instanceof Error) {
			ErrorHandler.getInstance().reportFatalError((Error)e, handler);
		} else {
			LogManager.getLogger(this).error("Error while dispatching message " + message + " to " + 
					handler + " from " + session, e);
		}
	}
	
	
	public void dispatchMessage(final com.obsavio.network.ConnectionSession session, final Object message) {
		if (message instanceof CompositeMessage) {
			Object[] messages = ((CompositeMessage)message).getMessages();
			// Composite parts are dispatched recursively, so nested composites are flattened too.
			for (int i = 0; i < messages.length; i++) {
				dispatchMessage(session, messages[i]);
			}
		} else {
			boolean dispatched = dispatchMessage(session, messageHandlers, message);
			ListenerList list;
			synchronized (specialMessageHandlers) {
				// Lookup uses the exact runtime class, so handlers registered for a superclass or
				// an interface do not receive subclass messages here.
				list = (ListenerList)specialMessageHandlers.get(message.getClass());
			}
			if (list != null) {
				// Non-short-circuit OR, so a message counts as delivered if either list had a
				// handler.
				dispatched |= dispatchMessage(session, list, message);
			}
			if (!dispatched) {
				// warn only if no dispatching happened
				LogManager.getLogger(this).warn("Discarding message " + message + " from " + session + " (no message handlers)");
			}
		}
	}
	
	
	private boolean dispatchMessage(final com.obsavio.network.ConnectionSession session, ListenerList handlers, final Object message) {
		boolean dispatched = false;

		Enumeration e = handlers.elements();
		while (e.hasMoreElements()) {
			MessageHandler handler = (MessageHandler)e.nextElement();
			dispatchMessage(session, handler, message);
			dispatched = true;
		}

		return dispatched;
	}
	

	private void dispatchMessage(final com.obsavio.network.ConnectionSession session, MessageHandler handler, final Object message) {
		try {
			handler.handleMessage(session, message);
		} catch (Throwable e) {
			handleMessageDispatchingError(e, session, message, handler);
		}
	}
}
