/*
 * Builds the MD5-based login values. calculateHash digests UTF-8 text, and
 * calculateSaltedPasswordDigest digests the user-id hash followed by the password hash.
 * calculateDigest mixes a user-id digest, a password digest, an 8-byte timestamp and an 8-byte
 * random value. addLoginInfo writes the timestamp, the random value and the hex digest into a
 * Location as parameters, and the hex helpers convert digests to and from text.
 */
package com.obsavio.network;

import com.obsavio.util.HexStringCodec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Helps in creating digest strings.
 */
public class LoginDigestHelper
{
	/**
	 * Not final: getBytes switches it to "UTF8" if "UTF-8" is rejected, and the change stays for
	 * all later calls.
	 */
	private static String ENCODING = "UTF-8";
	private static final Random random = new Random();


	public static void addLoginInfo(Location endPoint, byte[] userIdDigest, byte[] passwordDigest, long timeStamp)
	{
		addLoginInfo(endPoint, userIdDigest, passwordDigest, 
				LoginDigestHelper.getRandom(), timeStamp);
	}
	
	
	public static void addLoginInfo(Location endPoint, byte[] userIdDigest, byte[] passwordDigest, 
			long random, long timeStamp)
	{
		endPoint.setParameter("loginTimeStamp", String.valueOf(timeStamp));
		endPoint.setParameter("loginRandom", String.valueOf(random));

		endPoint.setParameter(
				"loginDigest", HexStringCodec.encodeHexString(calculateDigest(
						userIdDigest, passwordDigest, random, timeStamp)));
	}


	public final static long getRandom()
	{
		return random.nextLong();
	}


	private final static byte[] getBytes(String s) throws UnsupportedEncodingException
	{
		try
		{
			return s.getBytes(ENCODING);
		}
		catch (UnsupportedEncodingException e)
		{
			ENCODING = "UTF8";
			
			return s.getBytes(ENCODING);
		}
		catch (IllegalArgumentException e)
		{
			ENCODING = "UTF8";

			return s.getBytes(ENCODING);
		}
	}


	public final static byte[] calculateHash(String s)
	{
		try
		{
			byte[] b = getBytes(s);
			MessageDigest md5 = getMD5Digest();

			md5.update(b, 0, b.length);

			return md5.digest();
		}
		catch (UnsupportedEncodingException e1)
		{
			throw new RuntimeException("Unsupported encoding:" + ENCODING);
		}
	}


	private static final MessageDigest getMD5Digest()
	{
		try
		{
			return MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException("Unsupported algorithm:" + e.getMessage());
		}
	}


	public final static byte[] calculateReplyDigest(
			byte[] userIdDigest,
			byte[] saltedPasswordDigest,
			long random,
			long timestamp)
	{
		// Uses timestamp + 1 so the reply digest is computed over different input than the request
		// digest built from the same values.
		return calculateDigest(userIdDigest, saltedPasswordDigest, random, timestamp + 1);
	}


	public final static byte[] calculateSaltedPasswordDigest(String userId, String password)
	{
		return calculateSaltedPasswordDigest(userId, calculateHash(password));
	}


	public final static byte[] calculateSaltedPasswordDigest(String userId, byte[] passwordDigest)
	{
		byte[] userIdDigest = calculateHash(userId);
		MessageDigest md5 = getMD5Digest();

		md5.update(userIdDigest, 0, userIdDigest.length);
		md5.update(passwordDigest, 0, passwordDigest.length);

		return md5.digest();
	}


	public final static byte[] calculateDigest(
			byte[] userIdDigest,
			byte[] passwordDigest,
			long random,
			long timestamp)
	{
		byte[] timestampBuf = getBytes(timestamp);
		byte[] randomBuf = getBytes(random);
		MessageDigest md5 = getMD5Digest();

		md5.update(userIdDigest, 0, userIdDigest.length);
		md5.update(passwordDigest, 0, passwordDigest.length);
		// Order matters: the timestamp bytes go before the random bytes, and both sides must feed
		// the same sequence to get matching digests.
		md5.update(timestampBuf, 0, timestampBuf.length);
		md5.update(randomBuf, 0, randomBuf.length);

		return md5.digest();
	}


	public final static byte[] getBytes(long l)
	{
		byte[] b = new byte[8];
		int i = 0;

		for (i = 0; i < b.length; i++)
		{
			// Big-endian: byte 0 takes the top 8 bits, so 0x0102L becomes six zero bytes followed
			// by 01, 02.
			b[i] = (byte)(l >> (7 - i) * 8);
		}
		return b;
	}


	public static String hashToString(byte[] b)
	{
		String result = "";
		for (int i = 0; i < b.length; i++)
		{
			String valuestr = Integer.toHexString(b[i]);
			// toHexString sign-extends negative bytes, so -128 gives "ffffff80" and only the last
			// two characters are kept; 10 gives "a", which is padded to "0a".
			if (valuestr.length() >= 2)
			{
				result += valuestr.substring(valuestr.length() - 2);
			}
			else
			if (valuestr.length() == 1)
			{
				result += "0" + valuestr;
			}
		}

		return result;
	}


	public static byte[] stringToHash(String s) throws NumberFormatException
	{
		String tmp = s.trim();
		// Reads two hex digits per byte after trimming. An odd trailing digit is dropped, so "0a1"
		// gives {0x0a}, and a non-hex pair throws NumberFormatException.
		byte[] answer = new byte[tmp.length() / 2];
		String val = "";

		for (int i = 0; i < (tmp.length() / 2); i++)
		{
			val = tmp.substring(i * 2, (i * 2) + 2);
			answer[i] = (byte)Integer.parseInt(val, 16);
		}

		return answer;
	}
}
