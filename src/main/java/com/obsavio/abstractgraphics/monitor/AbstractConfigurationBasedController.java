/*
 * Controller driven by a Configuration. On start it registers either for one key within a context
 * or for a whole context, and any reported change or removal fires an update to the controller
 * context.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationListener;

import java.util.Hashtable;
import java.util.Vector;

public abstract class AbstractConfigurationBasedController extends AbstractComponentController implements ConfigurationListener {
    protected final Configuration configuration;
    private final String configContext;
    private final String configKey;

    public AbstractConfigurationBasedController(ControllerContext context, Configuration configuration, String configContext, String configKey) {
        this(context, null, configuration, configContext, configKey);
    }

    public AbstractConfigurationBasedController(ControllerContext context, ControllableComponent component, Configuration configuration, String configContext, String configKey) {
        super(context, component);
        this.configuration = configuration;
        this.configContext = configContext;
        this.configKey = configKey;
    }

    protected String getConfigKey() {
        return configKey;
    }

    protected String getConfigContext() {
        return configContext;
    }

    @Override
    protected void removeListeners() {
        configuration.removeConfigurationListener(this);
    }

    @Override
    protected void addListeners() {
        // Reads the getters rather than the fields, so subclasses can override them to choose what
        // is watched.
        String key = getConfigKey();
        String ctx = getConfigContext();
        // A key takes precedence over a context-only registration. With neither a key nor a
        // context, nothing is registered, yet an update is still fired.
        if (key != null)
            configuration.addConfigurationListener(this, ctx, key);
        else {
            if (ctx != null)
                configuration.addConfigurationListener(this, ctx);
        }
        // Fires once on every start, so the state is refreshed without waiting for a configuration
        // change.
        fireUpdate();
    }

    @Override
    public void configurationChanged(String contextName, Hashtable changes) {
        fireUpdate();
    }

    @Override
    public void configurationSettingsRemoved(String contextName, Vector settings) {
        fireUpdate();
    }
}
