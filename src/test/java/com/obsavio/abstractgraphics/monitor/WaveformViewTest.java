package com.obsavio.abstractgraphics.monitor;

import com.obsavio.monitoring.waveform.WaveformConstants;
import com.obsavio.webviewer.PatientViewClient;

import java.awt.image.BufferedImage;

import junit.framework.TestCase;

/**
 * The waveform view job: Bed 1 of the stand-in selected on its bedside page, the waves of its
 * screen sweep on with live values and its number fields show values.
 */
public class WaveformViewTest extends TestCase {

	public void testBedsideScreenSweeps() throws Exception {
		PatientViewClient client = PatientViewClient.get();
		client.views.selectView("patient-view", null);
		client.select(1001);
		client.pages.setSelectedIndex(0);
		BufferedImage first = client.sweep(1500);
		BufferedImage later = client.sweep(1500);
		// waves left of the number column (x < 790): ECG, Art, Pleth rows are drawn, and the sweep
		// has redrawn part of each since the first picture
		for (int row = 0; row < 3; row++) {
			int y0 = 60 + row * 122, changed = 0;
			for (int y = y0; y < y0 + 100; y += 2)
				for (int x = 0; x < 780; x += 2)
					if (first.getRGB(x, y) != later.getRGB(x, y))
						changed++;
			int after = PatientViewClient.ink(later, 0, y0, 780, 100, 0);
			assertTrue("row " + row + ": " + after + " drawn, " + changed + " changed", after > 100 && changed > 50);
		}
		// the HR field of the right column and the NIBP field of the bottom row
		assertTrue(PatientViewClient.ink(later, 805, 70, 190, 90, 0) > 100);
		assertTrue(PatientViewClient.ink(later, 500, 570, 160, 120, 0) > 100);
	}

	public void testGroupMemberAfterASkippedEntryStays() {
		short[] waveTypes = { WaveformConstants.WAVE_ECG1, WaveformConstants.WAVE_ECG2, WaveformConstants.WAVE_INVP1,
				WaveformConstants.WAVE_ECG3, WaveformConstants.WAVE_INVP2 };
		CascadingWaveformSpecContainer specs = new CascadingWaveformSpecContainer(new DatexWaveformFieldFactory(),
				new CascadingWaveTypeContainerBase(waveTypes, new short[] { 1, 1, 2, 1, 2 }));
		// the third ECG lead is out of its group's place; the second pressure still joins the first
		assertEquals(4, specs.getWaveformFieldSpecs().size());
		assertEquals(WaveformConstants.WAVE_INVP2, ((WaveformFieldSpec) specs.getWaveformFieldSpecs().get(3)).getWaveType());
	}
}
