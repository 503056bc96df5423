/*
 * Sets the component's foreground to the RGB color that AAColorHelper gives for the subject's
 * AA_TYPE value, or white for codes it does not map. It subscribes only to AA_TYPE, so only
 * changes to that parameter trigger an update.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class AAColorController extends AbstractParameterBasedController implements GasParameters {
    
    public AAColorController(ControllerContext context, ControllableComponent component) {
        super(context, component);
    }
    
    public void updateComponent() {
        // get AA-type
        // set component foreground to rgb value
        component.setForeground(AAColorHelper.getAAColor(AA_TYPE.getAAType(context.getSubject())));
    }
    
    
    protected Enumeration getRequiredParameters() {
        return new UnaryEnumeration(AA_TYPE);
    }
}
