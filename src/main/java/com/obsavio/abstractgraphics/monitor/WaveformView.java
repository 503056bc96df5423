/*
 * A live waveform view whose freeze and unfreeze hooks delegate to the inherited controller.
 * Freezing stops the waveform components' controllers in place and can show the frozen message.
 * Unfreezing clears any snapshot and rebuilds the screen through select. The constructor passes
 * every argument straight to AbstractWaveformView.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.util.Configuration;
import com.obsavio.util.TransactionController;

public class WaveformView extends AbstractWaveformView {

	public WaveformView(Configuration configuration, WaveformProvider waveformProvider, TransactionController transactionController, LayoutFactory layoutFactory,
			FontManager fontManager, FontSizeAutoAdjuster fontSizeAutoAdjuster, MonitorSelectionManager selectionManager, boolean printing, PatientSecurityPolicy patientSecurityPolicy) {
		super(configuration, waveformProvider, transactionController, layoutFactory, fontManager, fontSizeAutoAdjuster, 
				selectionManager, printing, patientSecurityPolicy);
	}

	protected void doFreeze(boolean showFreezeInfo) {
		controller.freezeWaves(showFreezeInfo);
	}
	protected void doUnfreeze() {
		controller.unfreezeWaves();
	}
}
