package com.obsavio.util.parameter;

public class ByteParameter extends AbstractParameter
{
	static final long serialVersionUID = 336628125236648L;

	/**
	 * Creates a new instance of this class
	 * @param key The parameter constant.
	 * @param defaultValue A default value, to make sure this parameter
	 *  has a value in any case.
	 */
	public ByteParameter(Object key, byte defaultValue)
	{
		// The Byte class is looked up once and cached in a static field; the default is boxed
		// once, here.
		super(key, (byteClass==null) ? (byteClass=classForName("java.lang.Byte")) : byteClass, new Byte(defaultValue));
	}

	static Class byteClass;

    /**
     * Gets this parameter value.
     */
    public byte getByte(ParameterValueContainer subject) {
        // Never null, since an absent value falls back to the default; a stored non-Byte fails the
        // cast.
        return ((Byte)getValue(subject)).byteValue();
    }

    /**
     * Sets the value of this parameter.
     * @param subject A subject to set this parameter value for.
     */
    public void putValue(WritableParameterValueContainer subject, byte v) {
        subject.putValue(this, new Byte(v));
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
