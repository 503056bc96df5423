/*
 * Lists the JVM system properties in a two-column Key/Value table. refresh clears the table model
 * and refills it from a copy of the properties sorted with the default-locale Collator. It runs on
 * every repaint of this panel and when the Refresh button is pressed.
 */
package com.obsavio.graphics;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Sample console for viewing the System properties.
 */
public class SystemPropertiesConsole extends JPanel
{
	private BorderLayout borderLayout = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	DefaultTableModel model = new DefaultTableModel(0, 0);
	JPanel jPanel1 = new JPanel();
	JButton refreshButton = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable1 = new JTable();

	/**
	 * An exception from jbInit is printed and the constructor still completes.
	 */
	public SystemPropertiesConsole()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Puts the button at the bottom and the scrollable table in the centre, then adds the two
	 * columns to the model.
	 */
	private void jbInit() throws Exception
	{
		setLayout(borderLayout);
		refreshButton.setText("Refresh");
		refreshButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refreshButton_actionPerformed(e);
			}
		});
		add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(refreshButton, null);
		add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
		jTable1.setModel(model);
		model.addColumn("Key");
		model.addColumn("Value");
	}

	public void repaint()
	{
		refresh();
		super.repaint();
	}

	public void refresh()
	{
		// repaint can run from the JPanel constructor before the field initializers have set
		// model, so this check keeps that early call harmless.
		if (model != null)
		{
			model.setRowCount(0);
			Properties props = System.getProperties();
			// The Collator orders keys by locale rules rather than by plain character order.
			SortedMap smap = new TreeMap(Collator.getInstance());
			smap.putAll(props);
			for (Iterator it = smap.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry me = (Map.Entry) it.next();
				String k = (String) me.getKey();
				String v = (String) me.getValue();
				model.addRow(new String[]{k, v});
			}
		}
	}

	void refreshButton_actionPerformed(ActionEvent e)
	{
		refresh();
	}

}
