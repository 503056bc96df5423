/*
 * Lists the Swing UIManager defaults in a two-column Key/Value table, sorted by key with the
 * default-locale Collator. refresh clears the model and rebuilds every row. It runs on every
 * repaint of this panel and when the Refresh button is pressed.
 */
package com.obsavio.graphics;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

public class UIManagerConsole extends JPanel
{
	private BorderLayout borderLayout = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	DefaultTableModel model = new DefaultTableModel(0, 0);
	JPanel jPanel1 = new JPanel();
	JButton refreshButton = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable1 = new JTable();

	public UIManagerConsole()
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
		// Each repaint reloads the table, so it shows the defaults as they are at paint time.
		refresh();
		super.repaint();
	}

	public void refresh()
	{
		// repaint can run from the JPanel constructor before model is initialised, so the null
		// case is skipped.
		if (model != null)
		{
			model.setRowCount(0);
			Map props = UIManager.getDefaults();
			SortedMap smap = new TreeMap(Collator.getInstance());
			// Keys and values of the defaults are arbitrary objects, so both become strings before
			// the Collator compares them.
			for (Iterator it = props.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry me = (Map.Entry) it.next();
				// Keys whose strings collate as equal share one row, which holds the last value
				// put.
				smap.put(me.getKey().toString(), me.getValue().toString());
			}
			for (Iterator it = smap.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry me = (Map.Entry) it.next();
				Object k = me.getKey();
				Object v = me.getValue();
				model.addRow(new Object[]{k, v});
			}
		}
	}

	void refreshButton_actionPerformed(ActionEvent e)
	{
		refresh();
	}

}
