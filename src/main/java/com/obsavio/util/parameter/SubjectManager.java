package com.obsavio.util.parameter;

import java.util.Enumeration;

/**
 * Registry of subjects keyed by their identifier. It holds at most one subject per identifier and
 * at most one listener. Adding the very same instance again does nothing and sends no
 * notification. Callers that iterate, or that need several calls to act as one step, hold
 * getLock() throughout. The input channel from setInputChannel reaches only subjects added or
 * replaced after it is set; subjects already held keep their old channel.
 */
public interface SubjectManager
{
    /**
     * Adds given subject to the manager.
     * Calls SubjectManagerListener.subjectAdded() if adding is
     * successfully.
     * If subject with same identifier exists and SubjectManagerListener is
     * not registered to the manager, throws exception.
     * If subject with same identifier is tried to add again, does not call
     * SubjectManagerListener.subjectAdded().
     * If subject with same identifier exists and SubjectManagerListener is
     * registered to the manager, this method calls
     * SubjectManagerListener.subjectReplaceQuery(), if it returns true,
     * replaceSubject(existing, newSubject) is called.
     * @param subject subject to add
     * @throws HashValueConflictException if subject with same identifier exists
     * and no SubjectManagerListener is registered or if it returns false from
     * SubjectManagerListener.subjectReplaceQuery()
     */
    void addSubject(Subject subject) throws HashValueConflictException;

    /**
     * Removes subject from the manager
     * Calls SubjectManagerListener.subjectRemoved()
     * @param subject subject to remove
     */
    void removeSubject(Subject subject);

    /**
     * Gets subject with specified identifier
     * @param identifier identifier of subject (subject.hashCode())
     * @return subject, or null if it does not exists
     */
    Subject getSubject(Object identifier);

    /**
     * Gets all subjects managed by the manager
     * @return enumeration of Subject-objects
     */
    Enumeration getSubjects();

    /**
     * Replaces subject. Replacing subject must have same identifier,
     * but can have different reference.
     * Calls SubjectManagerListener.subjectReplaced() if replacing
     * succeeded.
     * @param existing existing subject to replace
     * @param newSubject new subject to replace existing one.
     */
    void replaceSubject(Subject existing, Subject newSubject);

    /**
     * Gets the lock object that must be used when iterating subjects. The lock
     * object can also be used to make several subject manager calls in atomic
     * fashion
     * @return the lock object
     */
    Object getLock();

    /**
     * Adds listener to monitor added, replaced and removed operations.
     * Only one listener can be added.
     * @param listener listener to add
     */
    void addSubjectManagerListener(SubjectManagerListener listener);


    /** Removes subject manager listener added via
      * addSubjectManagerListener(SubjectManagerListener).
      * Has no effect if the given listener is not added.
      */
    void removeSubjectManagerListener(SubjectManagerListener listener);

    /**
     * Sets input channel to be used when new values are published to subjects.
     * The inputChannel is set to every subject that is added or replaced.
     * @param inputChannel input channel to use when new values set to any subject.
     */
    void setInputChannel(InputChannel inputChannel);
}
