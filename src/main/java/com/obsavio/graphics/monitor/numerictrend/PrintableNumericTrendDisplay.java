/*
 * Adds printing to the trend display. preparePrintout freezes the current monitor, page and table
 * into a NumericTrendPrintout, print hands drawing to it, and unpreparePrintout drops it.
 * preparePrintout must run before print; with no prepared printout, print reports NO_SUCH_PAGE.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.abstractgraphics.monitor.Printable;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.graphics.monitor.TrendPageSelectionModel;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

public class PrintableNumericTrendDisplay extends NumericTrendDisplay implements Printable
{
	private NumericTrendPrintout preparedPrintout;
	private final Configuration config;

	public PrintableNumericTrendDisplay(TrendProvider provider, int bedIndex, TrendPageSelectionModel tpsm, TimeSelectionManager timeSelectionManager, MonitorSelectionManager monitorSelectionManager, Texts texts, Configuration config)
	{
		super(provider, bedIndex, tpsm, timeSelectionManager, monitorSelectionManager, texts);
		this.config = config;
	}

    // methods for implementing Printable interface
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
    {
    	if (preparedPrintout != null)
    		return preparedPrintout.print(g, pf, pageIndex);
    	else
    		return java.awt.print.Printable.NO_SUCH_PAGE;
    }
	
	/**
	 * Needs both a selected page and a monitor; otherwise any earlier printout is cleared so it
	 * cannot be printed by mistake. The page's toString is used as the printed page name.
	 */
	public void preparePrintout()
	{
		Monitor m = getMonitor();
		TrendPage page = pageSelectionModel.getPage();
		
		if (page != null && m != null)
			preparedPrintout = new NumericTrendPrintout(m, texts, model, config, table, page.toString());
		else
			preparedPrintout = null;
	}
	
	public void unpreparePrintout()
	{
		preparedPrintout = null;
	}
}
