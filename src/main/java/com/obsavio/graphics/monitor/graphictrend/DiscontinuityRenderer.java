/*
 * Draws discontinuity markers on a graphic trend: dotted vertical lines and short labels at the
 * times where discontinuity elements report something. paint scans each parameter's discontinuity
 * elements over the visible time range, groups the markers by the view interval they fall in,
 * places several lines from one interval side by side and stacks labels vertically at the same x.
 * The counter tables are fields reused across paints and are cleared at the start of each one.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.abstractgraphics.awt.AWTFontManager;
import com.obsavio.graphics.DottedLine;
import com.obsavio.util.IntegerHashtable;
import com.obsavio.util.PureVector;
import com.obsavio.util.TimeUtil;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DiscontinuityRenderer implements TrendRenderer {

	/**
	 * Extra pixels scanned beyond each side of the clip, so labels of markers just outside it are
	 * still drawn.
	 */
	private static final int TEXT_WIDTH = 40;

    /**
     * Patterns for the two DottedLine styles: five on and two off for normal lines, one on and two
     * off for thin lines.
     */
    private final boolean[] DISCONTINYITY_DOTLINE_PATTERN = {true, true, true, true, true, false, false};
    private final boolean[] DISCONTINYITY_DOTLINE_PATTERN_THIN = {true, false, false};
	private final DottedLine normalLine = new DottedLine(0, 0, 0, 0, null, DISCONTINYITY_DOTLINE_PATTERN);
	private final DottedLine thinLine = new DottedLine(0, 0, 0, 0, null, DISCONTINYITY_DOTLINE_PATTERN_THIN);

	protected AWTFontManager fontManager;
	private final PureVector tempDiscontinuities = new PureVector();
	/**
	 * Count of left and right labels already placed at each x position, used to move each new
	 * label further down.
	 */
	private final IntegerHashtable leftTextsAtPosition = new IntegerHashtable();
	private final IntegerHashtable rightTextsAtPosition = new IntegerHashtable();
	/**
	 * linesAtTime holds the line total gathered per interval during the scan; linesSoFarAtTime
	 * counts the lines already drawn there, so the next marker in that interval is placed further
	 * right.
	 */
	private final IntegerHashtable linesAtTime = new IntegerHashtable();
	private final IntegerHashtable linesSoFarAtTime = new IntegerHashtable();

	public DiscontinuityRenderer(AWTFontManager fontManager) {
		this.fontManager = fontManager;
		leftTextsAtPosition.setDefaultValue(0);
		rightTextsAtPosition.setDefaultValue(0);
		linesSoFarAtTime.setDefaultValue(0);
		linesAtTime.setDefaultValue(0);
	}

	public void paint(TrendRendererContext context, Graphics g, GraphicTrendModel model, TrendParameter[] trendParameters) {
		TimeScale scale = context.getTimeScale();
		final long graphInterval = model.getInterval();
		final Rectangle clipBounds = g.getClipBounds();
		final int dx = clipBounds.x-TEXT_WIDTH;
		final int maxx = clipBounds.x+clipBounds.width+ TEXT_WIDTH;
		final long startTime = scale.getTimeAtPos(dx, graphInterval);
		final long endTime = scale.getTimeAtPos(maxx);
		final long viewInterval = scale.getViewInterval();
		final int percentWidth = scale.durationToWidth(viewInterval);
		final int height = context.getHeight();
		// Minimum gaps are durations: a left label needs the span of 60 px back to the previous
		// marker, and a right label the span of 30 px forward to the next one.
		final int minDistForLeftText = scale.widthToDuration(60);
		final int minDistForRightText = scale.widthToDuration(30);
		final FontMetrics fontMetrics = fontManager.getFontMetrics(-7);
		g.setFont(fontManager.getFont(-7));
		leftTextsAtPosition.clear();
		rightTextsAtPosition.clear();
		linesAtTime.clear();
		linesSoFarAtTime.clear();
		for(int i=0; i < trendParameters.length; ++i) {
			TrendDataElement[] dataElements = trendParameters[i].getDataElements();
			for(int j=0; j < dataElements.length; ++j) {
				if(dataElements[j] instanceof TrendDataElementDiscontinuity) {
				    TrendDataElementDiscontinuity discontinuityElement = (TrendDataElementDiscontinuity)dataElements[j];
					tempDiscontinuities.removeAllElements();
					for(long t=startTime; t <= endTime; t += graphInterval) {
						Object o = discontinuityElement.getDiscontinuity(model, t);
						if(o != null) {
              				TrendDataElementDiscontinuity.DiscontinuityInfo info = (TrendDataElementDiscontinuity.DiscontinuityInfo)o;
							tempDiscontinuities.addElement(info);
							if (info.lines != null) {
								// Counts are keyed by TimeUtil.floor of the time for the view
								// interval, the same kind of key the drawing loop uses, so markers
								// in one interval add to a single total.
								linesAtTime.increment(TimeUtil.floor(t, viewInterval), info.lines.length);
							}
						}
					}

					int size = tempDiscontinuities.size();
					final int ascent = fontMetrics.getAscent();
					final int yStep = 3+ascent;
					for(int k=0; k < size; ++k) {
      				    TrendDataElementDiscontinuity.DiscontinuityInfo discontinuity = (TrendDataElementDiscontinuity.DiscontinuityInfo)tempDiscontinuities.elementAt(k);
						long t = TimeUtil.floor(discontinuity.time, viewInterval);
						int x = scale.getPos(t);
						if (discontinuity.lines != null) {
							int lineCount = linesAtTime.get(t);
							int addedLines = discontinuity.lines.length;
							int linesSoFar = linesSoFarAtTime.increment(t, addedLines);
							// Lines in one interval share its pixel width; e.g. percentWidth 20
							// with 4 lines gives 5 px spacing, and 11 or more lines still keep 2
							// px.
							int linePixelDist = Math.max(percentWidth/lineCount, 2);
							// Only lines that still fit in the interval are drawn: with 20 px and
							// 5 px spacing there are 4 slots, so with linesSoFar 3 a marker with 2
							// lines draws only its first one, and a negative result draws none.
							int linesToDraw = Math.min(discontinuity.lines.length, percentWidth/linePixelDist - linesSoFar);
							DottedLine line;
							int yDelta = 0;
							// With more than two lines in an interval the sparse pattern is used,
							// and each later line starts 2 px lower, which gives a staircase.
							if (lineCount > 2) {
								line = thinLine;
								yDelta = 2;
							}
							else {
								line = normalLine;
							}
							for (int l=0; l < linesToDraw; l++) {
								int lineNr = linesSoFar + l;
								int lineX = x + lineNr * linePixelDist;
								line.setColor(discontinuity.lines[l].color);
								line.setCoordinates(lineX, lineNr * yDelta, lineX, height);
								line.paint(g);
							}
						}
						if (discontinuity.texts != null) {
							for (int numText = 0; numText < discontinuity.texts.length; ++numText)
							{
								// Labels alternate sides: even indexes go left of the line and odd
								// ones go right.
								boolean isLeftText= numText % 2 == 0;
								String text = discontinuity.texts[numText].text;
								int y;
								final int textHalfHeight = 2;
								int textWidth = fontMetrics.stringWidth(text);
								int textX;
								IntegerHashtable texts;
								if (isLeftText) {
									texts=leftTextsAtPosition;
									// The first marker is compared with time 0, so its left label
									// passes for any time of at least minDistForLeftText. A later
									// left label is skipped when the previous marker is closer
									// than that.
									long prevTime = k==0 ? 0 : ((TrendDataElementDiscontinuity.DiscontinuityInfo)tempDiscontinuities.elementAt(k-1)).time;
									if (t - prevTime >= minDistForLeftText)
										textX = x-textHalfHeight-textWidth;
									else
										textX=Integer.MIN_VALUE;
								} else {
									texts=rightTextsAtPosition;
									// The last marker is compared with Long.MAX_VALUE, so its
									// right label is never skipped for distance.
									long nextTime = k==size-1 ? Long.MAX_VALUE : ((TrendDataElementDiscontinuity.DiscontinuityInfo)tempDiscontinuities.elementAt(k+1)).time;
									if (nextTime - t >= minDistForRightText)
										textX = x + textHalfHeight;
									else
										textX = Integer.MIN_VALUE;
								}
								if (textX > Integer.MIN_VALUE)
								{

									// Each further label at the same x moves down by one text step
									// (ascent plus 3 px), counted separately for left and right
									// labels.
									y = yStep *(1 + texts.increment(x, 1)) ;
									g.setColor(context.getConfiguration().getBackgroundColor());
									// The background-coloured box covers the dotted line behind
									// the label.
									g.fillRect(textX, y - ascent + 1, textWidth, ascent);
									g.setColor(discontinuity.texts[numText].color);
									g.drawString(text, textX, y);
								}
							}
						}
					}
				}
			}
		}
	}
}
