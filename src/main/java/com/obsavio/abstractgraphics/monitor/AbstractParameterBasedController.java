/*
 * Controller driven by parameters of the context's Subject. On start it subscribes to each
 * non-null parameter from getRequiredParameters, on stop it unsubscribes them, and any value
 * change fires an update.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Enumeration;

public abstract class AbstractParameterBasedController extends AbstractComponentController implements Subscriber {

    public AbstractParameterBasedController(ControllerContext context, ControllableComponent component) {
        super(context, component);
    }

    public AbstractParameterBasedController(ControllerContext context) {
        this(context, null);
    }

    protected abstract Enumeration getRequiredParameters();

    @Override
    protected void removeListeners() {
        // getRequiredParameters is called again here, so it must return the same parameters as at
        // start; otherwise some subscriptions are never removed.
        Subject subject = context.getSubject();
        if (subject != null) {
            Enumeration params = getRequiredParameters();
            while (params.hasMoreElements()) {
                Parameter param = (Parameter) params.nextElement();
                if (param != null)
                    subject.unsubscribe(param, this);
            }
        }
    }

    @Override
    protected void addListeners() {
        Subject subject = context.getSubject();
        if (subject != null) {
            Enumeration params = getRequiredParameters();
            while (params.hasMoreElements()) {
                Parameter param = (Parameter) params.nextElement();
                if (param != null)
                    subject.subscribe(param, this);
            }
        }
        // Fires even when there is no subject, so the controller updates once on every start.
        fireUpdate();
    }

    @Override
    public void parameterValueChanged(Subject subject, Parameter param) {
        fireUpdate();
    }
}
