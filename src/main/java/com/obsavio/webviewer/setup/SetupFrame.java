package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.ViewSelectionTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Frame that shows setup screens as tabs managed by a ViewSelectionManager.
 */
public class SetupFrame extends JFrame {
	private ViewSelectionManager viewManager = new ViewSelectionManager();
	private ViewSelectionTabbedPane setupArea = new ViewSelectionTabbedPane(viewManager);
	private static final String EXIT_COMMAND = "exit";
	private static final int MAX_WIDTH = 600;

	/**
	 * Exit only hides the frame. It stays alive and can be shown again.
	 */
	private ActionListener listener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();
			if (EXIT_COMMAND.equals(action)) {
				setVisible(false);
			}
		}
	};

	public SetupFrame(String title, Image icon) {
		super(title);
		getContentPane().setLayout(new BorderLayout(10,10));
		getContentPane().add(BorderLayout.CENTER, setupArea);
		if (icon != null) {
			setIconImage(icon);
		}
	}

	/**
	 * Adds a setup screen to the frame, together with an exit button.
	 * @param component	the setup screen that should be added.
	 */
	public void addComponent(String viewName, String tabName, SetupScreen component) {
		addComponent(viewName, tabName, (Component)component);
		JButton exit = new JButton(component.texts.get("WV_SETUP_EXIT_BUTTON"));
		exit.addActionListener(listener);
		exit.setActionCommand(EXIT_COMMAND);
		// Both are inserted at index 0, so the order becomes exit, spacer, then the buttons
		// already in the panel.
		component.buttonPanel.add(Box.createRigidArea(new Dimension(30, 5)), 0);
		component.buttonPanel.add(exit, 0);
		// Because the frame has its own exit button, OK is relabelled as apply.
		component.setOkbuttonLabel(component.texts.get("WV_SETUP_BUTTON_APPLY"));
	}

	/**
	 * Adds a component to the frame.
	 * @param component	the component that should be added.
	 */
	public void addComponent(String viewName, String tabName, Component component) {
		JPanel panel = new JPanel(new BorderLayout());
		// WEST keeps the screen at its preferred width instead of stretching it across the tab.
		panel.add(BorderLayout.WEST, component);
		// The panel takes the tab area's background so the empty space to the right blends in.
		panel.setBackground(setupArea.getBackground());
		setupArea.addViewComponent(tabName, viewName, panel);
	}

	/**
	 * Selects a defined component.
	 * @param key	the key that represents the component to select.
	 */
	public void selectComponent(String key) {
		viewManager.selectView(key, null);
	}

	/**
	 * Override setVisible() to give focus to setup pane when its brought up.
	 */
	public void setVisible(boolean newState) {
		super.setVisible(newState);
		// Focus is also transferred when hiding, since this runs for both states.
		setupArea.transferFocus();
	}

	/**
	 * Returns the preferred size, with a width of at least MAX_WIDTH.
	 */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// A preferred width of 450 becomes 600. A width of 700 stays 700.
		size.width = Math.max(size.width, MAX_WIDTH);
		return size;
	}

	/**
	 * @return <code>getPreferredSize()</code>
	 */
	public Dimension getMinimumSize() {
		// The minimum is the preferred size, so the frame keeps a width of at least 600.
		return getPreferredSize();
	}

}
