package com.obsavio.clientapplication;

import com.obsavio.graphics.ViewSelectionPanel;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.resource.Texts;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * A panel for trend views.
 * The panel shows one component if a certain monitor is trend supported, and
 * another component if not.
 */
public class TrendPanel extends ViewSelectionPanel implements MonitorSelectionListener 
{

	public TrendPanel(Component panel, MonitorSelectionManager msManager, Texts texts) {
		super(null);
		msManager.addListener(this);
		String no_trend_text = texts.get("WV_NO_TREND_DATA_AVAILABLE");
		JLabel no_trend_label = new JLabel(no_trend_text, JLabel.CENTER);
		// Views are keyed by "true" and "false" to match String.valueOf of the trend-support check
		// in selectMonitor.
		this.addViewComponent("true", panel);
		this.addViewComponent("false", no_trend_label);
	}

	/**
	 * Implements MonitorSelectionListener, select a view for some monitors.
	 */
	public void selectMonitor(Monitor newMonitor, boolean scaled, Object origin) 
	{
		// With no monitor, or no HAS_TREND_SUPPORT value, the trend panel is shown. Only an
		// explicit false shows the no-data label.
		String viewName = String.valueOf(newMonitor == null ||
				newMonitor.getValue(MonitorInfoParameters.HAS_TREND_SUPPORT) == null ||
				MonitorInfoParameters.HAS_TREND_SUPPORT.getBoolean(newMonitor)); 
		this.selectView(viewName, null);
	}
}
