/*
 * Describes one page of a waveform view, filled from the current monitor's screen configuration.
 * With a nonzero wave count, the page takes its own slice of number fields and waveforms by page
 * index; with zero, it shows the full configuration. The selection model turns the result into a
 * component spec.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.monitoring.parameters.ScreenConfigParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.Subject;

/**
 * Holds the layout of a waveform view page
 */
public class MonitorWaveformViewPage extends AbstractPage implements WaveformViewPage {
  private final String name;
  private final int waveCount;
  private final int index;
  private final int numCount;
  private final MonitorSelectionManager manager;
  private final WaveformViewPageSelectionModel selectionModel;

  public MonitorWaveformViewPage(String name, int waveCount, int numCount, int index, int type, MonitorSelectionManager manager, Texts texts, WaveformViewPageSelectionModel selectionModel) {
    super(type, texts);
    this.name = name;
    this.selectionModel = selectionModel;
    this.waveCount = waveCount;
    this.numCount = numCount;
    this.index = index;
    this.manager = manager;
  }

  public boolean isEmpty() {
    return false;
  }

  public Monitor getMonitor() {
    return manager.getCurrentMonitor();
  }

  public ScreenConfig getScreenConfig() {
    return getScreenConfig(getMonitor());
  }

  public ComponentSpec getScreenSpec() {
    return selectionModel.createComponentSpec(this, getScreenConfig());
  }

  /**
   * A null monitor or a missing configuration gives an empty ScreenConfig. Number fields and
   * waveforms are sliced with their own counts but the same index.
   */
  private ScreenConfig getScreenConfig(Subject monitor) {
    if (monitor != null) {
      ScreenConfig screenConfig = ScreenConfigParameter.SCREEN_CONFIG.getScreenConfig(monitor);
      if (screenConfig != null) {
        if (waveCount == 0) {
          return screenConfig;
        } else {
          ScreenConfig pageConfig = new ScreenConfig();
          pageConfig.setNumberFields(select(screenConfig.getNumberFields(), numCount, index));
          pageConfig.setWaveforms(select(screenConfig.getWaveforms(), waveCount, index));
          return pageConfig;
        }
      }
    }
    return new ScreenConfig();
  }

  /**
   * Takes count entries starting at count*index. For example, count 4 and index 1 over 6 entries
   * gives entries 4 and 5, then two zeros left at the array default.
   */
  private short[] select(short[] waveforms, int count, int index) {
    short[] result = new short[count];
    for (int i = 0; i < count; i++) {
      int pos = i + count * index;
      if (pos < waveforms.length) {
        result[i] = waveforms[pos];
      } else {
        break;
      }
    }
    return result;
  }

  public String getName() {
    return name;
  }
}
