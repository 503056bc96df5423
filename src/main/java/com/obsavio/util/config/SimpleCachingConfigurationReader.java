package com.obsavio.util.config;

import com.obsavio.util.EmptyEnumeration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Abstract class for configuration readers that load all required resources at once
 * (as properties) and then do fast lookups in them. This class only implements one
 * of the interifaces; methods related to context definitions and thus to
 * particular contents of the file are to be implemented in actual configuration
 * readers. This class takes are of caching. 
 */

public abstract class SimpleCachingConfigurationReader extends AbstractConfigurationReader {
    /**
     * Implementations of this method should actually load properties from the file(s)
     * and return the properties. This method is called only when accessing
     * details from a previously unknown context.
     */
    abstract Properties loadProperties(String context);

    private Properties getProperties(String context) {
	// Each context is loaded at most once, and the result is cached even when empty.
	// loadProperties must not return null, because Hashtable rejects null values.
	Properties cached = (Properties)m_resources.get(context);
	if (cached == null) {
	    cached = loadProperties(context);
	    m_resources.put(context, cached);
	}
	return cached;
    }

    public String readString(String context, String name) {
	Properties cached = getProperties(context);
	if (cached == null) return "%NOT_FOUND%";
	String result = cached.getProperty(name);
	// A key missing from the context yields the "%NOT_FOUND%" sentinel rather than null. Null is
	// reserved for a value explicitly stored as the null marker.
	if (result == null) return "%NOT_FOUND%";
	// A stored value equal to "!null!" is the only way a setting reads as null.
	if (result.equals(nullMarker)) return null;
	return result;
    }

    protected static final String nullMarker = "!null!";
    private Hashtable m_resources = new Hashtable();

    protected void clear() {
	// Drops every cached context; each one is reloaded by loadProperties on its next access.
	m_resources.clear();
    }

    /**
     * Returns an enumeration of String instances defining settings known for the specified 
     * context. 
     * 
     * @param context The context for which the keys are to be returned.
     * @return An Enumeration of String instances, all elements of which define names of
     * keys that are recognized without an error for the specified context. Configuration
     * reader defines, on what basic rules this enumeration is generated. Those may depend
     * on various environment facts and may impose implementation-specific metric of
     * context similarity.
     */
    public Enumeration getKeys(String context) {
	Properties properties = getProperties(context);
	if (properties == null) return EmptyEnumeration.getInstance();
	return properties.propertyNames();
    }
}
