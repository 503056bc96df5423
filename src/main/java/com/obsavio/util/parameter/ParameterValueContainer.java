package com.obsavio.util.parameter;

/**
 * Also maps each contained parameter to a value, or to null when there is none.
 */
public interface ParameterValueContainer extends ParameterContainer {
  
  /**
   * Returns the value associated with the Parameter
   * Must return null if it's not contained in the container
   */
  public Object getValue(Parameter parameter);   
}
