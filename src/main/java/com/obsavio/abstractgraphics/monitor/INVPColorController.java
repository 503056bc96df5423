/*
 * Colors a component from the label of one INVP_LABEL parameter, chosen by index, so the color
 * follows the label for the current subject.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.util.Configuration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class INVPColorController extends DynamicColorController implements
	PressureParameters
{
    private final int invpIndex;

    public INVPColorController(ControllerContext controllerContext, Configuration configuration, ControllableComponent component, int invpIndex)
    {
	super(controllerContext, configuration, component);
	this.invpIndex = invpIndex;
    }

    protected Enumeration getRequiredParameters()
    {
	// Only that one label parameter is required, and invpIndex must be a valid index into
	// INVP_LABEL.
	return new UnaryEnumeration(INVP_LABEL[invpIndex]);
    }

    protected String getColorKey()
    {
	final Subject subject = context.getSubject();
	// The label is read for the context's subject on each call and turned into a key.
	return MonitorColorConfiguration.getInvpColorKey(INVP_LABEL[invpIndex].getLabel(subject));
    }
}
