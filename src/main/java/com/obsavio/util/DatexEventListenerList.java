package com.obsavio.util;

import java.util.Enumeration;

import org.apache.log4j.Logger;

public class DatexEventListenerList extends ListenerList {

    // Private fields
	private final Logger logger = LogManager.getLogger(this);

	/*========================================================================*
     * Constructors                                                           *
	 *========================================================================*/

    /**
     * Creates an empty listener list.
     */
    public DatexEventListenerList() {
        super();
    }

	/*========================================================================*
     * Methods                                                                *
	 *========================================================================*/

    /**
     * Dispatches an event to all listeners of this event listener list.
     *
     * @param event the event to dispatch
     */
    public void dispatch(DatexEvent event) {

        // A RuntimeException from one listener is logged and dispatch goes on to the next. An
        // Error still aborts the whole dispatch.
        Enumeration e = elements();
        while (e.hasMoreElements()) {
            // The cast is outside the try, so a non-DatexEventListener element aborts dispatch
            // with ClassCastException.
            DatexEventListener listener = (DatexEventListener)e.nextElement();

            try {
                listener.handleEvent(event);

            } catch (RuntimeException ex) {

                logger.error("Error dispatching event " + event + " to " + listener, ex);
            }
        }
    }
}
