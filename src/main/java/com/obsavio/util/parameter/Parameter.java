package com.obsavio.util.parameter;

public interface Parameter {

  /**
   * Containers store the parameter and its value under this key.
   */
  public Object getKey();

  public Class getType();

  /**
   * Returns the value associated with the Parameter
   */
  public Object getValue(ParameterValueContainer ValueContainer);

  /**
   * Returns the default value used by the Parameter
   */
  public Object getDefaultValue();
}
