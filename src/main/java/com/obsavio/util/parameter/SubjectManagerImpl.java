/*
 * Keeps a registry of subjects, each stored as both key and value, and reports each addition,
 * replacement and removal to at most one listener. All of this happens under the instance monitor.
 * Every subject that is added or replaced receives the current input channel through an
 * AbstractSubject cast. When an add collides with an existing entry, the listener decides whether
 * the new subject replaces the old one. getLock hands out the same monitor, so callers can group
 * several calls into one atomic block.
 */
package com.obsavio.util.parameter;

import com.obsavio.util.PureHashtable;

import java.util.Enumeration;
import java.util.Vector;

public class SubjectManagerImpl implements SubjectManager
{
    /**
     * Applied to a subject only when it is added or replaced, so setting a new channel does not
     * reach subjects already held.
     */
    private InputChannel inputChannel;
    private PureHashtable subjects;
    /**
     * Null means no notifications, and then every conflicting add throws.
     */
    private SubjectManagerListener listener;

    public SubjectManagerImpl()
    {
        subjects = new PureHashtable();
    }

    public synchronized void setInputChannel(InputChannel inputChannel)
    {
        this.inputChannel = inputChannel;
    }

    public void addSubject(Subject subject)
        throws HashValueConflictException
    {
        synchronized(this)
        {
            // The new subject itself is the lookup key, so a match is whatever stored entry the
            // table treats as equal to it.
            Subject existingSubject = (Subject)subjects.get(subject);
            if(existingSubject != null)
            {
                // Adding the very same instance again does nothing: no put, no channel update and
                // no listener call.
                if(existingSubject != subject)
                {
                    // if the new subject is a reference
                    // different than the existing one that means
                    // it has same identifier & thus basically
                    // replaces existing subject
                    if(listener != null &&
                       listener.subjectReplaceQuery(existingSubject,
                                                    subject))
                      {
                          // replaceSubject also synchronizes on this; the monitor is reentrant, so
                          // this nested call does not block.
                          replaceSubject(existingSubject, subject);
                      }
                    else
                    {
                        // Thrown both when no listener is set and when the listener declines the
                        // replacement.
                        throw new HashValueConflictException
                            ("Subject with same hash value already exists. " +
                            "Existing subject=" + existingSubject +
                            ", new subject=" + subject);
                    }
                }
            }
            else
            {
                // Every added subject must extend AbstractSubject, because the next line casts it
                // to set the input channel.
                subjects.put(subject, subject);
                ((AbstractSubject)subject).setInputChannel(inputChannel);
                if(listener != null)
                    listener.subjectAdded(subject);
            }
        }
    }

    public void removeSubject(Subject subject)
    {
        synchronized(this)
        {
            // Removes the entry only if it is this exact instance, so a different object with the
            // same identity leaves the stored one in place.
            if(subjects.get(subject) == subject)
                subjects.remove(subject);
            // The listener is notified whether or not anything was removed.
            if(listener != null)
                listener.subjectRemoved(subject);
        }
    }

    public Subject getSubject(Object identifier)
    {
        synchronized(this)
        {
            return (Subject)subjects.get(identifier);
        }
    }

    public Enumeration getSubjects()
    {
        // Create a own vector of subjects so that caller can
        // iterate the result without synchronizing
        synchronized(this)
        {
            // Copying under the lock gives a snapshot, so later adds or removals do not change the
            // enumeration already returned.
            Vector result = new Vector();
            for(Enumeration e = subjects.elements(); e.hasMoreElements(); )
                result.addElement(e.nextElement());
            return result.elements();
        }
    }

    public void replaceSubject(Subject existing, Subject newSubject)
    {
        synchronized(this)
        {
            // The put overwrites the entry that matches newSubject; existing is only passed on to
            // the listener.
            subjects.put(newSubject, newSubject);
            ((AbstractSubject)newSubject).setInputChannel(inputChannel);
            if(listener != null)
                listener.subjectReplaced(existing, newSubject);
        }
    }

    public synchronized void addSubjectManagerListener
        (SubjectManagerListener listener)
    {
        if(this.listener != null)
        {
            // A second listener is refused even if it is the same object, so remove the current
            // one first.
            throw new IllegalStateException("Only single listener supported");
        }
        this.listener = listener;
    }

    public synchronized void removeSubjectManagerListener
        (SubjectManagerListener listener)
    {
        // Compared by reference; passing any other listener leaves the current one in place.
        if(this.listener == listener)
        {
            this.listener = null;
        }
    }

    public Object getLock()
    {
        // This is the monitor that every method synchronizes on, so an outer
        // synchronized(getLock()) block excludes all other manager calls.
        return this;
    }
}
