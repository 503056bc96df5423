/*
 * Client side of a parameter subscription channel over a ConnectionSession. Subscribe and
 * unsubscribe calls are not sent at once: they edit two pending SubscriptionEvent batches,
 * addRequest and removeRequest, under sendLock. A background sender thread drains the batches,
 * sends them on the session and pauses sendInterval milliseconds between rounds, so close calls
 * are merged. Parameters presubscribed on ANY_SUBJECT cover every subject, so per-subject requests
 * for them are skipped. Data arriving for an unregistered subject is held in an UnknownSubject
 * until the SubjectManager replaces it with a real one.
 */
package com.obsavio.util.parameter;

import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionListener;
import com.obsavio.util.PureHashtable;

import java.io.IOException;
import java.util.Enumeration;

public class ParameterClient extends AbstractParameterClient implements
    InputChannel, SessionListener, MessageHandler {

  /**
   * Milliseconds the sender sleeps after each round, outside sendLock, so requests made meanwhile
   * join the next batch.
   */
  protected int sendInterval = 40;
  /**
   * Guards addRequest, removeRequest and missingValues, and is the monitor the sender thread waits
   * on.
   */
  private final Object sendLock = new Object();

  /**
   * Keys whose values came back without a locally known Parameter; a later subscribe for such a
   * key is requested again.
   */
  private final SubscriptionEvent missingValues =
    new SubscriptionEvent(false, subjectManager);

  protected final AnySubject ANY_SUBJECT;

  protected SubscriptionEvent addRequest =
    new SubscriptionEvent(true, subjectManager);

  protected SubscriptionEvent removeRequest =
    new SubscriptionEvent(false, subjectManager);

  /**
   * The order matters: ANY_SUBJECT registers itself with the manager, and the sender thread is
   * started before the session listeners.
   */
  public ParameterClient(ConnectionSession session, SubjectManager subjectMgr) {
    super(session, null);

    subjectMgr.setInputChannel(this);
    this.subjectManager = subjectMgr;

    subjectMgr.addSubjectManagerListener(subjectManagerListener);

    ANY_SUBJECT = new AnySubject(subjectMgr);

    senderThread = new Thread(senderRunnable,
      "ClientChannel sender thread");
    senderThread.start();

    startSessionListeners();
  }

  /**
   * Allows only an UnknownSubject to be replaced by a known subject, and then moves the values it
   * held into the new one.
   */
  private SubjectManagerListener subjectManagerListener =
    new SubjectManagerListener() {

      public boolean subjectReplaceQuery(Subject oldSubject,
          Subject newSubject) {

        if(!(newSubject instanceof UnknownSubject)
            && (oldSubject instanceof UnknownSubject))
          return true;
        else
          return false;
      }

      public void subjectReplaced(Subject oldSubject, Subject newSubject) {
        ((UnknownSubject)oldSubject).replacedWith((AbstractSubject)newSubject);
      }

      public void subjectAdded(Subject subject) { }

      public void subjectRemoved(Subject subject) { }
      };

  /**
   * After the connection is lost, every subject's values are cleared.
   */
  protected synchronized void disconnected() {
    Enumeration subjects = subjectManager.getSubjects();
    while(subjects.hasMoreElements()) {
      ManageableSubject subject = (ManageableSubject)subjects.nextElement();
      subject.clearValues();
    }
  }

  /**
   * After a (re)connect, every subject's requested keys are queued again, so the server learns the
   * full subscription set, and then the sender is woken.
   */
  protected synchronized void connected() {
    // Copy requests
    Enumeration subjects = subjectManager.getSubjects();
    while(subjects.hasMoreElements()) {
      ManageableSubject subject = (ManageableSubject)subjects.nextElement();

      synchronized(sendLock) {
        Enumeration requestedKeys = subject.getRequestedKeys();
        while(requestedKeys.hasMoreElements())
          addRequest.addKey(subject, requestedKeys.nextElement());
      }
    }
    synchronized(sendLock) {
      sendLock.notifyAll();
    }
  }

  /**
   * If ANY_SUBJECT already subscribes this parameter, the server already sends it for every
   * subject, so no per-subject request is queued.
   */
  protected void doSubscribe(Subject subject, Parameter parameter) {
    if(subject !=ANY_SUBJECT && ANY_SUBJECT.getParameter(parameter)!=null)
      return;

    synchronized(sendLock) {
      Object paramKey = parameter.getKey();
      // Here removeKey reports whether an unsubscribe for this key was still pending. Cancelling
      // it is enough, because the server was never told to stop. A request is still queued if the
      // key was never pending removal or its value had come back missing. Example: unsubscribe
      // then subscribe before the sender runs gives no message at all.
      boolean wasRequested = removeRequest.removeKey(subject, paramKey);
      boolean wasMissing = missingValues.removeKey(subject, paramKey);

      if(!wasRequested || wasMissing)
        addRequest.addKey(subject, paramKey);

      if(logger.isDebugEnabled())
        logger.debug("Requesting data for subject "+subject+", key="+paramKey
            +(wasRequested? wasMissing?"(value was missing)":"(already requested)":""));
      sendLock.notifyAll();
    }
  }

  /**
   * This mirrors doSubscribe. If a subscribe is still pending it is just cancelled; otherwise an
   * unsubscribe is queued.
   */
  protected void doUnsubscribe(Subject subject, Parameter parameter) {
    if(subject !=ANY_SUBJECT && ANY_SUBJECT.getParameter(parameter)!=null)
      return;

    synchronized(sendLock) {
      Object paramKey = parameter.getKey();
      boolean wasRequested = addRequest.removeKey(subject, paramKey);
      if(!wasRequested)
        removeRequest.addKey(subject, paramKey);

      if(logger.isDebugEnabled())
        logger.debug("Un-Requesting data for subject "+subject+", key="+paramKey);
      sendLock.notifyAll();
    }
  }

  /**
   * Subscribes the parameter for all subjects, using a subscriber that ignores changes.
   */
  public void presubscribe(Parameter param) {
    ANY_SUBJECT.subscribe(param, ANY_SUBSCRIBER);
  }

  protected Parameter findParameter(Object paramKey) {
    return ANY_SUBJECT.getParameter(paramKey);
  }

  /**
   * A null param means the key was unknown locally, so the key is marked missing; a known param
   * clears that mark.
   */
  protected void valueWasReceived(Subject subj, Object key, Parameter param) {
    synchronized(sendLock) {
      if(param!=null)
        missingValues.removeKey(subj, key);
      else
        missingValues.addKey(subj, key);
    }
  }

  /**
   * Unregistered hashes get a placeholder UnknownSubject carrying the same hash, so their data is
   * kept until a real subject replaces it.
   */
  protected synchronized Subject findSubject(Object subjHash) {
    Subject subject = subjectManager.getSubject(subjHash);
    if(subject == null) {
      subject = new UnknownSubject(subjHash.hashCode(), subjectManager);
      subjectManager.addSubject(subject);
      if(logger.isDebugEnabled())
        logger.debug("Received data for unknown subject: "+subject);
    }
    return subject;
  }

  private Thread senderThread;

  protected final AnySubscriber ANY_SUBSCRIBER = new AnySubscriber();

  /**
   * Catch-all subject with hash 0 that registers itself with the manager on construction.
   */
  static class AnySubject extends AbstractSubject {
    protected AnySubject(SubjectManager mgr) {
      mgr.addSubject(this);
    }

    public int hashCode() {
      return 0;
    }

    public String toString() {
      return "<any>";
    }
  }

  private static class AnySubscriber implements Subscriber {
    public void parameterValueChanged(Subject subj, Parameter param) { }
  }

  static class UnknownSubject extends AbstractSubject {
    final int hash;
    final SubjectManager subjectManager;

    UnknownSubject(int hash, SubjectManager subjectManager) {
      this.hash = hash;
      this.subjectManager = subjectManager;
    }

    public int hashCode() {
      return hash;
    }

    /**
     * Hands the stored values to the new subject. replaceData ignores null, so an UnknownSubject
     * with no values leaves the new subject's data unchanged.
     */
    void replacedWith(AbstractSubject newSubject) {
      PureHashtable values = removeData();
      newSubject.replaceData(values);
    }
  }

  protected Runnable senderRunnable = new Runnable() {

    public void run() {
      try {
        // The loop runs while senderThread still refers to this thread.
        while(senderThread==Thread.currentThread()) {
          synchronized(sendLock) {
            try {

              if(!addRequest.isEmpty()) {
                try {
                  if(logger.isDebugEnabled())
                    logger.debug("Sending request: "+addRequest);
                  session.send(addRequest);
                } finally {
                  // The batch is replaced in finally, so a failed send drops it rather than
                  // resending it.
                  addRequest = new SubscriptionEvent(true, subjectManager);
                }
              }

              if(!removeRequest.isEmpty()) {
                try {
                  if(logger.isDebugEnabled())
                    logger.debug("Un-subscribing and deleting local values: "+removeRequest);
                  Enumeration subjectKeys = removeRequest.getSubjectKeys();
                  while(subjectKeys.hasMoreElements()) {
                    Subject subject = subjectManager.getSubject(subjectKeys.nextElement());
                    if(subject == null)
                      continue;

                    Enumeration paramKeys = removeRequest.getKeys(subject);
                    while(paramKeys.hasMoreElements()) {
                      Object key = paramKeys.nextElement();
                      // Local values are dropped on unsubscribe only for keys without a
                      // ParameterController.
                      if(parameterControllerManager.getParameterController(key)==null)
                        subject.removeValue(key);
                    }

                  }
                  session.send(removeRequest);
                } finally {
                  removeRequest = new SubscriptionEvent(false, subjectManager);
                }
              }
            } catch(IOException ioError) {
              // Ignored
            } catch(Throwable t) {
              logger.error("Sending data to "+session+" failed", t);
            }

            // Waits only when nothing is pending; a notifyAll from a subscribe, an unsubscribe or
            // connected wakes it.
            if(removeRequest.isEmpty() && addRequest.isEmpty())
              sendLock.wait();
          }

          // An interrupt during this sleep or during the wait ends the thread.
          Thread.sleep(sendInterval);
        }
      } catch(InterruptedException ie) { }
    }
  };

}
