/*
 * Case logic constants: the case event codes, a flag for whether the case logic service is
 * available (false by default), and the parameter that holds the latest case event type, starting
 * at CASE_EVENT_UNKNOWN.
 */
package com.obsavio.monitoring.s5specific;

import com.obsavio.util.parameter.BooleanParameter;

public interface DatexCaseLogicParameters {

	/*
	 * Case logic
	 */
	public static final byte CASE_EVENT_UNKNOWN = 0;
	public static final byte CASE_EVENT_HOLD = 1;
	public static final byte CASE_EVENT_UPDATE = 2;
	public static final byte CASE_EVENT_START = 3;
	public static final byte CASE_EVENT_MERGE = 4;
	public static final byte CASE_EVENT_UNDO = 5;
	public static final byte CASE_EVENT_END = 6;
	public static final byte CASE_EVENT_UPLOAD = 7;
    public static final BooleanParameter CASE_LOGIC_SERVICE_AVAILABLE = new BooleanParameter("CASE_LOGIC_SERVICE_AVAILABLE", false );
    public static final CaseEventParameter LATEST_CASE_EVENT_TYPE = new CaseEventParameter("LATEST_CASE_EVENT_TYPE" );
	
}
