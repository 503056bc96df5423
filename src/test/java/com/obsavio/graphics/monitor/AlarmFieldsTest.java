/*
 * Puts three alarms on Bed 1 through AlarmParameters.ALARM_STATUS, sweeps the waveform view and
 * checks the three alarm fields by colour counts on the screen image. It also searches a
 * MonitorSelector's components for Bed 1's label and reads its alarm status. Clearing the status
 * must remove the red field and reset the label. flush is needed after each change so that
 * event-thread updates are done before anything is read.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MyMonitors;
import com.obsavio.monitoring.NetworkObjectCompare;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.MonitorAlarmStatus;
import com.obsavio.webviewer.PatientViewClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;

import junit.framework.TestCase;

/**
 * The alarms job: with a red, a yellow and a white alarm on Bed 1 (raised as the monitor manager
 * console generates them) the alarm fields of the waveform view show them in that order, each in
 * its priority's colour with its text, and the monitor selector's label carries the red bell.
 */
public class AlarmFieldsTest extends TestCase {

	/**
	 * Depth-first search of the component tree for the MonitorLabel whose monitor is m by
	 * identity; returns null if there is none.
	 */
	private static MonitorSelector.MonitorLabel label(Component c, Monitor m) {
		if (c instanceof MonitorSelector.MonitorLabel && ((MonitorSelector.MonitorLabel)c).getMonitor() == m)
			return (MonitorSelector.MonitorLabel)c;
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++) {
				MonitorSelector.MonitorLabel l = label(((Container)c).getComponent(i), m);
				if (l != null)
					return l;
			}
		return null;
	}

	/**
	 * Runs an empty task on the event thread and waits, so every event queued before it has been
	 * handled.
	 */
	private static void flush() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	public void testAlarmFieldsAndBells() throws Exception {
		PatientViewClient client = PatientViewClient.get();
		client.views.selectView("patient-view", null);
		Monitor bed1 = client.select(1001);
		client.pages.setSelectedIndex(0);
		MonitorSelector selector = new MonitorSelector(client.monitorManager, client.monitorSelectionManager,
			new MyMonitors(client.configuration), null, client.texts, new NetworkObjectCompare(),
			new NetworkObjectCompare(), client.configuration);
		flush();

		MonitorAlarmStatus status = new MonitorAlarmStatus();
		status.addAlarm(new Alarm(bed1, "HR HIGH", "HR HIGH", 3, 500, 2));
		status.addAlarm(new Alarm(bed1, "SpO2 LOW", "SpO2 LOW", 2, 522, 1));
		status.addAlarm(new Alarm(bed1, "NIBP MEAS", "NIBP MEAS", 1, 530, 0));
		AlarmParameters.ALARM_STATUS.putValue(bed1, status);
		BufferedImage screen = client.sweep(500);
		flush();
		int[] colours = { 0xff0000, 0xffff00, 0xffffff };
		int[] texts = { 0xffffff, 0, 0 };
		// Fields start at x=288, 143 px apart, each 138x36 from y=2; each needs over 800 pixels of
		// its colour and over 20 of its text colour (white text on red, black on yellow and
		// white).
		for (int i = 0; i < 3; i++) {
			int x = 288 + i * 143;
			assertTrue("field " + i, PatientViewClient.pixels(screen, x, 2, 138, 36, colours[i]) > 800);
			assertTrue("text " + i, PatientViewClient.pixels(screen, x, 2, 138, 36, texts[i]) > 20);
		}
		assertEquals(3, label(selector, bed1).getAlarmStatus());

		// An empty status clears the alarms: no red is left in the first field, and the label
		// falls back to 0.
		AlarmParameters.ALARM_STATUS.putValue(bed1, new MonitorAlarmStatus());
		screen = client.sweep(500);
		flush();
		assertEquals(0, PatientViewClient.pixels(screen, 288, 2, 138, 36, 0xff0000));
		assertEquals(0, label(selector, bed1).getAlarmStatus());
	}
}
