package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.PropertyReadable;
import com.obsavio.abstractgraphics.PropertyWritable;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;

/**
 * Specification of a component on a higher level than ControllableComponent interface.
 * This interfaces serves as an abstraction between view specification language and
 * actual rendering. This allows for more flexible handling of UI components.
 *
 */
public interface ComponentSpec extends PropertyReadable, PropertyWritable {

	/** Property name for component ID */
	public static final String ID_PROPERTY = "id";

	/**
	 * Create and return a controllable component based on this specification
	 *
	 * @param context context used of component creation
	 * @return controllable component implemented based on this specification
	 */
	public ControllableComponent createComponent(ComponentCreationContext context);

	/**
	 * Apply this specification on an existing controllable component.
	 *
	 * @param context context used of component application
	 * @param component controllable component to apply this specification on
	 */
	public void apply(ComponentCreationContext context, ControllableComponent component);

	/**
	 * Get a component ID use to identify this component specification.
	 *
	 * @return component ID
	 */
	public String getId();

	/**
	 * This method returns the parent of this component spec.
	 *
	 * @return the parent of this component spec or null.
	 */
	public ComponentSpec getParent();

	/**
	 * Sets the new parent of this spec.
	 *
	 * @param parent the new parent or null.
	 */
	public void setParent(ComponentSpec parent);

	/** @return the colour key property of this component */
	public String getColorKey();

	/** @return the background colour key property of this component */
	public String getBackgroundKey();

	/** @param orientation orientation constant of Orientation */
	public void setOrientation(byte orientation);

	/** @return orientation constant of Orientation */
	public byte getOrientation();
}
