/*
 * Keeps a parameter controller's local value in step with one configuration setting, named by the
 * mapping's context and key and converted to the mapped parameter's type. The configuration
 * listener is added only when local data becomes required, and it is removed again when local data
 * is no longer required or on stop. Every change or removal reported for the watched setting makes
 * the controller read the setting again. A missing setting clears the controller's local-value
 * flag.
 */
package com.obsavio.util.parameter;

import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.config.ConversionException;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ConfigurationParameterMappingController
    extends ParameterController {

	/**
	 * Both callbacks ignore their arguments and simply read the mapped setting again.
	 */
	private final ConfigurationListener listener = new ConfigurationListener() {
		
        public void configurationChanged(String context,
                                         Hashtable allSettings) {
            // Try to get the parameter value. If success -> has local value
            updateValue();
        }

        public void configurationSettingsRemoved(String context,
                                          Vector keys) {
            // Try to get the parameter value. If success -> has local value
            updateValue();
        }

    };
    private final ConfigurationParameterMapping mapping;
    private final Configuration config;

    public ConfigurationParameterMappingController(Parameter param,
                                                   ParameterController.DataProvider outputChannel,
                                                   ConfigurationParameterMapping mapping,
                                                   Configuration config) {
        super(param, outputChannel);
        this.mapping = mapping;
        this.config  = config;
    }

    public void stop() {
        config.removeConfigurationListener(listener);
    }

    /**
     * The setting is read as an object of the mapped parameter's type. On success the value is
     * stored first and the flag set after it. A MissingResourceException clears the flag. A
     * ConversionException is only logged, so the previous value and flag stay as they were.
     */
    private void updateValue() {
        try {
            setLocalValue(config.getObject(mapping.getContext(),
                                           mapping.getKey(),
                                           mapping.getParameter().getType()));
            setHasLocalValue(true);
        }
        catch (MissingResourceException mex) {
            setHasLocalValue(false);
        }
        catch (ConversionException e) {
            e.printStackTrace();
            logger.error("ConversionException while trying to update parameter " +
                         mapping.getParameter().getKey() +
                         " from configuration setting " +
                         mapping.getKey() +
                         " in context " +
                         mapping.getContext() +
                         ": " + e.getMessage());
        }
    }

    void localDataNotRequired() {
    	config.removeConfigurationListener(listener);
    }


    /**
     * The listener is registered for the mapping's context and key before the first read, so the
     * current setting is loaded at once instead of waiting for the next configuration change.
     */
    void localDataRequired() {
    	config.addConfigurationListener(listener, mapping.getContext(),
                mapping.getKey());
    	
        updateValue();
    }


    private static final Logger logger =
        LogManager.getLogger(ConfigurationParameterMappingController.class);
}
