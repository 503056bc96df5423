/*
 * Parameter container that also accepts new parameters; may throw on conflicts.
 */
package com.obsavio.util.parameter;

public interface ModifiableParameterContainer extends ParameterContainer {

  public void addParameter(Parameter parameter) throws HashValueConflictException;
}
