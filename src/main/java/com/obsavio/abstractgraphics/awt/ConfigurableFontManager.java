/*
 * Keeps the inherited font sizes in step with a Configuration: base, minimum and maximum sizes are
 * read under the current context at construction and again on every change notice. start registers
 * it as a listener for that context and stop removes it; both are synchronized and do nothing when
 * already in that state.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.util.Configuration;
import com.obsavio.util.Manageable;
import com.obsavio.util.config.ConfigurationListener;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A simple font manager that is configurable through a configuration
 *
 */
public class ConfigurableFontManager extends DefaultFontManager implements ConfigurationListener, Manageable {

    private boolean running;

    private final Configuration conf;
    /**
     * volatile so a context set on one thread is seen by updates running on another.
     */
    private volatile String context;


    public ConfigurableFontManager(String context) {
        this(null, context);
    }

    public ConfigurableFontManager(Configuration c, String context) {
        conf = c;
        this.context = context;
        // Without a configuration no sizes are set, so the inherited font tables stay empty until
        // a size setter runs.
        if (c != null) {
            update();
        }
    }

    /**
     * Updates the font manager
     */
    public void update() {
        update(conf);
    }

    public void update(Configuration configuration) {
        setAll(configuration.getDouble(context, "baseFontSize"),
            configuration.getInteger(context, "minFontSize"),
            configuration.getInteger(context, "maxFontSize"));
    }

    public void setContext(String context) {
        // The listener was registered under the old context, so changing it while running is
        // refused.
        if (isRunning()) {
            throw new IllegalStateException("running");
        }
        this.context = context;
    }

    public void configurationChanged(String group, Hashtable map) {
        // The group and map are ignored; all three sizes are read again from the stored
        // configuration.
        update();
    }

    public void configurationSettingsRemoved(String group, Vector removedProperties) {
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        if (!running ) {
            conf.addConfigurationListener(this, context);
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            conf.removeConfigurationListener(this);
            running = false;
        }
    }

}
