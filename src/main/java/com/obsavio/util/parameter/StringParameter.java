/*
 * Defines a parameter whose values are Strings. getString casts the generic value read from a
 * container, and putValue stores a String under this parameter.
 */
package com.obsavio.util.parameter;

public class StringParameter extends AbstractParameter
{
    /**
     * Resolved on the first constructor call and reused afterwards.
     */
    static Class stringType;

    public StringParameter(Object identifier, String defaultValue)
    {
        super(identifier, stringType == null ?
            (stringType = loadClass("java.lang.String")) :
            stringType,
            defaultValue);
    }

    public String getString(ParameterValueContainer values)
    {
        // Unlike the numeric variant, a null value passes through the cast and is returned as
        // null.
        return (String)getValue(values);
    }

    public void putValue(WritableParameterValueContainer c, String v)
    {
        c.putValue(this, v);
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // Wraps the checked exception in an Error that keeps its cause, so callers of the
            // constructor declare nothing.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
