/*
 * Decodes form-encoded text: '+' becomes a space, and each run of %hh escapes is gathered into
 * bytes and turned into characters together, so a multi-byte character decodes as one. The input
 * itself is returned when nothing changed.
 */
package com.obsavio.network;

import java.io.UnsupportedEncodingException;

public class URLDecoder {
	public static String decode(String s) {
		String result = null;
		try {
			// With no encoding named, bytes are decoded with the platform default charset.
			result = decode(s, null);
		}
		catch (UnsupportedEncodingException e) {
		}

		return result;
	}
		
	public static String decode(String s, String enc) 
	throws UnsupportedEncodingException {

		boolean needsChange = false;
		StringBuffer sb = new StringBuffer();
		int numChars = s.length();
		int i = 0;

		while (i < numChars) {
			char c = s.charAt(i);
			switch (c) {
			case '+':
				sb.append(' ');
				i++;
				needsChange = true;
				break;
			case '%':
				try {
					// (numchars-i)/3 is an upper bound for the number
					// of remaining bytes
					byte[] bytes = new byte[(numChars-i)/3];
					int pos = 0;

					// e.g. "%41%4" parses one byte, then stops at the lone "%4", which the check
					// below rejects.
					while ( ((i+2) < numChars) &&
							(c=='%')) {
						bytes[pos++] = 
							(byte) Integer.parseInt(s.substring(i+1,i+3),16);
						i+= 3;
						if (i < numChars)
							c = s.charAt(i);
					}

					// A trailing, incomplete byte encoding such as
					// "%x" will cause an exception to be thrown

					if ((i < numChars) && (c=='%'))
						throw new IllegalArgumentException(
								"URLDecoder: Incomplete trailing escape (%) pattern");

					sb.append(enc == null ? new String(bytes, 0, pos) : 
						new String (bytes, 0, pos, enc));
					needsChange = true;
				}
				catch (NumberFormatException e) {
					// Non-hex digits such as "%zz" make parseInt fail, and that is rethrown as
					// IllegalArgumentException.
					throw new IllegalArgumentException(
							new StringBuffer()
							.append("URLDecoder: Illegal hex characters in escape (%) pattern - ")
							.append(e.getMessage())
							.toString());
				}
				break;
			default:
				sb.append(c);
				i++;
			}
		}
		
		return (needsChange ? sb.toString() : s);
	}
}
