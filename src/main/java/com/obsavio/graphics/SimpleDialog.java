/*
 * Asks a yes/no question in a modal dialog. confirm builds the dialog, blocks in show() until a
 * button disposes it, then reads the ok flag that the button handler set. The message goes in a
 * centred MultiRowLabel, so newlines in the text become separate rows.
 */
package com.obsavio.graphics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Simple generic dialog class.
 */
public class SimpleDialog extends JDialog
{
	/**
	 * Stays false unless the first button is pressed, so closing the window any other way counts
	 * as cancel.
	 */
	private boolean ok;
	private static final Dimension MAX_SIZE = new Dimension(220, 200);
	private static final Dimension MIN_SIZE = new Dimension(220, 10);

	private SimpleDialog(Frame parent, String title, String text, String ok, String cancel)
	{
		super(parent, title, true);
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout(0, 4));
		cp.add(new MultiRowLabel(text, SwingConstants.CENTER), BorderLayout.CENTER);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton b1 = new JButton(ok);
		b1.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						SimpleDialog.this.ok = true;
						dispose();
					}
				}
			);
		JButton b2 = new JButton(cancel);
		b2.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						SimpleDialog.this.ok = false;
						dispose();
					}
				}
			);
		p.add(b1);
		p.add(b2);
		cp.add(p, BorderLayout.SOUTH);
		validate();
		pack();
		setResizable(false);
		WindowUtil.centerWindow(this);
		EventQueueTool.invokeLater(new Runnable()
		{
			public void run()
			{
				repaint();
			}
		});
	}

	public static boolean confirm(Frame parent, String title, String text, String ok, String cancel)
	{
		SimpleDialog dlg = new SimpleDialog(parent, title, text, ok, cancel);
		// The dialog is modal, so this returns only after one of the handlers or the window has
		// disposed it.
		dlg.show();
		return dlg.ok;
	}

	public Dimension getMaximumSize()
	{
		return new Dimension(MAX_SIZE);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(MIN_SIZE);
	}

	public Dimension getPreferredSize()
	{
		// Height comes from the packed content while width is forced to 220, so content preferring
		// 300x80 becomes 220x80.
		Dimension sz = super.getPreferredSize();
		sz.width = MAX_SIZE.width;
		return sz;
	}

}
