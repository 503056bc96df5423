/*
 * Reports the outcome of a configuration change as a serializable event: a result built with an
 * exception is a failure, and one built without an exception is a success.
 */
package com.obsavio.util.config;

import com.obsavio.util.DatexEvent;

import java.io.Serializable;

/**
 * Result of a configuration change, holding the exception if the change failed.
 */
public class ConfigurationChangeResult implements DatexEvent, Serializable {

  private static final long serialVersionUID = 8310488734744536476L;

  private ConfigurationException exception;

  public ConfigurationChangeResult(ConfigurationDataEvent event) {
  }

  public ConfigurationChangeResult(ConfigurationDataEvent event, ConfigurationException e) {
    this(event);
    exception = e;
  }

  public boolean isOk() {
    return exception == null;
  }

  public ConfigurationException getException() {
    return exception;
  }

}
