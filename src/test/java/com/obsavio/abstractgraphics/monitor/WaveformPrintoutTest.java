package com.obsavio.abstractgraphics.monitor;

import com.obsavio.clientapplication.PrintController;
import com.obsavio.monitoring.trend.ClientTrendProvider;
import com.obsavio.webviewer.PatientViewClient;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.JButton;
import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * The print job: with printing enabled by the stand-in the print button shows for the waveform
 * view, and the page the print controller hands to the printer job (36 pt margins) prints the
 * header and the frozen waveform page; drawn here onto an image at 144 dpi.
 */
public class WaveformPrintoutTest extends TestCase {

	public void testPrintsWaveformPage() throws Exception {
		PatientViewClient client = PatientViewClient.get();
		client.views.selectView("patient-view", null);
		client.select(1001);
		client.pages.setSelectedIndex(0);
		PrintController controller = new PrintController(new JPanel(), client.views, client.monitorSelectionManager,
			client.texts, new ClientTrendProvider(client.session, client.monitorManager), new Object(), client.configuration);
		controller.addPrintableComponent("patient-view", client.view);
		JButton button = new JButton("Print page");
		controller.addPrintButton(button);
		client.views.addListener(controller);
		client.views.selectView("patient-view", null);
		client.views.removeListener(controller);
		assertTrue(button.isVisible());
		assertTrue(button.isEnabled());
		client.sweep(2000);

		PageFormat format = new PageFormat();
		Paper paper = format.getPaper();
		paper.setImageableArea(36, 36, paper.getWidth() - 72, paper.getHeight() - 72);
		format.setPaper(paper);
		BufferedImage page = new BufferedImage((int)format.getWidth() * 2, (int)format.getHeight() * 2,
			BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		g.setColor(Color.black);
		g.scale(2, 2);
		client.view.preparePrintout();
		assertTrue(client.view.isFrozen());
		assertEquals(Printable.PAGE_EXISTS, client.view.print(g, format, 0));
		assertEquals(Printable.NO_SUCH_PAGE, client.view.print(g, format, 1));
		client.view.unpreparePrintout();
		assertFalse(client.view.isFrozen());

		int white = 0xffffff;
		// header box: title, date, hospital, location, patient
		assertTrue(PatientViewClient.ink(page, 80, 80, 1060, 200, white) > 1000);
		// waves, left of the number column
		assertTrue(PatientViewClient.ink(page, 80, 380, 820, 560, white) > 1000);
		// HR value, and the NIBP value which is white on the screen: black on paper
		assertTrue(PatientViewClient.pixels(page, 77, 1016, 180, 77, 0) > 100);
		assertTrue(PatientViewClient.pixels(page, 615, 990, 170, 50, 0) > 50);
	}
}
