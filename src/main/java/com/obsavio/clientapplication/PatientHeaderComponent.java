package com.obsavio.clientapplication;

import com.obsavio.graphics.JPanelWithAWTColorBehaviour;
import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.monitor.AlarmBell;
import com.obsavio.graphics.monitor.MonitorInfoField;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * This class display patient-related information and handles the alarm bell.
 *
 */
public class PatientHeaderComponent extends JPanelWithAWTColorBehaviour implements MonitorSelectionListener, ViewSelectionListener, Subscriber
{
	/**
	 * The last view that was not the alarm view, which the bell toggles back to.
	 */
	private Object previousView;

	private Monitor currentMonitor;
    private Object currentView;

    private final AlarmBell alarmBell;

	private final String alarmViewName;


	/**
     * Creates the panel, with a standard AlarmBell and a monitor info field.
     * @param viewSelectionManager The manager that handles view-selection
     * events, must not be <code>null</code>.
     * @param monitorSelectionManager The manager handling monitor selection
     * events, must not be <code>null</code>.
     * @param patientSecurityPolicy The policy used by the monitor info field.
     * @see com.obsavio.graphics.ViewSelectionManager ViewSelectionManager
     * @see com.obsavio.graphics.monitor.MonitorSelectionManager
     * MonitorSelectionManager
     */
    public PatientHeaderComponent (ViewSelectionManager viewSelectionManager, MonitorSelectionManager monitorSelectionManager, PatientSecurityPolicy patientSecurityPolicy)
    {
    	// Uses "alarm-view" as the alarm view name and a MonitorInfoField as the centre component.
    	this(viewSelectionManager, monitorSelectionManager, new MonitorInfoField(monitorSelectionManager, patientSecurityPolicy), "alarm-view");
    }

	/**
	 * Creates the panel.
	 * @param viewSelectionManager The manager that handles view-selection
	 * events, must not be <code>null</code>.
	 * @param monitorSelectionManager The manager handling monitor selection
	 * events, must not be <code>null</code>.
	 * @param patientFieldComponent The component that is in the middle of this
	 * panel, must not be <code>null</code>.
	 * @param alarmViewName The name (class name) of the alarm view, must not
	 * be <code>null</code>.
	 * @see com.obsavio.graphics.ViewSelectionManager ViewSelectionManager
	 * @see com.obsavio.graphics.monitor.MonitorSelectionManager
	 * MonitorSelectionManager
	 */
	public PatientHeaderComponent (final ViewSelectionManager viewSelectionManager, MonitorSelectionManager monitorSelectionManager, Component patientFieldComponent, String alarmViewName)
    {
        super(new BorderLayout());
        this.alarmViewName = alarmViewName;
        monitorSelectionManager.addListener(this);
        viewSelectionManager.addListener(this);

        alarmBell = new AlarmBell(0, monitorSelectionManager);

        this.add("Center", patientFieldComponent);
        this.add("East", alarmBell);

        alarmBell.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {

				// toggle between the alarm view and the previous (or default) view
				if (!isAlarmView(currentView)) {
					currentView = alarmViewName;
				} else {
					if (previousView != null) currentView = previousView;
					else currentView = viewSelectionManager.getDefaultView();
				}

				viewSelectionManager.selectView(currentView, PatientHeaderComponent.this);
				checkButtonStatus();
			}
		});
    }

	/**
	 * Implements MonitorSelectionListener.
	 */
	public void selectMonitor(Monitor mon, boolean disposed, Object origin)
	{
		// Unsubscribes from the previous monitor first, so its alarm updates stop reaching this
		// panel.
		if (currentMonitor != null) currentMonitor.unsubscribe(this);
		currentMonitor = mon;
		if (currentMonitor != null) currentMonitor.subscribe(AlarmParameters.ALARM_STATUS, this);

		alarmBell.selectMonitor(mon, disposed, origin);
		checkButtonStatus();
	}

	public void selectView(Object view, Object origin) {
		currentView = view;
		// The alarm view is never stored as previousView, so toggling always returns to a
		// non-alarm view.
		if (!isAlarmView(currentView)) previousView = currentView;
		checkButtonStatus();
	}

	public boolean isAlarmView(Object view) {
		return alarmViewName.equals(view);
	}

	/**
	 * Enabling or disabling a view does not affect this panel.
	 */
	public void setViewEnabled(Object view, boolean enabled) {}

    private void checkButtonStatus()
    {
    	boolean visible = false;

    	if (currentMonitor != null) {
			// The bell is shown only when a monitor is selected and its alarm at position 0 has
			// priority YELLOW or higher.
			Alarm alarm = AlarmParameters.ALARM_STATUS.getAlarmStatus(currentMonitor).getAlarmAtPos(0);
			if (alarm != null && alarm.getPriority() >= AlarmPriority.YELLOW) visible = true;
		}

    	// Visibility and layout change only when the state actually differs, not on every alarm
    	// update.
    	if (visible != alarmBell.isVisible()) {
			alarmBell.setVisible(visible); // invalidates the panel first...
			validate();
    	}

		// The bell's selected state mirrors whether the alarm view is shown.
		alarmBell.setSelected(isAlarmView(currentView));
    }

	// overridden
	public void parameterValueChanged(Subject s, Parameter p)
	{
		// Posted to the Swing thread so that components are touched only there, whichever thread
		// delivers the update.
		SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			checkButtonStatus();}});
	}
	// end overridden

}
