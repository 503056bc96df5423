package com.obsavio.util.parameter;

import java.util.Enumeration;

public interface ParameterContainer {

  /**
   * Returns an enumeration of all Parameters
   */
  public Enumeration getParameters();

  public Parameter getParameter(Object key);

  public int getParameterCount();

  /**
   * Looks up by the same key as getParameter.
   */
  boolean containsParameter(Object key);
}
