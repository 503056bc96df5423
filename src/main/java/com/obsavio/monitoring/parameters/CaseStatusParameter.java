/*
 * Stores a case status as a byte parameter with five named codes from 0 to 4. The constructor
 * passes (byte) 0, equal to CASE_STATUS_UNKNOWN, to ByteParameter together with the access key.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ByteParameter;

public class CaseStatusParameter extends ByteParameter {

	private static final long serialVersionUID = 1L;

	public static final byte CASE_STATUS_UNKNOWN = 0;

	public static final byte CASE_STATUS_NOT_SUPPORTED = 1;

	public static final byte CASE_STATUS_NOT_ACTIVE = 2;

	public static final byte CASE_STATUS_ACTIVE = 3;

	public static final byte CASE_STATUS_HOLD = 4;

	public CaseStatusParameter(Object accessWith) {
		super(accessWith, (byte) 0);
	}
}
