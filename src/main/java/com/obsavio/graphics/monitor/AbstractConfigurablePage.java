package com.obsavio.graphics.monitor;

import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.config.ConfigurationException;

import java.util.MissingResourceException;

/**
 * A screen that has a name that may be configured.
 * A screen in this class is configured and defined by a {@link
 * Configuration} instance.
 */
abstract class AbstractConfigurablePage extends AbstractPage
    implements ConfigurablePage {
  // ------------------------------------------------------------------------
  // Protected members
  // ------------------------------------------------------------------------

  protected final Configuration configuration, defaults;
  protected final String context;
  protected final String nameKey;

  // ------------------------------------------------------------------------
  // Constructors
  // ------------------------------------------------------------------------

  /**
   * Creates a new page.
   *
   * @param configuration configuration holding the page name.
   * @param defaults      configuration with default values to fall back to.
   */
  public AbstractConfigurablePage(Configuration configuration,
                                  Configuration defaults,
                                  String context,
                                  String nameKey, int pageNumber, Texts catalog) {
    super(pageNumber, catalog);
    this.configuration = configuration;
    this.defaults = defaults;
    this.context = context;
    this.nameKey = nameKey;
  }

  // ------------------------------------------------------------------------
  // Public and overriding methods
  // ------------------------------------------------------------------------

  /**
   * @see ConfigurablePage#getDefaultName()
   */
  public String getDefaultName() {
    // Reads the same key from the defaults configuration. A missing entry falls back to the key,
    // as in getName(Configuration).
    return getName(defaults);
  }

  /**
   * @see ConfigurablePage#getName()
   */
  public String getName() {
    return getName(configuration);
  }

  /**
   * On a missing entry this logs a warning and returns the key itself as the name, so callers
   * never receive null from a missing resource.
   */
  public String getName(Configuration conf) {
    try {
      return conf.getString(context, nameKey);
    } catch (MissingResourceException e) {
      LogManager.getLogger(this).warn(e.getMessage());
      return nameKey;
    }
  }

  /**
   * Checks only the page's own configuration, never the defaults. A page whose name exists only in
   * the defaults reports false.
   */
  public boolean exists() {
    try {
      configuration.getString(context, nameKey);
      return true;
    } catch (MissingResourceException e) {
      return false;
    }
  }

  public String getContext() {
    return context;
  }

  /**
   * @see ConfigurablePage#setName(String)
   */
  public void setName(String name) throws ConfigurationException {
    // Writes into the page's own configuration. The defaults are left unchanged, so getDefaultName
    // keeps returning the preset name.
    configuration.setString(context, nameKey, name);
  }

  public String getNameKey() {
    return nameKey;
  }

}
