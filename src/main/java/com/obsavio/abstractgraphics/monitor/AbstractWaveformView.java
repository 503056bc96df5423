package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.action.Action;
import com.obsavio.abstractgraphics.awt.AWTGraphicsEnvironment;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.abstractgraphics.awt.SwingDisplay;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRendererConfigurationImpl;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyle;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleSheet;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleSheetImpl;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleUtil;
import com.obsavio.abstractgraphics.stylesheet.CompositeStyleSheet;
import com.obsavio.graphics.ComponentActivator;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.WaveformViewPage;
import com.obsavio.graphics.monitor.WaveformViewPageSelectionModel;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.Manageable;
import com.obsavio.util.ObjectUtil;
import com.obsavio.util.PureVector;
import com.obsavio.util.TransactionController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A view for waveforms.
 */

public abstract class AbstractWaveformView extends SwingDisplay
  implements Manageable, MonitorSelectionListener
{

  /**
   * Executes toggleWaveDigitsMinimized if hiding waveform digits
   * is enabled.
   */
  private Action toggleNumfieldsMinimizedAction = new Action() {

    // Header clicks reach this action even when hiding is disabled, because the style sheet
    // attaches it to every header; the flag makes those clicks do nothing.
    public void execute() {
      if (enableHideWaveNums) {
        AbstractWaveformView.this.toggleWaveDigitsMinimized();
      }
    }
  };

  /**
   * Runnable which updates the view.
   */
  Runnable updateRunnable = new Runnable() {
    public void run() {
      // Holding the same lock that start and stop hold keeps an update from overlapping a swap of
      // the repainter thread.
      synchronized (updateLock) {
        // Views that are not really visible skip the update; the repainter keeps posting this
        // runnable regardless.
        if (ComponentActivator.isReallyVisible(AbstractWaveformView.this)) {
          AbstractWaveformView.this.update();
        }
      }
    }
  };

  /**
   * A listener which monitors changes in page model.
   */
  private ChangeListener pageChangeListener = new ChangeListener() {
    /**
     * Sets the screen specification of the selected page, if any.
     * @param e The descriptor of the occurred change (not used).
     */
    public void stateChanged(ChangeEvent e) {
      // With no page selected the current screen spec is kept rather than cleared.
      WaveformViewPage page = pageSelectionModel.getPage();
      if (page != null) {
        setScreenSpec(page.getScreenSpec());
      }
    }
  };

  public final ActionListener minimizeNumFieldsAction = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      setWaveDigitsMinimized(true);
    }
  };
  public final ActionListener restoreNumFieldsAction = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      setWaveDigitsMinimized(false);
    }
  };
  private WaveformViewPageSelectionModel pageSelectionModel;

  /**
   * The selected monitor or null if not selected.
   */
  protected Monitor monitor;
  /**
   * The current screen specification.
   */
  protected ComponentSpec screenSpec;
  /**
   * true if the controller failed to select, so the next select runs even with the same values.
   */
  private boolean selectFailed;

  /**
   * true if waveform digit minimization is enabled.
   */
  private final boolean enableHideWaveNums;
  /**
   * The configuration in use.
   */
  protected final Configuration config;

  /**
   * The controller carrying the logic for the component.
   */
  protected final WaveformViewController controller;

  /**
   * The thread repainting the view.
   */
  private volatile RepainterThread repainterThread;

  /**
   * The number of nested freeze calls. The view is frozen while this is
   * greater than zero.
   */
  private int freeze=0;

  /**
   * The font size setter.
   */
  private final FontSizeAutoAdjuster fontSizeAdjuster;

  /**
   * true when digits have been minimized.
   */
  private boolean waveDigitsMinimized = false;

  /**
   * The waveform digit minimize listeners.
   */
  private PureVector waveDigitMinimizeListeners = new PureVector();

  /**
   * the style minimizing the wave digits
   */
  private MinimizeWaveDigitsStyle minimizeStyle = new MinimizeWaveDigitsStyle();

  /**
   * the style sheet for the numerical waveform fields
   */
  private ComponentStyleSheet setHeaderListenersStyleSheet =
    new ComponentStyleSheetImpl(new SetWaveDigitHeaderListenersStyle(), false);

  /**
   * The delay between two repaints in milliseconds.
   */
  private volatile long refreshDelay;


  /**
   * Creates a view for waveforms.
   * @param config            the configuration to be used
   * @param waveformProvider  the provider for the realtime data
   * @param controller        the controller for the requests
   * @param layoutFactory     the creator of the waveforms
   * @param fontManager       the font provider
   * @param fontSizeAdjuster  method to normalize font sizes, no adjustment if null.
   * @param monitorSelectionManager the selector of the monitor for the view
   * @param enableHideWaveNums true if hiding/showing
   *                           waveform digits is enabled.
   * @param securityPolicy    the patient security policy
   */
  public AbstractWaveformView(Configuration config,
                              WaveformProvider waveformProvider,
                              TransactionController controller,
                              LayoutFactory layoutFactory,
                              FontManager fontManager,
                              FontSizeAutoAdjuster fontSizeAdjuster,
                              MonitorSelectionManager monitorSelectionManager,
                              boolean enableHideWaveNums,
                              PatientSecurityPolicy securityPolicy)
  {
    super(new GraphicsRendererConfigurationImpl(config));

    // store the fields
    this.enableHideWaveNums = enableHideWaveNums;
    this.fontSizeAdjuster = fontSizeAdjuster;
    this.config = config;

    // create the graphics environment
    AWTGraphicsEnvironment graphicsEnvironment =
      new AWTGraphicsEnvironment(this, fontManager, config);

    // create the corresponding view controller
    this.controller = new WaveformViewController(waveformProvider,
                                                 layoutFactory,
                                                 new DatexControllerFactory(),
                                                 graphicsEnvironment,
                                                 config,
                                                 controller,
                                                 securityPolicy);

    // initialize the style sheet
    ComponentStyleSheet styleSheet =
      ComponentStyleUtil.getStyleSheet(ComponentStyleUtil.getStyleSheetName(config));
    // The composite holds the same minimizeStyle instance that setWaveDigitsMinimized changes
    // later, so minimizing needs no new style sheet.
    setStyleSheet(new CompositeStyleSheet(new ComponentStyleSheet[] {
      styleSheet,
      setHeaderListenersStyleSheet,
      new ComponentStyleSheetImpl(minimizeStyle, true)
    }));

    // set the component at the view
    setRenderable(this.controller.getMainComponent());

    // register the monitor selection listener
    monitorSelectionManager.addListener(this);
    // screenSpec is still null here, so this only stores the monitor; the controller is first
    // selected once a screen spec arrives.
    this.selectMonitor(
      monitorSelectionManager.getCurrentMonitor(), false, null);

  }

  /**
   * Hook that prepares the view for rendering.
   */

  protected void beforeRender() {
    // A null adjuster means fonts are used as they are.
    if (fontSizeAdjuster != null) {
      fontSizeAdjuster.updateFontSize(controller.getMainComponent());
    }
    controller.updateComponent();
  }
  /**
   * Test the controller running state
   * @return true if running
   */
  public boolean isRunning() {
    return controller.isRunning();
  }
  /**
   * Starts the view by activating the controller and the repainter
   * thread.
   * @throws Exception thrown on any error
   */
  public void start() throws Exception {
    // If controller.start throws, no repainter thread is created; otherwise the controller is
    // running before the first posted update.
    controller.start();
    synchronized (updateLock) {
      // The delay is read again on each start, so a changed value takes effect on the next start.
      // A value of 0 makes wait(0) block until interrupted, so no periodic updates are posted.
      refreshDelay = config.getLong("PatientView", "refreshDelay");
      repainterThread = new RepainterThread();
      repainterThread.start();
    }
  }

  /**
   * Stops the view by stopping the controller and the repainter thread.
   */
  public void stop() {
    synchronized (updateLock) {
      // Clearing the field before interrupting ends the repainter loop, which runs only while it
      // is the stored thread; the interrupt wakes it from wait.
      Thread t = repainterThread;
      repainterThread = null;
      if (t != null) {
        t.interrupt();
      }
    }
    controller.stop();
  }

  /**
   * Sets the screen specification at the (currently selected) monitor.
   * @param screenSpec The specification.
   */

  public void setScreenSpec(ComponentSpec screenSpec) {

    select(monitor, screenSpec);
  }

  /**
   * Selects both the monitor and the view.
   * Does nothing unless monitor or spec (or both) have changed.
   * @param m The monitor.
   * @param spec The specification.
   */

  public void select(Monitor m, ComponentSpec spec) {
    // When both monitor and spec are unchanged nothing is reselected, but the view is still
    // repainted.
    if (selectFailed || !ObjectUtil.equals(spec, screenSpec) ||
      !ObjectUtil.equals(m, monitor)) {

      selectFailed = false;
      screenSpec = spec;
      monitor = m;
      if (spec instanceof MonitorScreenSpec) {
        MonitorScreenSpec mspec = (MonitorScreenSpec)spec;
        // A spec bound to another monitor is dropped: the new monitor is kept, the controller is
        // not reselected, and the early return skips the repaint.
        if (mspec.getMonitor() != null && !mspec.getMonitor().equals(m)) {

          screenSpec = null;
          return;
        }
      }
      // With either value null the fields are updated but the controller keeps its previous
      // selection.
      if (m != null && spec != null) {
        try {
          controller.select(m, spec);
        }
        catch (Throwable t) {
          t.printStackTrace();
          LogManager.getLogger(this).error(t);
          selectFailed = true;
        }
      }
    }
    repaint();
  }

  /**
   * Selects the monitor.
   * @param m The monitor to select.
   * @param force Ignored.
   * @param source Ignored.
   */

  public void selectMonitor(Monitor m, boolean force, Object source) {
    // Keeps the current screen spec; force and source have no effect.
    select(m, screenSpec);
  }

  /**
   * Sets the page selection model (which is used to set the screen spec at the view!)
   * @param model The model.
   */

  public void setPageSelectionModel(WaveformViewPageSelectionModel model) {
    // Detaching from the old model stops its page changes from reaching this view.
    if (pageSelectionModel != null) {
      pageSelectionModel.removeChangeListener(pageChangeListener);
    }
    pageSelectionModel = model;
    if (pageSelectionModel != null) {
      pageSelectionModel.addChangeListener(pageChangeListener);
      // Applies the new model's current page at once instead of waiting for its next change.
      pageChangeListener.stateChanged(new ChangeEvent(pageSelectionModel));
    }
  }

  /**
   * this method is called when the view is frozen
   */
  protected abstract void doFreeze(boolean autoNumScaling);

  /**
   * this method is called when the waveview is unfrozen
   */
  protected abstract void doUnfreeze();

  /**
   * Freezes the content of the view.
   */
  public synchronized void freeze(boolean autoNumScaling) {
    // Only the outermost freeze calls doFreeze, so autoNumScaling of nested calls is ignored. For
    // example, freeze(true), freeze(false), unfreeze(), unfreeze() gives one doFreeze(true) and
    // one doUnfreeze, on the second unfreeze.
    if (freeze==0) {
      doFreeze(autoNumScaling);
    }
    freeze++;
  }
  /**
   * Unfreezes the content of the view.
   */
  public synchronized void unfreeze() {
    // Surplus unfreeze calls are ignored, so the counter never goes below zero.
    if (freeze>0) {
      freeze--;
      if (freeze==0) {
        doUnfreeze();
      }
    }

  }

  /**
   * Tests if the view is currently frozen
   * @return the frozen state
   */
  public synchronized boolean isFrozen() {
    return freeze>0;
  }

  /**
   * Sets wave digits minimized (true) or shown (false).
   * @param b true if digits are to be minimized.
   * @see #toggleWaveDigitsMinimized
   */
  public void setWaveDigitsMinimized(boolean b) {
    // The style is set on every call, but listeners hear only of an actual change.
    minimizeStyle.setMinimized(b);
    if (waveDigitsMinimized != b) {
      waveDigitsMinimized = b;
      Enumeration e = waveDigitMinimizeListeners.elements();
      while (e.hasMoreElements()) {
        ((WaveformDigitMinimizeListener)e.nextElement())
          .digitsMinimized(b);
      }
    }
  }

  /**
   * Tells whether waveform digits are minimized or not
   * @return true if waveform digits are minimized
   */
  public boolean isWaveDigitsMinimized() {
    return waveDigitsMinimized;
  }

  /**
   * Toggles wave digit state between minimized and shown.
   * @see #setWaveDigitsMinimized
   */
  public void toggleWaveDigitsMinimized() {
    setWaveDigitsMinimized(!waveDigitsMinimized);
  }

  /**
   * Adds waveform digit minimize listener.
   * @param l the listener.
   */
  public void addWaveDigitMinimizeListener(
    WaveformDigitMinimizeListener l)
  {
    waveDigitMinimizeListeners.addElement(l);
  }

  /**
   * Removes waveform digit minimize listener.
   * @param l the listener.
   */
  public void removeWaveDigitMinimizedListener(
    WaveformDigitMinimizeListener l)
  {
    waveDigitMinimizeListeners.removeElement(l);
  }

  /**
   * A thread regularly updating the view.
   */

  class RepainterThread extends Thread {
    /** the activated method. */
    public synchronized void run() {
      Thread currentThread = Thread.currentThread();
      // A later start replaces the stored thread; the old one then exits after its current wait
      // ends.
      while (repainterThread == currentThread) {
        try {
          // run is synchronized, so this waits on the thread's own monitor; nothing shown notifies
          // it, so it wakes after refreshDelay or on interrupt.
          wait(refreshDelay);
          // The update runs on the event queue, not on this thread.
          EventQueueTool.invokeLater(updateRunnable);
        }
        catch (InterruptedException ie) {
          // The interrupt flag is restored; after stop has cleared repainterThread, the loop
          // condition then ends the thread.
          Thread.currentThread().interrupt();
        }
      }
    }
  }

  /**
   * Help style that sets the hiding listener to the numfield header.
   */
  private class SetWaveDigitHeaderListener extends ComponentStyle {
    /**
     * Construct style with a style name and applicable to a child with
     * that name only.
     * @param s the style name.
     */
    public SetWaveDigitHeaderListener(String s) {
      super(s);
    }

    /** Applies the style to a component. */
    public void apply(ControllableComponent controllableComponent) {
      controllableComponent.setAction(toggleNumfieldsMinimizedAction);
    }
  }

  /**
   * Help style that sets the hiding listener to numfield header
   * items (e.g. the header bar of the numeric fields).
   */

  private class SetWaveDigitHeaderListenersStyle extends ComponentStyle {
    /**
     * Construct style without a style name.
     */
    public SetWaveDigitHeaderListenersStyle() {
      // Nesting limits the toggle action to "digitfield.header" components inside
      // "digitfield.vertical" ones.
      super("");
      ComponentStyle s = new ComponentStyle("digitfield.vertical");
      addStyle(s);
      s.addStyle(new SetWaveDigitHeaderListener("digitfield.header"));
    }
  }

  /**
   * Help style to minimize wave digits.
   */

  private class MinimizeWaveDigitsStyle extends ComponentStyle {

    private final ComponentStyle contentStyle;

    /**
     * Construct style without a style name.
     */
    public MinimizeWaveDigitsStyle() {
      super("");
      ComponentStyle s = new ComponentStyle("digitfield.vertical");
      addStyle(s);
      contentStyle = new ComponentStyle("digitfield.content");
      s.addStyle(contentStyle);
    }

    /** Sets style minimized or not. */
    public void setMinimized(boolean b) {
      // Minimizing sets "visible" to "false" on the digit content; restoring sets it to "true".
      contentStyle.addProperty("visible", new Boolean(!b).toString());
    }
  }

}
