/*
 * Maps between trend times in milliseconds and horizontal pixel positions, measured from the
 * model's start time. The constructor picks a view interval, meaning the labelled time step, and a
 * whole number of milliseconds per pixel from the duration to show and its pixel width. Steps
 * longer than the sample interval are snapped so that they divide an hour or are whole hours. The
 * visible-position helpers read the Graphics clip and can also clamp it to the renderer context's
 * view.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.util.MathUtil;
import com.obsavio.util.TimeUtil;

import java.awt.Graphics;
import java.awt.Rectangle;

public class TimeScale {
	private Rectangle clip;
	private final long interval;
	private final GraphicTrendModel model;
	private long msPerPixel;
	private long viewInterval;
	private int viewIntervalPixels;

	public TimeScale(GraphicTrendModel model, long displayedDuration,
			int displayedPixels, int viewIntervalPixels) {
		this.model = model;
		this.interval = model.getInterval();
		// With zero displayed pixels, a fallback of one millisecond per pixel is used, with one
		// view interval per sample interval.
		if (displayedPixels == 0) {
			msPerPixel = 1;
			this.viewInterval = this.interval;
			this.viewIntervalPixels = (int) this.interval;
		} else {
			// This is the duration covered by viewIntervalPixels pixels. For example, with a 60000
			// ms sample interval, 86400000 ms shown over 600 pixels and viewIntervalPixels 10, it
			// gives 1440000.
			int pixelsPerInterval = (int) ((displayedDuration * viewIntervalPixels) / displayedPixels);
			long viewInterval;
			if (pixelsPerInterval > this.interval) {
				// A longer step is rounded up to a whole number of sample intervals: 1440000 /
				// 60000 gives a multiplier of 24, so the step stays 1440000.
				int intervalMultiplier = MathUtil.ceilDivide(pixelsPerInterval, this.interval);
				viewInterval = this.interval * intervalMultiplier;
			} else {
				// A shorter or equal step becomes the sample interval divided by a whole number. A
				// step of exactly 60000 gives a divisor of 1.
				int intervalDivisor = (int) (this.interval / pixelsPerInterval);
				viewInterval = this.interval / intervalDivisor;
			}
			// The integer division drops any fractional milliseconds per pixel. In the example it
			// gives 144000.
			msPerPixel = viewInterval / viewIntervalPixels;
			if (viewInterval > this.interval) {
				// adjust viewInterval to 60 min or below and dividable with 1
				// min
				this.viewIntervalPixels = viewIntervalPixels;
				this.viewInterval = this.viewIntervalPixels * msPerPixel;
				// A step above one hour is rounded up to whole hours, and the scale is recomputed
				// from it.
				if (this.viewInterval > 3600000L) {
					this.viewInterval = 3600000L
							* MathUtil.ceilDivide(this.viewInterval,
									3600000L);
					msPerPixel = this.viewInterval / this.viewIntervalPixels;
				} else if (3600000L % this.viewInterval != 0) {
					// In the example, 3600000 / 1440000 gives a divisor of 2. That divides an hour
					// into whole minutes, so the step becomes 1800000 (30 min) and the scale
					// becomes 180000 ms per pixel.
					int intervalDivisor = (int) (3600000L / this.viewInterval);
					while (3600000L % intervalDivisor != 0
							|| (3600000L / intervalDivisor) % 60000L != 0) {
						intervalDivisor--;
					}
					this.viewInterval = 3600000L
							/ intervalDivisor;
					msPerPixel = this.viewInterval / this.viewIntervalPixels;
				}
			} else {
				// When the step does not exceed the sample interval, the step is the sample
				// interval and its pixel width follows from the scale. For example, 60000 / 6000
				// gives 10.
				this.viewInterval = this.interval;
				// derive the pixel width of the view interval from the scale
				this.viewIntervalPixels = (int) (this.viewInterval / msPerPixel);
			}
		}
	}

	public long getInterval() {
		return interval;
	}

	public long getViewInterval() {
		return viewInterval;
	}

	public int getViewIntervalPixels() {
		return viewIntervalPixels;
	}

	public int durationToWidth(long duration) {
		// Conversions truncate toward zero, so a duration shorter than one pixel maps to width 0.
		return (int) (duration / msPerPixel);
	}

	public int widthToDuration(int width) {
		return (int) (width * msPerPixel);
	}

	public long getTimeAtPos(int pos) {
		long startTime = model.getStartTime();
		return pos * msPerPixel + startTime;
	}

	public long getTimeAtPos(int pos, long alignTo) {
		return TimeUtil.floor(getTimeAtPos(pos), alignTo);
	}

	public int getPos(long time) {
		long millisSpan = time - model.getStartTime();
		int pos = (int) (millisSpan / msPerPixel);
		// Integer division truncates toward zero, so times before the start are moved down one
		// pixel to floor them. With 1000 ms per pixel, a span of -1500 gives -1, then -2.
		if(millisSpan<0 && millisSpan % msPerPixel != 0) {
			pos--;
		}
		return pos;
	}

	public long getFirstVisibleTime(Graphics g) {
		return getTimeAtPos(getFirstVisiblePos(g));
	}

	public long getLastVisibleTime(Graphics g) {
		return getTimeAtPos(getLastVisiblePos(g));
	}

	public long getFirstVisibleTime(Graphics g, TrendRendererContext context) {
		return getTimeAtPos(getFirstVisiblePos(g, context));
	}

	public long getLastVisibleTime(Graphics g, TrendRendererContext context) {
		return getTimeAtPos(getLastVisiblePos(g, context));
	}

	public int getLastVisiblePos(Graphics g) {
		clip = g.getClipBounds();
		// This is the rightmost pixel column inside the clip, hence the minus one.
		return clip.x + clip.width - 1;
	}

	public int getFirstVisiblePos(Graphics g) {
		clip = g.getClipBounds();
		return clip.x;
	}

	public int getLastVisiblePos(Graphics g, TrendRendererContext context) {
		int pos = getLastVisiblePos(g);
		// The clip position is clamped to the last column of the context's view. The
		// first-position variant clamps to its left edge in the same way.
		int v = context.getViewX() + context.getViewWidth();
		if (pos >= v) {
			pos = v - 1;
		}
		return pos;
	}

	public int getFirstVisiblePos(Graphics g, TrendRendererContext context) {
		int pos = getFirstVisiblePos(g);
		int x = context.getViewX();
		if (pos < x) {
			pos = x;
		}
		return pos;
	}

	public int getViewWidth() {
		// One extra sample interval is added, so the last sample gets its own width.
		return (int) ((model.getEndTime() - model.getStartTime() + model
				.getInterval()) / msPerPixel);
	}

}
