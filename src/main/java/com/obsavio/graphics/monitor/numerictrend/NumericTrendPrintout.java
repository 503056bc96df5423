/*
 * Printable that freezes a numeric trend table when constructed and draws one page from it. The
 * constructor copies the monitor into a snapshot, copies the column names and every cell string
 * from the model, and finds the first visible row. print then draws only this copied data, so
 * later model changes do not alter the page. The page has a header drawn by MonitorPrintUtil, a
 * page-name bar with a date, and a boxed table: up to three lines of column names, then rows from
 * the first visible row with alternating shading, as many as fit.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.graphics.monitor.MonitorPrintUtil;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorSnapshot;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.DOUtil;
import com.obsavio.util.LogManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;

public class NumericTrendPrintout implements Printable
{
	private final MonitorSnapshot m; // Should contain all data that could change!
	private final Texts texts;

	private final int maxTableX;
	private final int maxTableY;

	private final Configuration config;
	private final String[] columnNames;
	/**
	 * Index of the first data row to print; set in the constructor and clamped to the table's
	 * range.
	 */
	private int firstRow;

	private final String pageName;
	private final String[][] data;
	private final Date firstVisibleTime;

	/**
	 * Page geometry below is fixed in these units; Java 2D printing uses 72 units per inch.
	 */
	private static final int JAVA11_DPI = 72;
	
    public NumericTrendPrintout(Monitor m, Texts texts, TrendTableModel model, Configuration config, JTable table, String pageName)
    {
    	this.m = new MonitorSnapshot(m);
    	this.texts = texts;
    	
    	maxTableX = model.getColumnCount();
    	maxTableY = model.getRowCount();
    	
    	this.config = config;

    	// Set up column names.
    	columnNames = new String[maxTableX];
    	for (int i = 0; i < maxTableX; i++)
    		columnNames[i] = model.getColumnName(i);

		// The table must sit directly in a JViewport, otherwise this cast throws
		// ClassCastException.
		JViewport vp = (JViewport)table.getParent(); // should be a viewport
		Rectangle r = vp.getViewRect();

		// Find the first row visible to the user
			
		firstRow = table.rowAtPoint(new Point(r.x, r.y+table.getRowHeight()-1));		

    	synchronized (model)
    	{
    		// rowAtPoint gives -1 past the last row; that case falls back to the last row, or to 0
    		// for an empty table.
    		if (firstRow < 0 || firstRow >= table.getRowCount())
    		{
    			firstRow = Math.max(0, table.getRowCount()-1);
    		}
    		
    		// The date printed in the title is this row's time, or the current time when the table is empty.
    		firstVisibleTime = table.getRowCount() > 0 ? new Date(model.getTrendEventAt(firstRow).getTime()) : new Date();

    		this.pageName = pageName;
    		
    		// Cells are copied under the model lock so values and row count agree. Each value must
    		// be a String or the cast throws.
    		data = new String[maxTableY][maxTableX];
    		
        	// Get all values
        	for (int i = 0; i < maxTableY; i++)
        		for (int j = 0; j < maxTableX; j++)
        		{
        			data[i][j] = (String)model.getValueAt(i, j);
        		}
    	}
    }

    public int print(Graphics gc, PageFormat _pf, int page) throws PrinterException
    {
		// Only page 0 exists, so rows that do not fit on that page are never printed.
		if (page != 0)
			return NO_SUCH_PAGE;

		// Configure the graphics
    	Graphics2D g = (Graphics2D)gc;
    	// Moves the origin to the top-left corner of the printable area, so all later coordinates
    	// are relative to it.
    	g.translate(_pf.getImageableX(), _pf.getImageableY());
    	
    	Dimension s = new Dimension((int)_pf.getImageableWidth(), (int)_pf.getImageableHeight());

    	// Print the numerical values
        LogManager.getLogger(this).debug("Printing numerical trends...");
    	// Always passes JAVA11_DPI, so the resolution warning in printNumTrendPage is not logged
    	// from this call.
    	printNumTrendPage(g, s, JAVA11_DPI);
 	
		return PAGE_EXISTS;
    }

    private void printNumTrendPage(Graphics g, Dimension size, int pageDPI)
    {
    	if (pageDPI != JAVA11_DPI)
    	{
    		LogManager.getLogger(this).debug("The Page resolution of the printer is not " + JAVA11_DPI + " DPI: the print might have false geometry!\nThe page resolution is " + pageDPI + " DPI.");
    	}

    	int MAX_PAGE_X = size.width;
    	int MAX_PAGE_Y = size.height;

    	LogManager.getLogger(this).debug(" MAX_PAGE_X = " + MAX_PAGE_X);
    	LogManager.getLogger(this).debug(" MAX_PAGE_Y = " + MAX_PAGE_Y);

    	// Lowest usable baseline, 5 units above the bottom of the printable area.
    	int Y = (MAX_PAGE_Y-5);

    	MonitorPrintUtil.drawHeader(g, size, m, texts.get("WV_TREND_PRINTOUT"), Texts.getTexts(), config);

    	g.setFont(UIManager.getFont("Datex.printout.numtrendDataFont"));
 	   	FontMetrics fm = g.getFontMetrics();
    	// Despite its name, lineWidth is a line height: maximum ascent plus maximum descent.
    	int lineWidth  = fm.getMaxAscent() + fm.getMaxDescent();
    	
    	///////////////////////////////////////
        // calculate the number of rows and the columns to print out
        int firstY = 152;

        // Example: height 700 gives Y = 695, and (695-152)/12 = 45 lines. The page must leave room
        // for at least one line below firstY, or this is 0 and the later divisions by it throw
        // ArithmeticException.
        int rowsToPrint = (Y-firstY) / lineWidth;

        // Draw the box with table (numerical trend data)

        g.drawRect( 1, 140, MAX_PAGE_X-2, (MAX_PAGE_Y-2)-140);  // xpos,ypos, width, height

        // Draw the line below the column names
        g.drawLine( 1, 155+2*(Y-firstY)/rowsToPrint, MAX_PAGE_X-2, 155+2*(Y-firstY)/rowsToPrint);

        int PAGE_TITLE_Y = 135;

        ///////////////////////////////////////
        // Display column names and set up 
        int[] columnOffsetX = new int[maxTableX];
        int columnWidth = 0;

        for (int i = 0; i < maxTableX; i++)
        {
        	// Spreads the columns evenly after a 10-unit margin: width 500 with 5 columns gives
        	// offsets 10, 108, 206, 304 and 402.
        	columnOffsetX[i] = 10 + (MAX_PAGE_X-10)*i/maxTableX; // start in 10 px region    	
        	// Column 0 gets no header text, though its values are still printed below.
        	if (i > 0)
        	{
        		StringTokenizer stt = new StringTokenizer(columnNames[i], "\n");

        		int j;
        		// At most three header lines are drawn, each one row height below the previous;
        		// extra tokens are dropped.
        		for (j = 0; stt.hasMoreElements() && j < 3; j++)
        		{
        			String columnName = stt.nextToken();

        			if (0 == columnName.length()) continue;
        			g.drawString(columnName, columnOffsetX[i], firstY+j*(Y-firstY)/rowsToPrint);
        		}

        	}
        }

        ///////////////////////////////////////
        // draw the values to the table

        // show only max block at the time
        int firstRowToPrint = firstRow;
        int endRow = firstRowToPrint;
        
        // the first three lines of the table hold the column names
        if (firstRowToPrint+rowsToPrint-3 > (maxTableY-1))
        	endRow = maxTableY-1;
        else 
        	endRow = firstRowToPrint+rowsToPrint-3;
		        
        LogManager.getLogger(this).debug("Going to print pages: " + firstRowToPrint + " - " + endRow);
	
        // Draw the page name box
        g.drawRect( 1, 120, MAX_PAGE_X-2, 20);
        g.setFont(UIManager.getFont("Datex.printout.numtrendPagenameFont"));
        g.drawString(texts.get("WV_PAGE_LABEL")+" "+pageName, 5, PAGE_TITLE_Y);

        // The date is formatted with the global Texts instance and is the time of the first
        // visible row.
        String dateText = DOUtil.getDateFormat("dd MMM yyyy H:mm", Texts.getTexts()).format(firstVisibleTime);

        // Right-aligned 10 units from the right edge, measured with the page-name font that is
        // still set.
        g.drawString(dateText, MAX_PAGE_X-10-g.getFontMetrics().stringWidth(dateText) , PAGE_TITLE_Y);

        g.setFont(UIManager.getFont("Datex.printout.numtrendDataFont"));

        boolean oddRow = false;
        for (int row = firstRowToPrint; row <= endRow    ; row++)
        {
        	int rowHeight = (Y-firstY)/rowsToPrint;
        	// The offset of 3 places the first data row below the three header lines, at firstY +
        	// 3*rowHeight.
        	int rowBasePos = firstY + (row-firstRowToPrint+3)*rowHeight;  

        	int textLine = rowBasePos + 2;

			g.setColor(new Color(225,225,225));
        	// Every second printed row, starting with the second, gets a gray band starting 12
        	// units above its baseline; the color is switched back to black for the text.
        	if (oddRow)
        	{    		
				g.fillRect( 2, rowBasePos-12, MAX_PAGE_X-4, rowHeight);
        	}

			oddRow = !oddRow; // draw with background color the row every second line
							
        	g.setColor(Color.BLACK);
        	for (int column = 0; column < maxTableX; column++)
        	{
        		String value = data[row][column];

        		// Null and empty cells are skipped, leaving that spot blank.
        		if (null != value && value.length() != 0)
        		{
                	g.drawString(value, columnOffsetX[column], rowBasePos);
                }
        	}
        }
    }
}
