package com.obsavio.util.parameter;

/**
 * In SubjectManagerImpl every callback runs while the manager's lock is held. subjectReplaceQuery
 * decides whether addSubject replaces or throws, and subjectRemoved is called even when nothing
 * was removed.
 */
public interface SubjectManagerListener
{
    /**
     * Called when new subject is added to the manager.
     */
    void subjectAdded(Subject subject);

    /**
     * Called when subject is removed from subject manager.
     */
    void subjectRemoved(Subject subject);

    /**
     * Request.. Called when new subject with same indentifier
     * as existing is tried to added.
     * @param existingSubject existing subject with same
     * identifier as newSbject
     * @param newSubject new subject with same identifier as existingSubject
     * @return true if existingSubject should be replaced with newSubject, false otherwise.
     */
    boolean subjectReplaceQuery(Subject existingSubject, Subject newSubject);

    /**
     * Called when subject is replaced with another subject
     */
    void subjectReplaced(Subject existingSubject, Subject newSubject);
}
