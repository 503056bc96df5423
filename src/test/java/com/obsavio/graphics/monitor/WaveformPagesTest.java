/*
 * The first test drives the shared client's page model with its next and previous page actions,
 * checking page names and where a sweep of the selected page leaves ink. The other two build page
 * models from an in-memory configuration, where each user page is a PATIENT_VIEW_PAGEn name with
 * optional waveform and number field lists, and count the pages listed. setShowEmptyPages must be
 * called before start, and getSize is read only after start.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.resource.TextsImpl;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.MemoryConfiguration;
import com.obsavio.webviewer.PatientViewClient;

import java.awt.image.BufferedImage;

import junit.framework.TestCase;

/**
 * The pages job: PgDn and PgUp step through the bedside page, the 12-lead ECG page and the user
 * pages the stand-in configures; then the rule that the view's page list hides empty pages.
 */
public class WaveformPagesTest extends TestCase {

	public void testPageDownAndUp() throws Exception {
		PatientViewClient client = PatientViewClient.get();
		WaveformViewPageSelectionModel pages = client.pages;
		client.views.selectView("patient-view", null);
		client.select(1001);
		// Resets to the first page, since the shared model may have been left on another.
		pages.setSelectedIndex(0);
		String[] names = { "1. Bedside", "2. 12-lead ECG", "3. Hemo", "4. Resp" };
		assertEquals(names.length, pages.getSize());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], pages.getElementAt(i).toString());

		// The actions ignore their event, so null is passed.
		pages.nextPageAction.actionPerformed(null);
		assertTrue(pages.getPage() instanceof ECGWaveformViewPage);
		// the V leads sweep in the right half, where the bedside page has its first waves only later
		BufferedImage ecg = client.sweep(1500);
		// Over 300 ink in the right-hand region after a 1.5 s sweep shows the ECG page draws
		// there; the same region stays blank on the Hemo page below.
		assertTrue(PatientViewClient.ink(ecg, 500, 50, 200, 370, 0) > 300);

		pages.nextPageAction.actionPerformed(null);
		assertEquals("3. Hemo", pages.getSelectedItem().toString());
		BufferedImage hemo = client.sweep(1500);
		// Hemo: nothing in the right-hand region, over 300 in the left.
		assertEquals(0, PatientViewClient.ink(hemo, 500, 50, 200, 370, 0));
		assertTrue(PatientViewClient.ink(hemo, 0, 50, 150, 370, 0) > 300);

		// Three steps back from index 2 give 1, 0 and 0 again: the previous action stops at the
		// first page instead of wrapping to 3.
		for (int i = 0; i < 3; i++)
			pages.previousPageAction.actionPerformed(null);
		assertEquals(0, pages.getSelectedIndex());
	}

	public void testEmptyUserPageHidden() throws Exception {
		MemoryConfiguration store = new MemoryConfiguration();
		// Page 1 has waveforms "1,4,0"; page 2 has only zeros in both lists, so it counts as
		// empty; page 3 has number field 31 and no waveforms.
		store.writeString("PatientView", "PATIENT_VIEW_PAGE1", "Hemo");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE1_WAVEFORMS", "1,4,0");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE2", "Unused");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE2_WAVEFORMS", "0,0,0");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE2_NUMBERFIELDS", "0,0");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE3", "Gases");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE3_NUMBERFIELDS", "31");
		Configuration configuration = new Configuration(store);
		configuration.setMapping(new BasicStringToObjectMapping());
		WaveformViewPageSelectionModel shown = new WaveformViewPageSelectionModel(configuration,
			configuration, new TextsImpl("en"));
		shown.setShowEmptyPages(false);
		shown.start();
		// Labels keep their configured slot number: the third page reads "3. Gases" even though it
		// is second in the list.
		assertEquals(2, shown.getSize());
		assertEquals("1. Hemo", shown.getElementAt(0).toString());
		assertEquals("3. Gases", shown.getElementAt(1).toString());
		// Next from index 0 skips the hidden page 2.
		shown.nextPageAction.actionPerformed(null);
		assertEquals("3. Gases", shown.getSelectedItem().toString());

		// Without setShowEmptyPages(false) all three configured pages are listed.
		WaveformViewPageSelectionModel setup = new WaveformViewPageSelectionModel(configuration,
			configuration, new TextsImpl("en"));
		setup.start();
		assertEquals(3, setup.getSize());
	}

	public void testWithoutBedsidePages() throws Exception {
		MemoryConfiguration store = new MemoryConfiguration();
		// With useBedsidePages false the one user page is the whole list.
		store.writeString("PatientView", "useBedsidePages", "false");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE1", "Hemo");
		store.writeString("PatientView", "PATIENT_VIEW_PAGE1_WAVEFORMS", "1,4,0");
		Configuration configuration = new Configuration(store);
		configuration.setMapping(new BasicStringToObjectMapping());
		WaveformViewPageSelectionModel pages = new WaveformViewPageSelectionModel(configuration,
			configuration, new MonitorSelectionManager(), new TextsImpl("en"));
		pages.start();
		assertEquals(1, pages.getSize());
		assertEquals("1. Hemo", pages.getElementAt(0).toString());
	}
}
