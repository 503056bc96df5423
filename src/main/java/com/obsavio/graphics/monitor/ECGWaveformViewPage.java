/*
 * Fixes the page content to a fresh ECGScreenSpec, leaving the name, page number, catalog and
 * selection model to the caller.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.ECGScreenSpec;
import com.obsavio.resource.Texts;

/**
 * Default ECG Screen
 */
public class ECGWaveformViewPage extends CustomWaveformViewPage {

  public ECGWaveformViewPage(String name,
                             int pgNum, Texts catalog,
                             WaveformViewPageSelectionModel model) {
    super(name, new ECGScreenSpec(),
          pgNum, catalog, model);
  }

}
