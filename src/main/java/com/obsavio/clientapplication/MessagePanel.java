/*
 * Panel that shows a multi-line message above a centred OK button and passes the button's event on
 * to the listener given at construction. The constructors chain: the no-argument one builds the
 * layout, the next stores the listener, and the last sets the message.
 */
package com.obsavio.clientapplication;

import com.obsavio.graphics.MultiRowLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MessagePanel extends JPanel {
	private ActionListener listener;
	
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton button = new JButton();
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
	MultiRowLabel textArea = new MultiRowLabel();

	public MessagePanel() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			// A layout failure is printed, not thrown, so the panel is still created.
			ex.printStackTrace();
		}
	}

	public MessagePanel (ActionListener listener) {
		this();
		this.listener = listener;
	}

	public MessagePanel(String message, ActionListener listener) {
		this(listener);
		setMessage(message);
	}

	public void setMessage (String message) {
		// A newline is appended to the text, and revalidate() lets the layout adapt to the new
		// text size.
		this.textArea.setText(message + "\n");
		revalidate();
	}

	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		button.setText("OK");
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		// This overrides the LEFT alignment given when the layout was created.
		this.flowLayout1.setAlignment(FlowLayout.CENTER);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(button, null);
		this.add(textArea, BorderLayout.NORTH);
	}

	void button_actionPerformed(ActionEvent e) {
		listener.actionPerformed(e);
	}

}
