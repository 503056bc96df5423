/*
 * Applies parameter values that arrive over a connection session to local subjects, and tells
 * subclasses when the connection state changes. Subclasses call startSessionListeners to receive
 * session events and messages. Each ParameterValuesMessage is then walked subject by subject and
 * parameter by parameter, and subclasses turn the keys into subjects and parameters. A value is
 * written only when the inherited controller manager has no controller for the parameter, or that
 * controller holds no local value, so locally controlled parameters keep their own values.
 */
package com.obsavio.util.parameter;

import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.util.LogManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

abstract class AbstractParameterClient
    extends ControlledInputChannel
    implements InputChannel, SessionListener, MessageHandler
{
    protected final Logger logger = LogManager.getLogger(this);

    protected SubjectManager subjectManager;

    protected ConnectionSession session;

    public AbstractParameterClient(ConnectionSession session, SubjectManager subjectManager)
    {
        this.session = session;
        this.subjectManager = subjectManager;
    }

    public void connectionStatusChanged(SessionEvent event) {
        // Every type other than CONNECTED counts as disconnected.
        if ( event.getType()==SessionEvent.CONNECTED ) {
            connected();
        } else {
            disconnected();
        }
    }

    /**
     * Only ParameterValuesMessage instances are handled; any other message is ignored. The message
     * maps each subject key to a map from parameter key to value.
     */
    public void handleMessage(ConnectionSession session, Object message) {
        if ( message instanceof ParameterValuesMessage ) {
            Map parameterValuesMap =
                ( (ParameterValuesMessage) message ).getParameterValues();
            Iterator subjectKeyIter = parameterValuesMap.keySet().iterator();
            Map parameterValues;
            Object parameterKey;
            while (subjectKeyIter.hasNext()) {
                Object subjectKey = subjectKeyIter.next();
                Subject subject = findSubject(subjectKey);
                parameterValues = (HashMap) parameterValuesMap.get(subjectKey);
                Iterator parameterKeyIt = parameterValues.keySet().iterator();
                while (parameterKeyIt.hasNext()) {
                    parameterKey = parameterKeyIt.next();
                    Parameter parameter = subject.getParameter(parameterKey);
                    if ( parameter==null ) {
                        // Since the subject doesnt know our parameter
                        // key, try to find the parameter with the supplied
                        // hash instead of creating an unknown parameter
                        parameter = findParameter(parameterKey);
                    }
                    // A key that neither the subject nor findParameter can resolve gets no value
                    // written, but valueWasReceived is still called for it with a null parameter.
                    if ( parameter!=null ) {
                        // Set the value only if there is no local value
                        ParameterController pController =
                            parameterControllerManager.
                                getParameterController(parameter);
                        if ( pController==null || !pController.hasLocalValue() ) {
                            Object value = parameterValues.get(parameterKey);
                            // A NullMarker in the message stands for a null value, so putValue is
                            // called with null for that parameter.
                            if ( value instanceof NullMarker ) {
                                value = null;
                            }
                            subject.putValue(parameter, value);
                        }
                    }
                    // Notify subclasses that a value was received
                    valueWasReceived(subject, parameterKey, parameter);
                }
            }
        }
    }

    public ParameterControllerManager getParameterControllerManager() {
        return parameterControllerManager;
    }


    /**
     * Registers for both connection events and incoming messages on the session given at
     * construction; stopSessionListeners removes both registrations.
     */
    protected void startSessionListeners() {
        this.session.addSessionListener(this);
        this.session.addMessageHandler(this);
    }

    protected void stopSessionListeners() {
        this.session.removeSessionListener(this);
        this.session.removeMessageHandler(this);
    }


    protected abstract void disconnected();

    protected abstract void connected();

    /**
     * Called once for every parameter key in a received message, whether or not a value was
     * written.
     */
    protected abstract void valueWasReceived(Subject subject, Object key,
        Parameter parameter);

    /**
     * Only consulted when the subject returns null for a received parameter key; returning null
     * here means no value is written for that key.
     */
    protected abstract Parameter findParameter(Object key);

    /**
     * Turns a subject key from a received message into the local subject whose values are updated.
     */
    protected abstract Subject findSubject(Object key);

}
