/*
 * Wires a FreezeController to a toggle button, a menu item, the page change events, the view
 * manager and the monitor selection, then drives it the way a user would. Freezing must stop the
 * sweep and relabel both controls. Changing page, view or monitor must unfreeze. A second test
 * checks that an expired FreezeTimer unfreezes.
 */
package com.obsavio.clientapplication;

import com.obsavio.webviewer.PatientViewClient;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import junit.framework.TestCase;

/**
 * The freeze job, with the controller wired to the button, the menu item (Pause) and the page,
 * view and monitor selection as WebViewer wires it: freezing stops the sweep, unfreezing goes on;
 * a change of page, view or monitor unfreezes. Then the rule that an expired timer unfreezes.
 */
public class FreezeControllerTest extends TestCase {

	private PatientViewClient client;
	private FreezeController fc;
	private final JToggleButton button = new JToggleButton("Freeze");
	private final JMenuItem menuItem = new JMenuItem("Freeze");

	/**
	 * addModifiableComponent lets fc relabel and enable the button and menu item; the listeners
	 * feed it clicks, page, view and monitor changes.
	 */
	protected void setUp() throws Exception {
		client = PatientViewClient.get();
		client.views.selectView("patient-view", null);
		client.select(1001);
		client.pages.setSelectedIndex(0);
		fc = new FreezeController(client.view, client.monitorSelectionManager, client.views, client.texts);
		client.pages.addChangeListener(fc);
		button.addActionListener(fc);
		fc.addModifiableComponent(button);
		client.views.addListener(fc);
		client.monitorSelectionManager.addListener(fc);
		menuItem.addActionListener(fc);
		fc.addModifiableComponent(menuItem);
	}

	/**
	 * Detaches fc from the client's managers and unfreezes, so the next test starts with a live
	 * view.
	 */
	protected void tearDown() {
		client.pages.removeChangeListener(fc);
		client.views.removeListener(fc);
		client.monitorSelectionManager.removeListener(fc);
		fc.unfreeze();
	}

	/**
	 * Reads a 790x480 block starting 50 px down, row by row with scan size 790, so two sweeps can
	 * be compared as arrays.
	 */
	private static int[] waves(BufferedImage image) {
		return image.getRGB(0, 50, 790, 480, null, 0, 790);
	}

	public void testFreezeStopsSweep() throws Exception {
		client.sweep(1000);
		button.doClick();
		assertTrue(client.view.isFrozen());
		assertEquals("Unfreeze", button.getText());
		assertEquals("Unfreeze", menuItem.getText());
		int[] frozen = waves(client.sweep(300));
		assertTrue(Arrays.equals(frozen, waves(client.sweep(1000))));

		button.doClick();
		assertFalse(client.view.isFrozen());
		assertEquals("Freeze", button.getText());
		assertFalse(Arrays.equals(frozen, waves(client.sweep(1000))));

		menuItem.doClick();
		assertTrue(client.view.isFrozen());
		// Going to the next page unfreezes through the change listener.
		client.pages.nextPageAction.actionPerformed(null);
		assertFalse(client.view.isFrozen());

		menuItem.doClick();
		client.views.selectView("demographics", null);
		assertFalse(client.view.isFrozen());
		// While the demographics view is shown, the button is disabled.
		assertFalse(button.isEnabled());

		client.views.selectView("patient-view", null);
		button.doClick();
		client.select(1002);
		assertFalse(client.view.isFrozen());
		assertEquals("Freeze", menuItem.getText());
	}

	public void testExpiredTimerUnfreezes() throws Exception {
		button.doClick();
		assertTrue(client.view.isFrozen());
		new FreezeTimer(200, fc).start();
		// Polls for up to 10 s, in 100 ms steps, for the 200 ms timer to unfreeze the view.
		for (int i = 0; i < 100 && client.view.isFrozen(); i++)
			Thread.sleep(100);
		// Running an empty task on the event thread and waiting makes sure any relabelling already
		// queued there is done before the asserts.
		java.awt.EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertFalse(client.view.isFrozen());
		assertEquals("Freeze", button.getText());
	}
}
