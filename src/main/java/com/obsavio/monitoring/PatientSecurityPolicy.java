/*
 * Policy deciding whether patient identification information may be shown, with listeners told
 * when that changes.
 */
package com.obsavio.monitoring;

/**
 * API for patient security policies.
 */
public interface PatientSecurityPolicy 
{
	public boolean isPatientIdentificationInformationAllowed();
	
	public void addPatientSecurityPolicyListener( PatientSecurityPolicyListener listener );
	
	public void removePatientSecurityPolicyListener( PatientSecurityPolicyListener listener );
}
