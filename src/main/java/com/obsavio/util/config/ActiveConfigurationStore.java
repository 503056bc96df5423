/*
 * Extends ConfigurationStore with the registration of change listeners, which may follow every
 * change, one or more whole contexts, or chosen settings within a single context, and with their
 * removal.
 */
package com.obsavio.util.config;

public interface ActiveConfigurationStore extends ConfigurationStore {

  public void addConfigurationListener(ConfigurationListener listener);

  public void addConfigurationListener(ConfigurationListener listener, String context);

  public void addConfigurationListener(ConfigurationListener listener, String context, String setting);

  public void addConfigurationListener(ConfigurationListener listener, String[] contexts);

  public void addConfigurationListener(ConfigurationListener listener, String context, String[] settings);

  public void removeConfigurationListener(ConfigurationListener listener);

}
