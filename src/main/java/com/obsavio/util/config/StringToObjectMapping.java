package com.obsavio.util.config;

/**
 * Mapping used to convert objects to strings and back.
 */
public interface StringToObjectMapping {
    /**
     * Converts an object into the assoicated string.
     *
     * @param object Object to be converted to a string.
     * @return String constructed from the object according to the rules
     * of this mapping
     * @throws ConversionException if object cannot be converted to a string
     * 				   by this mapping.
     */
    public String toString(Object object) throws ConversionException;

    /**
     * Constructs object from the assoicated string.
     *
     * @param value String to be converted to an object
     * @param clazz Class of the resulting value. This argument is used usually only
     * 		    if the string represents a value which may be treated as one
     *              of many possible representations of some type of object,
     *              so that the semantics of the same string may be different
     *              for different classes it is to be converted to.
     *		    Otherwise, the StringToObject instance is to return an object uniquely
     *              defined by the string, ignroing any valiues of this parameter even if
     *              additional semantic checks may be performed for it.
     * @return the object represented by the string. The class of this object may be
     *		   a subclass of the requested class (if mapping provides polymorphism). 
     *		   If the value cannot be mapped to the object, <tt>null</tt>
     *             is returned. If the object is ambiguous for the specified class of mappings,
     *		   one of such objects is returned, but it is unspecified, which one.
     * @throws ConversionException if string cannot be converted to an object
     * 				   according to the rules of this mapping.
     */
    public Object toObject(String value, Class clazz) throws ConversionException;
}
