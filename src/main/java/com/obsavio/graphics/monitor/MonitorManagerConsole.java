/*
 * Swing panel that shows the monitoring tree held by a MonitorTreeModel and lets the user edit it
 * through right-click menus, a refresh button and a monitor-id search. Most menu actions read the
 * single selected tree node, turn the request into a MonitorStatusEvent or NetworkStatusEvent for
 * the model's MonitorManager, then refresh that node so the tree rereads its state. Parameter
 * edits and generated alarms bypass the manager and write straight into the network object, the
 * parameter or the alarm status store. The popup listener enables or disables menu items for the
 * clicked node before showing a menu, and some actions rely on that gating when they cast the
 * node's object.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.AbstractTreeNode;
import com.obsavio.graphics.WindowUtil;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.Network;
import com.obsavio.monitoring.NetworkObject;
import com.obsavio.monitoring.NetworkStatusEvent;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.monitoring.alarm.MonitorAlarmStatus;
import com.obsavio.monitoring.parameters.AllParameters;
import com.obsavio.util.Configuration;
import com.obsavio.util.StringUtil;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.StringToObjectMapping;
import com.obsavio.util.parameter.AbstractParameter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainer;
import com.obsavio.util.parameter.ParameterValueContainerImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Implementing AlarmParameters and AlarmPriority gives unqualified access to the RED, YELLOW,
 * WHITE and ALARM_STATUS constants used by the alarm generator.
 */
public class MonitorManagerConsole extends JPanel implements AlarmParameters, AlarmPriority
{
	/**
	 * Orders items by a locale-aware Collator on their toString() text, so parameters appear
	 * alphabetically in the add-parameter dialog; elements must be non-null because toString() is
	 * called on each.
	 */
	private Comparator compare = new Comparator()
	{
		private Comparator collator = Collator.getInstance();

		public int compare(Object o1, Object o2)
		{
			return collator.compare(o1.toString(), o2.toString());
		}
	};

	/**
	 * Single model shared by the tree and every handler; handlers reach the MonitorManager through
	 * it and call refresh on it after a change.
	 */
	private MonitorTreeModel treeModel = new MonitorTreeModel();
	BorderLayout borderLayout = new BorderLayout();
	JTree monitorTree = new JTree();
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	JButton refreshButton = new JButton();
	private JPopupMenu rootPopup = new JPopupMenu();
	private JPopupMenu networkObjectPopup = new JPopupMenu();
	private JPopupMenu paramPopup = new JPopupMenu();
	JMenuItem deactivate = new JMenuItem("Deactivate");
	JMenuItem activate = new JMenuItem("Activate");
	JMenuItem remove = new JMenuItem("Remove");
	JMenuItem rename = new JMenuItem("Rename..");
	JMenuItem change = new JMenuItem("Change..");
	JMenuItem addMonitor = new JMenuItem("Add monitor..");
	JMenuItem addNetwork = new JMenuItem("Add network..");
	JMenuItem addParam = new JMenuItem("Add parameter..");
	JMenuItem genAlarm = new JMenuItem("Generate alarm..");
	/**
	 * Supplies the string-to-object mapping used when a parameter value typed by the user is
	 * converted to the parameter's type.
	 */
	private final Configuration configuration;

	public MonitorManagerConsole(MonitorManager monitorManager, Configuration configuration)
	{
		this(configuration);
		setMonitorManager(monitorManager);
	}

	/**
	 * Builds the panel without a manager; setMonitorManager must be called before any action that
	 * sends events.
	 */
	public MonitorManagerConsole(Configuration configuration)
	{
		this.configuration = configuration;
		try
		{
			// Layout is built first, then menu items get listeners and are added to their popups;
			// the order of add calls fixes the order items appear in each menu.
			jbInit();
			deactivate.addActionListener(deactivateActionListener);
			networkObjectPopup.add(deactivate);
			activate.addActionListener(activateActionListener);
			networkObjectPopup.add(activate);
			rename.addActionListener(renameActionListener);
			networkObjectPopup.add(remove); remove.addActionListener(removeActionListener);
			networkObjectPopup.add(rename);
			change.addActionListener(changeActionListener);
			paramPopup.add(change);
			paramPopup.add(new RefreshMenuItem());
			addMonitor.addActionListener(addMonitorActionListener);
			genAlarm.addActionListener(genAlarmActionListener);
			networkObjectPopup.add(addMonitor);
			addParam.addActionListener(addParamActionListener);
			networkObjectPopup.add(addParam);
			networkObjectPopup.add(genAlarm);
			networkObjectPopup.add(new RefreshMenuItem());
			addNetwork.addActionListener(addNetworkActionListener);
			rootPopup.add(addNetwork);
			rootPopup.add(new RefreshMenuItem());
			// The model is installed after the popup listener, and nothing queries it until the
			// user interacts with the tree.
			monitorTree.addMouseListener(new PopupListener());
			monitorTree.setModel(treeModel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes the manager to the tree model, which all handlers read it from.
	 */
	public void setMonitorManager(com.obsavio.monitoring.MonitorManager monitorManager)
	{
		treeModel.setMonitorManager(monitorManager);
	}

	/** Component initialization */
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout);
		refreshButton.setText("Refresh");
		refreshButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refreshButton_actionPerformed(e);
			}
		});
		// The search widgets and flowLayout1 are declared further down, but field initializers run
		// before the constructor body, so they already exist here.
		jPanel1.setLayout(flowLayout1);
		jLabel1.setText("search for monitor #");
		searchField.setPreferredSize(new Dimension(40, 21));
		searchField.setToolTipText("");
		// Default search text is 1, so Search works without typing.
		searchField.setText("1");
		searchButton.setText("Search");
		searchButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				searchButton_actionPerformed(e);
			}
		});
		this.add(jScrollPane1, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(refreshButton, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(searchField, null);
		jPanel1.add(searchButton, null);
		jScrollPane1.getViewport().add(monitorTree, null);
	}

	public static void main(String[] args)
	{
		showConsoleFrame(null, Configuration.getConfiguration());
	}

	/**
	 * Wraps a new console in its own 500x500 frame; main calls this with a null manager.
	 */
	public static void showConsoleFrame(MonitorManager monitorManager, Configuration configuration)
	{
		MonitorManagerConsole monitorManagerConsole = new MonitorManagerConsole(monitorManager, configuration);

		JFrame frame = new JFrame("MonitorManager console");
		frame.setSize(500, 500);
		frame.addWindowListener(new WindowAdapter()
		{
			// Closing only hides the frame; it is neither disposed nor does it exit the
			// application.
			public void windowClosing(WindowEvent we)
			{
				frame.setVisible(false);
			}
		});
		JComponent cont = (JComponent) frame.getContentPane();
		cont.setLayout(new BorderLayout());
		cont.add(monitorManagerConsole);
		frame.setVisible(true);
	}

	void refreshButton_actionPerformed(ActionEvent e)
	{
		treeModel.refresh();
	}

	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JTextField searchField = new JTextField();
	JButton searchButton = new JButton();

	void searchButton_actionPerformed(ActionEvent e)
	{
		try
		{
			// Non-numeric text throws NumberFormatException, which is answered with an error
			// dialog instead of a search.
			int monitorId = Integer.parseInt(searchField.getText());
			TreePath path = treeModel.searchMonitor(monitorId);
			if (path != null)
			{
				// Expanding the found path reveals the monitor's children; the selection is not
				// changed.
				monitorTree.expandPath(path);
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Monitor #" + monitorId + " not found", "Not found", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (NumberFormatException nfe)
		{
			JOptionPane.showMessageDialog(this, "Please enter an integer", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Refresh item placed in all three popups; it reloads only the subtree of the currently
	 * selected node.
	 */
	class RefreshMenuItem extends JMenuItem
	{
		public RefreshMenuItem()
		{
			super("Refresh");
			addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// The action uses the selection, not the position of the click that opened the
					// menu.
					AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
					if (node != null)
					{
						treeModel.refresh(node);
					}
				}
			});
		}
	}

	class PopupListener extends MouseAdapter
	{
		/**
		 * Checked on both press and release because platforms differ in which mouse event reports
		 * isPopupTrigger.
		 */
		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e)
		{

			// Menus appear only with exactly one selected node, since every action works on the
			// last selected path component.
			if (e.isPopupTrigger() && monitorTree.getSelectionCount() == 1)
			{

				AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
				if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
				{
					NetworkObject monitor = ((MonitorTreeModel.NetworkObjectNode) node).object;
					// update menu
					rename.setEnabled(true);
					// Activate and Deactivate are mutually exclusive, so only the action that
					// changes the state can be chosen.
					deactivate.setEnabled(monitor.isActive());
					activate.setEnabled(!monitor.isActive());
					// Generate alarm is only for monitors and Add monitor only for networks; the
					// handlers for those items cast the node's object on this basis.
					genAlarm.setEnabled(monitor instanceof Monitor);
					addMonitor.setEnabled(monitor instanceof Network);
					// end update menu
					networkObjectPopup.show(e.getComponent(),
						e.getX(), e.getY());
				}
				else if (node != null && node instanceof MonitorTreeModel.ParameterNode)
				{
					paramPopup.show(e.getComponent(),
						e.getX(), e.getY());
				}
				else if (node != null && node instanceof MonitorTreeModel.RootNode)
				{
					rootPopup.show(e.getComponent(),
						e.getX(), e.getY());
				}

			}
		}
	}

	/**
	 * The same pattern is used for remove, activate and rename: a non-Monitor object is treated as
	 * a Network, and the matching status event goes to the manager.
	 */
	private ActionListener deactivateActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				NetworkObject object = ((MonitorTreeModel.NetworkObjectNode) node).object;
				if (object instanceof Monitor)
				{
					treeModel.getMonitorManager().handleEvent(MonitorStatusEvent.deactivate((Monitor) object));
				}
				else
				{
					treeModel.getMonitorManager().handleEvent(NetworkStatusEvent.deactivate((Network) object));
				}
				// The node is refreshed after the event so the tree shows the manager's new state
				// for that object.
				treeModel.refresh(node);
			}
		}
	};

	/**
	 * Sends a remove event and then refreshes the node that was removed; the model decides how
	 * that node is redrawn.
	 */
	private ActionListener removeActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				NetworkObject object = ((MonitorTreeModel.NetworkObjectNode) node).object;
				if (object instanceof Monitor)
				{
					treeModel.getMonitorManager().handleEvent(MonitorStatusEvent.remove((Monitor) object));
				}
				else
				{
					treeModel.getMonitorManager().handleEvent(NetworkStatusEvent.remove((Network) object));
				}
				treeModel.refresh(node);
			}
		}
	};

	private ActionListener activateActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				NetworkObject object = ((MonitorTreeModel.NetworkObjectNode) node).object;
				if (object instanceof Monitor)
				{
					treeModel.getMonitorManager().handleEvent(MonitorStatusEvent.activate((Monitor) object));
				}
				else
				{
					treeModel.getMonitorManager().handleEvent(NetworkStatusEvent.activate((Network) object));
				}
				treeModel.refresh(node);
			}
		}
	};

	/**
	 * A null name means the dialog was cancelled and nothing is sent; an empty string is still
	 * sent as the new name.
	 */
	private ActionListener renameActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				NetworkObject object = ((MonitorTreeModel.NetworkObjectNode) node).object;

				String newName = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter new name", object.getName());
				if (newName != null)
				{
					//	process event
					if (object instanceof Monitor)
					{
						treeModel.getMonitorManager().handleEvent(MonitorStatusEvent.rename((Monitor) object, newName));
					}
					else
					{
						treeModel.getMonitorManager().handleEvent(NetworkStatusEvent.rename((Network) object, newName));
					}
					treeModel.refresh(node);
				}
			}
		}
	};

	/**
	 * Opens a modal dialog listing every known parameter, plus an entry that adds them all, and
	 * adds the choice to the selected object.
	 */
	private ActionListener addParamActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				final NetworkObject object = ((MonitorTreeModel.NetworkObjectNode) node).object;
				final ParameterContainer paramContainer = AllParameters.getParameters();
				final JDialog dialog = new JDialog((Frame) WindowUtil.findParentWindow(MonitorManagerConsole.this), "Select new parameter", true);
				// Sized to the parameter count so the vector holds all parameters without growing.
				Vector vector = new Vector(paramContainer.getParameterCount());
				for (Enumeration e1 = paramContainer.getParameters(); e1.hasMoreElements();)
					vector.add(e1.nextElement());
				// The placeholder string is inserted after sorting so it always stays first in the
				// combo box.
				Collections.sort(vector, compare);
				vector.insertElementAt("(add all parameters)", 0);
				final JComboBox choice = new JComboBox(new DefaultComboBoxModel(vector));
				JButton okButton = new JButton("OK");
				JButton cancelButton = new JButton("Cancel");
				Container cp = dialog.getContentPane();
				cp.setLayout(new FlowLayout());
				cp.add(choice);
				cp.add(okButton);
				cp.add(cancelButton);

				okButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						Object o = choice.getSelectedItem();
						if (o != null)
						{
							// Only the placeholder is not a Parameter, which is how the OK handler
							// tells the add-all choice apart.
							if (o instanceof Parameter)
							{
								final Parameter parameter = (Parameter) choice.getSelectedItem();
								object.addParameter(parameter);
							}
							else // add all parameters
							{
								// Enumerates the container again rather than the vector, so the
								// placeholder string is never passed to addParameter.
								for (Enumeration e1 = paramContainer.getParameters(); e1.hasMoreElements();)
								{
									object.addParameter((Parameter) e1.nextElement());
								}
							}

							treeModel.refresh(node);
						}
						dialog.setVisible(false);
					}
				});
				cancelButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						dialog.setVisible(false);
					}
				});
				// The dialog is modal, so setVisible(true) blocks until OK or Cancel hides it;
				// dispose then frees it.
				dialog.pack();
				WindowUtil.centerWindow(dialog);
				dialog.setVisible(true);
				dialog.dispose();
			}
		}
	};

	private ActionListener genAlarmActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				// Cast relies on the menu item being enabled only for Monitor nodes.
				final Monitor object = (Monitor) ((MonitorTreeModel.NetworkObjectNode) node).object;
				Object[] possibleValues = {"Red", "Yellow", "White"};
				String selectedValue = (String) JOptionPane.showInputDialog(MonitorManagerConsole.this, "Select alarm type",
					"Select alarm", JOptionPane.INFORMATION_MESSAGE, null,
					possibleValues, possibleValues[0]);
				// Returning on a null choice or null name cancels the whole operation without
				// touching alarm status.
				if (selectedValue == null)
				{
					return;
				}

				String name = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter alarm name", "Alarm");
				if (name == null)
				{
					return;
				}
				// Lets the user type a literal backslash-n to get a line break in the alarm name.
				name = StringUtil.replace(name, "\\n", "\n");
				// Anything other than Red or Yellow becomes WHITE. A higher priority
				// sorts earlier in the insertion loop below.
				int priority = 0;
				if ("Red".equals(selectedValue))
				{
					priority = RED;
				}
				else
					if ("Yellow".equals(selectedValue))
					{
						priority = YELLOW;
					}
					else
					{
						priority = WHITE;
					}

				int type = 0x7fff;
				int status = 3;

				Alarm alarm = new Alarm(object, name, name, priority, type, status);
				// A new status object is filled with the existing alarms plus the new one and then
				// replaces the old status, instead of changing the old one in place.
				MonitorAlarmStatus alarmStatus = new MonitorAlarmStatus();
				MonitorAlarmStatus monitorAlarmStatus = ALARM_STATUS.getAlarmStatus(object);
				boolean alarmAdded = false;
				// The new alarm goes in front of the first existing alarm with a strictly lower
				// priority; with existing priorities 5, 3, 1 and a new priority of 3, the result
				// is 5, 3, new, 1, so ties keep the older alarm first.
				for (Enumeration e2 = monitorAlarmStatus.getSortedAlarms(); e2.hasMoreElements();)
				{
					Alarm tmpAlarm = (Alarm) e2.nextElement();
					if (!alarmAdded && alarm.getPriority() > tmpAlarm.getPriority())
					{
						alarmStatus.addAlarm(alarm);
						alarmAdded = true;
					}
					alarmStatus.addAlarm(tmpAlarm);
				}
				// If no existing alarm has a lower priority, or there were none, the new alarm is
				// appended last.
				if (!alarmAdded)
				{
					alarmStatus.addAlarm(alarm);
				}
				// Storing the rebuilt status makes the generated alarm visible for this monitor.
				ALARM_STATUS.putValue(object, alarmStatus);
			}

		}
	};

	private ActionListener addMonitorActionListener = new ActionListener()
	{
		// One container held by the listener and passed with every add event, so all monitors
		// added from this console receive the same object.
		ParameterValueContainerImpl monitorInitParams = new ParameterValueContainerImpl();

		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.NetworkObjectNode)
			{
				// Cast relies on Add monitor being enabled only for Network nodes; the new
				// monitor's network id comes from this node.
				Network object = (Network) ((MonitorTreeModel.NetworkObjectNode) node).object;
				String name = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter name for new monitor", "newMonitor");
				if (name != null)
				{
					String idStr = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter id for new monitor", "1234");
					if (idStr != null)
					{
						try
						{
							// A bad id and any failure from the manager both land in the catch
							// below and are reported in a dialog.
							int id = Integer.parseInt(idStr);
							treeModel.getMonitorManager().handleEvent(MonitorStatusEvent.add(id, object.getNetworkId(), name, monitorInitParams));
							treeModel.refresh(node);
						}
						catch (Exception ex)
						{
							JOptionPane.showMessageDialog(MonitorManagerConsole.this, "Error: "
								+ ex.getClass().getName() + ": " + ex.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
							ex.printStackTrace();
						}
					}
				}
			}
		}
	};

	private ActionListener addNetworkActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			String name = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter name for new network", "newNetwork");
			if (name != null)
			{
				// A new network hangs under the root, so the whole tree is refreshed rather than a
				// single node.
				String idStr = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter id for new network", "-5678");
				if (idStr != null)
				{
					try
					{
						int id = Integer.parseInt(idStr);
						treeModel.getMonitorManager().handleEvent(NetworkStatusEvent.add(id, name));
						treeModel.refresh();
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(MonitorManagerConsole.this, "Error: "
							+ ex.getClass().getName() + ": " + ex.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}
				}
			}
		}
	};

	private ActionListener changeActionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
			if (node != null && node instanceof MonitorTreeModel.ParameterNode)
			{
				NetworkObject object = ((MonitorTreeModel.ParameterNode) node).object;
				AbstractParameter param = (AbstractParameter) ((MonitorTreeModel.ParameterNode) node).param;
				// The current value is shown as text; a null value appears as the string "null".
				String oldValue = String.valueOf(param.getValue(object));
				String newValue = JOptionPane.showInputDialog(MonitorManagerConsole.this, "Enter new value", oldValue);
				if (newValue != null)
				{
					StringToObjectMapping mapping = configuration.getMapping();
					// Falls back to a basic mapping when the configuration supplies none, so
					// conversion always has a mapping.
					if (mapping == null)
					{
						mapping = new BasicStringToObjectMapping();
					}
					try
					{
						// Conversion to the parameter's declared type and the store both sit
						// inside the try, so a value that cannot be converted leaves the parameter
						// unchanged.
						param.putValue(object, mapping.toObject(newValue, param.getType()));
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(MonitorManagerConsole.this, "Error: "
							+ ex.getClass().getName() + ": " + ex.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}
					// Refreshes even after a failed conversion so the node shows the value
					// actually stored.
					treeModel.refresh(node);
				}
			}
		}
	};
}
