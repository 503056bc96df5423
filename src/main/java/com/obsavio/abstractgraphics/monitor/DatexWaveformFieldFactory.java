package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.monitor.waveformfield.Wave12LeadECG;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveAA;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveCO2;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveECG;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveEEG;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveEntropy;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveFlow;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveINVP;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveO2;
import com.obsavio.abstractgraphics.monitor.waveformfield.WavePaw;
import com.obsavio.abstractgraphics.monitor.waveformfield.WavePleth;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveResp;
import com.obsavio.monitoring.waveform.WaveformConstants;

/**
 * A wave field spec factory based on Datex parameter indexes.
 *
 */
public class DatexWaveformFieldFactory implements WaveformFieldSpecFactory, WaveformConstants {

	/**
	 * {@inheritDoc}
	 */
	public WaveformFieldSpec getWaveformFieldSpec(String type) {
		// A non-numeric type string throws NumberFormatException, which is not caught here.
		int typeInt = Integer.parseInt(type);

		switch (typeInt) {
			case 1:
			case 2:
			case 3:
				return new WaveECG(typeInt);
			case 4:
			case 5:
			case 6:
			case 7:
			case 16:
			case 17:
			case 36:
			case 37:
				return new WaveINVP(typeInt);
			case 8:
			case 38:
				return new WavePleth(typeInt);
			case 9:
				return new WaveCO2();
			case 10:
				return new WaveO2();
			case 12:
				return new WaveAA();
			case 13:
				return new WavePaw();
			case 14:
				return new WaveFlow();
			case 15:
				return new WaveResp();
			case 18:
			case 19:
			case 20:
			case 21:
				return new WaveEEG(typeInt);
			case 32:
			case 33:
				// 32 and 33 give the same spec, because no type is passed.
				return new WaveEntropy();
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
				return new Wave12LeadECG(typeInt);
			default:
				// Unknown types return null without logging, unlike the number field factory.
				// Callers must check for null.
				return null;
		}
	}
}
