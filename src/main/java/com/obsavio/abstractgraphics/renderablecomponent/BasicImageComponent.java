/*
 * Displays a single image whose minimum size is that of the image. Images come either directly
 * from setImage or from the "src" property, which is resolved through an ImageFactory when one was
 * supplied.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.ImageFactory;
import com.obsavio.abstractgraphics.RenderableImage;

/**
 * Basic implementation of RenderableImageComponent.
 */
public class BasicImageComponent 
	extends 
		BasicComponent
	implements 
		ControllableImageComponent{

	private RenderableImage image;

	private String source;

	private final ImageFactory imageFactory;
	
	public BasicImageComponent(ImageFactory imageFactory){
		this.imageFactory = imageFactory;
		// Image components are integral by default, as in both constructors.
		integral = true;
	}
	
	public BasicImageComponent(RenderableImage image){
		imageFactory = null;
		integral = true;
		// No factory is kept here, so a later "src" property only records the source string and
		// leaves the image unchanged.
		setImage(image);
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.PropertyDrivenComponent#setProperty(java.lang.String, java.lang.String)
	 */
	public boolean setProperty(String key, String value){
		// For "src", the factory creates the image only when one was given to the constructor.
		if(super.setProperty(key, value)){
			if("src".equals(key)){
				this.source = value;
				if(imageFactory != null){
					this.image = imageFactory.createImage(source);
				}
				changed();
			}
			return true;
		}
		return false;
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ImageComponent#getSource()
	 */
	public String getSource() {
		return source;
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ImageComponent#getImage()
	 */
	public RenderableImage getImage() {
		return image;
	}
	
	/**
	 * @param newImage the new image (does not override current integer-scaling)
	 */
	public void setImage(RenderableImage newImage){
		this.image = newImage;
		changed();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#getMinimumHeight()
	 */
	public int getMinimumHeight() {
		// A loaded image's height overrides any other minimum; without an image the superclass
		// value is used, and getMinimumWidth follows the same rule.
		if(image != null){
			return image.getHeight();
		}
		return super.getMinimumHeight();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#getMinimumWidth()
	 */
	public int getMinimumWidth() {
		if(image != null){
			return image.getWidth();
		}
		return super.getMinimumWidth();
	}
}
