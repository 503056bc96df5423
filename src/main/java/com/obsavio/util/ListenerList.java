/*
 * Keeps an ordered set of listeners in a copy-on-write array: add and remove build a new array
 * under the list's lock and swap it into a volatile field, so size(), contains() and elements()
 * work without locking on whichever array they read. An enumeration keeps the array it started
 * with, so listeners added or removed while notifying do not affect a loop in progress. A listener
 * equal to one already present is refused.
 */
package com.obsavio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ListenerList {

    private volatile Object listeners[] = new Object[0];

    public synchronized boolean add(final Object listener) {
        return (this.add(listener, false));
    }

    /**
     * With asFirstElement the new listener goes to index 0 and the rest shift right; otherwise it
     * is appended. Returns false if an equal listener is already present.
     */
    public synchronized boolean add(final Object listener,
            final boolean asFirstElement) {
        if (this.contains(listener)) {
            return (false);
        }

        final Object tab[] = this.listeners;
        final int length = tab.length;
        final Object newtab[] = new Object[length + 1];

        int indexCopy = 0;
        int indexNew = -1;
        // On an empty list both branches place the listener at index 0.
        if (asFirstElement && length > 0) {
            indexCopy = 1;
            indexNew = 0;
        } else {
            indexCopy = 0;
            indexNew = length;
        }
        System.arraycopy(tab, 0, newtab, indexCopy, length);
        newtab[indexNew] = listener;
        this.listeners = newtab;
        return (true);
    }

    /**
     * Copies the parts before and after the match into an array one shorter; returns false when no
     * equal listener exists.
     */
    public synchronized boolean remove(final Object listener) {
        final int index = this.indexOf(listener);
        if (index >= 0) {
            final Object tab[] = this.listeners;
            final int length = tab.length;
            final Object newtab[] = new Object[length - 1];
            System.arraycopy(tab, 0, newtab, 0, index);
            System.arraycopy(tab, index + 1, newtab, index, length - index - 1);
            this.listeners = newtab;
            return (true);
        }

        return (false);
    }

    public boolean contains(final Object listener) {
        return (this.indexOf(listener) >= 0);
    }

    public boolean isEmpty() {
        return (this.size() == 0);
    }

    public int size() {
        return (this.listeners.length);
    }

    public Enumeration elements() {
        return (new ListenerListEnumeration(this.listeners));
    }

    /**
     * equals is called on the argument, so a null listener throws NullPointerException from add,
     * remove and contains.
     */
    private int indexOf(final Object listener) {
        final Object tab[] = this.listeners;
        for (int i = 0; i < tab.length; i++) {
            if (listener.equals(tab[i])) {
                return (i);
            }
        }

        return (-1);
    }

    private class ListenerListEnumeration implements Enumeration {

        private int position = 0;

        private final Object listenersForEnumeration[];

        public ListenerListEnumeration(final Object listeners[]) {
            this.listenersForEnumeration = listeners;
        }

        public boolean hasMoreElements() {
            return (this.position < this.listenersForEnumeration.length);
        }

        /**
         * Past the end, the index error is turned into the NoSuchElementException that Enumeration
         * requires.
         */
        public Object nextElement() {
            try {
                return (this.listenersForEnumeration[this.position++]);
            } catch (final IndexOutOfBoundsException e) {
                throw new NoSuchElementException();
            }
        }
    }

}
