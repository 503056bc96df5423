/*
 * A ListenerList restricted to ListenerEntry objects, with lookups by the wrapped listener rather
 * than by the entry. add and remove reject any other type with a ClassCastException naming its
 * class; containsListener, removeListener and getEntries scan the entries in order and compare
 * each wrapped listener with equals.
 */
package com.obsavio.util;

import java.util.Enumeration;
import java.util.Vector;

public class ListenerEntryList extends ListenerList {

    @Override
    public boolean add(final Object obj) {
        if (obj instanceof ListenerEntry) {
            return (super.add(obj));
        }
        // A null argument fails here with NullPointerException rather than ClassCastException,
        // because instanceof is false for null.
        throw new ClassCastException(obj.getClass().getName());
    }

    @Override
    public boolean remove(final Object obj) {
        if (obj instanceof ListenerEntry) {
            return (super.remove(obj));
        }
        throw new ClassCastException(obj.getClass().getName());
    }

    public synchronized boolean containsListener(final Object listener) {
        final Enumeration i = this.elements();
        while (i.hasMoreElements()) {
            final ListenerEntry entry = (ListenerEntry) i.nextElement();
            if (entry.listener.equals(listener)) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Removes only the first entry wrapping an equal listener; any later entries for the same
     * listener stay.
     */
    public synchronized boolean removeListener(final Object listener) {
        final Enumeration i = this.elements();
        while (i.hasMoreElements()) {
            final ListenerEntry entry = (ListenerEntry) i.nextElement();
            if (entry.listener.equals(listener)) {
                return (this.remove(entry));
            }
        }
        return (false);
    }

    /**
     * Returns a snapshot of every matching entry, empty when none match.
     */
    public synchronized Enumeration getEntries(final Object listener) {
        final Vector v = new Vector();
        final Enumeration i = this.elements();
        while (i.hasMoreElements()) {
            final ListenerEntry entry = (ListenerEntry) i.nextElement();
            if (entry.listener.equals(listener)) {
                v.addElement(entry);
            }
        }
        return (v.elements());
    }

}
