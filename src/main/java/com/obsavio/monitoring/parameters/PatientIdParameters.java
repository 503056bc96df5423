package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.StringParameter;

/**
 * PatientIdParameters is a collection of {@link com.obsavio.monitoring.parameters.MonitoringParameterValueContainer} keys used in the monitoring core.
 *
 * @see com.obsavio.util.parameter.Parameter
 */
public class PatientIdParameters {
	
    /** Patient's Last Name */
	public static final StringParameter  LAST_NAME    = new StringParameter("LAST_NAME", "");
	/** Patient's Id */
	public static final StringParameter  PATIENT_ID   = new StringParameter("PATIENT_ID", "");	
	/** Patient's First Name */
	public static final StringParameter  FIRST_NAME   = new StringParameter("FIRST_NAME", "");
	/**	Patient's Middle Name */
	public static final StringParameter  MIDDLE_NAME  = new StringParameter("MIDDLE_NAME", "");

	/**
	 * Compares by equals against the four identity parameters only. A null argument throws
	 * NullPointerException, because equals is called on it.
	 */
	public static boolean isPatientIdParameter(Parameter parameter){
		return parameter.equals(LAST_NAME)||
			   parameter.equals(FIRST_NAME)||
			   parameter.equals(PATIENT_ID)||
			   parameter.equals(MIDDLE_NAME);
	}
}
