/*
 * Base for controllers that drive a number field header through a shared NumberFieldHeaderHelper.
 * The base controller is given a null component.
 */
package com.obsavio.abstractgraphics.monitor;

public abstract class NumberFieldHeaderController extends
	AbstractParameterBasedController
{

    protected final NumberFieldHeaderHelper header;

    /**
     * Creates the controller.
     */
    public NumberFieldHeaderController(ControllerContext controllerContext,
	    NumberFieldHeaderHelper headerHelper)
    {
	super(controllerContext, null);
	this.header = headerHelper;
    }
}
