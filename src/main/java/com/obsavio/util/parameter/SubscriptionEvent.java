package com.obsavio.util.parameter;

import com.obsavio.util.PureHashSet;
import com.obsavio.util.PureHashtable;

import java.io.Serializable;
import java.util.Enumeration;

/** Describes events for subscribe/unsubscribe commands.
  */
class SubscriptionEvent implements Serializable
{
    /**
     * Only add and keysBySubject are serialized, because subjectManager is transient.
     */
    private static final long serialVersionUID = 2L;

    /** Source of subscriptions, required for logging
      */
    private transient SubjectManager subjectManager;

    private final boolean add;

    /** Subscribed subjects. Key is the subject key, associated is
      * sets of parameter keys associated to the Subject.
      */
    private final PureHashtable keysBySubject = new PureHashtable();

    /**
     * After deserialization subjectManager is null until setSubjectManager is called; until then
     * toString prints only the prefix.
     */
    SubscriptionEvent(boolean add, SubjectManager subjectManager)
    {
        this.subjectManager = subjectManager;
        this.add = add;
    }

    /**
     * @return True if this is add event, False if unsubscribe
     */
    boolean isAdd()
    {
        return add;
    }

    /** Set subject source, used for future lookups and logging.
      */
    void setSubjectManager(SubjectManager subjectManager)
    {
        this.subjectManager = subjectManager;
    }

    /** Check if contains any subscription data.
      */
    boolean isEmpty()
    {
        return keysBySubject.isEmpty();
    }

    /**
     * A subject's key set is created when its first key is added.
     */
    void addKey(Object subjectKey, Object key)
    {
        PureHashSet keys = (PureHashSet)keysBySubject.get(subjectKey);
        if(keys == null)
        {
            keys = new PureHashSet();
            keysBySubject.put(subjectKey, keys);
        }
        keys.put(key);
    }

    /** @return true if key was removed, false if not removed.
      */
    boolean removeKey(Object subjectKey, Object key)
    {
        // Removing the last key leaves an empty set under the subject, so isEmpty stays false.
        PureHashSet keys = (PureHashSet)keysBySubject.get(subjectKey);
        if(keys == null)
            return false;
        else if(keys.containsKey(key))
        {
            keys.remove(key);
            return true;
        }
        else
            return false;
    }

    Enumeration getSubjectKeys()
    {
        return keysBySubject.keys();
    }

    Enumeration getKeys(Object subjectKey)
    {
        // Throws NullPointerException for a subject key that was never added; take keys from
        // getSubjectKeys().
        return ((PureHashSet)keysBySubject.get(subjectKey)).elements();
    }

    public String toString()
    {
        // The prefix becomes "unsubscribe " for remove events.
        StringBuffer b = new StringBuffer(!isAdd() ? "un" : "");
        b.append("subscribe ");
        if(subjectManager != null)
        {
            for(Enumeration subjectKeys = keysBySubject.keys();
                subjectKeys.hasMoreElements(); )
            {
                Object subjectKey = subjectKeys.nextElement();
                // Subjects the manager no longer knows are left out of the text.
                Subject subject = subjectManager.getSubject(subjectKey);
                if(subject != null)
                {
                    b.append(subject).append(':');
                    Enumeration keys = ((PureHashSet)keysBySubject.get(subjectKey)).elements();
                    while(keys.hasMoreElements())
                    {
                        Object key = keys.nextElement();
                        Object parameter = subject.getParameter(key);
                        // Keys the subject cannot resolve print as their hash code.
                        if(parameter == null)
                            parameter = String.valueOf(key.hashCode());
                        b.append(parameter).append(' ');
                    }
                    b.append("  ");
                }
            }
        }
        return b.toString();
    }
}
