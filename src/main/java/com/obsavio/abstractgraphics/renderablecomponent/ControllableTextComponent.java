package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * TODO: refactor into... orientation etc. (general)
 */
public interface ControllableTextComponent 
extends ControllableComponent, RenderableTextComponent, PropertyDrivenTextComponent{
	
	/**
	 * @param orientation the orientation to set
	 */
	public abstract void setOrientation(byte orientation);

	/**
	 * @param align the align to set
	 */
	public abstract void setAlign(byte align);

	/**
	 * @param text the text to set
	 */
	public abstract void setText(String text);

	/**
	 * @param valign the valign to set
	 */
	public abstract void setValign(byte valign);

	/**
	 * @param fontSize the fontSize to set
	 */
	public abstract void setFontSize(int fontSize);
	/**
	 * @param clipped
	 */
	public abstract void setClipped(boolean clipped);
	
}
