/*
 * Builds one line of monitor and patient text from the network name, monitor name, patient names,
 * patient ID and a standby marker, each enabled by a constructor flag. The constructor clears the
 * four patient-identity flags when a non-null policy refuses identifying information, so format
 * and getRequiredParameters both see the reduced set. format(ParameterValueContainer) reads the
 * enabled values from the Monitor, turns empty strings into null, and passes them to the
 * string-level format, which joins the non-null parts with separators and localized patterns.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Formats a line of the patient information display 
 * (for line 3 and 4)
 *
 */
public class MonitorInfoFormatter extends FormatterBase implements Formatter, MonitorInfoParameters {

	private final boolean showNetworkName;
	private final boolean showMonitorName;
	private final boolean showPatientId;
	private final boolean showLastName;
	private final boolean showFirstName;
	private final boolean showMiddleName;
	private final boolean showStandby;
	
	/**
	 * Make a new formatter
	 * @param showNetworkName displays network name in the text
	 * @param showMonitorName displays monitor name
	 * @param showFirstName displays patient first name
	 * @param showMiddleName displays patient middle name
	 * @param showLastName displays patient last name
	 * @param showPatientId displays the patient id
	 * @param showStandby displays STBY
	 * @param texts language information
	 * @param policy optional security policy limiting access. If null, everything will be allowed
	 */
	public MonitorInfoFormatter(
			boolean showNetworkName, 
			boolean showMonitorName, 
			boolean showFirstName, 
			boolean showMiddleName, 
			boolean showLastName, 
			boolean showPatientId, 
			boolean showStandby,
			Texts texts,
			PatientSecurityPolicy policy) {
		super(texts);
		this.showNetworkName = showNetworkName;
		this.showMonitorName = showMonitorName;
		this.showStandby = showStandby;
		// A null policy allows everything; otherwise the patient flags survive only if
		// identification is allowed, and each final field is assigned on both branches.
		if (policy == null || policy.isPatientIdentificationInformationAllowed()) {
			this.showPatientId = showPatientId;
			this.showLastName = showLastName;
			this.showFirstName = showFirstName;
			this.showMiddleName = showMiddleName;				
		}
		else {
			this.showPatientId = false;
			this.showFirstName = false;
			this.showLastName = false;
			this.showMiddleName = false;
		}
	}

	public String format(ParameterValueContainer values) {
		// The container is cast to Monitor, so other container types throw ClassCastException; a
		// null container yields the not-selected text.
		Monitor monitor = (Monitor) values;
		if (monitor != null) {
			return format(
					showNetworkName ? checkZeroLength(monitor.getNetwork().getName()) : null, 
					showMonitorName ? checkZeroLength(monitor.getName()) : null, 
					showFirstName ? checkZeroLength(PatientIdParameters.FIRST_NAME.getString(monitor)) : null, 
					showMiddleName ? checkZeroLength(PatientIdParameters.MIDDLE_NAME.getString(monitor)) : null, 
					showLastName ? checkZeroLength(PatientIdParameters.LAST_NAME.getString(monitor)) : null, 
					showPatientId ? checkZeroLength(PatientIdParameters.PATIENT_ID.getString(monitor)) : null,
					showStandby ? STANDBY.getBoolean(monitor) : false);
		}
		else {
			return texts.get("WV_INFO_MONITOR_NOT_SELECTED");
		}
	}
	
	/**
	 * Null and "" both become null, which the string-level format treats as "leave this part out".
	 */
	String checkZeroLength(String s) {
		return (s == null || s.length() == 0) ? null : s;
	}

	/**
	 * Lists only the enabled patient and standby parameters, in fixed order; network and monitor
	 * names are read straight from the Monitor object, not through parameters.
	 */
	public Enumeration getRequiredParameters() {
		Vector params = new Vector();
		if (showFirstName) {
			params.addElement(PatientIdParameters.FIRST_NAME);
		}
		if (showLastName) {
			params.addElement(PatientIdParameters.LAST_NAME);
		}
		if (showMiddleName) {
			params.addElement(PatientIdParameters.MIDDLE_NAME);
		}
		if (showPatientId) {
			params.addElement(PatientIdParameters.PATIENT_ID);
		}
		if (showStandby) {
			params.addElement(STANDBY);
		}
		return params.elements();
	}

	private void space(StringBuffer sb) {
		if (sb.length() > 0) {
			sb.append(' ');
		}
	}

	/**
	 * Example: network "N", monitor "M", first "A", middle "B", no last name, ID "7", no standby
	 * gives "N: M A B", then two spaces and the WV_INFO_ID text for 7.
	 */
	protected String format(String networkName,
			String monitorName, String firstName, String middleName, String lastName, String patientId, boolean stby) {
		StringBuffer text = new StringBuffer();
		if (networkName != null) {
			text.append(networkName);
		}
		if (monitorName != null) {
			if (networkName != null) {
				text.append(": ");
			}
			text.append(monitorName);
		}
		// The middle name is folded into firstName so the later steps handle one given-name
		// string.
		if (middleName != null) {
			if (firstName != null) {
				firstName = firstName + " " + middleName;
			}
			else {
				firstName = middleName;
			}
		}
		if (firstName != null) {
			// With a monitor name but no network name a colon follows the monitor name; with a
			// network name, names follow "N: M" without another colon.
			if (monitorName != null && networkName == null) {
				text.append(':');
			}
			space(text);
			if (lastName != null) {
				Object[] args = { lastName, firstName }; 
				text.append(MessageFormat.format(texts.get("WV_INFO_NAME"), args));
			}
			else {
				text.append(firstName);
			}
		}
		else if (lastName != null) {
			if (monitorName != null && networkName == null) {
				text.append(':');
			}
			space(text);
			text.append(lastName);
		}
		if (patientId != null) {
			// The ID stands bare when it is the only text; otherwise it follows two spaces inside
			// the WV_INFO_ID pattern.
			if (text.length() > 0) {
				text.append("  ").append(formattedPatientId(patientId));
			}
			else {
				text.append(patientId);
			}
		}
		if (stby) {
			space(text);
			text.append(texts.get("WV_STBY"));
		}
		return text.toString();
	}

	/**
	 * @param patientId 
	 * @return the patient id formatted for addition to the patients name
	 */
	protected String formattedPatientId(String patientId) {
		Object[] args = { patientId };
		return texts.getFormatted("WV_INFO_ID", args);
	}

}
