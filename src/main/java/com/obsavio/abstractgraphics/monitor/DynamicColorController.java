/*
 * Colors a component from a configuration entry whose key the subclass picks through getColorKey,
 * and can refresh the color on each clock tick. An inner configuration controller does the lookup,
 * and this class ties its start and stop, plus an optional clock subscription, to its own listener
 * lifecycle.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;
import com.obsavio.util.Configuration;

public abstract class DynamicColorController extends AbstractParameterBasedController implements ClockListener
{
    private final ConfigurationColorController configurationBasedController;

    public DynamicColorController(ControllerContext context, final Configuration configuration, ControllableComponent component)
    {
	super(context, component);
	// The anonymous subclass asks the outer object for the key on each lookup, so a key that
	// changes is read fresh. When its listeners are added, it subscribes to the configuration
	// context and fires one update at once.
	this.configurationBasedController = new ConfigurationColorController(context, component, configuration)
	{

	    protected String getConfigKey()
	    {
		return DynamicColorController.this.getColorKey();
	    }

	    public void addListeners()
	    {
		String configContext = getConfigContext();
		configuration.addConfigurationListener(this, configContext);
		fireUpdate();
	    }

	};
    }

    protected void removeListeners()
    {
	super.removeListeners();
	configurationBasedController.stop();
	if (isTimeDependent())
	{
	    Clock.getClock().removeClockListener(this);
	}
    }

    protected void addListeners()
    {
	super.addListeners();
	configurationBasedController.start();
	if (isTimeDependent())
	{
	    Clock.getClock().addClockListener(this);
	}
    }

    /**
     * Must give the same answer when listeners are added and when they are removed, or the clock
     * subscription is never made or never dropped.
     */
    protected boolean isTimeDependent()
    {
	return false;
    }

    public void clockOccurred()
    {
	fireUpdate();
    }

    public final void updateComponent()
    {
	configurationBasedController.updateComponent();
    }

    /**
     * Returns the current color key that shall be used to look up which color to
     * use.
     */
    protected abstract String getColorKey();
}
