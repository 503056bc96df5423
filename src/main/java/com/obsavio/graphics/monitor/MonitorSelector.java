/*
 * Shows the known monitors in a Swing side panel, grouped by network: each group is a button that
 * expands a list of labels, and a My Patients group is pinned above the scrolling area. Events
 * from the monitor manager and from MyMonitors arrive off the Swing thread and are re-posted
 * through EventQueueTool.invokeLater. On the Swing thread they create, update or remove dropdowns,
 * and updateNetworks re-sorts and rebuilds both panels after each change. A click on a label goes
 * through selectMonitorInternal to the selection manager, while selectMonitor and
 * selectMultipleMonitors mark labels for a selection made elsewhere. Alarm and patient-info
 * subscriptions made when a monitor is activated keep each label's bell and text current, and each
 * group button shows the highest alarm among its labels.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.MyMonitors;
import com.obsavio.monitoring.MyMonitorsFilter;
import com.obsavio.monitoring.MyMonitorsListener;
import com.obsavio.monitoring.Network;
import com.obsavio.monitoring.NetworkMonitorFilter;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.MonitorAlarmStatus;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.MonitorInfoFormatter;
import com.obsavio.resource.Texts;
import com.obsavio.util.Compare;
import com.obsavio.util.Configuration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.ObjectUtil;
import com.obsavio.util.filter.Filter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;

/**
 * A patient selector (list) component of our toolkit.
 */
public class MonitorSelector extends JPanel implements MultiMonitorSelectionListener, AlarmParameters {

    /**
     * Fixed size of every monitor label, applied as its minimum, preferred and maximum size.
     */
    public static Dimension LABEL_SIZE = new Dimension(167, 20);
    /**
     * Its width fixes the width of the whole selector, and its height sets the scroll step and the
     * margin that scrollToMakeVisible leaves above a list.
     */
    public static Dimension BUTTON_SIZE = new Dimension(185, 30);

    // Used to simplify sorting of the network dropdowns. My Patients always come first.
    // The others are sorted with networkCompare.
    private Comparator networkDropdownCompare = new Comparator () {
        // Only MyMonitorsDropdown has a null network, so it sorts before every network group.
        // updateNetworks relies on this because it takes the first element as the My Patients
        // group. For example, the order [net B, My, net A] becomes [My, A, B] when networkCompare
        // orders A before B.
        public int compare(Object o1, Object o2) {
            NetworkDropdown dd1 = (NetworkDropdown) o1;
            NetworkDropdown dd2 = (NetworkDropdown) o2;
            if (dd1.getNetwork() == null) {
                return -1;
            } else if (dd2.getNetwork() == null) {
                return 1;
            } else {
                return networkCompare.compare(dd1.getNetwork(), dd2.getNetwork());
            }
        }
    };

    // ---------------------- FIELDS -------------------------------

    // contains the sorted dropdowns
    private final Vector dropdowns = new Vector();
    /**
     * Null while no monitor counts as mine. addToMyMonitors creates it lazily and
     * checkMyPatientsEmpty drops it. While it exists it is also an element of dropdowns.
     */
    private MyMonitorsDropdown myMonitorsDropdown;

    /**
     * One formatter is shared by all monitor labels. Its required parameters are the ones
     * subscribed on each monitor when that monitor is activated, so the label text refreshes
     * whenever any of them changes.
     */
    private final MonitorInfoFormatter monitorInfoFormatter;
    private final MonitorSelectionManager selectionManager;
    private final MonitorManager monitorManager;

    /**
     * While this is null, myMonitorsListener is never registered and isMyMonitor stays false, so
     * myMonitorsDropdown is never created and the code that reads this field behind a
     * myMonitorsDropdown check is never reached.
     */
    private final MyMonitors myMonitors; // may be null

    private final Configuration configuration;
    private final Texts texts;
    /**
     * Orders the network groups below the pinned My Patients group.
     */
    private final Compare networkCompare;
    /**
     * Orders the monitor labels inside each list, after the All Patients label.
     */
    private final Compare monitorCompare;

    /**
     * Stacks the network buttons and their lists vertically inside the scroll pane. The My
     * Patients list is placed here too, but its button is not.
     */
    private final JPanel scrollablePanel = new JPanel();
    private final JScrollPane scrollPane;
    /**
     * Holds only the My Patients button, so that button stays visible while the groups below it
     * scroll.
     */
    private final JPanel topPanel = new JPanel();

    /**
     * MyMonitors callbacks are only queued here, because the methods they lead to add and remove
     * Swing components.
     */
    private final MyMonitorsListener myMonitorsListener = new MyMonitorsListener() {
        public void myMonitorAdded(final Monitor m) {
            EventQueueTool.invokeLater(new Runnable() {public void run() {addToMyMonitors(m);}});
        }
        public void myMonitorRemoved(final Monitor m) {
            EventQueueTool.invokeLater(new Runnable() {public void run() {removeFromMyMonitors(m);}});
        }
        public void myMonitorsChanged() {
            EventQueueTool.invokeLater(new Runnable() {public void run() {refreshMyMonitors();}});
        }
    };
    
    // Handles network and monitor status events from the monitor manager
    private final DatexEventListener monitorListener = new DatexEventListener() {
        // This method is called outside of the swing thread.
        public void handleEvent(final DatexEvent event) {
            if (event instanceof MonitorStatusEvent) {
                MonitorStatusEvent mse = (MonitorStatusEvent) event;
                Monitor m = mse.getMonitor();
                if (m == null) System.out.println(event + " with null object!");
            }
            // Every event, including one whose monitor is null, is handed to the Swing thread,
            // where the dropdowns are changed.
            EventQueueTool.invokeLater(new Runnable() {public void run() {doHandleEvent(event);}});
        }

        // This method is called within the swing thread.
        private void doHandleEvent(DatexEvent event) {
            // Deactivating a network drops its whole group, labels included. Renaming a network
            // updates its button and then re-sorts, since the new name can move the group.
            if (event instanceof NetworkStatusEvent) {
                NetworkStatusEvent nse = (NetworkStatusEvent) event;
                Network n = nse.getNetwork();
                if (nse.isDeactivation()) {
                    removeNetwork(n);
                } else if (nse.isRename()) {
                    NetworkDropdown dropdown = getDropdown(n);
                    if (dropdown != null) {
                        dropdown.renameNetwork(nse.getName());
                        updateNetworks(); // need to do sorting here because the order may change due to renaming
                    }
                }
            } else if (event instanceof MonitorStatusEvent) {
                // A monitor event for a network with no group yet creates that group, for both an
                // addition and an activation.
                MonitorStatusEvent mse = (MonitorStatusEvent) event;
                Monitor m = mse.getMonitor();
                Network n = m.getNetwork();
                NetworkDropdown dropdown = getDropdown(n);
                // False whenever myMonitors is null, so no My Patients work happens in that setup.
                boolean isMyMonitor = myMonitors != null && myMonitors.isMyMonitor(m);
                if (mse.isAddition()) {
                    if (dropdown == null) {
                        dropdown = addNetwork(n);
                    }
                    dropdown.addMonitor(m);
                    // When the monitor that is already selected reappears, this re-applies the
                    // selection so that its new label is highlighted and its group expanded.
                    if (selectionManager.getCurrentMonitor() == m) {
                        selectMonitor(m, false, this);
                    }
                    if (isMyMonitor) {
                        addToMyMonitors(m);
                    }
                } else if (mse.isActivation()) {
                    if (dropdown == null) {
                        dropdown = addNetwork(n);
                    }
                    dropdown.activateMonitor(m);
                    // Alarm and patient-info updates are subscribed here on activation, not on
                    // addition.
                    m.subscribe(ALARM_STATUS, alarmListener);
                    Enumeration allReq = monitorInfoFormatter.getRequiredParameters();
                    while (allReq.hasMoreElements()) {
                        m.subscribe((Parameter) allReq.nextElement(), patientInfoListener);
                    }
                    // If the My Patients list has no label for this monitor yet, activateMonitor
                    // falls back to addMonitor and creates one.
                    if (isMyMonitor) {
                        if (myMonitorsDropdown != null) {
                            myMonitorsDropdown.activateMonitor(m);
                        }
                    }
                } else if (mse.isRemoval()) {
                    if (dropdown != null) {
                        dropdown.removeMonitor(m);
                        // The group is removed once its last monitor leaves. isEmpty counts
                        // monitors only, so the All Patients label does not keep the group alive.
                        if (dropdown.listPanel.isEmpty()) {
                            removeNetwork(m.getNetwork());
                        }
                    }
                    if (isMyMonitor) {
                        removeFromMyMonitors(m);
                    }
                } else if (mse.isDeactivation()) {
                    // A deactivated monitor stays in the list, but its label is disabled, greyed
                    // and no longer clickable.
                    if (dropdown != null) {
                        dropdown.deactivateMonitor(m);
                    }
                    if (isMyMonitor) {
                        // grey out this monitor in the My monitors list
                        if (myMonitorsDropdown != null) {
                            myMonitorsDropdown.deactivateMonitor(m);
                        }
                    }
                } else if (mse.isRename()) {
                    // Only the network group's label is refreshed on rename.
                    if (dropdown != null) {
                        dropdown.updateMonitorText(m);
                    }
                }
                //$ TODO: add MyMonitor update to the rename case?
            }
        }
    };

    /**
     * Adds a monitor to the My Patients group, building that group first if it does not exist yet.
     */
    private void addToMyMonitors(Monitor m) {
        // Building the group follows the same steps as addNetwork: add the All Patients label,
        // insert the group, re-sort, then restore a pending multi-selection.
        if (myMonitorsDropdown == null) {
            myMonitorsDropdown = new MyMonitorsDropdown();
            myMonitorsDropdown.addAllMonitorsLabel();
            dropdowns.add(myMonitorsDropdown);
            updateNetworks();
            if (myMonitorsDropdown.getAllMonitorsFilter() != null) {
                // If the current multi-selection already uses an equal filter (as decided by that
                // filter's equals), re-applying it highlights the new All Patients label and
                // expands the group.
                if (myMonitorsDropdown.getAllMonitorsFilter().equals(selectionManager.getCurrentMultiMonitorFilter())) {
                    selectMultipleMonitors(myMonitorsDropdown.getAllMonitorsFilter(), this);
                }
            }
        }
        // A duplicate add is ignored by MonitorListPanel.addMonitor. The label's enabled state
        // then follows the monitor's current activity.
        myMonitorsDropdown.addMonitor(m);
        if (m.isActive()) {
            myMonitorsDropdown.activateMonitor(m);
        }
    }

    /**
     * Removes a monitor from My Patients and drops the group if that leaves it empty.
     */
    private void removeFromMyMonitors(Monitor m) {
        if (myMonitorsDropdown != null) {
            myMonitorsDropdown.removeMonitor(m);
        }
        checkMyPatientsEmpty();
    }

    /**
     * Discards the My Patients group once its monitor list is empty, clears the field so it can be
     * rebuilt lazily, and re-lays out the panels.
     */
    private void checkMyPatientsEmpty() {
        if (myMonitorsDropdown != null) {
            if (myMonitorsDropdown.listPanel.isEmpty()) {
                dropdowns.remove(myMonitorsDropdown);
                myMonitorsDropdown = null;
                updateNetworks();
            }
        }
    }

    /**
     * Resynchronises My Patients in three steps. It prunes monitors that the My Patients filter no
     * longer accepts, re-adds every manager monitor that counts as mine (duplicates are skipped),
     * and drops the group if nothing remains.
     */
    private void refreshMyMonitors() {
        if (myMonitorsDropdown != null) {
            myMonitorsDropdown.cleanMyPatients();
        }
        Enumeration allMonitors = monitorManager.getAllMonitors();
        while (allMonitors.hasMoreElements()) {
            Monitor m = (Monitor) allMonitors.nextElement();
            if (myMonitors.isMyMonitor(m)) {
                addToMyMonitors(m);
            }
        }
        checkMyPatientsEmpty();
    }

    /**
     * Listens to each active monitor's ALARM_STATUS parameter and updates the bell in both the
     * network group and the My Patients group.
     */
    private final Subscriber alarmListener = new Subscriber () {
        public void parameterValueChanged(final Subject monitor, Parameter para) {
            // We cannot affect the GUI in this thread
            EventQueueTool.invokeLater(new Runnable() {public void run() {alarmStatusChanged((Monitor) monitor);}});
        }

        // All the methods in this class must be invoked in the swing thread.
        public void alarmStatusChanged(Monitor mon) {
            // A monitor whose network has no group is skipped. The network group's button then
            // recomputes its highest alarm.
            NetworkDropdown dropdown = getDropdown(mon.getNetwork());
            if (dropdown != null) {
                dropdown.updateAlarmStatus(mon);
            }
            // The My Patients copy is updated only while that group exists and the monitor still
            // counts as mine.
            if (myMonitorsDropdown != null) {
                if (myMonitors.isMyMonitor(mon)) {
                    myMonitorsDropdown.updateAlarmStatus(mon);
                }
            }
        }
    };

    /**
     * Listens to the formatter's required parameters and re-formats the monitor's label in its
     * network group and, if it counts as mine, in My Patients.
     */
    private final Subscriber patientInfoListener = new Subscriber() {
        public void parameterValueChanged(final Subject monitor, Parameter para) {
            EventQueueTool.invokeLater(new Runnable() {public void run() {
                Monitor m = (Monitor) monitor;
                NetworkDropdown dropdown = getDropdown(m.getNetwork());
                if (dropdown != null) {
                    dropdown.updateMonitorText(m);
                }
                if (myMonitorsDropdown != null) {
                    if (myMonitors.isMyMonitor(m)) {
                        myMonitorsDropdown.updateMonitorText(m);
                    }
                }
            }});
        }
    };

    // ------------------- PUBLIC INTERFACE ------------------------
    /**
     * Create a new instance of this selector and connect it to the given manager.
     * @param monitorManager
     * @param selectionManager
     * @param myMonitors may be null
     * @param policy
     * @param configuration
     */
    public MonitorSelector(MonitorManager monitorManager, MonitorSelectionManager selectionManager,
                MyMonitors myMonitors, PatientSecurityPolicy policy, Texts texts, 
                Compare networkCompare, Compare monitorCompare, Configuration configuration) {
        this.configuration = configuration;
        // The formatter is built with a fixed set of flags, the texts and the security policy, and
        // labels display whatever it produces.
        this.monitorInfoFormatter = new MonitorInfoFormatter(false, true, true, false, true, false, true, texts, policy);
        this.selectionManager = selectionManager;
        this.texts = texts;
        this.myMonitors = myMonitors;
        this.networkCompare = networkCompare;
        this.monitorCompare = monitorCompare;
        // Registers this selector with the selection manager, which keeps the current monitor and
        // the current multi-monitor filter that this class reads.
        selectionManager.addListener(this);
        this.monitorManager = monitorManager;

        setLayout(new BorderLayout());
        scrollablePanel.setLayout(new BoxLayout(scrollablePanel, BoxLayout.Y_AXIS));
        // Horizontal scrolling is disabled because the width is fixed to the button width.
        scrollPane = new JScrollPane(scrollablePanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(null);
        scrollPane.setViewportBorder(null);
        // One scroll step moves by one button height, 30 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(BUTTON_SIZE.height);
        topPanel.setLayout(new BorderLayout());
        add(scrollPane);
        // The NORTH region holds topPanel, so the My Patients button stays outside the scrolled
        // content.
        add(topPanel, BorderLayout.NORTH);

        // The width stays fixed at 185, and the very large height lets the parent layout give this
        // panel all the height it can.
        setPreferredSize(new Dimension(BUTTON_SIZE.width, 1000000)); // make 'er high
        setMaximumSize(new Dimension(BUTTON_SIZE.width, 1000000));
        setMinimumSize(new Dimension(BUTTON_SIZE.width, 0));

        // Event listeners are attached last, after all fields and panels exist, because their
        // handlers use them.
        monitorManager.addEventListener(monitorListener);
        if (myMonitors != null) {
            myMonitors.addListener(myMonitorsListener);
        }
    }

    /**
     * Finds a group by network identity, not equals. Passing null finds the My Patients group,
     * whose network is null. Returns null when there is no match.
     */
    private NetworkDropdown getDropdown(Network n) {
        for (Iterator i = dropdowns.iterator(); i.hasNext();) {
            NetworkDropdown networkDropdown = (NetworkDropdown) i.next();
            if (networkDropdown.getNetwork() == n) {
                return networkDropdown;
            }
        }
        return null;
    }

    /**
     * This method must be called from the swing thread.
     */
    private NetworkDropdown addNetwork(Network n) {
        // Idempotent: an existing group is returned unchanged.
        NetworkDropdown dropdown = getDropdown(n);
        if (dropdown == null) {
            dropdown = new NetworkDropdown(n);
            dropdown.addAllMonitorsLabel();
            dropdowns.add(dropdown);
            updateNetworks();
            // A new group whose filter equals the current multi-selection is re-selected, so its
            // All Patients label lights up and the group expands.
            if (dropdown.listPanel.allMonitorsFilter != null) {
                if (dropdown.listPanel.allMonitorsFilter.equals(selectionManager.getCurrentMultiMonitorFilter())) {
                    selectMultipleMonitors(dropdown.listPanel.allMonitorsFilter, this);
                }
            }
        }
        return dropdown;
    }

    /**
     * This method must be called from the swing thread.
     */
    private void removeNetwork(Network n) {
        // Does nothing if the network has no group.
        NetworkDropdown dropdown = getDropdown(n);
        if (dropdown != null) {
            dropdowns.remove(dropdown);
            updateNetworks();
        }
    }

    /**
     * This method must be called from the swing thread.
     */
    private void updateNetworks() {
        // Both panels are emptied and rebuilt in sorted order on every structural change, so the
        // components always follow the order of dropdowns.
        topPanel.removeAll();
        scrollablePanel.removeAll();
        Collections.sort(dropdowns, networkDropdownCompare);
        final Iterator iterator = dropdowns.iterator();
        if (myMonitorsDropdown != null) {
            // Skips the first element, which the comparator guarantees is the My Patients group.
            // Its button goes into the fixed top panel and its list stays at the head of the
            // scrolling panel.
            iterator.next();
            topPanel.add(myMonitorsDropdown.centralButton);
            scrollablePanel.add(myMonitorsDropdown.listPanel);
            myMonitorsDropdown.listPanel.setAlignmentX(0.5F);
        }
        while (iterator.hasNext()) {
            NetworkDropdown networkDropdown = (NetworkDropdown) iterator.next();
            scrollablePanel.add(networkDropdown.centralButton);
            scrollablePanel.add(networkDropdown.listPanel);
            networkDropdown.centralButton.setAlignmentX(0.5F);
            networkDropdown.listPanel.setAlignmentX(0.5F);
        }
        // Validation and repaint are needed after removeAll and add for the new layout to appear.
        validate();
        repaint();
    }

    // ------------------- PACKAGE INTERFACE ------------------------
    // Used by the inner classes
    void setExpanded(NetworkDropdown expandedDropdown) {
        // Expands the given group and collapses every other group.
        setOrToggleExpanded(expandedDropdown, false);
    }
    
    /**
     * Flips the given group and collapses all others, so at most one list is open. Clicking an
     * open group's button closes it, and all groups end up collapsed.
     */
    void toggleExpanded(NetworkDropdown expandedDropdown) {
        setOrToggleExpanded(expandedDropdown, true);
    }
    
    /**
     * Groups are matched by identity, and validation afterwards lays out the lists that were
     * opened or closed.
     */
    void setOrToggleExpanded(NetworkDropdown expandedDropdown, boolean toggle) {
        for (Iterator i = dropdowns.iterator(); i.hasNext();) {
            NetworkDropdown networkDropdown = (NetworkDropdown) i.next();
            if (networkDropdown == expandedDropdown) {
                if (toggle) {
                    networkDropdown.listPanel.toggleExpanded();
                } else {
                    networkDropdown.listPanel.setExpanded(true);
                }
            } else {
                networkDropdown.listPanel.setExpanded(false);
            }
        }
        validate();
    }
    
    /**
     * Scrolls the least distance needed to show the list, while keeping the top of the list plus
     * one button height visible. With a 300-pixel view at 0 and a list at y 500 of height 200, the
     * new origin is min(max(0, 400), 470) = 400, which aligns the list's bottom. With a height of
     * 600, it is min(800, 470) = 470, which shows the top of the list and its button instead.
     */
    private void scrollToMakeVisible(MonitorListPanel lp) {
        JViewport viewport = scrollPane.getViewport();
        Point p = viewport.getViewPosition();
        int viewHeight = viewport.getViewRect().height;
        int currentOrigin = p.y;
        int lpy = lp.getY();
        int lpheight = lp.getHeight();
        
        int desiredOrigin = Math.max(0, lpy - BUTTON_SIZE.height);
        int newOrigin = Math.max(currentOrigin, lpy + lpheight - viewHeight);
        newOrigin = Math.min(newOrigin, desiredOrigin);
        
        // The view does not move if the list is already visible, for example an origin of 450 with
        // a list at 500 of height 100.
        if (newOrigin != currentOrigin) {
            viewport.setViewPosition(new Point(p.x, newOrigin));
        }
    }

    /**
     * Every group re-marks its labels. A group that contains the monitor's label expands.
     * fromMyMonitors decides whether the highlight lands in My Patients or in the network group.
     * The source is not used.
     */
    public void selectMonitor(Monitor m, boolean fromMyMonitors, Object source) {
        for (Iterator i = dropdowns.iterator(); i.hasNext();) {
            NetworkDropdown dropdown = (NetworkDropdown) i.next();
            dropdown.setSelectedMonitor(m, fromMyMonitors);
        }
    }

    /**
     * Highlights only the All Patients label of the group whose filter equals f, deselects every
     * other label, and expands that group. If no filter matches, all labels are cleared and
     * nothing expands.
     */
    public void selectMultipleMonitors(Filter f, Object source) {
        NetworkDropdown doExpand = null;
        for (Iterator i = dropdowns.iterator(); i.hasNext();) {
            NetworkDropdown networkDropdown = (NetworkDropdown) i.next();
            if (ObjectUtil.equals(f, networkDropdown.listPanel.allMonitorsFilter)) {
                doExpand = networkDropdown;
            }
            for (Enumeration labels = networkDropdown.listPanel.labels.elements(); labels.hasMoreElements();) {
                MonitorLabel lbl = (MonitorLabel) labels.nextElement();
                // doExpand equals the current group only in the iteration where it matched, so
                // earlier and later groups have all their labels deselected.
                lbl.setSelected((lbl instanceof AllMonitorsLabel) && doExpand == networkDropdown);
            }
        }
        if (doExpand != null) {
            setExpanded(doExpand);
        }
    }

    // Called when the user selects one entry in the list.
    void setSelected(MonitorLabel currentlySelected) {
        // Highlights exactly one label, found by identity, and clears every other label in all
        // groups.
        for (Iterator i = dropdowns.iterator(); i.hasNext();) {
            NetworkDropdown networkDropdown = (NetworkDropdown) i.next();
            Enumeration labels = networkDropdown.listPanel.labels.elements();
            while (labels.hasMoreElements()) {
                final MonitorLabel lbl = (MonitorLabel) labels.nextElement();
                lbl.setSelected(lbl == currentlySelected);
            }
        }
    }

    // Called when the user selects one entry in the list.
    void selectMonitorInternal(MonitorLabel lbl, boolean fromMyMonitors) {
        // The click is highlighted locally first, and then the selection manager is told, with
        // this selector as the source.
        setSelected(lbl);
        if (lbl instanceof AllMonitorsLabel) {
            selectionManager.selectMultipleMonitors(((AllMonitorsLabel) lbl).getMonitorFilter(), this);
        } else {
            selectionManager.selectMonitor(lbl.getMonitor(), fromMyMonitors, this);
        }
    }

    // -----------------------  PRIVATE INNER CLASSES ------------------------------
    /**
     * Display a label for one particular monitor.
     */
    class MonitorLabel extends JComponent {
        private String text = "";
        private Monitor monitor;
        private boolean selected = false;
        /**
         * Priority of the alarm at position 0 of the monitor's alarm status, or 0 when there is
         * none. Only enabled labels draw a bell, and getMaxAlarm reads this value.
         */
        private int alarmState = 0;
        private final Formatter monitorInfoFormatter;

        /**
         * The monitor and the formatter are null for AllMonitorsLabel. The constructor calls
         * updateAlarmStatus and updateText, which are overridden, so subclasses must not rely on
         * their own fields in those methods.
         */
        public MonitorLabel(Monitor monitor, Formatter monitorInfoFormatter) {
            this.monitorInfoFormatter = monitorInfoFormatter;
            this.monitor = monitor;
            if (monitor != null) {
                setEnabled(monitor.isActive());
            }
            updateAlarmStatus();
            updateText();
            setMaximumSize(LABEL_SIZE);
            setPreferredSize(LABEL_SIZE);
            setMinimumSize(LABEL_SIZE);
        }

        /**
         * Repaints only when the text changes. The argument must not be null because equals is
         * called on it.
         */
        protected void setText(String text) {
            if (!text.equals(this.text)) {
                this.text = text;
                repaint();
            }
        }

        public String getText() {
            return text;
        }
        
        /**
         * The repaint makes the change between greyed and normal colours appear at once.
         */
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            repaint();
        }

        public void paintComponent(Graphics g) {
            // The left indent leaves a margin, with a white edge line, before the label body.
            final int indent = 12; //$ TODO: base indent on image width
            // Uses the visible width, so the right edge and the bell stay in view when the label
            // is clipped.
            final int w = getVisibleRect().width - 1;
            final int h = getHeight() - 1;
            final int y1 = 0;
            final int y2 = h;
            final int x1 = indent;
            final int x2 = w;

            g.setColor(selected ? UIManager.getColor("Datex.monitorSelector.selectedMonitorLabel.background") :
                    UIManager.getColor("Datex.monitorSelector.monitorLabel.background"));
            // The background follows the selected flag, and its colours come from the
            // look-and-feel table.
            g.fillRect(x1 + 1, y1, x2 - 5, y2 + 1);
            g.setColor(Color.white);
            // A white left edge and a black right and bottom edge give the label its raised
            // border.
            g.drawLine(x1, y1, x1, y2);
            g.setColor(Color.black);
            g.drawLine(x2, y1, x2, y2);
            g.drawLine(x1 + 1, y2, x2 - 1, y2);
            g.setFont(UIManager.getFont("Datex.monitorSelector.monitorLabel.font"));
            Color color;
            if (isEnabled()) {
                color = selected ?
                        UIManager.getColor("Datex.monitorSelector.selectedMonitorLabel.foreground") :
                        UIManager.getColor("Datex.monitorSelector.monitorLabel.foreground");
            } else {
                color = UIManager.getColor("Datex.monitorSelector.disabledMonitorLabel.foreground");
            }
            g.setColor(color);
            if (isEnabled()) {
                // A bell is drawn only on enabled labels with a state of 2 or higher, and clipping
                // then keeps the text from running under the bell.
                if (alarmState >= 2) {
                    int iconX = x2 - AlarmBell.ICON_RED_BELL_SMALL.getIconWidth() - 2;
                    AlarmBell.drawAlarmBell(g, iconX, (getHeight() - AlarmBell.ICON_RED_BELL_SMALL.getIconHeight()) / 2, alarmState, 0);
                    g.clipRect(x1, 0, iconX - x1 - 1, 100);
                }
            }
            // Text is drawn 6 pixels past the indent, on a fixed baseline at y 14 of the 20-pixel
            // label.
            g.drawString(text, x1 + 6, 14);
        }

        /**
         * Reads the alarm status through the ALARM_STATUS parameter, then repaints only if the
         * priority of the alarm at position 0 differs from the stored state.
         */
        public void updateAlarmStatus() {
            MonitorAlarmStatus status = ALARM_STATUS.getAlarmStatus(monitor);
            Alarm a = status.getAlarmAtPos(0);
            int algpn = 0;
            if (a != null) {
                algpn = a.getPriority();
            }
            if (algpn != alarmState) {
                alarmState = algpn;
                repaint();
            }
        }

        public int getAlarmStatus() {
            return alarmState;
        }

        public Monitor getMonitor() {
            return monitor;
        }

        /**
         * Always repaints, even when the flag is unchanged.
         */
        void setSelected(boolean selected) {
            this.selected = selected;
            repaint();
        }

        /**
         * Re-formats the label from the monitor's current values. setText ignores a string equal
         * to the current one.
         */
        public void updateText() {
            setText(monitorInfoFormatter.format(monitor));
        }
    }

    /**
     * The All Patients entry of a list. It carries the group's filter instead of a monitor, and
     * clicking it selects all monitors the filter accepts.
     */
    class AllMonitorsLabel extends MonitorLabel {
        private final Filter filter;

        public AllMonitorsLabel(Filter filter) {
            // The monitor and formatter passed up are null, and the displayed text is set
            // afterwards from the texts table.
            super(null, null);
            this.filter = filter;
            setText(texts.get("WV_MONITORLIST_ALL_PATIENTS"));
        }

        // Cannot call updateText during super's constructor
        public void updateText() {
        }

        /**
         * No alarm is tracked for this label, so its state stays 0 and it never raises
         * getMaxAlarm.
         */
        public void updateAlarmStatus() {
        }

        public Filter getMonitorFilter() {
            return filter;
        }
    }

    /**
     * The group's header button, which shows the network name and a bell for the group's highest
     * alarm.
     */
    class NetworkButton extends JButton {
        private int alarmState = 0;
        private Network network;

        public NetworkButton(Network network) {
            this.network = network;
            setHorizontalAlignment(LEFT);
            setFont(UIManager.getFont("Datex.monitorSelector.centralLabel.font"));
            setForeground(UIManager.getColor("Datex.monitorSelector.centralLabel.foreground"));
            setBackground(UIManager.getColor("Datex.monitorSelector.centralLabel.background"));
            updateText();
            setMaximumSize(BUTTON_SIZE);
            setPreferredSize(BUTTON_SIZE);
        }

        public void updateText() {
            // A null network means the My Patients group, which uses a translated caption.
            // Otherwise the button takes the name from the network, so a rename only needs a
            // refresh.
            setText(network != null ? network.getName() : texts.get("WV_MONITORLIST_MY_PATIENTS"));
            repaint();
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int w = getVisibleRect().width;
            // Uses the same threshold as the labels, with the large bell placed 10 pixels from the
            // right edge.
            if (alarmState >= 2) {
                AlarmBell.drawAlarmBell(g, w - AlarmBell.ICON_RED_BELL.getIconWidth() - 10, 4, alarmState, 1);
            }
        }

        /**
         * Repaints only when the value changes.
         */
        public void setAlarmStatus(int alarmState) {
            if (alarmState != this.alarmState) {
                this.alarmState = alarmState;
                repaint();
            }
        }
    }

    /**
     * Create a NetworkButton on top and a ListPanel containing 0 or more MonitorLabels.
     */
    class NetworkDropdown {

        /**
         * Null only for MyMonitorsDropdown. The comparator and getDropdown both rely on this.
         */
        private final Network network;
        MonitorListPanel listPanel;
        NetworkButton centralButton;

        public NetworkDropdown(Network network) {
            this.network = network;
            // isMyMonitorsDropdown runs during construction. The override returns a constant, so
            // it needs no subclass state.
            listPanel = new MonitorListPanel(isMyMonitorsDropdown());
            centralButton = new NetworkButton(network);
            // Clicking the header toggles this group and collapses all others.
            centralButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    toggleExpanded(NetworkDropdown.this);
                }});
        }

        /**
         * Kept out of the constructor because createAllMonitorsFilter is overridden to read outer
         * fields. addNetwork and addToMyMonitors call it right after construction.
         */
        public void addAllMonitorsLabel() {
            listPanel.addAllMonitorsLabel(createAllMonitorsFilter());
        }

        protected Filter createAllMonitorsFilter() {
            return new NetworkMonitorFilter(network);
        }

        public Network getNetwork() {
            return network;
        }

        /**
         * Each mutator delegates to the list and recomputes the button's bell only when the list
         * reports a change that can affect alarms.
         */
        public void addMonitor(Monitor m) {
            if (listPanel.addMonitor(m)) {
                updateNetworkButtonAlarmIcon();
            }
        }

        public void removeMonitor(Monitor m) {
            if (listPanel.removeMonitor(m)) {
                updateNetworkButtonAlarmIcon();
            }
        }

        public void activateMonitor(Monitor m) {
            if (listPanel.activateMonitor(m)) {
                updateNetworkButtonAlarmIcon();
            }
        }

        public void deactivateMonitor(Monitor m) {
            if (listPanel.deactivateMonitor(m)) {
                updateNetworkButtonAlarmIcon();
            }
        }

        /**
         * The list always reports false here, so text updates never recompute the bell.
         */
        public void updateMonitorText(Monitor m) {
            if (listPanel.updateMonitorText(m)) {
                updateNetworkButtonAlarmIcon();
            }
        }

        /**
         * The name argument is not used; the button re-reads the name from the network.
         */
        public void renameNetwork(String name) {
            centralButton.updateText();
        }

        public void updateAlarmStatus(Monitor monitor) {
            if (listPanel.updateAlarmStatus(monitor)) {
                updateNetworkButtonAlarmIcon();
            }
        }

        /**
         * The button shows the highest alarm state among this group's labels.
         */
        private void updateNetworkButtonAlarmIcon() {
            centralButton.setAlarmStatus(listPanel.getMaxAlarm());
        }

        protected boolean isMyMonitorsDropdown() {
            return false;
        }

        public Filter getAllMonitorsFilter() {
            return listPanel.getAllMonitorsFilter();
        }

        /**
         * A group expands when it holds the label for this monitor and selection side.
         */
        public void setSelectedMonitor(Monitor m, boolean fromMyMonitors) {
            if (listPanel.setSelectedMonitor(m, fromMyMonitors)) {
                setExpanded(this);
            }
        }
    }

    class MonitorListPanel extends JPanel {
        /**
         * Puts the All Patients label first and orders the rest with monitorCompare.
         */
        private Comparator labelCompare = new Comparator () {
            public int compare(Object o1, Object o2) {
                MonitorLabel ml1 = (MonitorLabel) o1;
                MonitorLabel ml2 = (MonitorLabel) o2;
                
                // AllPatientsLabel goes first in list
                if (ml1 instanceof AllMonitorsLabel) {
                    if (ml2 instanceof AllMonitorsLabel) {
                        // really should not get this far
                    } else {
                        return -1;
                    }
                } else if (ml2 instanceof AllMonitorsLabel) {
                    return 1;
                }
                return monitorCompare.compare(ml1.getMonitor(), ml2.getMonitor());
            }
        };
            
        /**
         * Starts collapsed. While collapsed, no labels are added to the panel.
         */
        private boolean expanded;
        /**
         * Holds the group's monitors. It has the same entries as labels, except the All Patients
         * label.
         */
        protected Vector monitors = new Vector();
        /**
         * Holds every label, including All Patients, in sorted order after each updateLabels.
         */
        private Vector labels = new Vector();
        private Filter allMonitorsFilter;
        private MonitorLabel allMonitorsLabel;
        /**
         * True for the My Patients list. It is passed as fromMyMonitors when a label is clicked
         * and compared against it when selecting.
         */
        private final boolean myMonitors;

        public MonitorListPanel(boolean myMonitors) {
            this.myMonitors = myMonitors;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(null);
        }

        /**
         * Iterates over a copy because removeMonitor changes monitors while the loop runs.
         */
        private void cleanMonitorList() {
            for (Iterator i = new ArrayList(monitors).iterator(); i.hasNext();) {
                Monitor p = (Monitor) i.next();
                if (!allMonitorsFilter.accept(p)) {
                    removeMonitor(p);
                }
            }
        }
        
        /**
         * Must run once, after construction, before filters or All Patients selection are used.
         */
        public void addAllMonitorsLabel(Filter f) {
            allMonitorsFilter = f;
            allMonitorsLabel = new AllMonitorsLabel(allMonitorsFilter);
            labels.add(allMonitorsLabel);
            addListener(allMonitorsLabel);
            updateLabels();
        }

        /**
         * Matches by equals. The All Patients label has a null monitor, so it never matches.
         * Returns null when no label matches.
         */
        private MonitorLabel getLabel(final Monitor monitor) {
            for (final Enumeration e = labels.elements(); e.hasMoreElements();) {
                MonitorLabel currentLabel = (MonitorLabel) e.nextElement();
                if (monitor.equals(currentLabel.getMonitor())) {
                    return currentLabel;
                }
            }
            return null;
        }

        /**
         * This method must be called from the swing thread.
         */
        private void updateLabels() {
            // Re-sorts, then re-adds the labels only while expanded. Validation of the outer
            // selector makes the new height take effect.
            Collections.sort(labels, labelCompare);
            removeAll();
            if (expanded) {
                for (Enumeration i = labels.elements(); i.hasMoreElements();) {
                    MonitorLabel lbl = (MonitorLabel) i.nextElement();
                    lbl.setAlignmentX(JComponent.CENTER_ALIGNMENT);
                    add(lbl);
                }
            }
            MonitorSelector.this.validate();
        }

        private MonitorLabel createMonitorLabel(Monitor monitor) {
            MonitorLabel ret = new MonitorLabel(monitor, monitorInfoFormatter);
            addListener(ret);
            return ret;
        }

        private void addListener(final MonitorLabel label) {
            label.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent event) {
                    // Only a left-button press with no modifier keys selects, because the
                    // modifiers must equal BUTTON1_MASK exactly.
                    if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
                        if (label.isEnabled()) { // we do not allow dropdown when label is greyed out
                            selectMonitorInternal(label, myMonitors);
                        }
                    }
                }
            });
        }

        /**
         * Counts monitors only, so a list holding just the All Patients label is empty.
         */
        public boolean isEmpty() {
            return monitors.isEmpty();
        }

        /**
         * Returns false for a monitor already listed, so repeated additions create no duplicate
         * labels.
         */
        public boolean addMonitor(Monitor monitor) {
            if (!monitors.contains(monitor)) {
                monitors.addElement(monitor);
                labels.addElement(createMonitorLabel(monitor));
                updateLabels();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns true only if a label was removed, so the caller recomputes the bell only then.
         */
        public boolean removeMonitor(Monitor monitor) {
            MonitorLabel lbl = getLabel(monitor);
            if (lbl != null) {
                monitors.remove(monitor);
                labels.remove(lbl);
                updateLabels();
                return true;
            } else {
                return false;
            }
        }

        /**
         * An existing label is re-enabled and returns false. An unknown monitor is added, which
         * returns true for a new label.
         */
        public boolean activateMonitor(Monitor monitor) {
            MonitorLabel lbl = getLabel(monitor);
            if (lbl != null) {
                lbl.setEnabled(true);
                return false;
            } else {
                return addMonitor(monitor);
            }
        }

        /**
         * Always returns false, so a greyed label keeps its part in the group's highest alarm.
         */
        public boolean deactivateMonitor(Monitor monitor) {
            MonitorLabel lbl = getLabel(monitor);
            if (lbl != null) {
                lbl.setEnabled(false);
            }
            return false;
        }

        public boolean updateMonitorText(Monitor monitor) {
            MonitorLabel lbl = getLabel(monitor);
            if (lbl != null) {
                lbl.updateText();
            }
            return false;
        }

        /**
         * Returns true when a label was refreshed, so the group button recomputes its maximum.
         */
        public boolean updateAlarmStatus(Monitor monitor) {
            MonitorLabel lbl = getLabel(monitor);
            if (lbl != null) {
                lbl.updateAlarmStatus();
                return true;
            } else {
                return false;
            }
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * This method must be called from the swing thread.
         */
        public void setExpanded(boolean expanded) {
            // Does nothing if the state is unchanged. Expanding rebuilds the labels and scrolls
            // this list into view.
            if (expanded != this.expanded) {
                this.expanded = expanded;
                updateLabels();
                if (expanded) {
                    scrollToMakeVisible(this);
                }
            }
        }
        
        /**
         * This method must be called from the swing thread.
         */
        public void toggleExpanded() {
            setExpanded(!isExpanded());
        }

        public Filter getAllMonitorsFilter() {
            return allMonitorsFilter;
        }

        /**
         * This method must be called from the swing thread.
         */
        public boolean setSelectedMonitor(Monitor m, boolean fromMyMonitors) {
            // A label is selected only if it holds this exact monitor and the list's kind matches
            // fromMyMonitors. A monitor listed in both groups is therefore highlighted in one
            // group only. Returns whether a label was selected.
            boolean haveSelectedThis = false;
            Enumeration labels2 = labels.elements();
            while (labels2.hasMoreElements()) {
                MonitorLabel label = (MonitorLabel) labels2.nextElement();
                boolean isThis = (m == label.getMonitor()) && (fromMyMonitors == myMonitors);
                label.setSelected(isThis);
                haveSelectedThis |= isThis;
            }
            return haveSelectedThis;
        }

        /**
         * Returns 0 for an empty list. For labels with states 0, 3 and 2 it returns 3.
         */
        public int getMaxAlarm() {
            int max = 0;

            Enumeration labels2 = labels.elements();
            while (labels2.hasMoreElements()) {
                MonitorLabel lbl = (MonitorLabel) labels2.nextElement();
                max = Math.max(max, lbl.getAlarmStatus());
            }
            return max;
        }
    }

    /**
     * Dropdown used for My Monitors.
     */
    class MyMonitorsDropdown extends NetworkDropdown {
        /**
         * A null network is what places this group first, gives its button the My Patients
         * caption, and lets getDropdown(null) find it.
         */
        public MyMonitorsDropdown() {
            super(null);
        }

        /**
         * Its All Patients label selects by the My Patients filter instead of by network.
         */
        protected Filter createAllMonitorsFilter() {
            return new MyMonitorsFilter(myMonitors, texts);
        }

        /**
         * Removes monitors that the My Patients filter no longer accepts. It is used before
         * refreshMyMonitors adds the current ones again.
         */
        private void cleanMyPatients() {
            listPanel.cleanMonitorList();
        }

        /**
         * Makes clicks in this list report fromMyMonitors as true.
         */
        protected boolean isMyMonitorsDropdown() {
            return true;
        }
    }
}
