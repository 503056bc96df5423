/*
 * Asks the server for the configuration of the listed contexts, optionally with their default
 * values.
 */
package com.obsavio.util.config;

import com.obsavio.util.DatexEvent;

import java.io.Serializable;

public class ConfigurationDataRequest 
    implements DatexEvent, Serializable
{

    private static final long serialVersionUID = 6824971487076851826L;

    private String[] contexts;
    private boolean includeDefaultValues;
    
    public ConfigurationDataRequest(String[] topLevelDirs, 
        boolean includeDefaultValues) 
    {
        this.contexts = topLevelDirs;
        this.includeDefaultValues = includeDefaultValues;
    }

    public String[] getContexts() {
        return contexts;
    }

    public String toString() {
        // Joins contexts with commas, so {"a","b"} gives "Configuration data requested:a,b", and
        // an empty array leaves only the prefix.
        StringBuffer buffer = new StringBuffer("Configuration data requested:");
        for (int i = 0; i < contexts.length; i++) {
        	if (i > 0) buffer.append(","); 
            buffer.append(contexts[i]);
        }
        return buffer.toString();
    }
    
    public boolean isIncludeDefaultValues() {
        return includeDefaultValues;
    }

}
