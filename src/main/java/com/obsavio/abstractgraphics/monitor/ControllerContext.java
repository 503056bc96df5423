package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.parameter.Subject;

/**
 * Interface that should be implemented by objects that make up a controller context for
 * {@link com.obsavio.abstractgraphics.monitor.ComponentController} registration and
 * {@link com.obsavio.abstractgraphics.monitor.ControllerContext} look-ups.
 *
 */
public interface ControllerContext {

    /**
     * Get a configuraton for this controller context.
     *
     * @return configuration
     */
    public Configuration getConfiguration();

    /**
     * Get a controller factory for this controller context.
     *
     * @return controller factory
     */
    public ControllerFactory getControllerFactory();

    /**
     * The source for a monitor color mapping for components.
     *
     * @return a monitor color mapping
     */
    public MonitorColorMapping getColorMapping();

    /**
     * Register a controller with the component creation context. Each controller
     * controls an individual component or a specific property of an individual
     * component.
     *
     * @param componentController controller to register with this context
     * @param component           the component that the controller controls
     */
    public void registerController(Object componentController, ControllableComponent component);

    /**
     * Deregister all controllers for the specified component.
     *
     * @param component the component to deregister all controllers for
     */
    public void deregisterControllers(ControllableComponent component);

	/**
	 * Get subject which is accessed by controllers for the monitor.
	 *
	 * @return subject object
	 */
	public Subject getSubject();

	/**
	 * Get texts
	 *
	 * @return texts
	 */
	public Texts getTexts();

	/**
	 * Notifies the context that a controller has changed.
	 *
	 * @param controller controller that has changed
	 */
	public void controllerChanged(ComponentController controller);

    /**
     * Get the patient security policy in force.
     *
     * @return patient security policy
     */
    public PatientSecurityPolicy getPatientSecurityPolicy();
}
