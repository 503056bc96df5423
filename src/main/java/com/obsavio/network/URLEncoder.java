/*
 * Encodes text for form-style URLs: letters, digits and "-_.*" pass through, and a space becomes
 * '+'. Every other character is converted to bytes in the given charset, or the platform default
 * when none is given, and written as %hh in lowercase hex. The input string itself is returned
 * when no character changed.
 */
package com.obsavio.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class URLEncoder {
	static boolean dontNeedEncoding[];
	static final int caseDiff = ('a' - 'A');

	static {
		// The table reaches only 'z', so any higher character is treated as needing encoding.
		dontNeedEncoding = new boolean [ 'z' + 1];
		for (int i = 'a'; i <= 'z'; i++) {
			dontNeedEncoding[i] = true;
		}
		for (int i = 'A'; i <= 'Z'; i++) {
			dontNeedEncoding[i] = true;
		}
		for (int i = '0'; i <= '9'; i++) {
			dontNeedEncoding[i] = true;
		}
		dontNeedEncoding[' '] = true; /* encoding a space to a + is done in the encode() method*/
		dontNeedEncoding['-'] = true;
		dontNeedEncoding['_'] = true;
		dontNeedEncoding['.'] = true;
		dontNeedEncoding['*'] = true;
	}

	private URLEncoder() {
	}

	public static String encode(String s) {
		String result = null;
		try {
			result = encode(s, null);
		}
		catch (UnsupportedEncodingException e) {
		}

		return result;
	}

	public static String encode(String s, String c) 
	throws UnsupportedEncodingException {

		boolean needsChange = false;
		boolean lastWasEncoded = false;
		int maxBytesPerChar = 10;
		StringBuffer out = new StringBuffer(s.length());
		ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
		OutputStreamWriter writer = (c == null) ? 
				new OutputStreamWriter(buf) :
					new OutputStreamWriter(buf, c);

		for (int i = 0; i < s.length(); i++) {
			int ch = s.charAt(i);

			// The length check keeps characters above 'z' from indexing past the table.
			if (ch < dontNeedEncoding.length && dontNeedEncoding[ch]) {
				if (ch == ' ') {
					ch = '+';
					needsChange = true;
				}
				out.append((char) ch);
				lastWasEncoded = true;
			} else {
				/* convert to external encoding before hex conversion */
				try {
					// A new writer is made for the first unsafe character after a safe one.
					if (lastWasEncoded) {
						writer = (c == null) ? 
								new OutputStreamWriter(buf) :
									new OutputStreamWriter(buf, c);
						lastWasEncoded = false;
					}		
					writer.write(ch);
					/*
					 * If this character represents the start of a Unicode surrogate pair,
					 * then write the next char too so that the pair is encoded together
					 */
					if (ch >= Character.MIN_HIGH_SURROGATE && ch <= Character.MAX_HIGH_SURROGATE) {
						if (i + 1 < s.length()) {
							int nextChar = s.charAt(i + 1);
							if (nextChar >= Character.MIN_LOW_SURROGATE && nextChar <= Character.MAX_LOW_SURROGATE) {
								writer.write(nextChar);
								i++;
							}
						}
					}
					// Flushing pushes the encoded bytes into buf before they are read.
					writer.flush();
				} catch(IOException e) {
					// On a write failure the partial bytes are dropped and the character is left
					// out of the result.
					buf.reset();
					continue;
				}
				// e.g. 'é' in UTF-8 gives bytes C3 A9 and so "%c3%a9"; the mask after the shift
				// keeps negative bytes in 0..15.
				byte[] ba = buf.toByteArray();
				for (int j = 0; j < ba.length; j++) {
					out.append('%');
					out.append(forDigit((ba[j] >> 4) & 0xf, 16));
					out.append(forDigit(ba[j] & 0xf, 16));
				}
				buf.reset();
				needsChange = true;
			}
		}
	    
		return (needsChange ? out.toString() : s);
	}

	/**
	 * Returns a lowercase digit; out-of-range input gives '\0', which the masked nibbles above
	 * never produce.
	 */
	private static char forDigit(int digit, int radix) {
	    if ((digit >= radix) || (digit < 0)) {
			return '\0';
		}
	    if (digit < 10) {
			return (char)('0' + digit);
	    }
	    return (char)('a' - 10 + digit);
	}
}
