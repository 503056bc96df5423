package com.obsavio.util.parameter;

public class IntegerParameter extends AbstractParameter
{
    /**
	 * Creates a new instance of this class
	 * @param key The parameter constant.
	 * @param defaultValue A default value, to make sure this parameter
	 *  has a value in any case.
	 */
	public IntegerParameter(Object key, int defaultValue)
	{
        // The Integer class is looked up once and cached in a static field; the default is boxed
        // once, here.
        super(key, (integerClass==null) ? (integerClass=classForName("java.lang.Integer")) : integerClass, new Integer(defaultValue));
    }

    static Class integerClass;

    /**
     * Gets this parameter value.
     */
    public int getInt(ParameterValueContainer subject) {
        // Never null, since an absent value falls back to the default; a stored non-Integer fails
        // the cast.
        return ((Integer)getValue(subject)).intValue();
    }

    /**
     * Sets the value of this parameter.
     * @param subject A subject to set this parameter value for.
     */
    public void putValue(WritableParameterValueContainer subject, int v) {
        subject.putValue(this, new Integer(v));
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
