package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * TODO: split into interface and Basic Impl. (incl. index management)
 */
public interface ControllableContainer 
extends 
	ModifiableContainer, ControllableComponent {
	
	/**
	 * Sets the orientation for layout-managers that support orientation
	 * 
	 * @param orientation
	 */
	public abstract void setOrientation(byte orientation);

	/**
	 * @param integral the integral to set
	 */
	public abstract void setIntegral(boolean integral);
}
