/*
 * A Swing component that paints the trend graph through a chain of TrendRenderers into an
 * off-screen image cache, then blits that image. When the clip scrolls sideways, paintComponent
 * shifts the cached pixels and redraws only the newly exposed strip. dataChanged sets the
 * preferred width from the model's time span and patches or discards the cache. Painting does
 * nothing until setTimeScale has been called. The cursor is drawn on top on every paint, outside
 * the cache.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.ImageRecycler;
import com.obsavio.graphics.monitor.TimeSelectionManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class GraphicTrendComponent extends JComponent {

	// rendering context
	private final ComponentRenderingContext rendererContext;
	// image rendering

	private static ImageRecycler imageRecycler = new ImageRecycler(5);
	/**
	 * cacheRect holds the component coordinates that the cached image covers, so image column 0
	 * corresponds to x = cacheRect.x.
	 */
	private Image cache;
	private Rectangle cacheRect = new Rectangle();

	// for debugging
	private static int counter = 0;
	private int id = counter++;

	// current size
	private Dimension size = new Dimension(); // prefsize

	// program model
	private final GraphicTrendModel model;
	private final TimeSelectionManager timeSelectionManager;
	private final TrendParameter[] params;

	// components
	private TimeScale timeScale;
	private final TrendRenderer[] trendRenderers;
	private final CursorRenderer cursorRenderer;

	// configurable
	// cut digits on right side
	private final boolean doRightCut;

	// for debugging, timing
	long lastPaint;

	public GraphicTrendComponent(GraphicTrendModel model, TimeSelectionManager timeSelectionManager, TrendParameter[] params,
			TrendRenderer[] trendRenderers, CursorRenderer cursorRenderer, GraphicTrendConfiguration config, boolean doRightCut) {
		this.rendererContext = new ComponentRenderingContext(this, config);
		this.model = model;
		this.params = params;
		this.trendRenderers = trendRenderers;
		this.cursorRenderer = cursorRenderer;
		this.timeSelectionManager = timeSelectionManager;
		this.doRightCut = doRightCut;
		setOpaque(true);
	}

	TrendRendererContext getRendererContext() {
		return rendererContext;
	}

	public void paintComponent(Graphics gr) {
		if (timeScale == null) return;

		Rectangle clipBounds = gr.getClipBounds();
		Dimension size = getSize();

		// A clip lying wholly inside cacheRect is drawn by a plain blit of the cached image.
		if (isCached(clipBounds)) drawFromCache(gr);
		else {

			// must draw cache
			if (cache != null && clipBounds.width <= cacheRect.width) {

				// A different vertical extent, or no horizontal overlap at all, means no cached
				// pixels can be reused, so a fresh cache is built the size of the clip.
				if (clipBounds.y != cacheRect.y
					|| clipBounds.height != cacheRect.height
					|| clipBounds.x > cacheRect.x + cacheRect.width
					|| clipBounds.x + clipBounds.width < cacheRect.x) cachedDraw(clipBounds, gr, size.height);
				else {

					Graphics cacheGr = cache.getGraphics();

					// Example: with the cache at x 100..399 and the clip at x=80, dx=20. The 280
					// existing columns move 20 to the right, the strip at x 80..99 is drawn into
					// image column 0, and cacheRect.x becomes 80. clipBounds is reused as the
					// strip rectangle.
					if (clipBounds.x < cacheRect.x) {
						// left shift
						int dx = cacheRect.x - clipBounds.x;
						cacheGr.copyArea(0, 0, cacheRect.width - dx, cacheRect.height, dx, 0);

						// clear left
						clipBounds.width = dx;
						drawToCache(clipBounds, size.height, 0);

						cacheRect.x -= dx;
					} else {
						// right shift
						int dx = clipBounds.x + clipBounds.width - (cacheRect.x + cacheRect.width);
						// A negative dx would mean the clip lies inside the cache horizontally, a
						// case that isCached already covers; the exception marks that state.
						if (dx < 0) throw new IllegalArgumentException("Cache error 1");

						cacheGr.copyArea(dx, 0, cacheRect.width - dx, cacheRect.height, -dx, 0);

						// clear right
						clipBounds.width = dx;
						clipBounds.x = cacheRect.x + cacheRect.width;

						drawToCache(clipBounds, size.height, cacheRect.width - dx);

						// correct cacherect
						cacheRect.x += dx;
					}
					cacheGr.dispose();
					drawFromCache(gr);
				}
			} else cachedDraw(clipBounds, gr, size.height);
		}

		// draw cursor, fast enough - always
		cursorRenderer.paint(rendererContext, gr, model, params);
		lastPaint = System.currentTimeMillis();
	}

	private void drawTrendData(Graphics gr, Rectangle clipbounds, int height) {

		// Anything past the preferred width is filled dark gray and cut from the rectangle, so the
		// renderers never paint beyond the data's width.
		if (doRightCut) {
			// adjust rectangle
			int right = clipbounds.x + clipbounds.width - size.width;
			if (right > 0) { //  part outside
				gr.setColor(Color.darkGray);
				gr.fillRect(clipbounds.x + clipbounds.width - right, clipbounds.y, right, clipbounds.height);
				clipbounds.width -= right;
			}
		}

		if (clipbounds.width > 0) {
			// fill rect

			gr.setClip(clipbounds);
			gr.setColor(getBackground());
			gr.fillRect(clipbounds.x, clipbounds.y, clipbounds.width, clipbounds.height);

			for (int i = 0; i < trendRenderers.length; i++) {
				System.currentTimeMillis();
				trendRenderers[i].paint(rendererContext, gr, model, params);
			}
		}
	}

	private void cachedDraw(Rectangle rect, Graphics gr, int height) {
		clearCache();
		cache = imageRecycler.acquireImage(this, rect.width, rect.height);
		cacheRect.setBounds(rect);
		drawToCache(rect, height, 0);
		gr.drawImage(cache, cacheRect.x, cacheRect.y, null);
	}

	private void drawToCache(Rectangle rect, int height, int offx) {
		Graphics base = cache.getGraphics();
		// The translation maps component x = rect.x onto image x = offx. Renderers can therefore
		// draw in component coordinates while their output lands at the right column of the image.
		Graphics g = base.create(-rect.x + offx, -rect.y, rect.width, rect.height);
		g.setClip(rect.x, rect.y, rect.width, rect.height);
		drawTrendData(g, rect, height);
		g.dispose();
		base.dispose();
	}

	/**
	 * x2 is inclusive, so the width is x2 - x1 + 1. The offset is measured from the cache's left
	 * edge and must not be negative.
	 */
	private void drawToCache(int x1, int x2) {
		int offs = x1 - cacheRect.x;
		int h = getSize().height;
		if (offs < 0) throw new IllegalArgumentException("Cache error 2");
		drawToCache(new Rectangle(x1, 0, x2 - x1 + 1, h), h, offs);
	}

	private void drawFromCache(Graphics gr) {
		gr.drawImage(cache, cacheRect.x, cacheRect.y, null);
	}

	/**
	 * Testing only the top-left and bottom-right pixels is enough, because both rectangles are
	 * axis-aligned.
	 */
	private boolean isCached(Rectangle clipbounds) {
		return (cache != null
			&& cacheRect.contains(clipbounds.x, clipbounds.y)
			&& cacheRect.contains(clipbounds.x + clipbounds.width - 1, clipbounds.y + clipbounds.height - 1));
	}

	private void clearCache() {
		if (cache != null) {
			imageRecycler.releaseImage(cache);
			cache = null;
		}
	}

	/**
	 * A null or unchanged time scale is ignored. A new one is passed to the rendering context, and
	 * dataChanged(0, 0) is called, which discards the cache because startTime is 0.
	 */
	public void setTimeScale(TimeScale timeScale) {
		if (timeScale != null && timeScale != this.timeScale) {
			this.timeScale = timeScale;
			// clear cache
			rendererContext.setTimeScale(this.timeScale);
			dataChanged(0, 0);
		}
	}

	public void dataChanged(long startTime, long endTime) {
		// adjust width
		boolean isSizeChanged = false;
		if (timeScale != null) {
			// Adding one interval makes the last sample's slot part of the width.
			long duration = (model.getEndTime() - model.getStartTime()) + model.getInterval();
			int newWidth = timeScale.durationToWidth(duration);
			if (newWidth != size.width) {
				size.width = newWidth;
				isSizeChanged = true;
			}
		}

		// adjust cache
		if (cache != null) {
			// A startTime of 0 or a width change makes the whole cache invalid. Otherwise only the
			// changed span, widened by one view interval on each side, is redrawn into the cache.
			// This does not repaint the component.
			if (startTime == 0 || isSizeChanged) {
				clearCache();
			} else {
				if (timeScale != null) {
					long viewInterval = timeScale.getViewInterval();
					startTime -= viewInterval;
					endTime += viewInterval;

					int rightNew = timeScale.getPos(endTime);
					if (rightNew < cacheRect.x) {
						// no intersection with cache from the right, nothing to redraw
					} else {

						int leftNew = timeScale.getPos(startTime);
						// only handle case where startTime intersect with cacherect
						if (rightNew < cacheRect.x
							|| leftNew >= cacheRect.x + cacheRect.width
							|| rightNew < cacheRect.x
							|| leftNew >= cacheRect.x + cacheRect.width) {
							// outside, nothing to redraw
						} else { // intersect
							leftNew = timeScale.getPos(startTime);
							// The right edge is widened by one more view interval in pixels before
							// the intersection test.
							rightNew = timeScale.getPos(endTime) + timeScale.getViewIntervalPixels();
							if (rightNew < cacheRect.x || leftNew >= cacheRect.x + cacheRect.width) { // no intersect-> skip
							} else {
								// When the change reaches the cache's left edge and runs to its
								// right edge, the whole cache is dropped. Otherwise the
								// overlapping columns are redrawn in place.
								if (leftNew <= cacheRect.x) // at left
									if (rightNew >= cacheRect.x + cacheRect.width - 1) clearCache(); // no increasing, engulfs entire cache, clear
									else { // increase size from left, part of cache is usable
										// extend size from left
										drawToCache(cacheRect.x, rightNew);
									}
								else // left right outside rect to right
									if (rightNew >= cacheRect.x + cacheRect.width - 1) { // engulfs right part, part is usable
										drawToCache(leftNew, rightNew);
									} else { // only middle, must readjust cache to window
										drawToCache(leftNew, rightNew);
									}
							}
						}
					}
				}
			}
		}
		// revalidate makes the parent layout pick up the new preferred width.
		if (isSizeChanged) revalidate();
	}

	/**
	 * The cache is left intact, so this repaint is only a blit plus the cursor.
	 */
	public void cursorPositionChanged() {
		repaint();
	}

	public void setPreferredHeight(int h) {
		size.height = h;
	}

	/**
	 * This returns the live field, so later changes in dataChanged show through the same object.
	 */
	public Dimension getPreferredSize() {
		return size;
	}

	public String toString() {
		return "GraphicTrendComponent" + id;
	}
}
