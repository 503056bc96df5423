/*
 * Paints vertical dotted time grid lines, and optionally time or date labels, across the visible
 * part of a trend view. Each paint derives a line spacing from the time scale's view interval and
 * aligns it to whole divisions of a day. It then walks the aligned times that fall inside both the
 * clip and the model's time range. Every other line is drawn as a strong line, and only strong
 * lines get text.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.graphics.DottedLine;
import com.obsavio.resource.Texts;
import com.obsavio.util.DOUtil;
import com.obsavio.util.TimeUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;

public class TimeLineRenderer implements TrendRenderer {
	private final DateFormat timeFormatter, dateFormatter;
	private final Date date = new Date();
	private static final boolean[] lightPattern = new boolean[]{false,true,false,false};
	private static final boolean[] strongPattern = new boolean[]{false,true};
	/**
	 * Two line objects are reused for every grid line by resetting their color and x coordinates.
	 * The strong pattern repeats every two steps and the light pattern every four.
	 */
	private DottedLine lightDottedLine = new DottedLine(0,0,0,0,null,lightPattern);
	private DottedLine strongDottedLine = new DottedLine(0,0,0,0,null,strongPattern);
	private TimeScale timeScale;
	/**
	 * The spacing in milliseconds between neighbouring grid lines, recomputed in paint.
	 */
	long timeLineInterval;
	private final boolean displayTime, displayLines, displayDateChange;
	private final AWTFontManager fontManager;
	private boolean textOnlyForVisibleLines = false;
	private Color color;

	public TimeLineRenderer(GraphicTrendConfiguration config) {
		// Draws lines only, with no time or date text, so the null font manager is never reached.
		this(config, false, false, true,null);
	}

	public TimeLineRenderer(GraphicTrendConfiguration config, boolean displayTime,	boolean displayDateChange, boolean displayLines, AWTFontManager fontManager) {
		super();
		this.displayTime = displayTime;
		this.displayDateChange = displayDateChange;
		this.displayLines = displayLines;
		Texts texts = config.getTexts();
		timeFormatter = displayTime ? DOUtil.getDateFormat("H:mm", texts):null;
		dateFormatter = displayDateChange ? DOUtil.getDateFormat("dd MMM yyyy",texts):null;
		this.fontManager = fontManager;
		color = config.getColorMapping().getColor("GRID");
	}


	public void paint(TrendRendererContext rendererContext, Graphics g, GraphicTrendModel model, TrendParameter[] params) {
		TimeScale timeScale = rendererContext.getTimeScale();
		// Nothing is drawn until a scale exists and the model has a positive start time.
		if(timeScale == null || model.getStartTime()<=0) return;
		long visibleDuration = timeScale.getTimeAtPos(rendererContext.getViewX()+rendererContext.getViewWidth())-timeScale.getTimeAtPos(rendererContext.getViewX());
		if(timeScale!=this.timeScale){
			// Example: a 5 minute view interval (300000) is neither one minute nor a multiple of
			// two minutes, so it is multiplied by 20, giving 6000000.
			long viewInterval = timeScale.getViewInterval();
			// one minute and even-minute intervals get 15 steps per line, others 20
			if(viewInterval == 60000L || viewInterval%120000L == 0) {
				timeLineInterval = viewInterval * 15;
			} else {
				timeLineInterval = viewInterval * 20;
			}
			// align the line interval so that a whole day divides evenly
			if(86400000L % timeLineInterval != 0) {
				// Continuing the example, 86400000 / 6000000 gives 14. The loop goes down to 12,
				// the first count that divides a day and is even, so lines fall every 7200000 ms
				// (2 h). It always stops at 1 at the latest. A spacing longer than a day gives a
				// count of 0, which falls back to one day.
				long dayFraction = 86400000L / timeLineInterval;
				if(dayFraction>0) {
					while(86400000L % dayFraction != 0 || (dayFraction != 1 && dayFraction % 2 != 0)) {
						dayFraction--;
					}
					timeLineInterval = 86400000L / dayFraction;
				} else {
					timeLineInterval = 86400000L;
				}
			}
			// The spacing is halved until it fits in the visible duration, so at least one line
			// can land in view.
			while(timeLineInterval>visibleDuration) {
				timeLineInterval /= 2;
			}
		}
		Color textColor = rendererContext.getConfiguration().getTimeLineTextColor();
		
		int viewHeight = rendererContext.getHeight();
		long firstVisibleTime = timeScale.getFirstVisibleTime(g, rendererContext);
		long lastVisibleTime = timeScale.getLastVisibleTime(g, rendererContext);

		// Times are rounded inward to whole line steps. Unless only visible lines should get text,
		// the range is widened by one step on each side, so the labels of lines just outside the
		// clip, whose text can reach into it, are still drawn.
		long startTime = TimeUtil.ceil(firstVisibleTime, timeLineInterval);
		long endTime = TimeUtil.floor(lastVisibleTime, timeLineInterval);
		if(!textOnlyForVisibleLines) {
			startTime-=timeLineInterval;
			endTime+=timeLineInterval;
		}
		// Each end moves inward by only one step when it lies outside the model's start and end
		// times.
		if(startTime<model.getStartTime()) {
			startTime+=timeLineInterval;
		}
		if(endTime>model.getEndTime()) {
			endTime-=timeLineInterval;
		}
		for(long t=startTime;t<=endTime;t+=timeLineInterval) {
			// A line is strong when t is already aligned to twice the spacing, as TimeUtil.floor
			// computes it.
			boolean strongLine = t == TimeUtil.floor(t,timeLineInterval*2);
			int x = timeScale.getPos(t);
			if(displayLines) {
				DottedLine dottedLine = strongLine ? strongDottedLine:lightDottedLine;
				dottedLine.setColor(color);
				dottedLine.setX1(x);
				dottedLine.setX2(x);
				dottedLine.setY2(viewHeight);
				dottedLine.paint(g);
			}
			if ((displayTime || displayDateChange) && strongLine) {
				String timeStr;
				date.setTime(t);
				// At time of day 0 the date replaces the time. Each formatter is non-null exactly
				// when its display flag is set, which matches these branches.
				if ( displayDateChange && TimeUtil.getTimeOfDay(t)==0) {
					timeStr = dateFormatter.format(date);
				} else if (displayTime) {
					timeStr = timeFormatter.format(date);
				} else {
					timeStr = null;
				}
				if(timeStr != null) {
					// The font manager must be non-null whenever time or date display is enabled.
					FontMetrics fontMetrics = fontManager.getFontMetrics(-7);
					int width = fontMetrics.stringWidth(timeStr);
					g.setFont(fontManager.getFont(-7));
					g.setColor(textColor);
					// The text is centered on the line, with its baseline one ascent plus leading
					// below the top.
					g.drawString(timeStr, x-width/2, fontMetrics.getAscent()+fontMetrics.getLeading());
				}
			}
		}
	}


	public void setTextOnlyForVisibleLines(boolean textOnlyForVisibleLines) {
		this.textOnlyForVisibleLines = textOnlyForVisibleLines;
	}

}
