/*
 * Combo box model that lists the selectable trend time scales, each a display name and a duration
 * in milliseconds, and reports each selection to a TimeScaleSelectionListener. The list comes from
 * one of two configuration setting classes. The choice depends on whether the current monitor's
 * TREND_HOURS value is 24. Construction activates the model: it registers with the monitor
 * selection manager, subscribes to TREND_HOURS on the current monitor and fills the list. A
 * monitor change runs deactivate and then activate, so the subscription moves to the new monitor.
 * The next and previous actions step the selection by one within the list bounds.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;

public class TimeScaleSelectionModel extends DefaultComboBoxModel implements MonitorSelectionListener, Subscriber{

	private boolean timeScalesInited;
	/**
	 * This starts false, so the first list comes from the 72h class until a TREND_HOURS
	 * notification reports 24.
	 */
	private boolean is24hScale;
	private final MonitorSelectionManager manager;
	private final TimeScaleSelectionListener listener;
	private boolean active = false;
	private Monitor monitor;
	private final Texts texts;
	private final ConfigurationDefinition.SettingClass class24h, class72h;
	public final ActionListener nextTimeScaleAction = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			moveSelection(1);
		}};
	public final ActionListener previousTimeScaleAction = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			moveSelection(-1);
		}};
	
	
	public TimeScaleSelectionModel(Configuration config, String class24hStr, String class72hStr,MonitorSelectionManager manager, TimeScaleSelectionListener listener, Texts texts) {
		this.manager = manager;
		this.listener = listener;
		this.texts = texts;
		class24h = config.getDefinition().getSettingClass(class24hStr);
		class72h = config.getDefinition().getSettingClass(class72hStr);
		activate();
	}

	private void addTimeScale(TimeScaleItem item) {
		// Under DefaultComboBoxModel rules, adding the first element while nothing is selected
		// selects it through the overridden setSelectedItem, so the listener is told.
		super.addElement(item);
	}

	private void removeAllScales() {
		if(super.getSize()>0) super.removeAllElements();
	}

	private void deactivate() {
		manager.removeListener(this);
		if(monitor!=null) {
			monitor.unsubscribe(MonitorInfoParameters.TREND_HOURS, this);
		}
		active = false;
	}

	private void activate() {
		manager.addListener(this);
		// Because active is still false at this point, selectMonitor only records the manager's
		// current monitor and does not re-enter deactivate and activate.
		selectMonitor(manager.getCurrentMonitor(), false, null);
		if(monitor!=null) {
			monitor.subscribe(MonitorInfoParameters.TREND_HOURS, this);
		}
		active = true;
		initTimeScales(false);
	}

	public void parameterValueChanged(final Subject subject, Parameter parameter) {
		EventQueueTool.invokeLater(new Runnable(){
			public void run() {
				// The check runs later on the event queue. The scale list is rebuilt, with force,
				// only when the 24h state actually flips.
				boolean is24h = MonitorInfoParameters.TREND_HOURS.getInt(subject)==24;
				if(is24h != is24hScale) {
					is24hScale = !is24hScale;
					initTimeScales(true);
				}
			}});
	}
	
	private synchronized void initTimeScales(boolean force) {
		// Without force, the list is built only until the first non-empty fill.
		if(!timeScalesInited || force) {
			final ConfigurationDefinition.SettingClass settingClass = is24hScale ? class24h:class72h;
			boolean scalesCleared = false;
			TimeScaleItem selected = null;
			// The current selection is read before the list is cleared, so the nearest new scale
			// can be chosen.
			TimeScaleItem current = (TimeScaleItem)getSelectedItem();
			Enumeration scaleSelectionEnum = settingClass.getEnumValues();
			while (scaleSelectionEnum.hasMoreElements()) {
				ConfigurationDefinition.EnumValue selectionValue = (ConfigurationDefinition.EnumValue)scaleSelectionEnum.nextElement();
				// The list is cleared only once the setting class yields an element, so an empty
				// class keeps the old list.
				if(!scalesCleared) {
					scalesCleared = true;
					removeAllScales();
				}
				if(selectionValue!=null) {
					// The configured value is in hours; 0.5 gives 1800000 ms.
					long time = (long)(((Double)selectionValue.getValue()).doubleValue()*3600d*1000d);
					TimeScaleItem item = new TimeScaleItem(selectionValue.getDisplayName(texts), time);
					addTimeScale(item);			
					// keep the scale closest to the previously selected one
					if(current!=null && (selected==null || Math.abs(selected.minimumDisplayedTime-current.minimumDisplayedTime)>Math.abs(time-current.minimumDisplayedTime))) {
						selected = item;
					}
					timeScalesInited = true;
				}
			}
			if(selected!=null) setSelectedItem(selected);
		}
	}

	public void selectMonitor(Monitor monitor, boolean disabledPrevious, Object source) {
		if(monitor!=this.monitor) {
			// When inactive, only the monitor reference changes and no subscription is moved.
			boolean b = active;
			if(b) deactivate();
			this.monitor = monitor;
			if(b) activate();
		}
	}

	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
		TimeScaleItem timeScaleItem = (TimeScaleItem)anObject;
		// A null selection is not passed to the listener.
		if(timeScaleItem!=null){
			listener.setTimeScale(timeScaleItem.minimumDisplayedTime);
		}
	}
	
	private void moveSelection(int direction) {
		// getIndexOf returns -1 when nothing is selected. Then next moves to index 0 and previous
		// gives -2, which is ignored.
		int nextIndex = getIndexOf(getSelectedItem())+direction;
		if(nextIndex>=0 && nextIndex<getSize()) {
			setSelectedItem(getElementAt(nextIndex));
		}
	}

	public static class TimeScaleItem {
			final String name;
			final long minimumDisplayedTime;

			public TimeScaleItem(String name, long time) {
				this.name = name;
				minimumDisplayedTime = time;
			}

			public String toString() {
				return name;
			}
		}
}
