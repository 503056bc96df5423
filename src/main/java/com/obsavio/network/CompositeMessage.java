package com.obsavio.network;

import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ArrayUtil;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class holds a collection of any types of objects as a
 * single message. You must use the no-arg constructor in order
 * to be able to add objects to this class.
 * <p>
 * Once the messages have been packed into the array (by getMessages(),
 * isEmpty(), toString() or serialization), later additions are not included.
 */
public class CompositeMessage implements Serializable  {

    static final long serialVersionUID = -681762491881908529L;

    transient Object[] messages;
    transient Vector<Object> messagesTemp;
    transient CompositeMessage parent;

    /**
     * Construct a composite message based on an Object array
     * @param messages the objects to add to the messages
     */
    public CompositeMessage(Object[] messages) {
        this.messages = messages;
    }

    /**
     * Constructs an empty composite message
     * You must use this constructor in order
     * to be able to add objects to this class.
     *
     */
    public CompositeMessage() {
        this.messagesTemp = new Vector<Object>();
    }

    /**
     * add a submessage to the composite message
     * @param message the message to add
     */
    public void add(Object message) {
        if (messagesTemp == null)
            throw new IllegalArgumentException("You can only add messages to a CompositeMessage constructed with the no-arg constructor");

        // Register this as the parent of a nested composite message.
        // The parent is not serialized.
        if (message instanceof CompositeMessage) {
            CompositeMessage m_cm = (CompositeMessage)message;
            m_cm.parent = this;
        }

        this.messagesTemp.addElement(message);
    }


    /**
     * @return true if composite message is empty
     */
    public boolean isEmpty() {
        return getMessages().length == 0;
    }


    /**
     * @return the messages as an array of objects
     */
    public Object[] getMessages() {
        pack();
        return messages;
    }

    /**
     * Returns an enumeration of the objects
     * @return an Enumeration of the objects
     */
    public Enumeration<Object> getMessageEnumeration() {
        return new ArrayEnumeration(getMessages());
    }

    private void pack() {
        if (messages == null) {
            int count = messagesTemp.size();
            messages = new Object[count];
            for (int i = 0; i < count; i++)
                messages[i] = messagesTemp.elementAt(i);
        }
    }

	private void writeObject(ObjectOutputStream out) throws IOException  {
		pack();
		int count = messages.length;
		out.writeInt(count);
		for (int i = 0; i < count; i++)
			out.writeObject(messages[i]);
	}

	private void readObject(ObjectInputStream in)
							   throws IOException, ClassNotFoundException {
		int count = in.readInt();
		if (count < 0)
			throw new InvalidObjectException("Negative message count: " + count);
		Vector<Object> received = new Vector<Object>();
		for (int i = 0; i < count; i++)
			received.addElement(in.readObject());
		messages = received.toArray();
	}


    /**
     * get the parent CompositeMessage
     * @return the parent CompositeMessage if set otherwise null
     */
    public CompositeMessage getParent() {
        return parent;
    }


    /**
     * Return the String value of a CompositeMessage
     * @return the String value of a CompositeMessage
     */
    public String toString() {
        return "CompositeMessage: " + ArrayUtil.toString(getMessages());
    }

}
