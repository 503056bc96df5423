/*
 * Registry mapping parameters to their ParameterControllers, with one shared remote DataProvider.
 * Access to the map synchronizes on the map itself.
 */
package com.obsavio.util.parameter;

import com.obsavio.util.PureHashtable;

public class ParameterControllerManager {

  private PureHashtable controllers = new PureHashtable();
  private final ParameterController.DataProvider remoteProvider;

  public ParameterControllerManager(ParameterController.DataProvider remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  /**
   * Gets a parameter controller
   */
  public ParameterController getParameterController(Object paramKey) {
    synchronized(controllers) {
      return (ParameterController)controllers.get(paramKey);
    }
  }

  /**
   * Assigns a parameter controller for the parameter
   */
  public void assignParameterController(Parameter param,
      ParameterController controller) {
    synchronized(controllers) {
      // Each parameter can get a controller only once; a second assignment throws
      // IllegalArgumentException.
      if(controllers.get(param) != null)
        throw new IllegalArgumentException("Controller already assigned");
      controllers.put(param, controller);
    }
  }

  public ParameterController.DataProvider getRemoteProvider() {
    return remoteProvider;
  }
}
