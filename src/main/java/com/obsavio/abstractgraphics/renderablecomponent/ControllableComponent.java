package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.PropertyReadable;
import com.obsavio.abstractgraphics.action.Action;

/**
 * TODO: change setter to containter.componentChanged(component)
 */
public interface ControllableComponent 
extends
	RenderableComponent, 
	PropertyDrivenComponent,
	PropertyReadable {

	/**
	 * @param background the background to set
	 */
	public abstract void setBackground(int background);

	/**
	 * @param foreground the foreground to set
	 */
	public abstract void setForeground(int foreground);

	/**
	 * @param newBounds
	 */
	public abstract void setBounds(Bounds newBounds);

	/**
	 * @param borderColor the borderColor to set
	 */
	public abstract void setBorderColor(int borderColor);
	
	/**
	 * 
	 * @param width the border-width
	 */
	public abstract void setBorderWidth(int width);

	/**
	 * @param style
	 */
	public abstract void setStyle(String style);

	/**
	 * @return the style
	 */
	public abstract  String getStyle();

	/**
	 * @param id
	 */
	public abstract void setId(String id);

	/**
	 * @param action
	 */
	public void setActionString(String action);

	/**
	 * @param action
	 */
	public abstract void setAction(Action action);


}
