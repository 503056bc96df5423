package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;

/**
 * Factory used to create controllers. Specialized classes for creating controllers
 * for different types of contained components can implement this interface.
 *
 */
public interface ControllerFactory {

    /**
     * This method is responsible for creating any controllers for the specified
     * target component based on information in the spec.
     *
     * @param context   context for controlled component
     * @param spec      component spec
     * @param component controlled component
     */
    public void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component);

    /**
     * This method is responsible for creating any controllers for the specified
     * target component based on information in the spec.
     *
     * @param context   context for controlled component
     * @param layout    layout that should be applied
     * @param component controlled component
     */
    public void createControllers(ControllerContext context, String layout, ControllableComponent component);

}
