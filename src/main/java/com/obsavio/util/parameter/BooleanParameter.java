package com.obsavio.util.parameter;

public class BooleanParameter extends AbstractParameter {

    /**
     * Creates a new boolean parameter instance.
     */
    public BooleanParameter(Object key, boolean defaultValue) {
        // The Boolean class is looked up once and cached in a static field; the default is one of
        // the shared Boolean constants.
        super(key, (booleanClass==null) ? (booleanClass=classForName("java.lang.Boolean")) : booleanClass, defaultValue ? Boolean.TRUE : Boolean.FALSE);
    }

    static Class booleanClass;

    /**
     * Gets this parameter value.
     */
    public boolean getBoolean(ParameterValueContainer subject) {
        // Never null, since an absent value falls back to the Boolean default; a stored
        // non-Boolean fails the cast.
        return ((Boolean)getValue(subject)).booleanValue();
    }

    /**
     * Sets the value of this parameter.
     * @param subject A subject to set this parameter value for.
     */
    public void putValue(WritableParameterValueContainer subject, boolean v) {
        subject.putValue(this, v ? Boolean.TRUE : Boolean.FALSE);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch ( ClassNotFoundException e ) {
            // A missing class is rethrown as an error with the original exception as its cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
