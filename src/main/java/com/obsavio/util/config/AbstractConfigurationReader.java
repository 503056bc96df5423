package com.obsavio.util.config;

import com.obsavio.util.LogManager;

import org.apache.log4j.Logger;

/**
 * Abstract class that implements refresh method.
 * Extensions of this class should call setChanged when they changed data internally.
 */
public abstract class AbstractConfigurationReader implements ConfigurationReader {

  /**
   * A counter that only grows. Callers compare it with the value from their previous refresh to
   * detect changes.
   */
  private long changed = 0;
  protected final Logger logger = LogManager.getLogger(this);

  public long refresh() {
    return changed;
  }

  /**
   * Increases changed count and allows the refresh method to return new value.
   */
  protected final void setChanged() {
    changed++;
  }

}
