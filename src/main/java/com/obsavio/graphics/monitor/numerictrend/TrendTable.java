package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.graphics.monitor.TimeSelectionListener;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.trend.TrendEvent;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Numerical trend which shows values in a table.
 *
 */
public class TrendTable extends JTable implements TimeSelectionListener
{
	public final ActionListener moveUpAction = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			int index = getSelectionModel().getLeadSelectionIndex();
			// Does nothing when there is no lead row or it is already the first row.
			if(index > 0)
			{
				getSelectionModel().setSelectionInterval(index - 1, index - 1);
				showCursor();
			}
		}
	};
	public final ActionListener moveDownAction = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			int index = getSelectionModel().getLeadSelectionIndex();
			// Does nothing on the last row; with no lead row, index -1 moves to the first row.
			if(index < getModel().getRowCount() - 1)
			{
				getSelectionModel().setSelectionInterval(index + 1, index + 1);
				showCursor();
			}
		}
	};

	/**
	 * Table header renderer.
	 */
	private final TableCellRenderer headerRenderer = new MultiRowHeaderRenderer(3);

	/**
	 * Model for this table.
	 */
	private final TrendTableModel model;

	/**
	 * Time selection manager.
	 */
	private final TimeSelectionManager timeSelectionManager;

	/**
	 * Time column.
	 */
	private TrendTableTimeColumn timeColumn;

	/**
	 * Requested cursor time.
	 */
	private long requestedCursorTime;

	/**
	 * Requested upper left table time.
	 */
	private long requestedDisplayTime;

	/**
	 * Requested vertical position of display time.
	 */
	private int requestedDisplayTimeYPos = Integer.MAX_VALUE;

	/**
	 * Cursor request pending flag.
	 */
	private boolean cursorRequestPending = false;

	/**
	 * True iff the event-based updating (e.g table model events, selection events) is suspended.
	 * This is used to temporarily skip events triggered by the trend table itself (instead of some external event, such as another
	 * trend's cursor movement. This is to protect against deadlocks.
	 */
	private boolean updating;

	/**
	 * Equal to Integer.MAX_VALUE. Used for showing the row in the middle of the visible area on the screen.
	 */
	public static final int CENTER = Integer.MAX_VALUE;

	/**
	 * Create trend table.
	 * @param model Table model
	 * @param timeSelectionManager Time selection manager
	 */
	public TrendTable(TrendTableModel model, final TimeSelectionManager timeSelectionManager)
	{
		super(model);
		this.model = model;
		this.timeSelectionManager = timeSelectionManager;
		setRowSelectionAllowed(true);
		// Columns come only from initializeColumns, so a header-row event leaves the column model
		// empty until the next data change that has rows rebuilds it.
		setAutoCreateColumnsFromModel(false);
		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				synchronized(model)
				{
					if(!updating)
					{
						long cursorTime = getCursorTime();
						// Zero means no valid lead row, so nothing is sent to the manager.
						if(cursorTime > 0)
						{
							// A user selection replaces any pending external cursor request.
							cursorRequestPending = false;
							requestedCursorTime = cursorTime;
							timeSelectionManager.selectTime(cursorTime, TrendTable.this);
						}
					}
				}
			}
		});
		timeSelectionManager.addListener(this);
		getTableHeader().setReorderingAllowed(false);
		setShowGrid(true);
	}

	/**
	 * Whatever UI is passed in, a BasicTableUI is installed instead.
	 */
	public void setUI(TableUI ui)
	{
		super.setUI(new BasicTableUI());
	}

	/**
	 * Called when data in this table has been changed.
	 * @param e Description of the change
	 */
	public void tableChanged(TableModelEvent e)
	{
		TableColumnModel tableColumnModel = getColumnModel();
		if(e.getFirstRow() == TableModelEvent.HEADER_ROW)
		{
			// clear all columns first
			Vector oldTableColumns = new Vector();
			// Columns are copied first because removing them while enumerating the column model's
			// own list would change the list being walked.
			Enumeration tableColumns = tableColumnModel.getColumns();
			while(tableColumns.hasMoreElements())
			{
				oldTableColumns.addElement(tableColumns.nextElement());
			}
			Enumeration oldColumns = oldTableColumns.elements();
			while(oldColumns.hasMoreElements())
			{
				tableColumnModel.removeColumn((TableColumn)oldColumns.nextElement());
			}

			// update columns from the model
			super.tableChanged(e);
		}
		else
		{
			synchronized(model)
			{
				Monitor monitor = model.getMonitor();
				if((monitor != null)&&(tableColumnModel.getColumnCount() == 0) && (model.getRowCount() > 0))
				{
					// lazy initialization of columns - initialize columns only
					// when there is data on the table
					initializeColumns(tableColumnModel, monitor);
				}

				// Nothing is updated until the table has a parent, and the scrolling code assumes
				// that parent is a JViewport.
				if((JViewport)getParent() != null)
				{
					// Set update flag
					updating = true;
					try
					{
						// Update table ui (scrolling will resort to requestedDisplayTime
						// and requestedCursorTime)
						super.tableChanged(e);

						// Update table cursor position
						if(model.getRowCount() > 0){
							// Zero means no cursor has been requested yet, so the cursor starts at
							// the model's end time, centered.
							if(requestedCursorTime == 0){
								// latest data time comes from the model
								requestedDisplayTimeYPos = Integer.MAX_VALUE;
								requestedCursorTime = model.getEndTime();
								requestedDisplayTime = requestedCursorTime;
								cursorRequestPending = false;
							}
							updateCursorAndScrollPosition();
						}
						updateHeader();
					}
					finally
					{
						updating = false;
					}
				}
			}
		}
	}

	/**
	 * Initialize columns for a monitor.
	 * @param model Table column model of this table.
	 * @param monitor Monitor where the table is used.
	 */
	private void initializeColumns(TableColumnModel model, Monitor monitor)
	{
		int index = 0;
		JTableHeader header = getTableHeader();
		FontMetrics metrics = header.getFontMetrics(header.getFont());
		Enumeration columns = this.model.getTrendTableColumns();
		while(columns.hasMoreElements())
		{
			TrendTableColumn column = (TrendTableColumn)columns.nextElement();

			// Width is the widest line of the alignment text plus 10 pixels, e.g. lines of 42 and
			// 57 pixels give 67.
			int len = multiLineStringWidth (column.getAlignmentText(monitor), metrics) + 10;
			// The model index is the enumeration position, so column order must match the model's
			// column order.
			TableColumn tableColumn = new TableColumn(index, len);
			tableColumn.setHeaderValue(column.getHeaderText(monitor));
			tableColumn.setCellEditor(null);
			tableColumn.setHeaderRenderer(headerRenderer);
			model.addColumn(tableColumn);

			// remember the time column
			if(column instanceof TrendTableTimeColumn)
			{
				timeColumn = (TrendTableTimeColumn)column;
			}

			index++;
		}
	}

	/**
	 * Scroll the time into view.
	 * @param time Time to view
	 * @param pos Vertical position where the row should be located (MAXINT = center of the display area)
	 */
	private void scrollToTime(long time, int pos)
	{
		JViewport port = (JViewport)getParent();
		Point viewPos = new Point(port.getViewPosition());
		Rectangle cellRect = getCellRect(model.getIndex(time), 0, false);
		if(pos == CENTER)
		{
			// CENTER puts the row half a viewport height below the top, e.g. row y 400 in a 200
			// pixel high view gives view y 300.
			viewPos.y = cellRect.y - (port.getViewRect().height / 2);
		}
		else
		{
			// Otherwise pos is the row's offset in pixels from the top of the viewport.
			viewPos.y = cellRect.y - pos;
		}
		viewPos.y = Math.max(0, viewPos.y);
		port.setViewPosition(viewPos);
		if(!port.getViewPosition().equals(viewPos))
		{
			port.setViewPosition(viewPos);
		}
	}

	/**
	 * Update cursor and scroll position.
	 */
	protected void updateCursorAndScrollPosition()
	{
		if(requestedCursorTime > 0)
		{
			int newSelection = model.getNearestIndex(requestedCursorTime);
			if(newSelection >= 0)
			{
				getSelectionModel().setSelectionInterval(newSelection, newSelection);
				cursorRequestPending = false;
			}
			synchronized(model)
			{
				// Scrolling follows requestedDisplayTime and its offset, which can differ from the
				// cursor time.
				newSelection = model.getNearestIndex(requestedDisplayTime);
				if(newSelection >= 0)
				{
					scrollToTime(model.getTrendEventAt(newSelection).getTime(), requestedDisplayTimeYPos);
				}
			}
		}
	}

	/**
	 * Show cursor if the current table selection is out of view.
	 */
	protected void showCursor()
	{
		JViewport port = (JViewport)getParent();
		Rectangle bounds = port.getViewRect();
		Point pos = port.getViewPosition();
		Rectangle cellRect;
		int rowHeight = getRowHeight();
		// Sampling one row height minus a pixel below the top edge skips a row that is only partly
		// visible there.
		int upperRow = rowAtPoint(new Point(pos.x, pos.y + rowHeight -1));
		int lowerRow = rowAtPoint(new Point(pos.x, bounds.y + bounds.height -1));
		int lead = getSelectionModel().getLeadSelectionIndex();
		// The row at the bottom edge counts as out of view, so a partly visible last row is
		// scrolled fully into view.
		boolean inView = lead >= 0 && lead < model.getRowCount() && lead >= upperRow && lead < lowerRow;
		if(!inView)
		{
			cellRect = getCellRect(lead, 0, false);
			if(cellRect != null)
			{
				scrollRectToVisible(cellRect);
			}
		}
	}

	/**
	 * Mark table cursor position for later scrolling a new row into cursor location.
	 */
	protected void markCursorPosition()
	{
		JViewport port = (JViewport)getParent();
		Rectangle bounds = port.getViewRect();
		Point pos = port.getViewPosition();
		// While a selectTime request waits for its row, the current selection must not overwrite
		// the requested time.
		if(!cursorRequestPending)
		{
			int rowHeight = getRowHeight();
			int upperRow = rowAtPoint(new Point(pos.x, pos.y + rowHeight -1));
			int lowerRow = rowAtPoint(new Point(pos.x, bounds.y + bounds.height -1));
			int lead = getSelectionModel().getLeadSelectionIndex();
			boolean leadExists = lead >= 0 && lead < model.getRowCount();
			boolean leadInView = leadExists && lead >= upperRow && lead <= lowerRow;
			if(leadExists)
			{
				requestedCursorTime = model.getTrendEventAt(lead).getTime();
			}
			if(leadInView)
			{
				// The lead row's pixel offset from the viewport top is kept so it returns to the
				// same spot after rows shift, e.g. row y 240 with view y 200 gives 40.
				requestedDisplayTimeYPos = getCellRect(lead, 0, false).y - pos.y;
				requestedDisplayTime = model.getTrendEventAt(lead).getTime();
			}
			else
			{
				// If the lead row is out of view, the top visible row is used as the scroll anchor
				// instead.
				requestedDisplayTimeYPos = getCellRect(upperRow, 0, false).y - pos.y;
				requestedDisplayTime = model.getTrendEventAt(upperRow).getTime();
			}
		}
	}

	/**
	 * Paint given graphics.
	 * @param g Graphics used for painting
	 */
	public void paintComponent(Graphics g)
	{
		long time;
		synchronized(model)
		{
			// Painting runs under the model lock so rows cannot change between painting and
			// reading trend events.
			super.paintComponent(g);
			// only update the time column if there is any data present..
			if(model.getRowCount() > 0)
			{
				Point pos = ((JViewport)getParent()).getViewPosition();
				// request cursor to be kept stable during table rows leaving the table region.
				markCursorPosition();
				int index = rowAtPoint(pos);
				if(index < 0 || index >= getRowCount())
				{
					// With no row at the top of the view, the time column date falls back to the
					// current clock time.
					time = System.currentTimeMillis();
				}
				else
				{
					time = model.getTrendEventAt(index).getTime();
				}
				if((timeColumn != null)&&(timeColumn.setDate(time)))
				{
					updateHeader();
				}
			}
		}
	}

	/**
	 * Update table header.
	 */
	protected void updateHeader()
	{

		if(getTableHeader() != null)
		{
			int i = 0;

			// directly setting header sizes causes crashiness as columns have disappeared
			// from columnModel and could not be found from TableModel anymore.
			try
			{
				Enumeration enumeration = getColumnModel().getColumns();
				while(enumeration.hasMoreElements()){
					TableColumn column = (TableColumn)enumeration.nextElement();
					String newText = model.getColumnName(i++);
					column.setHeaderValue(newText);
					Component c = column.getHeaderRenderer().getTableCellRendererComponent(this, newText, false, false, 0, 0);
					column.setPreferredWidth(c.getPreferredSize().width);
				}
			}
			catch (IndexOutOfBoundsException e) {} // column not found
			getTableHeader().repaint();
		}
	}

	/**
	 * Return time of cursor.
	 */
	public long getCursorTime()
	{
		int index = getSelectionModel().getLeadSelectionIndex();
		if((index >= 0)&&(index < model.getRowCount()))
		{
			TrendEvent trendEvent = model.getTrendEventAt(index);
			if(trendEvent != null)
			{
				return trendEvent.getTime();
			}
		}
		return 0;
	}

	/**
	 * @param requestedCursorTime time to select
	 * @see TimeSelectionListener#selectTime
	 */
	public void selectTime(long requestedCursorTime, Object source)
	{
		synchronized(model)
		{
			updating = true;
			try
			{
				this.requestedCursorTime = requestedCursorTime;
				requestedDisplayTime = requestedCursorTime;
				requestedDisplayTimeYPos = Integer.MAX_VALUE;
				// Cleared once a nearest row is found or the user changes the selection.
				cursorRequestPending = true;
				updateCursorAndScrollPosition();
				// The focus area is a single instant: start and end are both the requested time.
				model.setFocusArea(requestedCursorTime, requestedCursorTime);
			}
			finally
			{
				updating = false;
			}
		}
	}

	/**
	 * Return the width of a multi line string.
	 */
	static int multiLineStringWidth(String str, FontMetrics metrics)
	{
		int	width = 0;
		// Empty lines are skipped by the tokenizer, and an empty string gives width 0.
		StringTokenizer st = new StringTokenizer(str, "\n");
		while (st.hasMoreElements())
		{
			int lineWidth = metrics.stringWidth(st.nextToken());
			if (lineWidth > width)
			{
				width = lineWidth;
			}
		}
		return width;
	}
}
