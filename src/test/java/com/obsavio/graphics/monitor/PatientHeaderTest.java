/*
 * Each test builds a patient header over the shared PatientViewClient or over its own selection
 * manager, changes the monitor selection or the alarm status, and reads back the info field text,
 * the device symbol width and the bell's visibility and selection. raise replaces a monitor's
 * whole alarm status and then waits on the AWT event queue, so listeners that react on that queue
 * have run before a test asserts. awaitText polls because the field text changes asynchronously
 * after a selection. The last test only checks that preparing an image made from bytes no format
 * decodes returns within a bounded time.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.awt.ImageLoader;
import com.obsavio.clientapplication.PatientHeaderComponent;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorImpl;
import com.obsavio.monitoring.NetworkImpl;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.MonitorAlarmStatus;
import com.obsavio.webviewer.PatientViewClient;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.AbstractButton;

import junit.framework.TestCase;

/**
 * The patient header job: monitor name, patient identity and device symbol of the stand-in's
 * monitors, and the bell of an alarm, which switches views as WebViewer sets it up (alarm view
 * name "patient-view"). Alarms are raised the way the monitor manager console generates them.
 * Then the rule: the bell shows for an alarm of priority 2 or more.
 */
public class PatientHeaderTest extends TestCase {

	/**
	 * A priority of 0 or below leaves the status with no alarm, which is how the tests clear the
	 * bell; any positive priority adds one HR HIGH alarm with that priority.
	 */
	static void raise(Monitor monitor, int priority) throws Exception {
		MonitorAlarmStatus status = new MonitorAlarmStatus();
		if (priority > 0)
			status.addAlarm(new Alarm(monitor, "HR HIGH", "HR HIGH", priority, 500, 2));
		AlarmParameters.ALARM_STATUS.putValue(monitor, status);
		// An empty runnable passed to invokeAndWait returns only after the events queued before it
		// have run, so bell updates posted by the status change are done when raise returns.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 s, and returns quietly on timeout, so the caller's
	 * assertEquals reports the mismatch.
	 */
	private static void awaitText(MonitorInfoField field, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !text.equals(field.getText()); i++)
			Thread.sleep(100);
	}

	public void testHeaderAndBell() throws Exception {
		PatientViewClient client = PatientViewClient.get();
		ViewSelectionManager views = client.views;
		MonitorInfoFieldWithDeviceSymbol info = new MonitorInfoFieldWithDeviceSymbol(client.monitorSelectionManager,
			null, client.configuration);
		PatientHeaderComponent header = new PatientHeaderComponent(views, client.monitorSelectionManager, info,
			"patient-view");
		PatientViewClient.activate(header);
		// The casts rely on child order: symbol at index 0 and text field at 1 inside the info
		// field, and the bell at index 1 of the header.
		DeviceSymbolComponent symbol = (DeviceSymbolComponent)info.getComponent(0);
		MonitorInfoField field = (MonitorInfoField)info.getComponent(1);
		AlarmBell bell = (AlarmBell)header.getComponent(1);

		client.select(1002);
		awaitText(field, "ICU: Bed 2 Holm, Erik  ID 610922-2071");
		// Gives updates that follow the text change 200 ms more before the symbol width is read.
		Thread.sleep(200);
		assertEquals("ICU: Bed 2 Holm, Erik  ID 610922-2071", field.getText());
		// Monitor 1002 gets a 16-wide symbol while 1001 below gets width 0.
		assertEquals(16, symbol.getPreferredSize().width);

		Monitor bed1 = client.select(1001);
		awaitText(field, "ICU: Bed 1 Lind, Anna  ID 520314-1184");
		assertEquals("ICU: Bed 1 Lind, Anna  ID 520314-1184", field.getText());
		assertEquals(0, symbol.getPreferredSize().width);
		assertFalse(bell.isVisible());

		// Starts on another view so the bell's clicks have a view to switch away from and back to.
		views.selectView("demographics", null);
		raise(bed1, 3);
		assertTrue(bell.isVisible());
		AbstractButton button = (AbstractButton)bell.getComponent(0);
		// The first click switches to the alarm view name given to the header and leaves the bell
		// selected; the second click returns to "demographics".
		button.doClick();
		assertEquals("patient-view", views.getCurrentView());
		assertTrue(bell.isSelected());
		button.doClick();
		assertEquals("demographics", views.getCurrentView());
		raise(bed1, 0);
		assertFalse(bell.isVisible());
		// Leaves the client on the alarm view for the next code that uses it.
		views.selectView("patient-view", null);
	}

	public void testBellFromPriorityTwo() throws Exception {
		MonitorSelectionManager selection = new MonitorSelectionManager();
		PatientHeaderComponent header = new PatientHeaderComponent(new ViewSelectionManager(new String[] {
			"patient-view", "demographics"}), selection, new javax.swing.JLabel(), "patient-view");
		AlarmBell bell = (AlarmBell)header.getComponent(1);
		// A network and monitor made only here, with no client; the bell then depends on the
		// selection manager and the alarm status alone.
		NetworkImpl network = new NetworkImpl(-7, null);
		MonitorImpl monitor = MonitorImpl.createMonitorImplementation(7, -7, network);
		selection.selectMonitor(monitor, false, null);
		// Expected visibility indexed by priority: 0 and 1 hidden, 2 and 3 shown.
		boolean[] shown = { false, false, true, true };
		for (int priority = 0; priority <= 3; priority++) {
			raise(monitor, priority);
			assertEquals("priority " + priority, shown[priority], bell.isVisible());
		}
	}

	public void testUnreadableSymbolImageIsPrepared() throws Exception {
		final ImageLoader loader = new ImageLoader(new Canvas());
		final Image image = Toolkit.getDefaultToolkit().createImage(new byte[] { 1, 2, 3, 4 });
		// prepareImage runs on a daemon thread so a hang cannot keep the JVM alive; joining for 10
		// s and asserting the thread ended proves the call returns for an image that fails to
		// load.
		Thread t = new Thread() {
			public void run() {
				loader.prepareImage(image);
			}
		};
		t.setDaemon(true);
		t.start();
		t.join(10000);
		assertFalse(t.isAlive());
	}
}
