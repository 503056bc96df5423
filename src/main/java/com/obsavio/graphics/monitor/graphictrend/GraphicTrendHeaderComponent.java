/*
 * A Swing component that paints the trend headers. Each TrendHeaderRenderer draws the left and
 * right parameters through a header rendering context built on top of the trend component's own
 * context.
 */
package com.obsavio.graphics.monitor.graphictrend;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JComponent;

public class GraphicTrendHeaderComponent extends JComponent {

	// rendering context
	private final TrendHeaderRendererContext rendererContext;

	// models
	private final GraphicTrendModel model;
	private final TrendParameter leftParam;
	private final TrendParameter rightParam;

	private final TrendHeaderRenderer[] renderers;

	public GraphicTrendHeaderComponent(
		GraphicTrendModel model,
		TrendParameter leftParam,
		TrendParameter rightParam,
		TrendHeaderRenderer[] renderers,
		GraphicTrendConfiguration config,
		GraphicTrendComponent gtc) {
		// Wrapping gtc's rendering context lets the header painting share the trend component's
		// rendering state.
		rendererContext = new ComponentHeaderRenderingContext(this, config, gtc.getRendererContext());

		this.model = model;
		this.leftParam = leftParam;
		this.rightParam = rightParam;
		this.renderers = renderers;
	}

	/**
	 * Same as the other constructor, but it also installs a BorderLayout; the GraphicTrendDisplay
	 * argument is not kept.
	 */
	public GraphicTrendHeaderComponent(
		GraphicTrendModel model,
		TrendParameter leftParam,
		TrendParameter rightParam,
		TrendHeaderRenderer[] renderers,
		GraphicTrendConfiguration config,
		GraphicTrendComponent gtc,
		GraphicTrendDisplay gtd) {
		this(model, leftParam, rightParam, renderers, config, gtc);
		setLayout(new BorderLayout());
	}

	/**
	 * Each renderer paints the left parameter (flag true) and then the right one (flag false). A
	 * null parameter is skipped.
	 */
	public void paintComponent(Graphics gr) {
		super.paintComponent(gr);

		for (int i = 0; i < renderers.length; i++) {
			if (leftParam != null) renderers[i].paint(rendererContext, gr, model, leftParam, true);
			if (rightParam != null) renderers[i].paint(rendererContext, gr, model, rightParam, false);
		}
	}
}
