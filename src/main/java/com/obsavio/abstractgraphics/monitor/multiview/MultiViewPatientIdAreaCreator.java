/*
 * Fills a multi-view cell's patient ID bar from the current monitor: the network name, the monitor
 * name, one patient label and the alarm image. The three text fields have their own styles and go
 * into a dedicated bar container, and a monitorless cell gets an empty bar.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.monitor.PatientIdAreaCreator;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.StringUtil;

import java.text.MessageFormat;

public class MultiViewPatientIdAreaCreator extends PatientIdAreaCreator {

	private final Texts texts;
	/**
	 * Built once in the field initializer and emptied and refilled on each addFields call.
	 */
	private final LayoutableContainer textContainer = createContainer("patient-id-area-bar");
	
	public MultiViewPatientIdAreaCreator(
			FontManager fontManager, 
			PatientSecurityPolicy patientSecurityPolicy,
			Configuration configuration,
			Texts texts) {
		super(fontManager, patientSecurityPolicy, configuration);
		this.texts = texts;
		
	}

	protected void addFields() {
		// Emptied first so that refilling never piles up text from an earlier monitor or patient.
		textContainer.removeAll();
		Monitor monitor = getMonitor();
		if (monitor != null) {
			add(textContainer);
			addText(monitor.getNetwork().getName(), "patient-id-area-bar.central");
			addText(monitor.getName(), "patient-id-area-bar.monitor");
			String ln = getLastName();
			String fn = getFirstName();
			// Picks one patient label: both names go through the WV_INFO_NAME pattern with last
			// name as {0} and first name as {1}; a single name is used as is; with neither, the
			// patient ID is used. For example, an empty first name and last name "Smith" give
			// "Smith".
			String patInfoCombined;
			if (StringUtil.isEmpty(ln)) {
				if (StringUtil.isEmpty(fn)) {
					patInfoCombined = getPatientId();
				} else {
					patInfoCombined = fn;
				}
			} else {
				if (StringUtil.isEmpty(fn)) {
					patInfoCombined = ln;
				} else {
					Object[] args = {ln, fn};
					patInfoCombined = MessageFormat.format(texts.get("WV_INFO_NAME"), args);								
				}
			}
			addText(patInfoCombined, "patient-id-area-bar.patient");
			addAlarmImage();
		}
	} 

	/**
	 * Hands out the bar container that addFields fills.
	 */
	protected LayoutableContainer getTextContainer() {
		return textContainer;
	}
}
