/*
 * Declares the case parameters as interface constants. These are the case status, a case
 * identifier created with null as its second argument, and three timestamps for the case start and
 * for PHDB start and end.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.DateParameter;
import com.obsavio.util.parameter.StringParameter;

public interface CaseParameters {

	public static CaseStatusParameter CASE_STATUS = new CaseStatusParameter("CASE_STATUS");
	public static StringParameter CASE_ID = new StringParameter("CASE_ID", null);
	public static DateParameter CASE_START_TIME = new DateParameter("CASE_START_TIME");
	public static DateParameter PHDB_START_TIME = new DateParameter("PHDB_START_TIME");
	public static DateParameter PHDB_END_TIME = new DateParameter("PHDB_END_TIME");
}
