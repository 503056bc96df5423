package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.GraphicsEnvironment;

/**
 * Interface used by components which are part of the component creation context.
 *
 */
public interface ComponentCreationContext extends ControllerContext {

    /**
     * Get the current graphics environment context.
     *
     * @return the current graphics environment context
     */
    public GraphicsEnvironment getGraphicsEnvironment();

    /**
     * Get the parameterized layout factory registered in this context.
     *
     * @return layout factory
     */
    public LayoutFactory getLayoutFactory();

}
