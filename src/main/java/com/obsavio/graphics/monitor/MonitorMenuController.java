/*
 * Keeps a menu of networks, each listing radio items for its monitors, in step with monitor status
 * events and with the shared monitor selection. Once start() registers it, handleEvent and
 * parameterValueChanged defer their menu edits to the event queue. There, a monitor activation
 * creates the network menu and monitor item in sorted order, and a deactivation removes them,
 * dropping a network menu once only its "all monitors" entry is left. Clicking an item forwards
 * the choice to the MonitorSelectionManager with this controller as source, so the manager does
 * not call it back. Selections made elsewhere arrive through selectMonitor and
 * selectMultipleMonitors and only toggle radio buttons; the shared ButtonGroup keeps at most one
 * visible item selected.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.menu.DynamicMenuArea;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.Network;
import com.obsavio.monitoring.NetworkMonitorFilter;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.monitoring.format.MonitorInfoFormatter;
import com.obsavio.resource.Texts;
import com.obsavio.util.Compare;
import com.obsavio.util.Configuration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.Manageable;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.filter.Filter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class MonitorMenuController implements DatexEventListener, Subscriber, MultiMonitorSelectionListener, Manageable {

    /**
     * Builds each monitor item's label; its required parameters are also what addMonitor
     * subscribes to and removeMonitor unsubscribes from, so labels refresh when any of them
     * changes.
     */
    protected final MonitorInfoFormatter monitorInfoFormatter;

    protected final DynamicMenuArea menuArea;

    protected final Texts texts;

    // store NetworkMenu by Network
    private final PureHashtable networkMenus = new PureHashtable();

    // store MonitorMenuItem by Monitor
    protected final PureHashtable monitorMenuItems = new PureHashtable();

    protected final MonitorManager monitorManager;

    protected final MonitorSelectionManager selectionManager;

    /**
     * Orders monitor items inside a network menu; a result above zero means the first monitor
     * sorts after the second.
     */
    protected final Compare monitorCompare;

    /**
     * Orders network menus in the menu area, with the same meaning of a positive result as
     * monitorCompare.
     */
    protected final Compare networkCompare;
    protected final Configuration configuration;
    
    /**
     * Written only by start and stop under the object lock; each of them does nothing when already
     * in the target state, so repeated calls never register or unregister twice.
     */
    boolean running;

    /**
     * All monitor items and "all monitors" items share one ButtonGroup. The
     * group also holds an invisible JRadioButtonMenuItem; selecting it clears
     * the selection of all visible items.
     */
    private ButtonGroup selectedMonitorButtonGroup = new ButtonGroup();

    private JRadioButtonMenuItem invisibleMenuItem = new JRadioButtonMenuItem();

    public MonitorMenuController(MonitorManager monitorManager, MonitorSelectionManager selectionManager,
            DynamicMenuArea menuarea, Texts texts, PatientSecurityPolicy policy, Compare networkCompare,
            Compare monitorCompare,Configuration configuration) {
        // Added first so removeSelection has an item to select even before any monitor or network
        // menu exists.
        selectedMonitorButtonGroup.add(invisibleMenuItem);

        // Marks the clicked item and passes this controller as source; the MonitorSelectionManager
        // skips the source when notifying, so the click is not echoed back into selectMonitor or
        // selectMultipleMonitors.
        actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (evt.getSource() instanceof AllMonitorsMenuItem) {
                    AllMonitorsMenuItem item = (AllMonitorsMenuItem) evt.getSource();
                    item.setSelected(true);
                    MonitorMenuController.this.selectionManager.selectMultipleMonitors(item.getMonitorFilter(),
                            MonitorMenuController.this);
                } else if (evt.getSource() instanceof MonitorMenuItem) {
                    MonitorMenuItem item = (MonitorMenuItem) evt.getSource();
                    item.setSelected(true);
                    MonitorMenuController.this.selectionManager.selectMonitor(item.getMonitor(), false,
                            MonitorMenuController.this);
                }
            }
        };
        this.configuration=configuration;
        this.monitorInfoFormatter = new MonitorInfoFormatter(false, true, false, false, true, false, true, texts,
                policy);
        this.selectionManager = selectionManager;
        this.monitorManager = monitorManager;
        this.menuArea = menuarea;
        this.texts = texts;
        this.networkCompare = networkCompare;
        this.monitorCompare = monitorCompare;
    }

    /**
     * Registers for selection changes and monitor events; until this runs, no items are created
     * and the menu area stays untouched.
     */
    public synchronized void start() {
        if (!running) {
            this.selectionManager.addListener(this);
            this.monitorManager.addEventListener(this);
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            this.selectionManager.removeListener(this);
            this.monitorManager.removeEventListener(this);
            running = false;
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    protected ActionListener actionListener;

    // implements MonitorSelectionListener
    public void selectMonitor(Monitor monitor, boolean centered, Object source) {
        // A null monitor clears the visible selection. A monitor that has no item yet is ignored
        // here; addMonitor checks it again once its item exists.
        if (monitor != null) {
            // find the MonitorMenuItem belonging to that monitor
            MonitorMenuItem monitorMenuItem = (MonitorMenuItem) monitorMenuItems.get(monitor);
            if (monitorMenuItem != null) {
                monitorMenuItem.setSelected(true);
            }
        } else {
            removeSelection();
        }
    }

    // implements MultiMonitorSelectionListener
    public void selectMultipleMonitors(Filter filter, Object source) {
        // Only a NetworkMonitorFilter maps to an item, the "all monitors" entry of that network's
        // menu; any other filter, including null, clears the visible selection.
        if (filter instanceof NetworkMonitorFilter) {
            // find the NetworkMenu belonging to that network
            NetworkMenu networkMenu = getNetworkMenu((((NetworkMonitorFilter) filter).getNetwork()));
            if (networkMenu != null) {
                if(networkMenu.allMonitorsItem!=null)
                    networkMenu.allMonitorsItem.setSelected(true);
            }
        } else {
            removeSelection();
        }
    }

    private void removeSelection() {
        // selecting the invisible menu item deselects the previously
        // selected menu item, so no visible item is selected
        this.invisibleMenuItem.setSelected(true);
    }

    /**
     * The event is copied into a final local so the queued Runnable can read it; the menu work
     * runs later on the event queue, not in the caller's thread.
     */
    public void handleEvent(DatexEvent e) {
        final DatexEvent f = e;
        // menu changes are done on the event queue
        EventQueueTool.invokeLater(new Runnable() {
            public void run() {
                // Network events only relabel an existing network menu and are ignored on
                // deactivation; network menus themselves are created and removed through their
                // monitors.
                if (f instanceof NetworkStatusEvent) {
                    NetworkStatusEvent nse = (NetworkStatusEvent) f;
                    Network network = nse.getNetwork();
                    NetworkMenu networkMenu = getNetworkMenu(network);
                    if (!nse.isDeactivation() && networkMenu != null) {
                        networkMenu.updateState();
                    }
                } else if (f instanceof MonitorStatusEvent) {
                    MonitorStatusEvent mse = (MonitorStatusEvent) f;
                    Monitor monitor = mse.getMonitor();
                    MonitorMenuItem monitorMenuItem = (MonitorMenuItem) monitorMenuItems.get(monitor);
                    // An activation for a monitor without an item builds one. Any event that is
                    // not a deactivation then refreshes the item if one exists, so a
                    // non-activation event for an unknown monitor changes nothing.
                    if (mse.isActivation() && ((monitorMenuItem == null))) {
                        monitorMenuItem = addMonitor(monitor);
                    }
                    if (mse.isDeactivation()) {
                        removeMonitor(monitor);
                    } else {
                        if (monitorMenuItem != null) {
                            monitorMenuItem.updateState();
                        }
                    }
                }
            }
        });
    }

    /**
     * Changes arrive through the subscriptions made in addMonitor; non-monitor subjects are
     * ignored, and a monitor whose item was removed before the Runnable runs finds no item and is
     * skipped.
     */
    public void parameterValueChanged(final Subject subject, Parameter prm) {
        if (subject instanceof Monitor) {
            // menu changes are done on the event queue
            EventQueueTool.invokeLater(new Runnable() {
                public void run() {
                    MonitorMenuItem mmitem = (MonitorMenuItem) monitorMenuItems.get(subject);
                    if (mmitem != null) {
                        mmitem.updateState();
                    }
                }
            });
        }
    }

    /**
     * Creates the network menu if needed, subscribes to the parameters the label and bell depend
     * on, registers the item in the map and button group, then inserts it in sorted position.
     */
    private MonitorMenuItem addMonitor(Monitor monitor) {
        NetworkMenu networkMenu = getNetworkMenu(monitor.getNetwork());
        if (networkMenu == null) {
            networkMenu = addNetwork(monitor.getNetwork());
        }
        Enumeration subscribtions = this.monitorInfoFormatter.getRequiredParameters();
        while (subscribtions.hasMoreElements()) {
            monitor.subscribe((Parameter) subscribtions.nextElement(), this);
        }
        // subscribe for alarm status also, the alarm icon is shown here
        monitor.subscribe(AlarmParameters.ALARM_STATUS, this);

        MonitorMenuItem menuItem = new MonitorMenuItem(monitor);
        menuItem.addActionListener(this.actionListener);
        this.monitorMenuItems.put(monitor, menuItem);
        this.selectedMonitorButtonGroup.add(menuItem);
        // insert at the right place
        Component mmItems[] = networkMenu.getMenuComponents();
        boolean insertedItem = false;
        for (int i = 0; i < mmItems.length; i++) {
            if (mmItems[i] instanceof MonitorMenuItem) {
                MonitorMenuItem mit = (MonitorMenuItem) mmItems[i];
                if (this.monitorCompare.compare(mit.getMonitor(), menuItem.getMonitor()) > 0) {
                    networkMenu.insert(menuItem, i);
                    insertedItem = true;
                    break;
                }
            }
        }
        if (!insertedItem) {
            // append at the end
            networkMenu.add(menuItem);
        }
        // The selection may have been made before this monitor had an item; reselecting here shows
        // it checked. The match is by identity with the manager's current monitor.
        if (selectionManager.getCurrentMonitor() == monitor) {
            selectMonitor(monitor, false, MonitorMenuController.this);
        }
        return menuItem;
    }

    private NetworkMenu getNetworkMenu(Network network) {
        return (NetworkMenu) this.networkMenus.get(network);
    }

    /**
     * Undoes addMonitor in reverse: drops the same subscriptions, then removes the item from its
     * network menu, the map and the button group. It expects a network menu to exist for any
     * monitor that has an item.
     */
    private void removeMonitor(Monitor monitor) {
        MonitorMenuItem monitorMenuItem = (MonitorMenuItem) this.monitorMenuItems.get(monitor);
        if (monitorMenuItem != null) {
            Enumeration subscribtions = this.monitorInfoFormatter.getRequiredParameters();
            while (subscribtions.hasMoreElements()) {
                monitor.unsubscribe((Parameter) subscribtions.nextElement(), this);
            }

            // subscribed for alarms as well, see addMonitor()
            monitor.unsubscribe(AlarmParameters.ALARM_STATUS, this);

            NetworkMenu networkmenu = (NetworkMenu) this.networkMenus.get(monitor.getNetwork());
            networkmenu.remove(monitorMenuItem);
            this.monitorMenuItems.remove(monitor);
            this.selectedMonitorButtonGroup.remove(monitorMenuItem);
            // Example: a menu with the "all monitors" entry and one monitor holds two components;
            // after removing the monitor, 1 - 1 = 0, so the network menu is removed as well.
            if (networkmenu.isEmpty()) {
                removeNetwork(monitor.getNetwork());
            }
        }
    }

    /**
     * Builds the network menu, adds its "all monitors" entry to the shared button group, registers
     * the menu and inserts it sorted among the existing network menus.
     */
    private NetworkMenu addNetwork(Network network) {
        // create Network menu with "all monitors" entry
        NetworkMenu networkMenu = new NetworkMenu(network);
        if(networkMenu.allMonitorsItem!=null)
            this.selectedMonitorButtonGroup.add(networkMenu.allMonitorsItem);
        // Forces a heavyweight popup window, which Swing needs for a menu to appear above
        // heavyweight AWT components.
        networkMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        this.networkMenus.put(network, networkMenu);
        // insert at the right place
        int count = this.menuArea.getMenuComponentCount();
        boolean insertedItem = false;
        // Every component of the menu area is cast to NetworkMenu, so the area must hold nothing
        // else. The insert works as in addMonitor: before the first network that compares greater,
        // otherwise at the end.
        for (int i = 0; i < count; i++) {
            NetworkMenu networkItem = (NetworkMenu) this.menuArea.getMenuComponent(i);
            if (this.networkCompare.compare(networkItem.network, networkMenu.network) > 0) {
                this.menuArea.insert(networkMenu, i);
                insertedItem = true;
                break;
            }
        }
        if (!insertedItem) {
            this.menuArea.add(networkMenu);
        }
        // If the current multi-monitor selection equals this network's newly built filter, its
        // "all monitors" entry is checked right away. The match uses equals, so it depends on how
        // NetworkMonitorFilter defines equality.
        if (networkMenu.allMonitorsFilter != null)
       
            if (networkMenu.allMonitorsFilter.equals(selectionManager.getCurrentMultiMonitorFilter())) {
             
                selectMultipleMonitors(networkMenu.allMonitorsFilter, this);
            }
        return networkMenu;
    }

    /**
     * Unknown networks are ignored; otherwise the menu leaves the area, the map and, through its
     * "all monitors" entry, the button group.
     */
    private void removeNetwork(Network network) {
        NetworkMenu networkMenu = (NetworkMenu) this.networkMenus.get(network);
        if (networkMenu != null) {
            this.menuArea.remove(networkMenu);
            this.networkMenus.remove(network);
            if (networkMenu.allMonitorsItem != null) {
                this.selectedMonitorButtonGroup.remove(networkMenu.allMonitorsItem);
            }
        }
    }

    /**
     * Menu for one network, labelled with the network name. Its first entry is the "all monitors"
     * item, which carries a NetworkMonitorFilter for that network.
     */
    class NetworkMenu extends JMenu {
        private final AllMonitorsMenuItem allMonitorsItem;

        private final Network network;

        private final Filter allMonitorsFilter;

        NetworkMenu(Network network) {
            this.network = network;
            // Runs before the filter fields are set; updateState reads only network, which is
            // already assigned.
            updateState();
            // filter for "all monitors" entry
                this.allMonitorsFilter = new NetworkMonitorFilter(network);
                this.allMonitorsItem = new AllMonitorsMenuItem(allMonitorsFilter);
                this.allMonitorsItem.addActionListener(MonitorMenuController.this.actionListener);
                this.add(allMonitorsItem);
        }

        public boolean isEmpty() {
            return this.getMenuComponentCount() - ((this.allMonitorsItem != null) ? 1 : 0) == 0;
        }

        public void updateState() {
            String networktitle = this.network.getName();
            // A null name gives an empty label rather than passing null to setLabel.
            if (networktitle == null) {
                networktitle = "";
            }
            this.setLabel(networktitle);
        }
    }

    // class AllMonitorsMenuItem -------------------------------------------------
    class AllMonitorsMenuItem extends JRadioButtonMenuItem {
        private final Filter filter;

        public AllMonitorsMenuItem(Filter filter) {
            this.filter = filter;
            setLabel(texts.get("WV_MENU_ALL_PATIENTS"));
        }

        public Filter getMonitorFilter() {
            return this.filter;
        }
    }

    // class MonitorMenuItem -----------------------------------------------------
    class MonitorMenuItem extends JRadioButtonMenuItem {
        private Monitor monitor;

        MonitorMenuItem(Monitor monitor) {
            this.monitor = monitor;
            updateState();
        }

        public Monitor getMonitor() {
            return this.monitor;
        }

        public void updateState() {
            this.setLabel(monitorInfoFormatter.format(monitor));
            // find most critical alarm and set image
            Alarm alarm = AlarmParameters.ALARM_STATUS.getAlarmStatus(monitor).getAlarmAtPos(0);
            if (alarm != null) {
                // Any other priority, or no alarm, shows the empty bell.
                if (alarm.getPriority() == AlarmPriority.RED) {
                    setIcon(AlarmBell.ICON_RED_BELL_SMALL);
                } else if (alarm.getPriority() == AlarmPriority.YELLOW) {
                    setIcon(AlarmBell.ICON_YELLOW_BELL_SMALL);
                } else {
                    setIcon(AlarmBell.ICON_EMPTY_BELL_SMALL);
                }
            } else {
                setIcon(AlarmBell.ICON_EMPTY_BELL_SMALL);
            }
        }
    }
}
