/*
 * Subject that can list its requested keys and drop all values.
 */
package com.obsavio.util.parameter;

import java.util.Enumeration;

public interface ManageableSubject extends Subject {

  public Enumeration getRequestedKeys();

  public void clearValues();
}
