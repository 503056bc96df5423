/*
 * Describes a number field as a container whose layout, header and root behavior come from
 * controllers that subclasses supply through three hooks, each returning null here. Applying the
 * spec styles the container, creates a NumberFieldLayoutHelper for it, and registers the layout
 * controller before the root controller.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;

public abstract class NumberFieldSpec extends AbstractComponentSpec
{
    /**
     * The container's relative size is compared with these values. A relative size of 2 selects
     * the double layout variants in NumberFieldLayoutHelper.
     */
    public static final int SIZE_NORMAL = 1;
    public static final int SIZE_DOUBLE = 2;

    public ControllableComponent createComponent(ComponentCreationContext context)
    {
		ControllableComponent component = (ControllableComponent) context
		    .getGraphicsEnvironment().getComponentFactory().createContainer();
		apply(context, component);
		return component;
    }

    public void apply(ComponentCreationContext context, ControllableComponent component)
    {
		super.apply(context, component);
		final ControllableContainer container = (ControllableContainer) component;
		container.setIntegral(true);
	
		// A style already set is kept. Otherwise the container gets "digitfield,digitfield."
		// followed by its orientation string.
		if (container.getStyle() == null)
		{
		    container.setStyle(getStyle(container));
		}
	
		context.registerController(
			createLayoutController(context, new NumberFieldLayoutHelper(this, context,
				container, ((LayoutableComponent) container).getRelativeSize())),
			container);
	
		context.registerController(createRootComponentController(context, container), container);
    }

    protected void createControllers(ControllerContext context, ComponentSpec spec,
	    ControllableComponent component)
    {
	// A child spec with id header gets a header controller bound to its component. That component
	// must be a container, and the context must be a ComponentCreationContext for the casts to
	// succeed.
	if ("header".equals(spec.getId()))
	{
	    context.registerController(createHeaderController(context, new NumberFieldHeaderHelper(
		    (ControllableContainer) component, (ComponentCreationContext) context)), component);
	}

	super.createControllers(context, spec, component);
    }

    protected Object createLayoutController(ControllerContext context,
	    NumberFieldLayoutHelper layoutHelper)
    {
	return null;
    }

    protected Object createRootComponentController(ControllerContext context,
	    ControllableContainer container)
    {
	return null;
    }

    protected Object createHeaderController(ControllerContext context,
	    NumberFieldHeaderHelper headerHelper)
    {
	return null;
    }

    protected String getStyle(ControllableContainer container)
    {
	String orientation = Orientation.getOrientationString(container.getOrientation());
	return "digitfield," + "digitfield." + orientation;
    }
}
