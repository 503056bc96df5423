/*
 * Authentication failure reporting a timestamp older than the oldest expected one. The message
 * appends both times, formatted by LogUtil, as "(time < oldest)", and the exception carries a
 * suggested timestamp and reports INFO severity.
 */
package com.obsavio.network;

import com.obsavio.util.LogUtil;

import org.apache.log4j.Level;

public class TimeStampTooOldException extends AuthenticationFailedException {
	final static long serialVersionUID = -4985053504561422079L;

	private final long suggestedTimeStamp;
	
	public TimeStampTooOldException(String message, long timeStamp,
			long oldestExpected, long suggestedTimeStamp) {
		super(new StringBuffer()
		.append(message)
		.append(" (")
		.append(LogUtil.displayDateTime(timeStamp))
		.append(" < ")
		.append(LogUtil.displayDateTime(oldestExpected))
		.append(")")
		.toString());
		this.suggestedTimeStamp = suggestedTimeStamp;
	}

	public long getSuggestedTimeStamp() {
		return suggestedTimeStamp;
	}

	public Level getSeverity() {
		return Level.INFO;
	}
}
