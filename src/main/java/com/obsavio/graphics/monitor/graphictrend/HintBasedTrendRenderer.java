package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;

import java.awt.Graphics;

/**
 * TrendGraphicRenderer implementation that delegates to another
 * TrendGraphicRenderer implementation depending on the TrendDataElementGraphic
 * renderer hint. In case the required TrendGraphicRenderer cannot be
 * instantiated a fatal message is logged.
 * 
 * <p>
 * An instance of a TrendGraphicRenderer is tried to instantiate according to
 * the following lookup sequence:
 * 
 * <ol>
 * <li>General Configuration: RENDERER_CLASS_<renderer hint>
 * <li>instantiation failed: fatal log message and no rendering
 * </ol>
 * </p>
 * 
 */
public class HintBasedTrendRenderer extends AbstractTrendGraphRenderer {

	/**
	 * The configuration of the trend renderer
	 */
	private final GraphicTrendConfiguration configuration;

	/**
	 * The cache of already created TrendGraphicRenderer objects
	 */
	private final PureHashtable /* String -> TrendGraphicRenderer */renderers = new PureHashtable();

	/**
	 * The constructor.
	 * 
	 * @param configuration
	 *            the configuration to use
	 */
	public HintBasedTrendRenderer(GraphicTrendConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Paints the data element with the renderer selected by its renderer hint.
	 * 
	 * @see com.obsavio.graphics.monitor.graphictrend.AbstractTrendGraphRenderer#paint(com.obsavio.graphics.monitor.graphictrend.TrendRendererContext,
	 *      Graphics, com.obsavio.graphics.monitor.graphictrend.TimeScale,
	 *      GraphicTrendModel, int,
	 *      com.obsavio.graphics.monitor.graphictrend.TrendDataElementGraphic)
	 */
	public void paint(TrendRendererContext context, Graphics graphics,
			TimeScale timeScale, GraphicTrendModel model, int row,
			TrendDataElementGraphic dataElement) {
		// Renderers are cached per hint. The class name is read from the "Trend" section under
		// "RENDERER_CLASS_" plus the hint.
		final String rendererHint = dataElement
				.getRendererHint(configuration);
		TrendGraphicRenderer renderer = (TrendGraphicRenderer) renderers
				.get(rendererHint);
		if (renderer == null) {
			// lookup data element renderer
			try {
				// newInstance needs a public no-argument constructor.
				renderer = (TrendGraphicRenderer) Class.forName(
						configuration.getConfiguration().getString("Trend",
								"RENDERER_CLASS_" + rendererHint))
						.newInstance();
				renderers.put(rendererHint, renderer);
			} catch (Exception e) {
				LogManager.getLogger(this).fatal(
						"Unable to instantiate trend renderer '"
								+ rendererHint + "': " + e.getClass() + ":"
								+ e.getMessage(), e);
				return;
			}
		}
		renderer.paint(context, graphics, timeScale, model, row, dataElement);
	}
}
