/*
 * Works like its parent, except when the gas message formatter finds a message for the subject,
 * calibrating messages included. In that case the foreground is the color mapping's WHITE instead
 * of the AA color.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.util.ChainedEnumeration;

import java.util.Enumeration;

public class AAMessageUnitColorController extends AAColorController {
    GasMessageFormatter formatter;
    
    
    public AAMessageUnitColorController(ControllerContext context, ControllableComponent component) {
        super(context, component);
        formatter = new GasMessageFormatter.Builder(this.context.getTexts())
        .showCalibrating()
        .build();
    }
    
    
    public void updateComponent() {
        if(formatter.isMessage(context.getSubject()))
            component.setForeground(context.getColorMapping().getColor("WHITE").getRGB());
        else
            super.updateComponent();
    }
    
    
    /**
     * Subscribes to AA_TYPE and to every parameter the formatter reads, so a change in either one
     * recolors the component.
     */
    protected Enumeration getRequiredParameters() {
        return new ChainedEnumeration(super.getRequiredParameters(), formatter.getRequiredParameters());
    }
}
