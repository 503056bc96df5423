/*
 * Describes a waveform view page whose name and component spec are fixed at construction rather
 * than read from a configuration. It inherits the page number, the localized toString and equality
 * by page number from AbstractPage, and answers the WaveformViewPage queries from its stored
 * fields.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.monitoring.Monitor;
import com.obsavio.resource.Texts;

/**
 * Screen defined explicitly in code
 */
public class CustomWaveformViewPage extends AbstractPage
    implements WaveformViewPage {
  // ------------------------------------------------------------------------
  // Private members
  // ------------------------------------------------------------------------

  private final String name;
  private final ComponentSpec content;
  private final WaveformViewPageSelectionModel selectionModel;
  // ------------------------------------------------------------------------
  // Constructors
  // ------------------------------------------------------------------------

  public CustomWaveformViewPage(String name, ComponentSpec co,
                                int pgNum, Texts catalog,
                                WaveformViewPageSelectionModel selectionModel) {
    super(pgNum, catalog);
    this.name = name;
    this.selectionModel = selectionModel;
    this.content = co;
  }

  // ------------------------------------------------------------------------
  // Property access and manipulation
  // ------------------------------------------------------------------------

  public boolean isEmpty() {
    // Always reports content, so this page is never treated as blank.
    return false;
  }


  public Monitor getMonitor() {
    // No monitor is tied to this page, so every call returns null.
    return null;
  }

  public ComponentSpec getScreenSpec()  {
    return content;
  }

  // ------------------------------------------------------------------------
  // Public and overriding methods
  // ------------------------------------------------------------------------

  /**
   * @see com.obsavio.graphics.monitor.Page#getName()
   */
  public String getName() {
    // Returned exactly as passed in, not looked up in the catalog; AbstractPage.toString puts it
    // after the page number.
    return name;
  }

}
