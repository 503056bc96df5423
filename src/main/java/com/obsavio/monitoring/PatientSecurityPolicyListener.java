/*
 * Callback that receives the policy whose setting changed.
 */
package com.obsavio.monitoring;

/**
 * @see PatientSecurityPolicy
 */
public interface PatientSecurityPolicyListener 
{
	public void patientSecurityPolicyChanged( PatientSecurityPolicy policy );
}
