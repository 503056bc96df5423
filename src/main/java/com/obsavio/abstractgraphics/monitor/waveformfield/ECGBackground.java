/*
 * Draws the ECG waveform background: the base helper's rendering plus a reference bar between -500
 * and +500. The bar's one-millivolt label and the grid of reference lines are each switched by a
 * PatientView configuration flag, read once at construction.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;

class ECGBackground extends WaveformBackgroundHelper {

	private static final String CONFIG_CONTEXT = "PatientView";
	private static final String GRID_KEY = "ECG_GRID";
	private static final String MILLIVOLT_LABEL_KEY = "ECG_MV_LABEL";

	/**
	 * Label drawn with the reference bar: "1 " plus the localized millivolt text, or null when the
	 * label flag is off.
	 */
	private final String one_mv;

	public ECGBackground(ControllableWaveformComponent component, ComponentCreationContext ctx) {
		super(component, ctx.getGraphicsEnvironment().getFontManager());
		one_mv = ctx.getConfiguration().getBoolean(CONFIG_CONTEXT, MILLIVOLT_LABEL_KEY) ? "1 " + ctx.getTexts().get("WV_MILLIVOLT") : null;

		setDrawReferenceLines(ctx.getConfiguration().getBoolean(CONFIG_CONTEXT, GRID_KEY));
	}
	/**
	 * Lower and upper positions passed to drawReferenceBar; being static, they are shared by every
	 * ECG background.
	 */
	static int[] bottomAndTopPosYPositions = new int[] {-500, +500};

	public void renderFirst(AbstractGraphics gr, int posX, int posY) {
		// The base background is rendered before the bar, so the bar is drawn on top of it.
		super.renderFirst(gr, posX, posY);
		drawReferenceBar(gr, bottomAndTopPosYPositions, one_mv,
		    false, posX, posY);
	}

}
