/*
 * A waveform view that can be printed through a WaveformPrintout built from frozen data. Freezing
 * captures the monitor's stored waveform recording and a parameter snapshot. preparePrintout
 * freezes a live view, merges the freeze-time parameters with the current ones, and builds the
 * printout under updateLock. print uses the prepared printout, preparing one on demand.
 * unpreparePrintout releases it.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorSnapshot;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.snapshot.SnapshotCreator;
import com.obsavio.monitoring.waveform.WaveformDataStore;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecording;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.TransactionController;
import com.obsavio.util.parameter.ParameterValueContainerImpl;

import java.awt.Graphics;
import java.awt.print.PageFormat;

public class PrintableWaveformView
    extends WaveformView
    implements Printable {
  private final Texts texts;

  private final LayoutFactory layoutFactory;

  private final ControllerFactory controllerFactory;

  private final Configuration configuration;

  private final FontSizeAutoAdjuster fontAdjuster;

  private final WaveformProvider waveformProvider;

  private final SnapshotCreator snapshotCreator;

  private final WaveformDataStore waveformStore;

  /**
   * Recording captured in doFreeze. It is null after unfreezing.
   */
  WaveformRecording waveformSnapshot;

  /**
   * Parameter values captured in doFreeze. They are null after unfreezing.
   */
  Monitor parameterSnapshot;

  private WaveformPrintout preparedPrintout;

  /**
   * Creates a new PrintableWaveformView object.
   */
  public PrintableWaveformView(Configuration configuration,
                               WaveformProvider waveformProvider,
                               WaveformDataStore waveformStore,
                               TransactionController transactionController,
                               WaveformFieldSpecFactory screenSpecFactory,
                               NumberFieldSpecFactory parameterFactory,
                               LayoutFactory layoutFactory,
                               FontManager fontManager,
                               FontSizeAutoAdjuster fontAdjuster,
                               MonitorSelectionManager selectionManager,
                               boolean viewing,
                               SnapshotCreator snapshotCreator,
                               PatientSecurityPolicy policy) {
    super(configuration,
          waveformProvider,
          transactionController,
          layoutFactory,
          fontManager,
          fontAdjuster,
          selectionManager,
          viewing,
          policy);

    this.waveformStore = waveformStore;
    this.texts = Texts.getTexts(configuration);
    this.layoutFactory = layoutFactory;
    this.controllerFactory = new DatexControllerFactory();
    this.configuration = configuration;
    this.fontAdjuster = fontAdjuster;
    this.waveformProvider = waveformProvider;
    this.snapshotCreator = snapshotCreator;
  }

  private WaveformPrintout getPreparedPrintout() {
    // If print runs without an earlier preparePrintout, a printout is prepared here. It then stays
    // in place until unpreparePrintout.
    if (preparedPrintout == null) {
      preparePrintout();
    }
    return preparedPrintout;
  }

  public void preparePrintout() {
    synchronized (updateLock) {
      // The frozen state from before this call is recorded and passed twice to the printout, so
      // the printout knows whether this call froze the view.
      boolean frozen = isFrozen();
      // Current values are captured before freezing, so they reflect the moment the printout is
      // prepared.
      MonitorSnapshot newSnapshot = new MonitorSnapshot(monitor);

      if (!frozen) {

        // A live view is frozen first, so the printout is built from a frozen view and its
        // snapshots.
        freeze(false);
      }

      ParameterValueContainerImpl containerImpl = new
          ParameterValueContainerImpl();
      // Freeze-time values are applied before the values captured at the start of this call. The
      // order matters wherever both sets hold the same parameter.
      containerImpl.setAllParameters(parameterSnapshot);
      containerImpl.setAllParameters(newSnapshot);
      MonitorSnapshot printSnapshot = new MonitorSnapshot(monitor,
          containerImpl);
      preparedPrintout = new WaveformPrintout(this, printSnapshot,
                                              waveformSnapshot, frozen, texts,
                                              layoutFactory, controllerFactory,
                                              configuration, fontAdjuster,
                                              screenSpec, frozen);
    }
  }

  public void unpreparePrintout() {
    synchronized (updateLock) {
      if (preparedPrintout != null) {
        // The printout undoes its preparation and is then dropped, so the next print prepares a
        // fresh one.
        preparedPrintout.unprepare();
        preparedPrintout = null;
      }
    }
  }

  protected void doFreeze(boolean viewing) {
    // The recording and parameters are captured before the superclass freeze runs.
    waveformSnapshot = waveformStore.getRecording(monitor.getMonitorId());
    parameterSnapshot = new MonitorSnapshot(monitor);
    super.doFreeze(viewing);
  }

  protected void doUnfreeze() {
    // The snapshots are released only after the superclass has unfrozen.
    super.doUnfreeze();
    waveformSnapshot = null;
    parameterSnapshot = null;
  }

  public int print(Graphics g, PageFormat pageFormat, int index) {
    return getPreparedPrintout().print(g, pageFormat, index);
  }

}
