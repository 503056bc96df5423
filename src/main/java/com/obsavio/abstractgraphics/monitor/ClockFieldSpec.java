package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;

/**
 * A clock display specification. This component sets up a container component with a
 * clock style and registers a controller which updates the clock.
 *
 */
public class ClockFieldSpec extends AbstractComponentSpec {

    /**
     * {@inheritDoc}
     */
    public ControllableComponent createComponent(ComponentCreationContext context) {
        ControllableComponent controllableComponent = (ControllableComponent) context.getGraphicsEnvironment().getComponentFactory().createContainer();
        // Delegating to apply gives a new container the same setup as a reused one.
        apply(context, controllableComponent);
		return controllableComponent;
    }

    /**
     * {@inheritDoc}
     */
    public void apply(ComponentCreationContext context, ControllableComponent component) {
        ControllableContainer container = (ControllableContainer) component;
        // Each apply creates and registers a new controller for this container, so the container
        // is reset and restyled first.
        container.reset();
        container.setIntegral(true);
        container.setStyle("clockfield");

        ClockFieldController controller = new ClockFieldController(context, container);

        context.registerController(controller, container);
    }

}
