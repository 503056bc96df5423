/*
 * Routes subscriptions through per-parameter controllers. If the manager has a controller for a
 * parameter, subscribe and unsubscribe go to that controller; otherwise they go straight to the
 * subclass's doSubscribe and doUnsubscribe. Controllers reach the subclass through those same two
 * methods, via the data provider given to the manager.
 */
package com.obsavio.util.parameter;

abstract class ControlledInputChannel implements InputChannel {

    /**
     * Callback handed to the controller manager: dataRequired and dataNotRequired become
     * doSubscribe and doUnsubscribe for the same subject and parameter.
     */
    private final ParameterController.DataProvider parameterControllerListener
        = new ParameterController.DataProvider() {

            public void dataRequired(Subject subject, Parameter parameter) {
                doSubscribe(subject, parameter);
            }

            public void dataNotRequired(Subject subject, Parameter parameter) {
                doUnsubscribe(subject, parameter);
            }
        };

    /**
     * Built during field initialisation after parameterControllerListener, because that field is
     * declared first.
     */
    protected final ParameterControllerManager parameterControllerManager =
        new ParameterControllerManager(parameterControllerListener);

    public void subscribe(Subject subject, Parameter parameter) {

        ParameterController parameterController =
            parameterControllerManager.getParameterController(parameter);
        if (parameterController == null) {
            doSubscribe(subject, parameter);
        } else {
            parameterController.subscribe(subject);
        }
    }

    public void unsubscribe(Subject subject, Parameter parameter) {

        ParameterController parameterController =
            parameterControllerManager.getParameterController(parameter);
        if (parameterController == null) {
            doUnsubscribe(subject, parameter);
        } else {
            parameterController.unsubscribe(subject);
        }
    }

    public ParameterControllerManager getParameterControllerManager() {
        return parameterControllerManager;
    }

    protected abstract void doSubscribe(Subject subject, Parameter parameter);
    protected abstract void doUnsubscribe(Subject subject, Parameter parameter);

}
