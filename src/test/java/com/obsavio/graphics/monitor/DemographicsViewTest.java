package com.obsavio.graphics.monitor;

import com.obsavio.util.Configuration;
import com.obsavio.webviewer.PatientViewClient;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The demographics job: Bed 1's patient from the stand-in, with height and weight in the units
 * configured as the units setup stores them (inch, lbs).
 */
public class DemographicsViewTest extends TestCase {

	private static void fields(Component c, Vector out) {
		if (c instanceof MonitorTextField)
			out.addElement(((MonitorTextField)c).getText());
		else if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				fields(((Container)c).getComponent(i), out);
	}

	public void testPatientInConfiguredUnits() throws Exception {
		PatientViewClient client = PatientViewClient.get();
		Configuration configuration = client.configuration;
		DemographicsView view = new DemographicsView(client.monitorSelectionManager, client.texts, null);
		PatientViewClient.activate(view);
		client.select(1001);
		configuration.setString("Units", "UNIT_HEIGHT", "WV_INCH");
		configuration.setString("Units", "UNIT_WEIGHT", "WV_LBS");
		configuration.commit();
		Vector texts = new Vector();
		for (int i = 0; i < 100 && !(texts.contains("72 years") && texts.contains("5 ft 5 in")
			&& texts.contains("141 lbs")); i++) {
			Thread.sleep(100);
			texts.removeAllElements();
			fields(view, texts);
		}
		configuration.setString("Units", "UNIT_HEIGHT", "WV_CM");
		configuration.setString("Units", "UNIT_WEIGHT", "WV_KG");
		configuration.commit();

		// id, last, first and middle name, date of birth, age, gender, height, weight, BSA
		String[] expected = { "520314-1184", "Lind", "Anna", "", null, "72 years", "Female", "5 ft 5 in",
			"141 lbs", "1.71 m2" };
		assertEquals(texts.toString(), expected.length, texts.size());
		for (int i = 0; i < expected.length; i++)
			if (expected[i] != null)
				assertEquals(texts.toString(), expected[i], texts.elementAt(i));
		assertTrue(((String)texts.elementAt(4)).matches("\\d\\d \\w+ 19\\d\\d"));
	}
}
