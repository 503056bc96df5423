/*
 * Prints a frozen waveform view as a single page. print draws a header, then scales and centers a
 * fixed 1600 by 1200 logical area below it and calls printWaveformView to fill that area.
 * printWaveformView builds its own WaveformViewController on a fresh AWT graphics environment. It
 * selects the parameter snapshot and screen spec, freezes the view on the stored recording,
 * applies the print style sheet and renders the container into the given Graphics. The controller
 * is stopped in a finally block after each render, and unprepare lets the caller unfreeze the
 * parent view afterwards.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.awt.AWTGraphics;
import com.obsavio.abstractgraphics.awt.AWTGraphicsEnvironment;
import com.obsavio.abstractgraphics.awt.AWTGraphicsPrintable;
import com.obsavio.abstractgraphics.awt.DefaultFontManager;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRenderer;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRendererConfigurationImpl;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleSheet;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleUtil;
import com.obsavio.graphics.monitor.MonitorPrintUtil;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.waveform.DummyWaveformProvider;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecording;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class WaveformPrintout implements Printable {

	private final AbstractWaveformView parent;
	private final WaveformRecording waveforms;
	private final boolean wasFrozen;
	private final Texts texts;
	private final LayoutFactory layoutFactory;
	private final ControllerFactory controllerFactory;
	private final Configuration configuration;
	private final FontSizeAutoAdjuster fa;
	/**
	 * The printing controller gets this dummy provider rather than a live one; the drawn waves
	 * come from the recording handed to freezeWaves.
	 */
	private final WaveformProvider waveformProvider = new DummyWaveformProvider();
	private final ComponentSpec screenSpec;
	private final boolean showFrozenText;
	private final Monitor parameterSnapshot;

	public WaveformPrintout(AbstractWaveformView parent, Monitor parameterSnapshot, WaveformRecording waveforms, boolean wasFrozen, Texts texts,
			LayoutFactory layoutFactory, ControllerFactory controllerFactory, Configuration configuration, FontSizeAutoAdjuster fa, ComponentSpec screenSpec,
			boolean showFrozenText) {
		
		this.parent = parent;
		this.waveforms = waveforms;
		this.wasFrozen = wasFrozen;
		this.texts = texts;
		this.layoutFactory = layoutFactory;
		this.controllerFactory = controllerFactory;
		this.configuration = configuration;
		this.fa = fa;
		this.screenSpec = screenSpec;
		this.showFrozenText = showFrozenText;
		this.parameterSnapshot = parameterSnapshot;
		// The snapshot is required because both the page header and the select call in
		// printWaveformView use it.
		if (parameterSnapshot == null)
			throw new RuntimeException("Snapshot not created!");
	}
	private WaveformRecording getWaveformSnapshot() {
		return waveforms;
	}

	/**
	 * Unfreezes the parent only when wasFrozen is false, so a view that was already frozen before
	 * printing stays frozen.
	 */
	public void unprepare() {
		if (!wasFrozen)
			parent.unfreeze();
	}
	
	public void printWaveformView(Graphics g, final int width, final int height, final float ppmm) {
		
		try {
			DefaultFontManager fontManager = new DefaultFontManager();
			// Wraps the supplied adjuster with the fresh font manager so print font sizes are
			// computed apart from the screen's.
			final FontSizeAutoAdjuster autoAdjuster = new FontSizeAutoAdjuster(fa, fontManager);
			
			AWTGraphicsEnvironment genv = new AWTGraphicsEnvironment(parent, fontManager, ppmm);
			WaveformViewController wvCtrl = new WaveformViewController(waveformProvider, layoutFactory, controllerFactory, genv, configuration, null);
			ControllableContainer con = (ControllableContainer) wvCtrl.getMainComponent();
			// Started before select so that select stops and restarts it, which builds the
			// components from screenSpec. A controller that is not running would only store the
			// subject, and freezeWaves would then find no controllers to update.
			wvCtrl.start();
			try {
				wvCtrl.select(parameterSnapshot, screenSpec);
				wvCtrl.freezeWaves(showFrozenText, getWaveformSnapshot());
				// Leaves a one-pixel margin on every side: for width 1600 the container spans x
				// from 1 to 1599.
				con.setBounds(new Bounds(1, 1, width - 2, height - 2));
				autoAdjuster.updateFontSize(con);
				ComponentStyleSheet sls = ComponentStyleUtil.getStyleSheet(configuration.getString("Graphics", "printStyleSheet"));
				AWTGraphics gg = new AWTGraphicsPrintable(parent);
				gg.setGraphics(g);
				// Pushes queued controller changes into the components before the style sheet and
				// layout are applied.
				wvCtrl.updateComponent();
				sls.apply(con, true);
				GraphicsRendererConfigurationImpl cfg = new GraphicsRendererConfigurationImpl(configuration);
				GraphicsRenderer renderer = new GraphicsRenderer(cfg);
				renderer.setGraphics(gg);
				((LayoutableComponent) con).layout();
				renderer.render(con, true);
			} finally {
               wvCtrl.stop();
			}
		} catch (Exception e) {
			// Errors are only printed, so print still draws the frame and reports the page as
			// existing.
			e.printStackTrace();
		}
	}

	public int print(Graphics g, PageFormat format, int pageIndex) {
		// The printout has exactly one page; any other index ends the print job.
		if (pageIndex != 0)
			return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;

		g2.translate(format.getImageableX(), format.getImageableY());
		
		MonitorPrintUtil.drawHeader(g2, new Dimension((int) format.getImageableWidth(), (int) format.getImageableHeight()), parameterSnapshot, texts.get("WV_WAVEFORM_PRINTOUT"), Texts.getTexts(), configuration);
		
		double insetSize = 140;
		double fillFactor = 0.95;
		
		// Reserves room for the header as 140 page points scaled to the imageable height, plus 5.
		// For an 842-point page with 770 imageable points this is 5 + 770 * 140 / 842, about 133.
		double insetTop = 5 + format.getImageableHeight() * (insetSize / format.getHeight());
		g2.translate(0, insetTop);
		double remaining = format.getImageableHeight() - insetTop;
		// Shrinks the fill factor to the share left below the header: 0.95 * (770 - 133) / 770 is
		// about 0.786.
		fillFactor = fillFactor * remaining / format.getImageableHeight();
		int width = 1600;
		int height = 1200;
		
		double dpi = 72;

		// Divides the 1600 logical pixels by the page width in millimetres. A 595-point page is
		// about 209.9 mm wide, which gives about 7.62 pixels per mm.
		float ppmm = (float) (width / (format.getWidth() * 25.4 / dpi));

		// Takes the smaller of the width and height scale so the whole area fits. With 523
		// imageable points, 523 / 1600 = 0.327 beats 0.786 * 770 / 1200 = 0.504, so the width
		// decides, and that factor is then reduced by 0.5 percent.
		double factor = format.getImageableWidth() / width;
		double factor2 = fillFactor * format.getImageableHeight() / height;
		if (factor > factor2)
			factor = factor2;
		factor = factor * 0.995;
		g2.scale(factor, factor);
		// Centers horizontally in scaled units: half of (imageable width / factor - 1600).
		g2.translate((format.getImageableWidth() / factor - width) / 2, 0);
		g2.setColor(Color.white);
		printWaveformView(g2, width, height, ppmm);
		g2.setColor(Color.black);
		g2.draw(new Rectangle2D.Double(0, 0, width, height));
		
		return Printable.PAGE_EXISTS;
	}

}
