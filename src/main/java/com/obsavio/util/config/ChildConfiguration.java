package com.obsavio.util.config;

import com.obsavio.util.Configuration;

/**
 * This is a configuration that contains a reference to a parent Configuration.
 */
public class ChildConfiguration extends Configuration {

  protected final Configuration parent;

  public ChildConfiguration(Configuration parent) {
    // The parent is fixed at construction.
    this.parent = parent;
  }

  public Configuration getParent() {
    return parent;
  }

}
