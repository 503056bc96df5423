/*
 * Keeps the print buttons in step with the application state and runs printing on a separate
 * thread. View, monitor, trend-download and configuration events all lead to doUpdate(), which
 * recomputes printEnabled. actionPerformed() reads printEnabled. Printing is allowed only when a
 * monitor is selected and the current view has a registered printable. Printing must also be
 * enabled in the configuration, and the "numeric-trends" view is excluded while a trend download
 * runs. The shared printoutLock lets only one print dialog run at a time.
 */
package com.obsavio.clientapplication;

import com.obsavio.abstractgraphics.monitor.Printable;
import com.obsavio.graphics.DisableManager;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.WaitCursor;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.trend.TrendDownloadListener;
import com.obsavio.monitoring.trend.TrendDownloadStatusProvider;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.config.ConfigurationListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * This class maintains the GUI components for the Print service.
 */
public class PrintController implements ActionListener, ViewSelectionListener, MonitorSelectionListener, TrendDownloadListener, ConfigurationListener
{
	/**
	 * Queried in downloadFinished() to learn whether other downloads are still running.
	 */
	private final TrendDownloadStatusProvider trends;
	
	private final Texts texts;

	/** True if printing is enabled. */
	private boolean printEnabled = false;

	/** The main container. */
	private final Component mainPanel;

	/** The object responsible for the views. */
	private final ViewSelectionManager viewManager;


	/**
	 * Maps view names to the objects printed for them; only values that implement Printable are
	 * printed.
	 */
	private final Hashtable printableComponents = new Hashtable();
	private final MonitorSelectionManager msManager;

	/** The buttons to control for enable/disable of the print button. */
	protected final Vector printButtons = new Vector();

	private volatile boolean downloadActive = false;

	/**
	 * Supplied from outside, so every thread that synchronizes on the same object waits for the
	 * open dialog.
	 */
	private final Object printoutLock;

	private final Configuration configuration;

	public PrintController(Component mainPanel, ViewSelectionManager viewManager, MonitorSelectionManager msManager, Texts texts, TrendDownloadStatusProvider trends, Object printoutLock, Configuration configuration)
	{
	    this.configuration = configuration;
		this.trends = trends;
		this.texts = texts;
		this.viewManager = viewManager;
		this.mainPanel = mainPanel;
		this.msManager = msManager;
		this.printoutLock = printoutLock;
		// Registers for ENABLE_PRINTING changes so the buttons follow the configuration.
		configuration.addConfigurationListener(this, "application", "ENABLE_PRINTING");
		trends.addTrendDownloadListener(this);
	}

	// implements TrendDownloadListener
	public void downloadStarted(TrendDownloadStatusProvider trendSource)
	{
		// Only the change from idle to downloading triggers an update, so repeated starts cause no
		// extra work.
		if (!downloadActive)
		{
			downloadActive = true;
			doUpdate();
		}
	}

	public void downloadFinished(TrendDownloadStatusProvider trendSource)
	{
		// If another download is still running, the flag stays set and the buttons stay as they
		// are.
		if (!trends.isDownloading())
		{
			downloadActive = false;
			doUpdate();
		}
	}

	/**
	 * Add the print button.
	 */
	public void addPrintButton(Component printButton) {
		printButtons.add(printButton);
	}

	/**
	 * Add an printable component for a view name.
	 * @see com.obsavio.graphics.ViewSelectionPanel
	 */
	public void addPrintableComponent(String viewName, Object printableView) {
		printableComponents.put(viewName, printableView);
	}

	/**
	 * Implements ActionListener.	 *
	 */
	public synchronized void actionPerformed(ActionEvent e)
	{
		// Relies on the state computed by the last doUpdate() call.
		if (!printEnabled) return;

		Object name = viewManager.getCurrentView();

		Object print = printableComponents.get(name);
		// A view that is not registered, or whose object is not a Printable, only logs an error.
		if (print == null || !(print instanceof Printable))
		{
			LogManager.getLogger(this).error("Printing not supported in this view");
			return;
		}

		LogManager.getLogger(this).debug("ready to print " + print);

		// start dialog thread:
		new PrintDialogThread((Printable)print).start();
	}

	// Implements  interface ViewSelectionListener
	public void setViewEnabled(Object view, boolean enabledFlag)
	{
		doUpdate();
	}
	public void selectView(Object view, Object source)
	{
		doUpdate();
	}

	// implements MonitorSelectionListener (implemented to refresh the GUI when
	// the monitor is removed)
	public void selectMonitor(Monitor newMonitor, boolean shouldBeScaled, Object source)
	{
		doUpdate();
	}

	/**
	 * Updates the GUI components, this method should be called when ever
	 * the values being updated are changed.
	 */
	protected synchronized void doUpdate()
	{
		Object viewName = viewManager.getCurrentView();
		// For example, with a monitor selected and printing configured, the "numeric-trends" view
		// gives false while a download is active and true once it ends.
		printEnabled =
			msManager.getCurrentMonitor() != null &&
			viewName != null &&
			isPrintingEnabledInConfig() &&
			printableComponents.containsKey(viewName) &&
			(!downloadActive || !viewName.equals("numeric-trends"));
		for (int i=0; i<printButtons.size();i++) {
			DisableManager.setEnabled(printButtons.elementAt(i),this,printEnabled);

			((Component)printButtons.elementAt(i)).setVisible(isPrintingEnabledInConfig());
		}
	}

	private boolean isPrintingEnabledInConfig() {
		try {
			return configuration.getBoolean("application", "ENABLE_PRINTING");
		}catch (MissingResourceException e) {
			// A missing setting counts as printing disabled.
			return false;
		}
	}

	public void configurationChanged(String configurationVersion, Hashtable newSettings) {
		// doUpdate() is queued on the event queue instead of running inside the configuration
		// callback.
		EventQueueTool.invokeLater(new Runnable() {
			public void run() {
				doUpdate();
			}
		});
	}

	public void configurationSettingsRemoved(String arg0, Vector arg1) {
	}
	
	class PrintDialogThread extends Thread
	{
		private final Printable printable;

		public PrintDialogThread(Printable p)
		{
			printable = p;
			// This runs on the constructing thread before the dialog thread starts, and
			// unpreparePrintout() later undoes it.
			printable.preparePrintout();
		}

		public void run()
		{
			PrinterJob mj = PrinterJob.getPrinterJob();
        	mj.setJobName(PrintController.this.texts.get("WV_PRINT_JOB_TITLE"));

			// show wait cursor:
			WaitCursor.startWait(mainPanel);

			// only one print dialog at a time:
			synchronized (printoutLock)
			{
				try {

					// Wait for user to fill in print options
					if (mj.printDialog())
					{
					    // calculate pageformat
					    PageFormat pageFormat = mj.defaultPage();
					    Paper a4Format = pageFormat.getPaper();
					    // Paper sizes are in 1/72 inch, so 72 takes away one inch in total from
					    // each dimension.
					    final double width = a4Format.getWidth() - 72;
					    final double height = a4Format.getHeight() - 72;
					    // This leaves a half-inch margin on each side; for example, 595 x 842
					    // paper gives a 523 x 770 area starting at (36, 36).
					    a4Format.setImageableArea(36, 36, width, height);
					    pageFormat.setPaper(a4Format);
					    mj.setPrintable(this.printable, pageFormat);
						try { mj.print();	} catch (PrinterException e) {
							// A print failure is only logged, and the finally block still restores
							// the cursor.
							LogManager.getLogger(this).info(e);
						}
					}
				}finally{
					
					// end wait cursor:
					SwingUtilities.invokeLater(new Runnable()
					{
						// Runs on the Swing thread after a cancelled dialog, a finished job or an
						// exception, so the wait cursor is always cleared.
						public void run()
						{
					    	WaitCursor.endWait(mainPanel);
							printable.unpreparePrintout();
						}
					});
				}
			}
		}
	}
}
