/*
 * Builds an image component with the context's component factory and applies this spec's settings
 * to it before returning it. The factory must return a ControllableImageComponent.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableImageComponent;

public class ImageSpec extends AbstractComponentSpec
{

    public ControllableComponent createComponent(ComponentCreationContext context)
    {
	ControllableImageComponent component = (ControllableImageComponent) context
		.getGraphicsEnvironment().getComponentFactory().createImageComponent();
	apply(context, component);
	return component;
    }

}
