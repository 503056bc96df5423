/*
 * Parameter whose value is a Long with a default; it reads values back as a primitive long and
 * stores long values into writable containers.
 */
package com.obsavio.util.parameter;

public class LongParameter extends AbstractParameter {

  public LongParameter(Object key, long defaultValue) {
    super(key, Long.class, new Long(defaultValue));
  }

  /**
   * Returns the long value
   */
  public long getLong(ParameterValueContainer ValueContainer) {
    // The value from the container is cast to Long.
    return ((Long)getValue(ValueContainer)).longValue();
  }

  public void putValue(WritableParameterValueContainer container, long value) {
    container.putValue(this, new Long(value));
  }
}
