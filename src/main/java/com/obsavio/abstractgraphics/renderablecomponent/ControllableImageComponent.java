package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * Image component-extension to the Renderable version of this interface
 * (should be compatible with BasicImageComponent)
 */
public interface ControllableImageComponent 
extends ModifiableImageComponent, PropertyDrivenImageComponent, ControllableComponent{

}
