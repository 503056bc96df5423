/*
 * Renderable container whose children can be added, all removed, or reset.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface ModifiableContainer extends RenderableContainer {
   public void add(RenderableComponent comp);
   public void removeAll();
   public void reset();
}
