package com.obsavio.util.parameter;

import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * An abstract subject implementation.
 * This class provides a basic implementation for a subject that can store
 * parameter values.
 */
public class AbstractSubject extends ParameterValueContainerImpl implements
    Subject,
    ManageableSubject {
    /** Ensure compatible serialized objects */
    private static final long serialVersionUID = 3762817099395118648L;

    private static final transient Logger logger = LogManager.getLogger(AbstractSubject.class);

    /**
     * The input channel that subscriptions are passed to
     */
    private transient InputChannel inputChannel;

    /**
     * Table of all parameter subscribers, indexed by the key of each
     * parameter listened to. All access to this variable <b>must</b> be made
     * synchronized on its instance.
     *
     * These fields are transient since they contain information that is valid
     * only during the lifetime of one application session.
     *
     * The list contains subscriber objects mapped to the parameter
     * name. There may be more than one object subscribing to the same
     * parameter.
     */
    private transient PureHashtable subscribers;


    /**
     * An optional list of objects interested in changes to all
     * parameter values.
     *
     * This list is a strictly <b>local</b> list. Objects subscribed to this
     * list will not be known to the input channel associated with this
     * subject.
     */
    private transient ListenerList allParameterSubscribers;


    /**
     * Creates a new AbstractSubject instance
     */
    protected AbstractSubject() {
    }


    /**
     * Once a channel is set, subscribeAll is refused and first and last subscriptions per
     * parameter are forwarded to it.
     */
    protected void setInputChannel(InputChannel inputChannel) {
        this.inputChannel = inputChannel;
    }


    /**
     * Only keys with a non-empty subscriber list are returned; with no subscriptions the result is
     * empty.
     */
    public synchronized Enumeration getRequestedKeys() {
        if (subscribers==null) {
            return new EmptyEnumeration();
        } else {
            Vector requested = new Vector();
            // Collect the keys that have subscribers
            Enumeration keys = subscribers.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                ListenerList list = (ListenerList)subscribers.get(key);
                if (list!=null && !list.isEmpty()) {
                    requested.addElement(key);
                }
            }
            return requested.elements();
        }
    }


    /**
     * Returns a copy of the subscriber table.
     */
    synchronized PureHashtable getSubscribers() {
        // The table is new, but the ListenerList values in it are the same instances this subject
        // uses.
        PureHashtable copy = new PureHashtable();
        if (subscribers!=null) {
            Enumeration keys = subscribers.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                copy.put(key, subscribers.get(key));
            }
        }
        return copy;
    }


    /**
     * All-parameter subscribers are strictly local, so they are refused when there is a channel
     * they would never reach.
     */
    public void subscribeAll(Subscriber listener) {
        if (inputChannel!=null) {
            throw new UnsupportedOperationException();
        }
        ParameterContainer params = null;
        synchronized (this) {
            if (allParameterSubscribers==null) {
                allParameterSubscribers = new ListenerList();
            }
            // Only a newly added listener gets the initial replay; the snapshot is taken under the
            // lock and the callbacks run outside it.
            if (allParameterSubscribers.add(listener)) {
                params = new ParameterValueSnapshot(this);
            }
        }
        if (params!=null) {
            Enumeration parameters = params.getParameters();
            while (parameters.hasMoreElements()) {
                Parameter parameter = (Parameter)parameters.nextElement();
                listener.parameterValueChanged(this, parameter);
            }
        }
    }


    /**
     * Adds a new subscriber. Notifies the input channel of the subscription if
     * the subscribed parameter has not been subscribed to from this subject
     * before.
     */
    public void subscribe(Parameter parameter, Subscriber subscriber) {
        // If the parameter hasn't been subscribed to before, we shall forward
        // parameter to the input channel if we have one.
        boolean needSubscribe = false;
        boolean needParameterValue = false;
        Object currentValue;
        synchronized(this) {
            if (subscribers==null) {
                subscribers = new PureHashtable();
            }
            // The parameter is registered before its value is read, so it is listed even while it
            // has no value.
            addParameter(parameter);
            // Check if the parameter value is available - in that case it must
            // be supplied to the subscriber afterwards
            currentValue = getValue(parameter);
            // Notify the input channel if this is the first listener of that
            // parameter
            Object key = parameter.getKey();
            ListenerList subscriberList = (ListenerList)subscribers.get(key);
            if (subscriberList==null) {
                subscriberList = new ListenerList();
                // Add new list to table
                subscribers.put(key, subscriberList);
            }
            // Adding a listener that is already present returns false and never triggers
            // forwarding.
            if (subscriberList.add(subscriber)) {
                // A size of 1 means this is the first subscriber of the
                // parameter
                needParameterValue = (subscriberList.size()==1);
            }

            // Only the first subscriber of a parameter is forwarded to the channel; later ones
            // share that subscription.
            if (inputChannel!=null && needParameterValue) {
                needSubscribe = true;
            }
        }

        // Send the existing parameter value if available
        if (currentValue != null) {
            // This callback and the channel call run outside the lock, so subscriber and channel
            // code never runs while this monitor is held.
            subscriber.parameterValueChanged(this, parameter);
        }

        if (needSubscribe) {
            inputChannel.subscribe(this, parameter);
        }
    }


    /**
     * Removes a named subscriber. Notifies the input channel of the removed
     * subscription.
     */
    public void unsubscribe(Parameter par, Subscriber s) {
        // If this dots not affect our parameter subscription list or and input
        // channel, we might not need to forward it
        boolean didUnsubscribe = false;
        boolean needUnsubscribe = false;
        synchronized (this) {
            if (subscribers!=null) {
                Object key = par.getKey();
                ListenerList subscriberList = (ListenerList)subscribers.get(key);
                if (subscriberList!=null) {
                    // Remove the subscriber
                    didUnsubscribe = subscriberList.remove(s);
                    // When the last subscriber leaves, its key is dropped, and an empty table is
                    // set back to null as it was before the first subscribe.
                    if (subscriberList.isEmpty()) {
                        // Remove the empty subscriber list
                        subscribers.remove(key);
                        if (subscribers.isEmpty()) {
                            subscribers = null;
                        }
                    }
                }
                // Forwards only when the last subscriber was actually removed; subscriberList is
                // non-null whenever didUnsubscribe is true.
                if (inputChannel!=null && didUnsubscribe &&
                                                     subscriberList.isEmpty()) {
                    needUnsubscribe = true;
                    // If there is no locally assigned parameter value, we don't
                    // need to have the parameter in this objects parameter list
                    // anymore
                    if (getValue(par)==null) {
                        removeParameter(par);
                    }
                }
            }
        }

        if (needUnsubscribe) {
            inputChannel.unsubscribe(this, par);
        }
    }


    /**
     * Removes the supplied subscriber from this subject. If the subscriber
     * already is removed from the subject the call will have no effect.
     * The caller must make sure that the subscriber has previously been added
     * as a subscriber for this.
     */
    public void unsubscribe(Subscriber s) {
        Parameter[] params;
        synchronized (this) {
            // Parameters are copied under the lock because the per-parameter unsubscribe below
            // takes the lock again and may remove entries.
            if (super.parameters==null) {
                return;
            }

            // Create array
            params = new Parameter[super.parameters.size()];
            int i = 0;
            Enumeration e = super.parameters.elements();
            while (e.hasMoreElements()) {
                params[i] = (Parameter)e.nextElement();
                i++;
            }
        }

        // Remove the subscriber
        for (int i = 0; i < params.length; i++) {
            unsubscribe(params[i], s);
        }

        synchronized (this) {
            // Remove from any other subscribtions
            if (allParameterSubscribers!=null) {
                allParameterSubscribers.remove(s);
            }
        }
    }


    /**
     * Puts the value of a parameter.
     */
    public void putValue(Parameter par, Object value) {
        // An unknown parameter can only be cleared: a non-null value throws and a null is silently
        // ignored.
        if (par instanceof UnknownParameter) {
            if (value != null) {
                throw
                    new IllegalArgumentException("UnknownParameter cannot be assigned a value");
            }
            return;
        }

        // Make sure this parameter is among the parameters of this subject
        addParameter(par);

        Object key = par.getKey();

        Object oldValue;
        ListenerList parSubsList;
        ListenerList allSubsList;

        // The new value and the subscriber lists are read together here; dispatch runs later,
        // outside the lock, on these captured lists.
        synchronized (this) {
            // Update parameter value in table
            oldValue = replaceData(key, value);
            // Get all subscriptions for this parameter
            parSubsList = subscribers==null ?
                null :
                (ListenerList)subscribers.get(key);
            // Get the list of subscribers for all parameters
            allSubsList = allParameterSubscribers;
        }

        // Notify subscribers if value has changed
        if (!equals(value, oldValue)) {
            // Listeners are notified only when the value changes by equals(), so putting the same
            // value twice notifies once.
            dispatch(par, parSubsList);
            dispatch(par, allSubsList);
        }
    }


    /**
     * Dispatches a parameterValueChanged event to a list of subscribers.
     * A macro function.
     */
    private void dispatch(Parameter par, ListenerList subsList) {
        if (subsList!=null) {
            Enumeration elements = subsList.elements();
            while (elements.hasMoreElements()) {
                Subscriber s = (Subscriber)elements.nextElement();
                try {
                    s.parameterValueChanged(this, par);
                } catch (Throwable t) {
                    // Catch the exception to prevent one listener from
                    // breaking the dispatch to the others
                    t.printStackTrace();
                }
            }
        }
    }


    /**
     * Helper function to compare two objects for equality.
     */
    protected static boolean equals(Object a, Object b) {
        // Two nulls are equal; null and a non-null value are not.
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }


    /**
     * Removes the parameter identified by the specified key.
     */
    public synchronized void removeValue(Object parameterKey) {
        // Remove only the value field
        super.removeValue(parameterKey);
        // With a channel, a parameter that now has neither a value nor subscribers is also dropped
        // from the parameter list.
        if (inputChannel!=null &&
            (subscribers==null || subscribers.get(parameterKey)==null) &&
            getParameter(parameterKey)!=null
        ) {
            removeParameter(parameterKey);
        }
    }


    /**
     * Adds a parameter to this subject. This will usually be done when value
     * is put to subject or when subscribing to some parameter. However, when
     * the subject is created from exterior, the parameters of the subject is
     * knwon prior using it and it could be practical to register it in the
     * subject.
     */
    public synchronized void addParameter(Parameter par) {
        Object parKey = par.getKey();
        Parameter internalPar = getParameter(parKey);
        // A real parameter replaces an UnknownParameter placeholder under the same key; a
        // placeholder never replaces a known parameter.
        if (internalPar!=null &&
            internalPar instanceof UnknownParameter &&
            !(par instanceof UnknownParameter) ) {

            logger.debug( "Unknown parameter of "+ AbstractSubject.this +
                " replaced :" + internalPar + "->"+par );
            // Replace the UnknownParameter with the actual parameter.
            super.parameters.put(parKey, par);
        } else {

            // Add normally
            super.addParameter(par);
        }
    }


    /**
     * Subscribes to a parameter known only by its key. If the parameter is
     * not known to this subject, an unknown parameter is used.
     */
    public void subscribeUnknownParameter(Object parameterKey,
        Subscriber subscriber) {
        Parameter parameter;
        synchronized (this) {
            parameter = getParameter(parameterKey);
            if (parameter==null) {
                logger.debug("Subscribed to unknown parameter of " +
                    AbstractSubject.this +
                    ": " + parameterKey);
                // The placeholder's key is the Integer hash of parameterKey, not parameterKey
                // itself.
                parameter = new UnknownParameter(parameterKey.hashCode());
            }
        }
        subscribe(parameter, subscriber);
    }


    private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException {
        // Transient fields, including the channel and both subscriber tables, stay null after
        // deserialization, so the subject starts with no subscribers.
        in.defaultReadObject();
    }


    /**
     * A cache parameter that can be returned when a subject requests the
     * value of a unknown parameter.
     */
    final static class UnknownParameter extends AbstractParameter {
        private UnknownParameter(int parKey) {
            // Key is the Integer hash, the type is Object, and the default is null.
            super(new Integer(parKey), Object.class, null);
        }
    }

}
