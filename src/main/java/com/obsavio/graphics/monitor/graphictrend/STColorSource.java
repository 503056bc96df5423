package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;

/**
 * Colour of the ST value with the given 1-based index. Index 1 is the configured ECG colour
 * itself; every further index steps one colour on in the mapping's palette, the same way the ST
 * number field colours its values.
 */
public class STColorSource extends ConfigurationColorSource {

	/** the 1-based ST index */
	private final int index;

	private final MonitorColorMapping colorMapping;

	public STColorSource(int index, GraphicTrendConfiguration configuration) {
		super(configuration, MonitorColorConfiguration.ECG);
		this.index = index;
		this.colorMapping = configuration.getColorMapping();
	}

	public Color getColor(ParameterValueContainer model) {
		Color color = super.getColor(model);
		// Index 1 is returned unstepped, so an ECG colour outside the palette still works there.
		return index == 1 ? color : colorMapping.getNextColor(color, index - 1);
	}
}
