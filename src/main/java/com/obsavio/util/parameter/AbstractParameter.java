package com.obsavio.util.parameter;

import com.obsavio.util.Hasher;
import com.obsavio.util.PureHashtable;

import java.io.Serializable;

/**
 * Abstract implementation of parameter class.
 * Each parameter instance is uniquely identified by it's name.
 */
public abstract class AbstractParameter implements Parameter, Serializable {

    /**
     * A master list of all parameter instances.
     * the list is indexed by the hash-code of the parameter keys.
     */
    private final static PureHashtable allParams = new PureHashtable();

    /**
     * The key identifying this parameter.
     */
    private final Object key;
    final private Class type;

    private final Object defaultValue;

    /**
     * Hash code of the parameter key. Allways use the hashCode() function
     * to get to this field.
     */
    private final int hashCode;

    /**
     * Creates a new parameter instance with the specified value type.<br>
     * <p>Example:<br>
     * <pre>public class FooParameter extends AbstractParameter {<br>
     *     public FooParameter( String key, String value ) {<br>
     *         super( key, String.class, value );<br>
     *     }<br>
     * }
     *</pre>
     */
    protected AbstractParameter(Object key, Class type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        // The hash is computed once from the key; hashCode() and equals() both rely only on this
        // value.
        hashCode = Hasher.hashCode(key);

        // Register  this instance in master list
        synchronized (allParams) {
            // Every instance, including each subclass and UnknownParameter, is registered here
            // under its key hash as soon as it is built.
            allParams.put(hashCode, this);
        }
    }

    /**
     * Returns the key identifying the parameters of this container
     */
    public Object getKey() {
        return key;
    }

    public Class getType() {
        return type;
    }

    public Object getValue(ParameterValueContainer container) {
        Object o = container.getValue(this);
        // A stored null falls back to the default, so callers cannot tell an explicit null from no
        // value.
        return (o == null) ? getDefaultValue() : o;
    }

    /**
     * Calculates the hash code for this object
     */
    public int hashCode() {
        return hashCode;
    }

    public boolean equals(Object o) {
        // Equality compares only hash codes, not keys or types, so any Parameter with the same key
        // hash counts as equal.
        return (o instanceof Parameter) && o.hashCode() == hashCode();
    }

    /**
     * Returns the string representation for this object
     */
    public String toString() {
        return key.toString();
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void putValue(WritableParameterValueContainer container, Object value) {
        // A null value is rejected too, because isInstance(null) is false.
        if (type.isInstance(value)) {
            container.putValue(this, value);
        } else {
            throw new ClassCastException("Suggested value not instance of " + type);
        }
    }

    /**
     * Returns a parameter instance with the specified key hash code.
     * Note that there is no guarantee that the no two parameters will have the
     * same hash code. This is a pure implementation convenience function and is
     * not encouraged to be used. Internal use only!
     */
    static Parameter getParameter(int keyHashCode) {
        // Takes the same lock as registration in the constructor.
        synchronized (allParams) {
            return (Parameter) allParams.get(keyHashCode);
        }
    }
}
