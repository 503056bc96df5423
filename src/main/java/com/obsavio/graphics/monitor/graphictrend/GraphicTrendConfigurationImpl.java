/*
 * Reads the "Trend" section of a Configuration once, at construction. The background setting picks
 * both the background colour and the matching colour mapping. The cursor and text colours are
 * loaded as Color objects. The getters then return these stored values; only the cursor line
 * colour is looked up in the mapping on each call.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.graphics.monitor.TrendColorsForWhiteBackground;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

import java.awt.Color;

public class GraphicTrendConfigurationImpl implements GraphicTrendConfiguration {

	private final Configuration configuration;
	private final Texts texts;
	private final MonitorColorMapping colorMapping;
	private final Color backgroundColor;

	private Color cursorTimeBackground;
	private Color cursorTimeColor;
	private Color headerTextColor;
	private Color timeLineTextColor;

	public GraphicTrendConfigurationImpl(Configuration config) {
		configuration = config;
		this.texts = Texts.getTexts(config);

		// color mapping etc

		String bg = config.getString("Trend", "backgroundColor");
		// Only "BLACK" and "WHITE" are accepted. Any other value, including a missing one, throws.
		if ("BLACK".equals(bg)) {
			backgroundColor = Color.black;
			colorMapping = new MonitorColors();
		} else if ("WHITE".equals(bg)) {
			backgroundColor = Color.white;
			colorMapping = new TrendColorsForWhiteBackground();
		} else throw new IllegalArgumentException("Unknown trend background: " + bg);

		// getObject is asked for Color.class, and its result is cast to Color.
		cursorTimeBackground = (Color) config.getObject("Trend", "cursorTimeBackground",Color.class);
		cursorTimeColor = (Color) config.getObject("Trend", "cursorTimeColor",Color.class);
		headerTextColor = (Color) config.getObject("Trend", "headerTextColor",Color.class);
		timeLineTextColor = (Color) config.getObject("Trend", "timeLineTextColor",Color.class);

	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public Texts getTexts() {
		return texts;
	}

	public MonitorColorMapping getColorMapping() {
		return colorMapping;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * This is fetched from the colour mapping, so it follows the palette chosen for the
	 * background.
	 */
	public Color getCursorLineColor() {
		return colorMapping.getColor("TREND_CURSOR");
	}

	public Color getCursorTimeBackground() {
		return cursorTimeBackground;
	}

	public Color getCursorTimeColor() {
		return cursorTimeColor;
	}

	public Color getHeaderTextColor() {
		return headerTextColor;
	}

	public Color getTimeLineTextColor() {
		return timeLineTextColor;
	}
}
