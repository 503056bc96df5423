/*
 * Data elements that report a trend discontinuity for a container and the previous sample time.
 * The report is a DiscontinuityInfo holding colored lines and texts placed at a time. The nested
 * holders set their fields once in the constructor.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;

import java.awt.Color;

public interface TrendDataElementDiscontinuity extends TrendDataElement {
	public DiscontinuityInfo getDiscontinuity(TrendContainer container, long previousSampleTime);

	abstract static class DiscontinuityElement {
		public final Color color;
		public DiscontinuityElement(Color color) {
			this.color = color;
		}
	}

	static class DiscontinuityLine extends DiscontinuityElement {
		public DiscontinuityLine(Color color) {
			super(color);
		}
	}

	static class DiscontinuityText extends DiscontinuityElement {
		public final String text;
		public DiscontinuityText(String text, Color color) {
			super(color);
			this.text = text;
		}
	}

	static class DiscontinuityInfo {
		/**
		 * Either array may be null. The single-line constructor leaves texts null rather than
		 * empty.
		 */
		public final DiscontinuityLine[] lines;
		public final DiscontinuityText[] texts;
		public final long time;

		public DiscontinuityInfo(DiscontinuityLine[] lines,
				DiscontinuityText[] texts, long time) {
			super();
			this.lines = lines;
			this.texts = texts;
			this.time = time;
		}

		/**
		 * Shorthand for one line in the given color, with no texts, at timeFrom.
		 */
		public DiscontinuityInfo(Color color, long timeFrom) {
			this(new DiscontinuityLine[]{new DiscontinuityLine(color)}, null, timeFrom);
		}
	}
}
