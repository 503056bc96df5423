/*
 * Builds a menu section that lists the active monitors in the user's own monitor list, plus an
 * "all monitors" entry that is present while at least one monitor entry exists, and an add/remove
 * entry that puts the selected monitor into or out of that list. Callbacks about list changes and
 * monitor status are queued with EventQueueTool.invokeLater, and the queued code calls addMonitor
 * and removeMonitor. Those two methods keep the menu items, the parameter subscriptions and the
 * monitorMenuItems map in step. Selection flows both ways: clicking an item informs the selection
 * manager, and the selectMonitor and selectMultipleMonitors overrides mirror outside selections
 * into item check marks and currentMonitor. start registers this object as a list listener and
 * stop unregisters it.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.DisableManager;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.menu.DynamicMenuArea;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.MyMonitors;
import com.obsavio.monitoring.MyMonitorsFilter;
import com.obsavio.monitoring.MyMonitorsListener;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.Compare;
import com.obsavio.util.Configuration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.filter.Filter;
import com.obsavio.util.parameter.Parameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JMenuItem;

public class MyMonitorsMenuController extends MonitorMenuController
			implements MyMonitorsListener {

	private JMenuItem addRemovePatient;
	private final MyMonitors myMonitors;
	private final Texts texts;
	/**
	 * The monitor the add/remove entry acts on. It is null when no single monitor is selected or
	 * when the all-monitors entry is chosen.
	 */
	private Monitor currentMonitor;
	private final AllMonitorsMenuItem allMonitorsMenuItem;
	private final Filter allMonitorsFilter;

	public MyMonitorsMenuController(MonitorManager monitorManager,
						MonitorSelectionManager selectionManager,
						DynamicMenuArea menuArea,
						MyMonitors myMonitors,
						Texts texts,
						PatientSecurityPolicy patientSecurityPolicy,
						Compare monitorCompare,
						Compare parameterCompare,
				 		Configuration configuration) {

		super (monitorManager, selectionManager, menuArea, texts,
				patientSecurityPolicy, monitorCompare, parameterCompare,
				configuration);
		
		// addMonitor compares this filter with the selection manager's current multi-monitor
		// filter, so the all-monitors selection can be restored when the entry reappears.
		allMonitorsFilter = new MyMonitorsFilter(myMonitors, texts);		
		allMonitorsMenuItem =
			new AllMonitorsMenuItem(allMonitorsFilter);	

		this.myMonitors = myMonitors;
		this.texts = texts;
		
		addRemovePatient = new JMenuItem();
		addRemovePatient.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (currentMonitor != null) {
						// updateAddRemoveItem sets the action command. While the entry is disabled
						// the command is empty, so neither branch runs.
						if ("remove".equals(addRemovePatient.getActionCommand())) {
							MyMonitorsMenuController.this.myMonitors.remove(
								currentMonitor);
							// This rescans every monitor so the menu matches the list, then
							// relabels this entry.
							myMonitorsChanged();
						} else if ("add".equals(addRemovePatient.getActionCommand())) {
							MyMonitorsMenuController.this.myMonitors.add(
								currentMonitor);
							myMonitorsChanged();
						}
					}
				}
			});
		menuArea.add(addRemovePatient);
		
		// At this point currentMonitor is still null, so the entry starts disabled with an empty
		// command.
		updateAddRemoveItem();
		
		if (allMonitorsMenuItem != null) {
			// actionListener is a field initializer, so it has already run before this constructor
			// body and is set here.
			allMonitorsMenuItem.addActionListener(actionListener);
		}
		
	}
	
	/**
	 * The running check stops a second start from registering this object twice as a list
	 * listener.
	 */
	public synchronized void start() {
		if (!isRunning()) {
			super.start();
			myMonitors.addListener(this);
		}
	}

	public synchronized void stop() {
		if (isRunning()) {
			super.stop();
			myMonitors.removeListener(this);
		}
	}
	
	public void myMonitorsChanged() {
		EventQueueTool.invokeLater(
			new Runnable() {
				public void run() {
					// Add/Remove monitor items to menu according
					// to My Monitors and Active Monitors lists
					Enumeration monitors = monitorManager.getAllMonitors();
					// A monitor in the list that is active and not yet in the menu is added. A
					// menu entry whose monitor has left the list is removed. A listed monitor that
					// is inactive stays out of the menu.
					while (monitors.hasMoreElements()) {
						Monitor monitor = (Monitor) monitors.nextElement();
						boolean myMonitor = myMonitors.isMyMonitor(monitor);
						boolean monitorExistInMenu = 
							monitorMenuItems.containsKey(monitor);
						if (myMonitor && !monitorExistInMenu && 
								monitor.isActive()) {
							addMonitor(monitor);
						}
						if (!myMonitor && monitorExistInMenu) {
							removeMonitor(monitor);
						}
					}
					updateAddRemoveItem();
				}
				
			});
	}
	
	public void myMonitorAdded(final Monitor monitor) {
		EventQueueTool.invokeLater(
			new Runnable() {
				public void run() {
					if (monitor.isActive()) {
						addMonitor(monitor);
					}
				}
			});
	}
	
	public void myMonitorRemoved(final Monitor monitor) {
		EventQueueTool.invokeLater(
			new Runnable() {
				public void run() {
					removeMonitor(monitor);
				}
			});
	}
	
	/**
	 * Only status events for listed monitors matter. An activation with no existing item adds one,
	 * and a deactivation removes the item. Any other event, including an activation when an item
	 * already exists, just refreshes that item's state.
	 */
	public void handleEvent(final DatexEvent datexEvent) {
		EventQueueTool.invokeLater(
			new Runnable() {
				public void run() {
					if (datexEvent instanceof MonitorStatusEvent) {
						MonitorStatusEvent event = 
							(MonitorStatusEvent) datexEvent;
						Monitor monitor = event.getMonitor();
						if (myMonitors.isMyMonitor(monitor)) {
							MonitorMenuItem item = (MonitorMenuItem) 
								monitorMenuItems.get(monitor);
							if (event.isActivation() && item == null) {
								addMonitor(monitor);				
							} else if (event.isDeactivation()) {
								removeMonitor(monitor);
							} else if (item != null) {
								item.updateState();
							}
						}
					}
				}
			});
	}
	
	private synchronized MonitorMenuItem addMonitor(Monitor monitor) {
		// The first monitor entry brings back the all-monitors entry. If the selection manager's
		// multi-monitor filter is this controller's filter, that entry is marked selected again.
		if (monitorMenuItems.isEmpty() && allMonitorsMenuItem != null) {
			menuArea.add(allMonitorsMenuItem);
			if (allMonitorsFilter.equals(
					selectionManager.getCurrentMultiMonitorFilter())) {
				selectMultipleMonitors(allMonitorsFilter, this);
			}
		}

		// Subscribes to the parameters the info formatter needs and to the alarm status, so the
		// item can show them. removeMonitor unsubscribes the same set.
		Enumeration requiredParameters = 
			monitorInfoFormatter.getRequiredParameters();
		while (requiredParameters.hasMoreElements()) {
			Parameter parameter = (Parameter) requiredParameters.nextElement();
			monitor.subscribe(parameter, this);
		}
		monitor.subscribe(AlarmParameters.ALARM_STATUS, this);
	
		// Create a new menu item for the monitor
		MonitorMenuItem menuItem = new MonitorMenuItem(monitor);
		monitorMenuItems.put(monitor, menuItem);
		// Insert menu item according to comparator.
		int cnt = menuArea.getMenuComponentCount();
		boolean inserted = false;
		// Inserts the new item before the first monitor item whose monitor compares greater, which
		// keeps the entries in ascending order. Other menu entries are skipped. Example: with
		// items A and C, adding B gives compare(C, B) > 0, so B takes C's index.
		for (int i = 0; i < cnt; i++) {
			JMenuItem menuComponent = menuArea.getMenuComponent(i);
			if (menuComponent instanceof MonitorMenuItem) {
				MonitorMenuItem currentMenuItem = 
					(MonitorMenuItem) menuComponent;
				Monitor currentMonitor = currentMenuItem.getMonitor();
				if (monitorCompare.compare(currentMonitor, monitor) > 0) {
					menuArea.insert(menuItem, i);
					inserted = true;
					break;
				}	
			}
		}
		// Append at end if no previous item was found greater than this monitor
		if (!inserted) {
			menuArea.add(menuItem);
		}
		
		menuItem.addActionListener(actionListener);
	
		// If the selection manager already has this monitor as its current monitor, the new item
		// is shown as selected.
		if (selectionManager.getCurrentMonitor() == monitor) {
			selectMonitor(monitor, true, this);		
		}
	
		menuItem.updateState();
		return menuItem;	
	}
	
	private void removeMonitor(Monitor monitor) {
		MonitorMenuItem menuItem = 
			(MonitorMenuItem) monitorMenuItems.get(monitor);
		if (menuItem != null) {
			Enumeration parameters = 
				monitorInfoFormatter.getRequiredParameters();
			while (parameters.hasMoreElements()) {
				monitor.unsubscribe((Parameter) parameters.nextElement(), 
									this);
			}
			monitor.unsubscribe(AlarmParameters.ALARM_STATUS, this);
		
			menuArea.remove(menuItem);
			monitorMenuItems.remove(monitor);

			// currentMonitor is cleared only when the monitor has gone inactive. An active monitor
			// removed from the list stays current, so the entry can offer to add it back.
			if (monitor == currentMonitor && !monitor.isActive()) {
				currentMonitor = null;		
			}
			// Removing the last monitor entry also removes the all-monitors entry.
			if (monitorMenuItems.isEmpty() && allMonitorsMenuItem != null) {
				menuArea.remove(allMonitorsMenuItem);
			}
		}
	}
	
	/**
	 * The entry is enabled only for an active current monitor. It shows "remove" when that monitor
	 * is in the list and in the menu, and "add" otherwise.
	 */
	private void updateAddRemoveItem() {
		if (currentMonitor != null && currentMonitor.isActive()) {
			DisableManager.setEnabled(addRemovePatient, this, true);
			boolean myMonitor = myMonitors.isMyMonitor(currentMonitor);
			boolean monitorExistInMenu = 
				monitorMenuItems.containsKey(currentMonitor);

			if (myMonitor && monitorExistInMenu) {
				addRemovePatient.setLabel(
					texts.get("PV_MENU_REMOVE_FROM_MY_PATIENTS"));
				addRemovePatient.setActionCommand("remove");
			} else {
				addRemovePatient.setLabel(
					texts.get("PV_MENU_ADD_TO_MY_PATIENTS"));
				addRemovePatient.setActionCommand("add");
			}
		} else {
			addRemovePatient.setLabel(
				texts.get("PV_MENU_ADD_TO_MY_PATIENTS"));
			addRemovePatient.setActionCommand("");
			DisableManager.setEnabled(addRemovePatient, this, false);
		}
	}
	
	/**
	 * Clears the check mark on every monitor item and on the all-monitors entry before a new one
	 * is marked.
	 */
	private void cancelSelection() {
		Enumeration enumeration = monitorMenuItems.elements();
		while (enumeration.hasMoreElements()) {
			MonitorMenuItem menuItem = 
				(MonitorMenuItem) enumeration.nextElement();
			menuItem.setSelected(false);
		}
		if (allMonitorsMenuItem != null) {
			allMonitorsMenuItem.setSelected(false);
		}
	}
	
	/**
	 * One listener is shared by all monitor items and the all-monitors entry, and it branches on
	 * the source type. Choosing the all-monitors entry sets currentMonitor to null, which disables
	 * the add/remove entry.
	 */
	protected ActionListener actionListener =
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelSelection();
				if (e.getSource() instanceof AllMonitorsMenuItem) {
					AllMonitorsMenuItem allMonitorsItem = 
						(AllMonitorsMenuItem) e.getSource();
					allMonitorsItem.setSelected(true);
					currentMonitor = null;
					selectionManager.selectMultipleMonitors(
						allMonitorsItem.getMonitorFilter(),
						MyMonitorsMenuController.this);				
				} else if (e.getSource() instanceof MonitorMenuItem) {
					MonitorMenuItem menuItem = (MonitorMenuItem) e.getSource();
					menuItem.setSelected(true);
					currentMonitor = menuItem.getMonitor();
					selectionManager.selectMonitor(menuItem.getMonitor(), true, 
						MyMonitorsMenuController.this);
				}
				updateAddRemoveItem();
			}
		};

	public void selectMonitor(Monitor monitor, boolean scrollTo, Object src) {
		// If the monitor is already current, nothing happens, so the superclass is not called
		// again for the same monitor.
		if (monitor != currentMonitor) {
			cancelSelection();
			super.selectMonitor(monitor, scrollTo, src);
			currentMonitor = monitor;
			updateAddRemoveItem();
		}
	}

	public void selectMultipleMonitors(Filter monitorFilter, Object source) {
		cancelSelection();
		// A filter of this kind marks the all-monitors entry unless it is already marked. Any
		// other filter falls back to selecting null, which clears the single-monitor selection.
		if (monitorFilter instanceof MyMonitorsFilter) {
			if (!allMonitorsMenuItem.isSelected()) {
				allMonitorsMenuItem.setSelected(true);
				currentMonitor = null;
				updateAddRemoveItem();
			}
		} else {
			selectMonitor((Monitor) null, false, source);			
		}
	}
}
