package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Basic implementation of a component container specification. Initial layout is
 * based on generic swing concept. The container specification maintains specifications
 * of all components contained in the container to allow for dynamic reconstruction of
 * the specification.
 *
 */
public class ContainerSpec extends AbstractComponentSpec {

    public static final String TYPE_PROPERTY = "type";

    private Vector componentSpecs = new Vector();

    /**
     * Add a sub-component specification to this container.
     *
     * @param subComponentSpec component specification to add
     */
    public void add(ComponentSpec subComponentSpec) {
        componentSpecs.addElement(subComponentSpec);
    }

    /**
     * {@inheritDoc}
     */
    public ControllableComponent createComponent(ComponentCreationContext context) {
        ControllableComponent containerComponent = (ControllableComponent) context.getGraphicsEnvironment().getComponentFactory().createContainer();
        apply(context, containerComponent);
		return containerComponent;
    }

    /**
     * {@inheritDoc}
     */
    public void apply(ComponentCreationContext context, ControllableComponent component) {
        super.apply(context, component);

        String layoutId = getProperty("layout");
        // A layout registered under the "layout" id replaces this spec entirely. The sub-component
        // specs are then not built and no controllers are created here. An unknown id falls back
        // to the children.
        ComponentSpec spec = layoutId == null ? null : context.getLayoutFactory().getLayout(layoutId);

        if (spec != null) {
            spec.apply(context, component);

        } else {
            ControllableContainer container = (ControllableContainer) component;
            // Existing children are removed first, so applying the spec again does not add them
            // twice.
            container.removeAll();

            for (Enumeration e = componentSpecs.elements(); e.hasMoreElements(); ) {
                ComponentSpec cSpec = (ComponentSpec) e.nextElement();
                ControllableComponent subComponent = cSpec.createComponent(context);
                container.add(subComponent);
            }

			// Controllers are created only after every child has been added to the container.
			createControllers(context, this, container);
		}
	}

    /**
     * {@inheritDoc}
     */
    public boolean setProperty(String key, String value) {
        // "type" is stored under the "orientation" key, so it is read back under that name.
        if (TYPE_PROPERTY.equals(key)) {
            return super.setProperty("orientation", value);

        } else {
            return super.setProperty(key, value);
        }
    }

    public Enumeration getChildren() {
        return componentSpecs.elements();
    }

}
