package com.obsavio.graphics.monitor;

import com.obsavio.util.config.ConfigurationException;

/**
 * A screen that has a name that may be configured.
 */
public interface ConfigurablePage extends Page {

  /**
   * Returns the name of the section in the config file in which screen
   * def. is stored
   */
  public String getContext();

  /**
   * Changes the name of this screen.
   */
  public void setName(String name) throws ConfigurationException;

  /**
   * Returns the default name, specified in the parent configuration, or another
   * configuration preset.
   */
  public String getDefaultName();

  public void applyDefaults() throws ConfigurationException;

  /**
   * Returns the name of the name key
   */
  public String getNameKey();

  /**
   * Tests if the page has a key
   */
  public boolean hasKey(String key);

  /**
   * Tests whether the screen currently specified herein has an
   * underlying resource in which it is stored.
   */
  public boolean exists();

}
