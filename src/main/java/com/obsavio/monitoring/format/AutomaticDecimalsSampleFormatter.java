/*
 * Serializable sample formatter with no state beyond its two values. format passes scale and
 * precision to FormatUtil.getNumTextAuto, and parse passes the same scale to FormatUtil.parse.
 */
package com.obsavio.monitoring.format;

import java.io.Serializable;

public class AutomaticDecimalsSampleFormatter implements SampleFormatter, Serializable {
	private final int scale, precision;
	public AutomaticDecimalsSampleFormatter(int scale, int precision) {
		this.scale = scale;
		this.precision = precision;
	}
	public String format(int sample) {
		return FormatUtil.getNumTextAuto(sample, scale, precision);
	}

	public int parse(String formatted) {
		return FormatUtil.parse(formatted, scale);
	}
}
