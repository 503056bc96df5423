package com.obsavio.util;

/**
 *	parses a string of hex digits (ie. of format "0aff") into a byte array or generates hex strings
 */
public class HexStringCodec {
	
	public static final byte[] decodeHexString(String hex) 
	{			
		// Odd-length input drops the last digit, and a non-hex pair throws NumberFormatException.
		// "ff" parses to 255, which casts to byte -1.
		byte[] bytes = new byte[hex.length()/2];
		String tmp = "";		
		int counter = 0;
		for (int i = 0; i < hex.length()/2; i++)
		{		
			tmp = hex.substring(i*2, (i*2)+2);		
			Integer integer = Integer.valueOf(tmp,16);
			bytes[i] = (byte)(integer.intValue());							
		}
		return bytes;
	}
	
	public static final String encodeHexString(byte[] bytes)
	{
		StringBuffer buffer = new StringBuffer(bytes.length*2);
		for(int i = 0; i < bytes.length; i++) {
			buffer.append(toHexString(bytes[i]));		
		}
	    return buffer.toString();
	}
	/**
	 *	Integer.toHexString sign-extends negative bytes, so only the last
	 *	two hex digits are kept.
	 */
	public static final String toHexString(byte val)
	{
		// For example, -1 gives "ffffffff", trimmed to "ff", and 10 gives "a", padded to "0a".
		String tmp = Integer.toHexString(val);
		
		if(tmp.length() >= 2)
			return tmp.substring(tmp.length()-2);
		else if(tmp.length() == 1)
			return "0" + tmp;
		
		throw new IllegalArgumentException("toHexString returned "  + tmp);
	}
}
