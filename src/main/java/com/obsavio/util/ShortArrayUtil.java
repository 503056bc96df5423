/*
 * Static helpers for short arrays used as growable buffers with a separate count of used elements.
 * They also search and replace in place within that count, and copy into and out of a circular
 * buffer with wrap-around. ensureCapacity does the growing for the copy and append helpers.
 */
package com.obsavio.util;

import java.util.Vector;

public class ShortArrayUtil {

	public static short[] ensureCapacity(short[] source, int capacity)
	{
		// A null or too-short source is replaced by a new array of exactly capacity, with the old
		// elements at the front; otherwise source itself is returned.
		if (source == null || source.length < capacity)
		{
			short[] result = new short[capacity];
			if (source != null)
				System.arraycopy(source, 0, result, 0, source.length);
			source = result;
		}
		return source;
	}
	
	public static boolean equals(short[] s1, short[] s2)
	{
		if (s1 == null)
			return (s2 == null);
		if (s2 == null)
			return false;
		if (s1.length != s2.length)
			return false;
		for (int i = 0; i < s1.length; i++)
			if (s1[i] != s2[i])
				return false;
		return true;
	}
	
	public static short[] arrayCopyEnsuringCapacity(short[] destination, short[] source, int targetOffset, int sourceOffset, int length)
	{
		short[] result = ensureCapacity(destination, length + targetOffset);
		System.arraycopy(source, sourceOffset, result, targetOffset, length);
		return result;
	}

	public static short[] append(short[] destination, int offset, short[] newBytes)
	{
		return arrayCopyEnsuringCapacity(destination, newBytes, offset, 0, newBytes.length);
	}

	public static int replace(short[] destination, int count, int position, int length, short[] newBytes)
	{
		// dp is the size change. Example: count 10, position 2, length 3 and five new elements
		// give dp 2 and cc 12, and the 5 tail elements shift from index 5 to 7. The array is never
		// grown, so a cc above its length throws.
		int dp = newBytes.length - length;
		int cc = count + dp;
		if (cc > destination.length)
			throw new ArrayIndexOutOfBoundsException();
		if (dp != 0)
			System.arraycopy(destination, position + length, destination, position + newBytes.length, count - length - position);
		System.arraycopy(newBytes, 0, destination, position, newBytes.length);
		return cc;
	}
	
	public static int replace(short[] destination, int count, short[] old_value, short[] new_value)
	{
		int pos = 0;
		while (pos >= 0 && pos <= count - old_value.length)
		{
			pos = find(destination, count, pos, old_value);
			if (pos >= 0)
			{
				count = replace(destination, count, pos, old_value.length, new_value);
				// Skips past the inserted value so its own contents are not searched again.
				pos += new_value.length;
			}
		}
		return count;
	}
	
	public static int find(short[] destination, int count, int position, short[] separator)
	{
		int sp = 0;
		int dp = position;
		while (sp < separator.length && dp < count)
		{
			if (destination[dp] == separator[sp])
			{
				sp++;
				dp++;
			}
			else
			{
				// restart the match one element after where it began
				dp = dp - sp + 1;
				sp = 0;
			}
		}
		// A match is only found if it ends before count; the result is its start index.
		if (sp == separator.length)
			return dp-sp;
		return -1;
	}

	public static int find(short[] destination, int count, int position, short separator)
	{
		int dp = position;
		while (dp < count)
		{
			if (destination[dp] == separator)
				return dp;
			dp++;
		}
		return -1;
	}
	
	public static int find(short[] destination, short separator)
	{
		return find(destination, destination.length, 0, separator);
	}

	public static short[] add(short[] array, short number)
	{
		short[] result = ensureCapacity(array, array.length + 1);
		result[result.length - 1] = number;
		return result;
	}

	public static int arrayCopyToRollingBuffer(short[] dest, int dpos, short[] src, int spos, int n)
	{
		// When n exceeds the buffer length, only the last dest.length source elements fit, so they
		// are written from index 0.
		int pc = n - dest.length;
		if (pc > 0)
		{
			spos += pc;
			n = dest.length;
			dpos = 0;
		}
		// pc0 fills up to the end of dest and pc1 wraps to the front. Example: length 8, dpos 6
		// and n 5 give pc0 2, pc1 3 and a returned write position of 3.
		int pc1 = Math.max(0, dpos + n - dest.length);
		int pc0 = n - pc1;
		if (pc0 > 0)
		{
			try {
			System.arraycopy(src, spos, dest, dpos, pc0);
			} catch (ArrayIndexOutOfBoundsException  e) {
				throw e;
			}
		}
		if (pc1 > 0)
		{
			System.arraycopy(src, spos + pc0, dest, 0, pc1);
		}
		return (dpos + n) % dest.length;
	}
	
	public static void arrayCopyFromRollingBuffer(short[] src, int spos, int n, short[] dest, int dpos)
	{
		int pc1 = Math.max(0, spos + n - src.length);
		int pc0 = n - pc1;
		if (pc0 > 0)
		{
			try {
			System.arraycopy(src, spos, dest, dpos, pc0);
			} catch (ArrayIndexOutOfBoundsException  e) {
				throw e;
			}
		}
		if (pc1 > 0)
		{
			System.arraycopy(src, 0, dest, dpos + pc0, pc1);
		}
	}
	
	public static short[] subArray(short[] source, int offset, int length)
	{
		short[] result = new short[length];
		System.arraycopy(source, offset, result, 0, length);
		return result;
	}
	
	public static final short[] toShortArray(Vector vector)
	{
		short[] result = new short[vector.size()];
		for (int i = 0; i < result.length; i++)
		{
			Number n = (Number)vector.elementAt(i);
			if (n != null)
				result[i] = n.shortValue();
		}
		return result;
	}


}
