/*
 * Defines a parameter whose values are Short objects. It adds typed helpers on top of
 * AbstractParameter: getShort unboxes the generic value read from a container, and putValue boxes
 * a short before storing it under this parameter.
 */
package com.obsavio.util.parameter;

public class ShortParameter  extends AbstractParameter
{
    /**
     * Filled on the first constructor call and reused by later ones.
     */
    static Class shortType;

    public ShortParameter(Object identifier, short defaultValue)
    {
        super(identifier, shortType == null ?
            (shortType = loadClass("java.lang.Short")) :
            shortType,
            new Short(defaultValue));
    }

    public short getShort(ParameterValueContainer values)
    {
        // The stored value must be a Short, because the cast and the unboxing fail on any other
        // type or on null.
        return ((Short)getValue(values)).shortValue();
    }

    public void putValue(WritableParameterValueContainer container, short value)
    {
        container.putValue(this, new Short(value));
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error with the original as its
            // cause, so the constructor needs no throws clause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
