/*
 * Feeds the values of one parameter to the subjects subscribed to it. A value comes either from a
 * local source, driven by the subclass's localDataRequired and localDataNotRequired hooks, or from
 * a remote DataProvider. While hasLocalValue is true, the local value is pushed into subscribed
 * subjects and remote data is declined. When it is false, the remote provider is asked for each
 * subject. Value state is guarded by the instance monitor and the subject list by subjectsLock.
 * Both locks are released before any callback runs.
 */
package com.obsavio.util.parameter;

import java.util.Vector;

public abstract class ParameterController {

  private final DataProvider remoteProvider;

  private final Parameter parameter;

  private final Vector subjects = new Vector();
  private boolean hasLocalValue;
  private Object localValue;

  private final Object subjectsLock = new Object();

  public interface DataProvider {
    void dataRequired(Subject subj, Parameter param);
    void dataNotRequired(Subject subj, Parameter param);
  }

  ParameterController(Parameter parameter, DataProvider remoteProvider) {
    this.parameter = parameter;
    this.remoteProvider = remoteProvider;
  }

  /**
   * Acts only on an actual change of the flag. It then switches every current subject between the
   * local value and remote data.
   */
  final void setHasLocalValue(boolean hasValue) {
    if(!updateHasLocalValue(hasValue))
      return;

    Vector subjects = getSubjects();
    for(int i=0; i<subjects.size(); i++) {
      Subject subject = (Subject)subjects.elementAt(i);
      if(hasValue) {
        remoteProvider.dataNotRequired(subject, parameter);
        dispatch();
      } else
        remoteProvider.dataRequired(subject, parameter);
    }
  }

  /**
   * Pushes only when the value differs and a local value is active; the value is stored even when
   * inactive.
   */
  final void setLocalValue(Object localValue) {
    if(!updateLocalValue(localValue)
        || !hasLocalValue())
      return;

    dispatch();
  }

  final synchronized boolean hasLocalValue() {
    return hasLocalValue;
  }

  /**
   * Works on a copy of the subject list, so putValue callbacks run without subjectsLock held.
   */
  private final void dispatch() {
    Vector subjects = getSubjects();
    for(int i=0; i<subjects.size(); i++)
      ((Subject)subjects.elementAt(i)).putValue(parameter, getLocalValue());
  }

  /**
   * The first subscriber starts local data. Each subscriber then gets the local value or a remote
   * request.
   */
  final void subscribe(Subject subj) {
    if(addSubject(subj))
      localDataRequired();

    if(!hasLocalValue()) {
      remoteProvider.dataRequired(subj, parameter);
    } else
      dispatch();
  }

  /**
   * The remote side is released only when it was serving this parameter. The local source stops
   * after the last subject leaves.
   */
  final void unsubscribe(Subject subj) {
    boolean last = removeSubject(subj);

    if(!hasLocalValue())
      remoteProvider.dataNotRequired(subj, parameter);
    
    if(last)
      localDataNotRequired();
  }

  abstract void localDataRequired();
  abstract void localDataNotRequired();

  private synchronized boolean updateHasLocalValue(boolean hasLocalValue) {
    boolean modified = false;
    if(hasLocalValue!=this.hasLocalValue) {
      this.hasLocalValue = hasLocalValue;
      modified = true;
    }
    return modified;
  }
  
  private synchronized boolean updateLocalValue(Object localValue) {
    boolean modified = false;
    if(!AbstractSubject.equals(localValue, this.localValue)) {
      this.localValue = localValue;
      modified = true;
    }
    return modified;
  }

  private synchronized Object getLocalValue() {
    return localValue;
  }

  /**
   * Returns true when the list was empty before this add.
   */
  private boolean addSubject(Subject subj) {
    boolean first = false;
    synchronized(subjectsLock) {
      first = subjects.isEmpty();
      subjects.addElement(subj);
    }
    return first;
  }

  private boolean removeSubject(Subject subj) {
    boolean last = false;
    synchronized(subjectsLock) {
      subjects.removeElement(subj);
      last = subjects.isEmpty();
    }
    return last;
  }

  private Vector getSubjects() {
    Vector result = new Vector();
    synchronized(subjectsLock) {
      for(int i=0; i<subjects.size(); i++)
        result.addElement(subjects.elementAt(i));
    }
    return result;
  }  
}
