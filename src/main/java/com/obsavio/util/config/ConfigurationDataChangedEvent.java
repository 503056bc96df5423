/*
 * Carries configuration settings as a table from context to a table of key/value pairs, plus
 * optional defaults. It can be built for one setting, as a snapshot of a whole reader, or from
 * tables that are given. Only the last form sets the defaults; the others leave them null.
 */
package com.obsavio.util.config;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigurationDataChangedEvent extends ConfigurationDataEvent
    implements Serializable
{

    private static final long serialVersionUID = 5891318057333459067L;

    private Hashtable data;
    private Hashtable defaultValues;

    public ConfigurationDataChangedEvent(String topLevelDir, 
        String settingName, String value) 
    {
        // For example, ("net", "port", "80") gives {net={port=80}}.
        data = new Hashtable();
        Hashtable settings = new Hashtable();
        settings.put(settingName, value);
        data.put(topLevelDir, settings);
    }

    public ConfigurationDataChangedEvent(ConfigurationReader config) {
        
        data = new Hashtable();
        
        Enumeration contexts = config.getContexts();        
        // Every context gets a table, even one with no keys.
        while (contexts.hasMoreElements()) {
            String context = (String)contexts.nextElement();
            Hashtable keys = new Hashtable();
            data.put(context, keys);            
            Enumeration keysEnum = config.getKeys(context);
            while (keysEnum.hasMoreElements()) {
                String key = (String)keysEnum.nextElement();
                // Hashtable throws NullPointerException on a null value, so readString must return
                // non-null here.
                keys.put(key, config.readString(context, key));
            }
        }
        
    }

    public ConfigurationDataChangedEvent(Hashtable data, 
        Hashtable defaultValues)
    {
        // Both tables are kept by reference, and either may be null.
        this.data = data;
        this.defaultValues = defaultValues;
    }
    
    public Hashtable getData() {
        return data;
    }

    public Hashtable getDefaults() {
        return defaultValues;
    }

}
