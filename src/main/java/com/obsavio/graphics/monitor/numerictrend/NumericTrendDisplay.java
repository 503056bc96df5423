/*
 * Monitor field that shows a trend table in a vertically scrolling pane and reloads its model when
 * the selected trend page or the monitor changes. Page changes arrive through a listener on the
 * page selection model. If the field is not running, the page is only stored and flagged, and
 * addListeners applies it later. On a page switch, the times of the first and last visible rows
 * are passed to the model as a focus area, so the same time range stays in view. The model is
 * deactivated before each page or monitor change and activated again with the monitor.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.graphics.monitor.MonitorField;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.graphics.monitor.TrendPageSelectionModel;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.resource.Texts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NumericTrendDisplay extends MonitorField
{
	protected final Texts texts;
	
	/**
	 * Built with the global Texts instance rather than the texts passed to the constructor.
	 */
	private final NumericTrendFactory factory = new DatexNumericTrendFactory(Texts.getTexts());

	private final JScrollPane scrollPane;

	protected final TrendTable table;
	protected final TrendTableModel model;
	
	protected final TimeSelectionManager timeSelectionManager;
	private TrendTableColumn timeColumn;
	
	protected TrendPageSelectionModel pageSelectionModel;
	
	private TrendPage page;
	
	/**
	 * Set when setPage runs while the field is not running; addListeners then applies the stored
	 * page instead of only activating the model.
	 */
	private boolean pageMustBeChanged = false;

	/**
	 * Routes every page selection change into setPage, which defers the change if the field is not
	 * running.
	 */
	private ChangeListener pageChangeListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent e)
		{
			setPage(pageSelectionModel.getPage());
		}
	};
		

	public NumericTrendDisplay(TrendProvider provider, int bedIndex, TrendPageSelectionModel pageSelectionModel, TimeSelectionManager timeSelectionManager, MonitorSelectionManager monitorSelectionManager, Texts texts)
	{
		super(monitorSelectionManager);

		this.texts = texts;
		timeColumn = new TrendTableTimeColumn(texts);

		setLayout(new BorderLayout());
		
		model = new TrendTableModel(bedIndex, provider, factory, texts);

		table = new TrendTable(model, timeSelectionManager);
		
		scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Forces the horizontal view position to 0 so the table never shifts sideways; this
		// matches the disabled horizontal scrollbar.
		JViewport vp = new JViewport()
		{
			public void setViewPosition(Point p)
			{
				super.setViewPosition(new Point(0, p.y));
			}
		};
		vp.setView(table);
		scrollPane.setViewport(vp);

		scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, new JPanel());

		// If the runtime's JViewport has no setScrollMode, the NoSuchMethodError path enables
		// backing store instead.
		try
		{
			scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}
		catch(NoSuchMethodError ne)
		{			
			scrollPane.getViewport().setBackingStoreEnabled(true);
		}

		// One arrow click scrolls 20 pixels; one click in the track scrolls 150.
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		scrollPane.getVerticalScrollBar().setBlockIncrement(150);

		add(scrollPane, BorderLayout.CENTER);

		// Selection model, setPage() is triggered when the state change
		this.pageSelectionModel = pageSelectionModel;
		pageSelectionModel.addChangeListener(pageChangeListener);
		this.timeSelectionManager = timeSelectionManager;
		
		// Applies the initial page; if the field is not yet running, this only stores it and sets
		// pageMustBeChanged.
		setPage(pageSelectionModel.getPage());
		selectMonitor(monitorSelectionManager.getCurrentMonitor(), false, null);
	}

	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}
	
	public TrendTable getTable()
	{
		return table;
	}

	public TrendTableModel getModel()
	{
		return model;
	}

	/**
	 * The null check covers calls made before the constructor has assigned table, such as during
	 * superclass construction.
	 */
	public void setForeground(Color color) 
	{
		super.setForeground(color);
		
		if (table != null)
			table.setForeground(color);
	}

	public void setBackground(Color color) 
	{
		super.setBackground(color);
		
		if (table != null)
			table.setBackground(color);	
	}


	/**
	 * Runs only when a monitor is set. A deferred page goes through setPage, which activates the
	 * model itself; otherwise the model is just activated for the monitor.
	 */
	protected void addListeners()
	{
		Monitor m = getMonitor();

		if (m != null)
		{
			if (pageMustBeChanged)
				setPage(page);
			else
				model.activate(m);
		}
	}


	/**
	 * The null check covers calls made before model is assigned. The model is deactivated only for
	 * a different monitor, so setting the same monitor again leaves it active.
	 */
	public synchronized void setMonitor(Monitor m)
	{
		if (model == null) return; // not initialized yet

		if (m != getMonitor())
			model.deactivate();

		super.setMonitor(m);
	}

	public synchronized void setPage(TrendPage page)
	{
		this.page = page;

		if (isRunning())
		{
			pageMustBeChanged = false;

			Monitor m = getMonitor();
			// These stay 0 when the visible rows cannot be resolved, and are passed to
			// setFocusArea in that state.
			long firstTrendTime = 0, lastTrendTime = 0;

			try
			{
				Rectangle r = scrollPane.getViewport().getViewRect();

				// Remember where the user is in the trends when it leaves this page
				synchronized (model)
				{
					int startIndex = table.rowAtPoint(new Point(5, r.y));
					// The y value r.y+r.height-1 is the last pixel row inside the view.
					int endIndex = table.rowAtPoint(new Point(5, r.y+r.height-1));

					// rowAtPoint returns -1 for points outside every row, for example when the
					// view is taller than the table, so both indexes must be checked.
					if (startIndex >= 0 && startIndex < model.getRowCount() && endIndex >= 0 && endIndex < model.getRowCount())
					{	
						firstTrendTime = model.getTrendEventAt(startIndex).getTime();
						lastTrendTime = model.getTrendEventAt(endIndex).getTime();
					}
				}
			}
			catch (Exception e)
			{
				// A failure here leaves both times at 0, and the page switch still goes ahead.
				e.printStackTrace();
			}
			
			model.deactivate();
			model.setPage(page);

			if (m != null)
			{
				// Keep the previously visible time range on the new page
				model.setFocusArea(firstTrendTime, lastTrendTime);

				model.activate(m);		// Update the table and listeners with the new monitor
			}
		}
		else pageMustBeChanged = true;
	}
}
