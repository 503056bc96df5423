/*
 * Swing display that lays out a rows-by-cols grid of MultiViewNode components in one container and
 * repaints it periodically. setDimensions replaces every node and rebuilds the layout, stopping
 * and restarting the nodes around the swap if the view was running. start starts each node and a
 * RepainterThread, which queues updateRunnable on the event queue after each refreshDelay wait.
 * Before each render, beforeRender lets every node refresh its component. updateLock is held both
 * while nodes are replaced and while update runs.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.awt.AWTGraphicsEnvironment;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.abstractgraphics.awt.SwingDisplay;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.LayoutFactory;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsEnvironment;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRenderer;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRendererConfiguration;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRendererConfigurationImpl;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.MultiViewGraphicsRenderer;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleUtil;
import com.obsavio.graphics.ComponentActivator;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.Manageable;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.TransactionController;
import com.obsavio.util.TwoDimensionalArrayEnumeration;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Enumeration;

public class MultiView extends SwingDisplay implements Manageable, MonitorGrid {

    /**
     * Holding updateLock keeps update from running while setDimensions replaces the node array;
     * hidden views skip the update.
     */
    Runnable updateRunnable = new Runnable() {
        public void run() {
            synchronized (updateLock) {
                if (ComponentActivator.isReallyVisible(MultiView.this)) {
                    update();
                }
            }
        }
    };
    protected final Configuration config;
    private final FontSizeAutoAdjuster fontSizeAdjuster;
    private final LayoutableContainer mainContainer;
    private final LayoutFactory layoutFactory;
    private final TransactionController transactionController;
    private final WaveformProvider waveformProvider;
    private final Texts texts;
    private final PatientSecurityPolicy policy;
    protected ComponentSpec screenSpec;
    private volatile RepainterThread repainterThread;
    private long refreshDelay;
    private GraphicsEnvironment graphicsEnvironment;
    /**
     * Indexed [row][col]; replaced wholesale by setDimensions.
     */
    MultiViewNode[][] nodes;
    private int rows;
    private int cols;
    private boolean running;
    /**
     * False during construction, which lets the constructor's setDimensions call run off the
     * dispatch thread; every later call must run on it.
     */
    private final boolean initialized;

    public MultiView(Configuration config,
            WaveformProvider waveformProvider,
            TransactionController transactionController,
            LayoutFactory layoutFactory,
            FontManager fontManager,
            FontSizeAutoAdjuster fontSizeAdjuster,
            Texts texts,
            PatientSecurityPolicy policy) {
        super(new GraphicsRendererConfigurationImpl(config));
        this.fontSizeAdjuster = fontSizeAdjuster;
        this.layoutFactory = layoutFactory;
        this.transactionController = transactionController;
        this.waveformProvider = waveformProvider;
        this.config = config;
        this.texts = texts;
        this.policy = policy;
        // Must be created before createContainer and setDimensions, which both use it.
        graphicsEnvironment = new AWTGraphicsEnvironment(this, fontManager, config);

        setStyleSheet(ComponentStyleUtil.getStyleSheet(ComponentStyleUtil.getStyleSheetName(config)));
        mainContainer = createContainer();
        setRenderable(mainContainer);
        // Gives a default 4 by 2 grid, so nodes is populated before any caller can use it.
        setDimensions(4, 2);
        initialized = true;
    }

    LayoutableContainer createContainer() {
        return (LayoutableContainer) graphicsEnvironment.getComponentFactory().createContainer();
    }

    /**
     * Set the dimension of the grid.
     *
     * @param rows
     * @param cols
     */
    public void setDimensions(int rows, int cols) {
        if (initialized && !EventQueue.isDispatchThread()) {
            throw new IllegalStateException("Not dispatch thread!");
        }
        synchronized (updateLock) {
            // This local shadows the field, so stop and start below see the real state.
            boolean running = isRunning();
            if (running) {
                stop();
            }
            this.rows = rows;
            this.cols = cols;
            nodes = new MultiViewNode[rows][cols];
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // Each node gets a cookie naming its cell, such as "2,1" for row 2, column 1,
                    // plus the current screenSpec.
                    String cookie = row + "," + col;
                    nodes[row][col] = new MultiViewNode(config, waveformProvider, transactionController, layoutFactory, graphicsEnvironment, texts, policy, cookie);
                    nodes[row][col].setScreenSpec(screenSpec);
                }
            }
            initLayout();

            if (running) {
                start();
            }
        }
    }

    public int getRowCount() {
        return rows;
    }

    public int getColCount() {
        return cols;
    }

    void initLayout() {
        // Clears the old children, then adds one row container per row, each holding that row's
        // node components in column order.
        mainContainer.reset();
        mainContainer.setStyle("multiview");
        for (int row = 0; row < rows; row++) {
            LayoutableContainer rowContainer = createContainer();
            rowContainer.setStyle("multiview.row");
            mainContainer.add(rowContainer);
            for (int col = 0; col < cols; col++) {
                rowContainer.add(nodes[row][col].getComponent());
            }
        }
    }

    public void setMonitor(int row, int col, Monitor monitor) {
        nodes[row][col].setMonitor(monitor);
    }

    /**
     * Maps a pixel to a cell by integer scaling. Example: width 800 with 2 columns and x 450 gives
     * 900/800 = 1, so column 1. Height 600 with 4 rows and y 599 gives 2396/600 = 3, so row 3.
     * Returns null when there are no rows or the point lies outside.
     */
    public MultiViewNode getNodeAtPos(int x, int y) {
        if (nodes.length == 0) {
            return null;
        }
        Dimension size = getSize();
        int col = (x * cols) / size.width;
        int row = (y * rows) / size.height;
        if (col >= cols || row >= rows || col < 0 || row < 0) {
            return null;
        }
        return nodes[row][col];
    }

    /**
     * Matches by identity rather than equals and returns null when no node shows the monitor.
     */
    public MultiViewNode getNode(Monitor monitor) {
        for (Enumeration e = nodes(); e.hasMoreElements();) {
            MultiViewNode node = (MultiViewNode) e.nextElement();
            if (node.getMonitor() == monitor) {
                return node;
            }
        }
        return null;
    }

    public Enumeration nodes() {
        return new TwoDimensionalArrayEnumeration(nodes);
    }

    protected void beforeRender() {
        // The container takes the component background once, only if it has none yet.
        if (!mainContainer.hasBackground()) {
            mainContainer.setBackground(getBackground().getRGB());
        }
        if (fontSizeAdjuster != null) {
            fontSizeAdjuster.updateFontSize(mainContainer);
        }
        for (Enumeration e = nodes(); e.hasMoreElements();) {
            MultiViewNode element = (MultiViewNode) e.nextElement();
            element.updateComponent();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Does nothing if already running. refreshDelay is read from configuration on every start, and
     * running becomes true only after every node and the thread have started; any exception is
     * rethrown as a RuntimeExceptionWrapper.
     */
    public void start() {
        try {
            if (!running) {
                for (Enumeration e = nodes(); e.hasMoreElements();) {
                    MultiViewNode element = (MultiViewNode) e.nextElement();
                    element.start();
                }
                synchronized (updateLock) {
                    refreshDelay = config.getLong("PatientView", "refreshDelay");
                    repainterThread = new RepainterThread();
                    repainterThread.start();
                }
                running = true;
            }
        } catch (Exception e) {
            throw new RuntimeExceptionWrapper(e);
        }
    }

    public void stop() {
        if (running) {
            synchronized (updateLock) {
                // Clearing the reference is the stop signal; the thread's loop sees it no longer
                // matches and exits after its current wait.
                repainterThread = null;
            }
            for (Enumeration e = nodes(); e.hasMoreElements();) {
                MultiViewNode element = (MultiViewNode) e.nextElement();
                element.stop();
            }
            running = false;
        }
    }

    public void setScreenSpec(ComponentSpec spec) {
        this.screenSpec = spec;
        for (Enumeration e = nodes(); e.hasMoreElements();) {
            MultiViewNode element = (MultiViewNode) e.nextElement();
            element.setScreenSpec(spec);
        }
    }

    protected GraphicsRenderer createRenderer(GraphicsRendererConfiguration configuration) {
        return new MultiViewGraphicsRenderer(configuration);
    }

    // Schedules a repaint every refreshDelay ms until replaced or stopped
    class RepainterThread extends Thread {

        /**
         * Synchronized on the thread itself so wait(refreshDelay) is legal. An interrupt is
         * ignored, and the loop checks again whether this thread is still the current one, so a
         * thread replaced by a new start also exits.
         */
        public synchronized void run() {
            while (repainterThread == this) {
                try {
                    wait(refreshDelay);
                    EventQueueTool.invokeLater(updateRunnable);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
