/*
 * Declares one creation method per component kind, plus a creation method that takes a type
 * string.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface ComponentFactory {
	RenderableComponent createComponent(String type);
	RenderableContainer createContainer();
	RenderableTextComponent createTextComponent();
	RenderableImageComponent createImageComponent();
	RenderableWaveformComponent createWaveformComponent();
}
