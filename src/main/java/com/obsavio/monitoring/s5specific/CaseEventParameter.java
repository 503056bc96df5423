/*
 * A byte parameter that holds one of the case event codes declared here and starts at
 * CASE_EVENT_UNKNOWN (0).
 */
package com.obsavio.monitoring.s5specific;

import com.obsavio.util.parameter.ByteParameter;

public class CaseEventParameter extends ByteParameter {
	private static final long serialVersionUID = 1L;
	/**
	 * The same codes, 0 to 7, are also declared in DatexCaseLogicParameters.
	 */
	public static final byte CASE_EVENT_UNKNOWN = 0;
	public static final byte CASE_EVENT_HOLD = 1;
	public static final byte CASE_EVENT_UPDATE = 2;
	public static final byte CASE_EVENT_START = 3;
	public static final byte CASE_EVENT_MERGE = 4;
	public static final byte CASE_EVENT_UNDO = 5;
	public static final byte CASE_EVENT_END = 6;
	public static final byte CASE_EVENT_UPLOAD = 7;


    public CaseEventParameter(Object name){
        super(name, CASE_EVENT_UNKNOWN);
    }
}
