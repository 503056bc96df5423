package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * Draws a component; the result reports whether the action cursor was dirty.
 */
public interface Renderer {
    /**
     * @param component
     * @param cursor
     * @return true if cursor (action) was dirty
     */
    boolean render(RenderableComponent component, boolean cursor);
}
