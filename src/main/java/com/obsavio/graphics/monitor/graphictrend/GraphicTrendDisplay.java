/*
 * Shows a trend page as a stack of trend boxes that scroll together horizontally along one
 * timeline, with a time-axis row at the bottom and a cursor shared through the
 * TimeSelectionManager. setPage turns the model's rows into GraphicTrendComponents and their
 * headers, and initLayout arranges them. Every box and the time row share one TimeScale that maps
 * time to pixels. The TimeScale is rebuilt on resize, and the remembered time position is restored
 * afterwards. Model events arrive in dataChanged, which repaints and can follow the newest data.
 * setPage rebuilds only while isRunning() is true; otherwise pageMustBeChanged defers the rebuild
 * to addListeners.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.graphics.EasyGridBagConstraints;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.MonitorField;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.TimeSelectionListener;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.graphics.monitor.TrendPageSelectionModel;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.util.SystemInfo;
import com.obsavio.util.config.ConfigurationListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows one specific graphic trend page.
 */
public class GraphicTrendDisplay extends MonitorField implements GraphicTrendModelListener,
        TimeSelectionListener, TimeScaleSelectionListener {


    /**
     * Borders are used unless SystemInfo reports a Macintosh that is not on Java 5. The value is
     * evaluated once when the class loads, so it applies to every instance.
     */
    private static final boolean useBorders = SystemInfo.isJava5() || !SystemInfo.isMacintosh();
    /**
     * Read from UIManager once per instance, so a later look-and-feel change does not reach an
     * existing display.
     */
    private final Color borderColor = UIManager.getColor("Datex.graphictrend.trendBoxBorder");
    private final GraphicTrendFactory graphicTrendFactory;
    private final GraphicTrendConfiguration trendConfig;

    /**
     * Last page passed to setPage, kept even when no rebuild happened, so addListeners and
     * colorListener can rebuild it later.
     */
    private TrendPage page;
    /**
     * The TimeScale width is taken from this pane's width. Its viewport view is trendContainer,
     * which is created in initLayout.
     */
    private final JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER,
            JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    /**
     * Null until the first initLayout, which is why scrolling and repaint code check it.
     */
    protected JComponent trendContainer;
    /**
     * Index-aligned with componentHeights, topHeaders, leftSideHeaders and rightSideHeaders;
     * initLayout reads all five with the same index c.
     */
    protected final Vector components = new Vector();
    /**
     * Number of consecutive model rows each box spans, used as the GridBag weighty, so a box
     * spanning 2 rows gets twice the extra height of a 1-row box.
     */
    protected int[] componentHeights = new int[0];
    protected final Vector topHeaders = new Vector();
    protected final Vector leftSideHeaders = new Vector();
    protected final Vector rightSideHeaders = new Vector();
    protected GraphicTrendComponent timeComponent;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours. It is passed to every new TimeScale.
     */
    private long minimumDisplayedTime = 2 * 60 * 60 * 1000;
    /**
     * Null until the first refreshTimeScale; dataChanged and configDataChanged do nothing while it
     * is null.
     */
    private TimeScale timeScale;
    private final GraphicTrendModel model;
    private final TimeSelectionManager timeSelectionManager;
    private final TrendPageSelectionModel pageSelectionModel;
    private final CursorRenderer cursorRenderer;
    private final CursorRenderer cursorTimeRenderer;
    private final TrendRenderer[] trendRenderers;
    private final TrendRenderer[] timeRenderers;
    private final TrendHeaderRenderer[] topHeaderRenderers;
    private final TrendHeaderRenderer[] sideHeaderRenderers;
    private final Color trendBackground;
    /**
     * Time the view scrolls back to after a rebuild or a rescale; see memorizePosition and
     * returnToMemorizedPosition.
     */
    private long memorizedTimePosition;
    /**
     * A positive value replaces memorizedTimePosition once in returnToMemorizedPosition and is
     * then reset to 0.
     */
    private long requestedCursorTime;
    private boolean maximizeTopHeader = false;
    /**
     * Set when setPage runs while not running, or when the monitor changes; addListeners then
     * calls setPage instead of only activating the model.
     */
    private boolean pageMustBeChanged = false;
    /**
     * Width in pixels of the strips left and right of each box. It is read only in initLayout, so
     * a change shows at the next rebuild.
     */
    private int scaleAreaWidth = 24;
    private final AWTFontManager fontManager;
    
    /**
     * Time range of the visible area, captured before a rebuild and handed to model.setFocusArea.
     * It is cleared to 0 by setMonitor and collapsed to one instant by selectTime.
     */
    private long focusAreaStart = 0;
    private long focusAreaEnd = 0;

    /**
     * Any change of the selected page triggers a full rebuild.
     */
    private ChangeListener pageChangeListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            setPage(pageSelectionModel.getPage());
        }
    };

    /**
     * Registered for the "Colors" section in addListeners. The rebuild runs later on the event
     * queue, so all boxes are recreated from trendConfig with the new colors.
     */
    private ConfigurationListener colorListener = new ConfigurationListener() {
        public void configurationChanged(String name, Hashtable settings) {
            EventQueueTool.invokeLater(new Runnable() {
                public void run() {
                    if (model != null) {
                        setPage(page);
                    }
                }
            });    
        }

        public void configurationSettingsRemoved(String name, Vector keys) {}
    };

    private final ActionListener moveLeftAction = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            // Steps back one model interval; setCursorTime ignores a step that leaves the model's
            // start–end range.
            moveCursor(-model.getInterval());
        }
    };

    private final ActionListener moveRightAction = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            moveCursor(model.getInterval());
        }
    };

    private final MouseListener cursorSetter = new MouseAdapter() {
        // Takes focus before moving the cursor, so keyboard bindings that depend on focus can act
        // on later key presses.
        public void mousePressed(MouseEvent e) {
            requestFocus();
            setCursorPos(e.getX());
        }
    };

    private final MouseMotionListener cursorDragger = new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
            setCursorPos(e.getX());
        }
    };

    /**
     * Creates a new GraphicTrendDisplay.
     */
    public GraphicTrendDisplay(TrendProvider trendProvider, int index,
            AWTFontManager fontManager, TrendPageSelectionModel pageSelectionModel,
            TimeSelectionManager timeSelectionManager,
            GraphicTrendFactory graphicTrendFactory, MonitorSelectionManager msm, GraphicTrendConfiguration trendConfig) {
        // model is assigned only after super(msm) returns, so any call made during superclass
        // construction sees it as null, hence the null checks in setMonitor and colorListener.
        super(msm);
        this.graphicTrendFactory = graphicTrendFactory;
        this.trendConfig = trendConfig;
        this.fontManager = fontManager;
        trendBackground = trendConfig.getBackgroundColor();
        cursorRenderer = new DatexCursorRenderer(fontManager, timeSelectionManager);
        cursorTimeRenderer = new CursorTimeRenderer(fontManager, timeSelectionManager, trendConfig.getTexts(), trendConfig);
        HintBasedTrendRenderer hintRenderer = new HintBasedTrendRenderer(this.trendConfig);

        // One set of renderer instances is shared by every trend box created in setPage.
        trendRenderers = new TrendRenderer[] {
                new TimeLineRenderer(trendConfig),
                new ReferenceLineRenderer(trendConfig),
                hintRenderer,
                new DiscontinuityRenderer(fontManager),
        };

        // Used only by timeComponent, the time-axis row.
        timeRenderers = new TrendRenderer[] {
                new TimeLineRenderer(trendConfig, true, true, false, fontManager)
        };

        topHeaderRenderers = new TrendHeaderRenderer[] {
                new CompactHeaderTextRenderer(fontManager)
        };

        sideHeaderRenderers = new TrendHeaderRenderer[] {
                new ReferenceLineTextRenderer(fontManager)
        };

        setLayout(new BorderLayout());
        this.model = new GraphicTrendModel(index, trendProvider);
        model.addListener(this);

        // If the running Swing has no setScrollMode, the NoSuchMethodError is caught and backing
        // store is turned off instead.
        try {
            scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        } catch (NoSuchMethodError e) {
            scrollPane.getViewport().setBackingStoreEnabled(false);
        }

        // The visible width is an input of TimeScale, so every resize rebuilds the scale.
        scrollPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                refreshTimeScale();
            }
        });

        // Both fields must be set before the setPage call below, which passes timeSelectionManager
        // into every new component.
        this.pageSelectionModel = pageSelectionModel;
        this.timeSelectionManager = timeSelectionManager;
        timeSelectionManager.addListener(this);
        this.pageSelectionModel.addChangeListener(pageChangeListener);
        setPage(pageSelectionModel.getPage());

        selectMonitor(msm.getCurrentMonitor(), false, null);
    }

    public void registerKeyboardAction(ActionListener anAction, KeyStroke aKeyStroke, int aCondition) {
        scrollPane.registerKeyboardAction(anAction, aKeyStroke, aCondition);
        super.registerKeyboardAction(anAction, aKeyStroke, aCondition);
    }

    /**
     * If prioritiseSelectedTime is true and the cursor's x lies inside the view, the selected time
     * is kept; otherwise the time at the view's horizontal centre is kept. For example, a view at
     * x=400 with width 600 keeps the time at pixel 700. With no TimeScale yet, the model end time
     * is kept.
     */
    private void memorizePosition(boolean prioritiseSelectedTime) {
        Rectangle bounds = scrollPane.getViewport().getViewRect();
        if (timeScale != null) {
            int pos = timeScale.getPos(timeSelectionManager.getSelectedTime());
            // y is fixed at 1, so only the horizontal range of the view rectangle decides.
            if (prioritiseSelectedTime && bounds.contains(pos, 1)) {
                memorizedTimePosition = timeSelectionManager.getSelectedTime();
            } else {
                memorizedTimePosition = timeScale.getTimeAtPos(bounds.x + bounds.width / 2);
            }
        } else {
            memorizedTimePosition = model.getEndTime();
        }
    }

    /**
     * Centres the remembered time: a time at pixel 1500 in a 600-pixel view gives scrollTo(1200),
     * which scrollTo then clamps. If nothing scrolled, the container is still repainted so the
     * cursor and data redraw.
     */
    private void returnToMemorizedPosition() {
        if (timeScale != null && model.getMonitor() != null) {
            if (requestedCursorTime > 0) {
                memorizedTimePosition = requestedCursorTime;
                requestedCursorTime = 0;
            }
            Rectangle bounds = scrollPane.getViewport().getViewRect();
            int width = bounds.width;
            if (!scrollTo(timeScale.getPos(memorizedTimePosition) - width / 2) && trendContainer != null) {
                trendContainer.repaint();
            }
        }
    }

    private void refreshTimeScale() {
        // Locks model, like setPage, so the components list is not rebuilt while the new scale is
        // handed out. The position is memorised with the old scale before it is replaced and
        // restored with the new one.
        synchronized (model) {
            if (scrollPane != null) {
                memorizePosition(true);
                int width = scrollPane.getSize().width;
                timeScale = new TimeScale(model, minimumDisplayedTime, width, 2);
                for (int c = 0; c < components.size(); c++) {
                    GraphicTrendComponent trendComponent = (GraphicTrendComponent) components.elementAt(c);
                    trendComponent.setTimeScale(timeScale);
                }
                if (timeComponent != null) {
                    timeComponent.setTimeScale(timeScale);
                }
                returnToMemorizedPosition();
            }
        }
    }

    /**
     * Adds listeners to the monitor and model.
     */
    protected void addListeners() {
        // A pending page change goes through setPage, which activates the model itself when a
        // monitor is set. A selected time outside the model range is moved to the model end time.
        Monitor monitor = getMonitor();
        if (monitor != null) {
            if (pageMustBeChanged) {
                setPage(page);
            } else {
                model.activate(monitor);
            }
            long selectedTime = timeSelectionManager.getSelectedTime();
            if (selectedTime < model.getStartTime() || selectedTime > model.getEndTime()) {
                timeSelectionManager.selectTime(model.getEndTime(), null);
            }
        }
        EventQueueTool.invokeLater(new Runnable() {
            public void run () {
                repaint();
            }
        });
        // Paired with the removal in removeListeners.
        trendConfig.getConfiguration().addConfigurationListener(colorListener, "Colors");
    }

    /** Removes the listeners */
    protected void removeListeners () {
        trendConfig.getConfiguration().removeConfigurationListener(colorListener);
        super.removeListeners();
    }

    public synchronized void setMonitor(Monitor monitor) {
        // The focus area is cleared on every call; the model is deactivated and a rebuild is
        // flagged only when the monitor actually changes.
        focusAreaEnd = 0;
        focusAreaStart = 0;
        if (model == null) {
            return;
        }
        if (monitor != getMonitor()) {
            model.deactivate();
            pageMustBeChanged = true;
        }
        super.setMonitor(monitor);
    }

    /**
     * Sets the miniumim displayed time on the screen.
     */
    public void setTimeScale(long minimumDisplayedTime) {
        // Unlike scaleAreaWidth and maximizeTopHeader, this takes effect at once through
        // refreshTimeScale.
        this.minimumDisplayedTime = minimumDisplayedTime;
        refreshTimeScale();
    }

    private JComponent setNormalColors(JComponent c) {
        c.setForeground(getForeground());
        c.setBackground(getBackground());
        return c;
    }

    private JComponent setTrendColors(JComponent c) {
        c.setBackground(trendBackground);
        return c;
    }

    /**
     * Builds two layers of equal size. The lower layer, sidePanel, holds the scrolling boxes
     * between two side strips. The upper layer, viewPort, overlays non-scrolling headers using the
     * same GridBagConstraints objects, so its rows line up with the scrolled rows. initLayout
     * replaces all children on every call.
     */
    private void initLayout() {
        final FontMetrics fm = fontManager.getFontMetrics(-7);
        // Header height is the font's ascent plus descent; the width of 10 is a minimum that
        // GridBag stretches.
        Dimension headerSize = new Dimension(10, fm.getAscent() + fm.getDescent());
        Dimension sideSize = new Dimension(scaleAreaWidth, 0);

        TransparentComponent viewPort = new TransparentComponent(new BorderLayout());
        TransparentComponent gridBag = new TransparentComponent(new GridBagLayout());
        viewPort.add(gridBag, BorderLayout.CENTER);
        viewPort.add(new ScrollBarPlaceHolder(), BorderLayout.SOUTH);

        TransparentComponent sidePanel = new TransparentComponent(new BorderLayout());
        sidePanel.add(new TransparentComponent(sideSize), BorderLayout.EAST);
        sidePanel.add(new TransparentComponent(sideSize), BorderLayout.WEST);
        sidePanel.add(scrollPane, BorderLayout.CENTER);
        
        trendContainer = new JPanel(new GridBagLayout());
        scrollPane.setViewportView(trendContainer);
        scrollPane.setBorder(null);
        scrollPane.setViewportBorder(null);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(8);
        // The block increment is half of this component's width at the time the layout is built.
        scrollPane.getHorizontalScrollBar().setBlockIncrement(getSize().width/2);

        // c is kept after the loop because the time row goes at gridy c*2. For example, 3 boxes
        // use rows 0 to 5, so the time row goes at 6.
        int c;
        for (c = 0; c < components.size(); c++) {
            int height = componentHeights[c];
            // Even grid rows hold headers; weighty 0 keeps them at their preferred height.
            GridBagConstraints gridBagC = new EasyGridBagConstraints(0, c*2, 1, 1, 1.0, 0.0);

            JComponent topHeader = setNormalColors((JComponent) topHeaders.elementAt(c));
            topHeader.setPreferredSize(headerSize);
            if (maximizeTopHeader) {
                gridBag.add(topHeader, gridBagC);
            } else {
                JPanel topHeaderLayout = new JPanel(new BorderLayout());
                topHeaderLayout.add(topHeader, BorderLayout.CENTER);
                topHeaderLayout.add(new TransparentComponent(sideSize), BorderLayout.EAST);
                topHeaderLayout.add(new TransparentComponent(sideSize), BorderLayout.WEST);
                gridBag.add(setNormalColors(topHeaderLayout), gridBagC);
            }
            // An invisible spacer of header height in the scrolled container keeps its rows
            // aligned with the overlay, where the real header sits and does not scroll.
            trendContainer.add(new TransparentComponent(headerSize), gridBagC);

            // Odd grid rows hold the boxes, weighted by the number of rows they span, with a
            // 3-pixel gap below each box.
            gridBagC = new EasyGridBagConstraints(0, c*2+1, 1, 1, 1.0, height);
            gridBagC.insets = new Insets(0, 0, 3, 0);

            JComponent trendComponent = (JComponent) components.elementAt(c);
            setTrendColors(trendComponent);
            if (useBorders()) {
                trendComponent.setBorder(new LineBorder(borderColor, 1));
            }
            trendContainer.add(trendComponent, gridBagC);

            // The side headers overlay the box row. Their scaleAreaWidth width matches the
            // sidePanel strips, so the bordered centre frames exactly the visible part of the
            // scroll pane.
            TransparentComponent sideHeaders = new TransparentComponent(new BorderLayout());
            JComponent leftHeader = (JComponent) leftSideHeaders.elementAt(c);
            JComponent rightHeader = (JComponent) rightSideHeaders.elementAt(c);
            leftHeader.setPreferredSize(sideSize);
            rightHeader.setPreferredSize(sideSize);
            sideHeaders.add(leftHeader, BorderLayout.WEST);
            sideHeaders.add(rightHeader, BorderLayout.EAST);
            TransparentComponent center = new TransparentComponent();
            sideHeaders.add(center, BorderLayout.CENTER);
            gridBag.add(sideHeaders, gridBagC);

            if (useBorders()) {
                center.setBorder(new LineBorder(borderColor, 1));
            }
        }

        if (timeComponent != null) {
            int height = fm.getAscent() + fm.getDescent();
            timeComponent.setPreferredHeight(height);

            Dimension timeSize = new Dimension(10, height);

            // The time row spans 2 columns and sits after the last box row. The overlay gets a
            // spacer of the same height in the same cell.
            GridBagConstraints gridBagC = new EasyGridBagConstraints(0, c*2, 2, 1, 1.0, 0.0);
            setNormalColors(timeComponent);
            trendContainer.add(timeComponent, gridBagC);
            gridBag.add(new TransparentComponent(timeSize), gridBagC);
        }

        setNormalColors(scrollPane.getViewport());
        setNormalColors(gridBag);
        setNormalColors(scrollPane);
        setNormalColors(trendContainer);

        // MaximizeLayout gives both layers the full bounds. viewPort sits one layer above
        // sidePanel, and its transparent children let the boxes show through.
        JLayeredPane superPanel = new JLayeredPane();
        superPanel.setLayout(new MaximizeLayout());
        superPanel.add(sidePanel, new Integer(JLayeredPane.DEFAULT_LAYER.intValue()));
        superPanel.add(viewPort, new Integer(JLayeredPane.DEFAULT_LAYER.intValue() + 1));

        removeAll();
        add(superPanel);
        validate();
    }


    /**
     * Returns if the border of each box should be drawn.
     */
    private boolean useBorders() {
        return useBorders;
    }

    /**
     * Every child gets the full parent bounds. Size queries return the per-axis maximum over the
     * children, in one shared Dimension that the next query overwrites.
     */
    private class MaximizeLayout implements LayoutManager2 {

        private final Vector components = new Vector();
        private final Dimension temp = new Dimension();

        /**
         * Adds the component. Is called by addLayoutComponent(Component,
         * Object).
         */
        public void addLayoutComponent(String name, Component comp) {
            components.addElement(comp);
        }

        /** Removes the component */
        public void removeLayoutComponent(Component comp) {
            components.removeElement(comp);
        }

        /** Returns the preferred size */
        public Dimension preferredLayoutSize(Container parent) {
            // For example, children of 300x200 and 250x400 give a preferred size of 300x400.
            temp.width = 0;
            temp.height = 0;
            Dimension d;
            for (int c = 0; c < components.size(); c++) {
                Component component = (Component) components.elementAt(c);
                d = component.getPreferredSize();
                if (d.width > temp.width) {
                    temp.width = d.width;
                }
                if (d.height > temp.height) {
                    temp.height = d.height;
                }
            }
            return temp;
        }

        /** Returns the minimum size */
        public Dimension minimumLayoutSize(Container parent) {
            temp.width = 0;
            temp.height = 0;

            Dimension d;
            for (int c = 0; c < components.size(); c++) {
                Component component = (Component) components.elementAt(c);
                d = component.getMinimumSize();
                if (d.width > temp.width) {
                    temp.width = d.width;
                }
                if (d.height > temp.height) {
                    temp.height = d.height;
                }
            }

            return temp;
        }

        /** Returns the maximum size */
        public Dimension maximumLayoutSize(Container parent) {
            temp.width = 0;
            temp.height = 0;
            Dimension d;

            for (int c = 0; c < components.size(); c++) {
                Component component = (Component) components.elementAt(c);
                d = component.getMaximumSize();
                if (d.width > temp.width) {
                    temp.width = d.width;
                }
                if (d.height > temp.height) {
                    temp.height = d.height;
                }
            }

            return temp;
        }

        /** Lays out the container. */
        public void layoutContainer(Container parent) {
            // Both layers get (0, 0, width, height), so the overlay and the scrolled content share
            // coordinates.
            Dimension d = parent.getSize();

            for (int c = 0; c < components.size(); c++) {
                ((Component) components.elementAt(c)).setBounds(0, 0, d.width, d.height);
            }
        }

        /**
         * JLayeredPane.add with an Integer layer constraint arrives here.
         */
        public void addLayoutComponent(Component comp, Object constraints) {
            components.addElement(comp);
        }

        /** Returns 0.5. */
        public float getLayoutAlignmentX(Container target) {
            return (float) 0.5;
        }

        /** Returns 0.5. */
        public float getLayoutAlignmentY(Container target) {
            return (float) 0.5;
        }

        /** Invalidates the layout. */
        public void invalidateLayout(Container target) {
        }
    }

    /**
     * paintComponent is empty, so no background is drawn; children and any border set on it are
     * still painted by JComponent.paint.
     */
    private class TransparentComponent extends JComponent {

        public TransparentComponent() {
            setOpaque(false);
        }

        /**
         * Setting the minimum size as well as the preferred size keeps GridBag from shrinking the
         * spacer when space is short.
         */
        public TransparentComponent(Dimension size) {
            setPreferredSize(size);
            setMinimumSize(size);
        }

        public TransparentComponent(LayoutManager layout) {
            setLayout(layout);
        }

        /**
         * Prevents that the component is painted (and hence the border).
         */
        public void paintComponent(Graphics g) {
        }
    }

    /**
     * Dummy scrollbar to add as place holder (to get border).
     */
    private class ScrollBarPlaceHolder extends JComponent {

        public ScrollBarPlaceHolder() {
            // Takes the preferred size of a real horizontal scrollbar, so the overlay's grid stops
            // where the scroll pane's always-shown scrollbar begins.
            setPreferredSize(new JScrollBar(JScrollBar.HORIZONTAL).getPreferredSize());
        }
    }

    /**
     * Sets the page for this component.
     */
    public void setPage(TrendPage page) {
        // While not running, only the page is stored and flagged. Otherwise consecutive model rows
        // with equal parameter arrays merge into one taller box, and null rows are skipped without
        // ending a group. For example, rows [A], [A], [B,C], null, [B,C] give two boxes, A and
        // [B,C], both of height 2.
        this.page = page;
        if (isRunning()) {
            pageMustBeChanged = false;
            // false keeps the view centre rather than the cursor.
            memorizePosition(false);
            synchronized (model) {
                Monitor monitor = getMonitor();
                memorizeFocusArea();
                model.deactivate();

                Vector selectedParameters = new Vector();
                components.removeAllElements();
                topHeaders.removeAllElements();
                leftSideHeaders.removeAllElements();
                rightSideHeaders.removeAllElements();
                TrendParameter[] lastComponentParameters = null;
                GraphicTrendComponent component;
                // Room for 10 boxes; entries past components.size() stay 0 and initLayout never
                // reads them.
                final int size = 10;
                componentHeights = new int[size];
                int componentHeightIndex = 0;

                if (page != null) {
                    model.setPage(page, graphicTrendFactory, trendConfig);

                    TrendParameter[][] parameters = model.getParametersByRow();
                    for (int c = 0; c < parameters.length; c++) {
                        TrendParameter[] componentParameters = parameters[c];

                        if (componentParameters != null) {
                            if (Arrays.equals(componentParameters, lastComponentParameters)) {
                                // index-1 is valid because lastComponentParameters is non-null
                                // only after at least one box was added.
                                componentHeights[componentHeightIndex-1]++;
                            } else {
                                // Every trend box is preceded by a small line to
                                // make space for the header.
                                lastComponentParameters = componentParameters;
                                // More than two parameters in one row throws
                                // IllegalArgumentException.
                                if (componentParameters.length > 2) {
                                    throw new IllegalArgumentException(
                                            "Max. 2 parameters can be placed on one row");
                                }

                                // Setup 2 parameters, they can be placed to the
                                // left and the right of the trend component
                                TrendParameter leftParam = componentParameters.length >= 1 ? componentParameters[0] : null;
                                TrendParameter rightParam = componentParameters.length >= 2 ? componentParameters[1] : null;

                                component = new GraphicTrendComponent(model, timeSelectionManager,
                                        componentParameters, trendRenderers, cursorRenderer, trendConfig, true);
                                component.addMouseListener(cursorSetter);
                                component.addMouseMotionListener(cursorDragger);
                                // timeScale may still be null on the first call; refreshTimeScale
                                // later sets it on every component.
                                component.setTimeScale(timeScale);
                                components.addElement(component);
                                componentHeights[componentHeightIndex]++;

                                // The top header shows both parameters; each side header shows
                                // only its own side's parameter.
                                final GraphicTrendHeaderComponent topHeader = new GraphicTrendHeaderComponent(model, leftParam,
                                        rightParam, topHeaderRenderers, trendConfig, component);
                                final GraphicTrendHeaderComponent leftSideHeader = new GraphicTrendHeaderComponent(model, leftParam,
                                        null, sideHeaderRenderers, trendConfig, component, this);
                                final GraphicTrendHeaderComponent rightSideHeader = new GraphicTrendHeaderComponent(model, null,
                                        rightParam, sideHeaderRenderers, trendConfig, component, this);

                                topHeaders.addElement(topHeader);
                                leftSideHeaders.addElement(leftSideHeader);
                                rightSideHeaders.addElement(rightSideHeader);
                                for (int i = 0; i < componentParameters.length; i++) {
                                    selectedParameters.addElement(componentParameters[i]);
                                }
                                componentHeightIndex++;
                            }
                        }
                    }
                }
                // The time row is always created, with no parameters, even when page is null.
                timeComponent = new GraphicTrendComponent(model, timeSelectionManager, new TrendParameter[0], timeRenderers,
                        cursorTimeRenderer, trendConfig, false);
                timeComponent.setTimeScale(timeScale);

                TrendParameter[] selectedParametersArray = new TrendParameter[selectedParameters.size()];
                for (int c = 0; c < selectedParametersArray.length; c++) {
                    selectedParametersArray[c] = (TrendParameter) selectedParameters.elementAt(c);
                }
                // The focus area captured earlier is applied before activation; without a monitor
                // the model stays deactivated.
                if (monitor != null) {
                    model.setFocusArea(focusAreaStart,focusAreaEnd);
                    model.activate(monitor);
                }                
            }

            // The layout is built outside the model lock, after the lists are complete.
            initLayout();
            returnToMemorizedPosition();
        } else {
            pageMustBeChanged = true;
        }

    }

    /**
     * The whole model range is treated as changed.
     */
    public void configDataChanged(GraphicTrendModel model) {
        if (timeScale != null) {
            dataChanged(model, model.getStartTime(), model.getEndTime());
            repaint();
        }
    }

    /**
     * @see GraphicTrendModelListener
     */
    public void dataChanged(GraphicTrendModel model, long startTime, long endTime) {
        if (timeScale != null) {
            for (Enumeration en = components.elements(); en.hasMoreElements();) {
                GraphicTrendComponent component = (GraphicTrendComponent) en.nextElement();
                component.dataChanged(startTime, endTime);
            }
            if (timeComponent != null) {
                timeComponent.dataChanged(startTime, endTime);
            }

            Rectangle bounds = scrollPane.getViewport().getViewRect();
            if (endTime == model.getEndTime() && timeScale.getPos(endTime - model.getInterval()) <= bounds.x + bounds.width) {
                showLatestData();
            }

            if (trendContainer != null) {
                long selectedTime = timeSelectionManager.getSelectedTime();
                // When the cursor lies in the changed range, the whole container is repainted;
                // otherwise only a strip is repainted.
                if (selectedTime >= startTime && selectedTime <= endTime) {
                    trendContainer.repaint();
                } else {
                    // Will also cover the entire view interval.
                    startTime -= timeScale.getViewInterval();
                    // The strip covers one view interval on each side. For example, start 100 s,
                    // end 160 s and a view interval of 10 s give a strip from 90 s that is 80 s
                    // wide, ending at 170 s.
                    int repaintStartX = timeScale.getPos(startTime);
                    int repaintSize = timeScale.durationToWidth(endTime - startTime + timeScale.getViewInterval());
                    int repaintTrendHeight = trendContainer.getSize().height;
                    trendContainer.repaint(repaintStartX, 0, repaintSize, repaintTrendHeight);
                }
            }
        }
    }

    /**
     * @see GraphicTrendModelListener
     */
    public void structureChanged(GraphicTrendModel model) {
    }

    /**
     * @see TimeSelectionListener
     */
    public void selectTime(long time, Object src) {
    	// A positive time scrolls the view to centre it, through requestedCursorTime, which
    	// returnToMemorizedPosition consumes. The focus area collapses to that single instant.
    	requestedCursorTime = time;
        if (this.requestedCursorTime > 0) {
            returnToMemorizedPosition();
        }
        
        focusAreaEnd=time;
        focusAreaStart=time;
        model.setFocusArea(time,time);
    }

    private void showLatestData() {
    	// Total content width covers the model range plus one interval. For example, a width of
    	// 2400 with a 600-pixel view sets the view x to 1800. When the content is narrower than
    	// the view, the view does not move.
    	int width = timeScale.durationToWidth(
    			model.getEndTime() - model.getStartTime() + model.getInterval());
    	if (components.size() > 0 && width > 0) {
            width -= scrollPane.getViewport().getViewRect().width;
            if (width >= 0) {
                scrollPane.getViewport().setViewPosition(new Point(width, 0));
            }
    	}
    }

    /**
     * Scrolls to the specified x-position.
     * 
     * @return true if the scroll position has been updated, false otherwise.
     */
    private boolean scrollTo(int pos) {
        // Clamps to [0, preferredWidth − viewWidth], upper bound first, so content narrower than
        // the view ends at 0. The position is set a second time if the viewport reports a
        // different x, and the method returns true whenever the position differed at the start.
        JViewport viewPort = scrollPane.getViewport();
        int width = viewPort.getViewRect().width;
        if (trendContainer != null) {
            int totalWidth = trendContainer.getPreferredSize().width;
            if (pos + width > totalWidth) {
                pos = totalWidth - width;
            }
        }

        if (pos < 0) {
            pos = 0;
        }
        if (viewPort.getViewPosition().x != pos) {
            viewPort.setViewPosition(new Point(pos, 0));
            if (viewPort.getViewPosition().x != pos) {
                // retry
                viewPort.setViewPosition(new Point(pos, 0));
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the cursor.
     */
    private void moveCursor(long delta) {
        // Adds delta to the current selection; setCursorTime drops the result if it leaves the
        // model range.
        setCursorTime(timeSelectionManager.getSelectedTime() + delta);
    }

    /**
     * Sets the cursor position in pixels
     */
    private void setCursorPos(int pos) {
        // Converts the pixel to a time with the current TimeScale and the view interval.
        setCursorTime(timeScale.getTimeAtPos(pos, timeScale.getViewInterval()));
    }

    /**
     * Sets the time of the cursor
     */
    private void setCursorTime(long time) {
        // Times outside the model's start–end range are ignored with no selection or repaint.
        if (time >= model.getStartTime() && time <= model.getEndTime()) {
            int cursorPos = timeScale.getPos(time);
            Rectangle bounds = scrollPane.getViewport().getViewRect(); 
            // Margin kept between the cursor and the edges of the visible area.
            int scrollBarLength = 30; 
            // For example, with a view at x=1000 and width 600, a cursor at 1010 gives
            // scrollTo(980), and a cursor at 1590 gives scrollTo(1020), leaving it 30 pixels from
            // each edge.
            if (cursorPos < bounds.x + scrollBarLength) {
                scrollTo(cursorPos - scrollBarLength);
            } else if (cursorPos > bounds.x + bounds.width - scrollBarLength) {
                scrollTo(cursorPos - bounds.width + scrollBarLength);
            }

            // Passes this as the source of the selection change.
            timeSelectionManager.selectTime(time, this);
            trendContainer.repaint();
        }
    }

    /**
     * Specifies if the top header should be maximized.
     *
     * @param maximizeTopHeader
     *          if the top header should be maximized
     */
    public void setMaximizeTopHeader(boolean maximizeTopHeader) {
        // Read only in initLayout. true places the header straight in the grid across the full
        // width; false wraps it with side strips so it lines up with the box area.
        this.maximizeTopHeader = maximizeTopHeader;
    }

    /**
     * Sets the width of the two scale areas, default is 24 pixels.
     *
     * @param scaleAreaWidth
     *          the width of the two scale areas
     */
    public void setScaleAreaWidth(int scaleAreaWidth) {
        // Used for the side strips and the side headers at the next initLayout.
        this.scaleAreaWidth = scaleAreaWidth;
    }

    /**
     * Returns action that moves the cursor to the left (to older values).
     */
    public ActionListener getMoveLeftAction() {
        return moveLeftAction;
    }

    /**
     * Returns action that moves the cursor to the right (to newer values).
     */
    public ActionListener getMoveRightAction() {
        return moveRightAction;
    }
    
    
    /**
     * Converts the visible pixel range to times only when the view's right edge is short of the
     * full view width, so a view scrolled to the end keeps the previous focus area. Any exception,
     * including one from a still-null timeScale, is printed and swallowed so that setPage
     * continues.
     */
    private void memorizeFocusArea() {
    	try {
	    	JViewport viewport = scrollPane.getViewport();
	    	Rectangle bounds = viewport.getViewRect();
	    	
	    	int viewportWidth = viewport.getViewSize().width;
	    	
	        int startX = bounds.x;
	    	int endX =startX+bounds.width;
	    	
	    	if(endX<viewportWidth) {
			    focusAreaStart = timeScale.getTimeAtPos(startX);
			    focusAreaEnd = timeScale.getTimeAtPos(endX);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
