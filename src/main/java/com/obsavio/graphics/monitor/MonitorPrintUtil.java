/*
 * Draws the boxed header of a printed monitor page. The left column, up to x=250, holds a centred
 * title, the current date and time, hospital, department and location, and optional patient
 * fields. The right column holds the identification and notes captions, split by a horizontal
 * line. Labels are right-aligned to one edge so all values start in the same column, and each
 * value is shortened to fit the left column.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.Network;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.DOUtil;
import com.obsavio.util.LogManager;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.UIManager;

public class MonitorPrintUtil {
    /**
     * Bottom edge of the header box; the outer rectangle and the vertical divider at x=250 both
     * end at this y.
     */
    public static final int HEADERTABLE_BOT_Y = 110;

    public static final int DATATABLE_FRAME_TOP_Y = 140;

    public static void drawHeader(Graphics graphics, Dimension paperSize, Monitor monitor, String title, Texts texts,
            Configuration configuration) {
        // check argument
        if ((monitor == null) || (graphics == null)) {
            return;
        }

        // print header
        final int MAX_PAGE_X = paperSize.width;

        LogManager.getLogger(MonitorPrintUtil.class).debug(" MAX_PAGE_X = " + MAX_PAGE_X);
        // Both formats use the default time zone and format the same Date instance, so the date
        // and time lines describe one moment.
        DateFormat dateformat = DOUtil.getDateFormat("dd MMM yyyy", texts);
        DateFormat timeformat = DOUtil.getDateFormat("H:mm", texts);
        dateformat.setTimeZone(TimeZone.getDefault());
        timeformat.setTimeZone(TimeZone.getDefault());
        graphics.drawRect(1, 1, MAX_PAGE_X - 2, HEADERTABLE_BOT_Y);
        // print headline
        graphics.setFont(UIManager.getFont("Datex.printout.headerFont"));
        FontMetrics fm = graphics.getFontMetrics();
        // Centres the title on x=125, the middle of the 250-wide left column.
        graphics.drawString(title, 125 - (fm.stringWidth(title) / 2), 15);
        graphics.drawLine(1, 20, 250, 20);

        graphics.setFont(UIManager.getFont("Datex.printout.titleboxFont"));
        fm = graphics.getFontMetrics();
        String labels[] = { "", "", "", "", "", "", "", "" };

        labels[0] = texts.get("WV_DATE");
        labels[1] = texts.get("WV_TIME");
        labels[2] = texts.get("WV_HOSPITAL");
        labels[3] = texts.get("WV_DEPARTMENT");
        labels[4] = texts.get("WV_LOCATION");
        labels[5] = texts.get("WV_PATIENT_ID");
        labels[6] = texts.get("WV_LAST_NAME");
        labels[7] = texts.get("WV_FIRST_NAME");
        String identification = texts.get("WV_IDENTIFICATION");
        String notes = texts.get("WV_NOTES");
        // Width of the widest label, counting its appended space, plus 10. Example: a widest label
        // of 60 px gives label_r = 70.
        int label_r = 0;
        for (int i = 0; i < labels.length; i++) {
            labels[i] += " ";
            if (fm.stringWidth(labels[i]) > label_r) {
                label_r = fm.stringWidth(labels[i]);
            }
        }
        label_r += 10;

        // Room left for a value before the divider at x=250, with a 7 px margin. Example: label_r
        // = 70 gives 250 - 70 - 7 = 173 px.
        int maxInfoWidth = 250 - label_r - 7;
        Date date = new Date();
        // Drawing at label_r minus the label's width makes every label end at label_r, so the
        // value that follows starts at the same x on each line. Example: a 40 px label starts at
        // x=30 when label_r is 70.
        graphics.drawString(labels[0] + dateformat.format(date), label_r - fm.stringWidth(labels[0]), 30);
        graphics.drawString(labels[1] + timeformat.format(date), label_r - fm.stringWidth(labels[1]), 40);

        Network network = monitor.getNetwork();
        String hospInfo = labels[2];
        String deptInfo = labels[3];
        String locInfo = labels[4];
        String patientId = labels[5];
        String patientLastName = labels[6];
        String patientFirstName = labels[7];
        // Without a network, the hospital and department lines show only their labels.
        if (network != null) {
            deptInfo += limitStringWidth(network.getName(), maxInfoWidth, fm);
            hospInfo += limitStringWidth(configuration.getString("application", "hospitalName"), maxInfoWidth, fm);
        }
        locInfo += limitStringWidth(monitor.getName(), maxInfoWidth, fm);
        // When the configuration flag is false, the patient lines print their labels with no
        // values.
        if (configuration.getBoolean("application", "SHOW_PATIENT_INFO_IN_PRINTOUTS")) {
            patientId += limitStringWidth(PatientIdParameters.PATIENT_ID.getString(monitor), maxInfoWidth, fm);
            patientLastName += limitStringWidth(PatientIdParameters.LAST_NAME.getString(monitor), maxInfoWidth, fm);
            patientFirstName += limitStringWidth(PatientIdParameters.FIRST_NAME.getString(monitor), maxInfoWidth, fm);
        }
        graphics.drawString(hospInfo, label_r - fm.stringWidth(labels[2]), 50);
        graphics.drawString(deptInfo, label_r - fm.stringWidth(labels[3]), 60);
        graphics.drawString(locInfo, label_r - fm.stringWidth(labels[4]), 70);
        graphics.drawLine(1, 75, 250, 75);
        graphics.drawString(patientId, label_r - fm.stringWidth(labels[5]), 85);
        graphics.drawString(patientLastName, label_r - fm.stringWidth(labels[6]), 95);
        graphics.drawString(patientFirstName, label_r - fm.stringWidth(labels[7]), 105);

        graphics.drawString(identification + " ", 255, 10);
        graphics.drawLine(250, 50, MAX_PAGE_X - 2, 50);
        graphics.drawString(notes + " ", 255, 60);

        graphics.drawLine(250, 1, 250, HEADERTABLE_BOT_Y);

    }

    /**
     * Trims, then removes two characters at a time while the text is at least maxWidth wide and
     * longer than two characters. Example: a five-character text that stays too wide becomes three
     * characters, then one; texts of one or two characters are never shortened.
     */
    private static String limitStringWidth(String s, int maxWidth, FontMetrics fm) {
        s = s.trim();
        while ((fm.stringWidth(s) >= maxWidth) && ((s.length() - 2) > 0)) {
            s = s.substring(0, s.length() - 2);
        }
        return s;
    }
}
