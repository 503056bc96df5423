package com.obsavio.util.config;

import java.util.Vector;

/**
 * This scanner may convert a setting read from some configuration reader into
 * a <tt>Vector</tt> of objects.
 */
public interface StringToVectorMapping extends StringToObjectMapping {
    /**
     * Converts a string into a vector of objects. If object cannot be constructed
     * for the specified string and type of object, if can return <tt>null</tt>
     * @throws ConversionException When string cannot be converted into a vector of objects
     *							   by this converter.
     */
    public Vector toVector(String value, Class clazz) throws ConversionException;

    /**
     * Used to obtain separator that should be appended between the elements
     * of the list returned by this mapping to compose the string
     * representation of the setting being generated.
     * 
     * May return <tt>null</tt> to indicate that list scanning is
     * not supported by this scanner.
     */
    public String getListSeparator();
}
