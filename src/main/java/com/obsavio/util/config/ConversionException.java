package com.obsavio.util.config;

/**
 * Thrown when a setting value cannot be converted between its string form and an object.
 * Extends ConfigurationException, so it can be wrapped in RuntimeConfigurationException.
 */
public class ConversionException extends ConfigurationException {
    private static final long serialVersionUID = 6021871498251193540L;

    /**
     * @param clazz the class converted to or from
     * @param value the value that could not be converted
     * @param message what went wrong
     */
    public ConversionException(Class clazz, Object value, String message) {
        super("Cannot convert '" + value + "' (" + clazz.getName() + "): " + message);
    }

    /**
     * @param clazz the class the string was to be converted to
     * @param value the string that could not be converted
     * @param mapping the mapping that refused the conversion
     */
    public ConversionException(Class clazz, String value, StringToObjectMapping mapping) {
        super("Cannot convert '" + value + "' (" + clazz.getName() + ") with " + mapping.getClass().getName());
    }
}
