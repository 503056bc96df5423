/*
 * Parameter with a caller-chosen value class and default value.
 */
package com.obsavio.util.parameter;

public class ObjectParameter extends AbstractParameter {

  public ObjectParameter(Object key, Class valueClass, Object defaultValue) {
    super(key, valueClass, defaultValue);
  }
}
