/*
 * Base for controllers that switch a number field's layout through a NumberFieldLayoutHelper. The
 * base controller is given a null component.
 */
package com.obsavio.abstractgraphics.monitor;

public abstract class NumberFieldLayoutController extends
	AbstractParameterBasedController
{
    protected final NumberFieldLayoutHelper layoutHelper;

    /**
     * Creates the controller.
     */
    public NumberFieldLayoutController(ControllerContext controllerContext,
	    NumberFieldLayoutHelper layoutHelper)
    {
	super(controllerContext, null);
	this.layoutHelper = layoutHelper;
    }

}
