/*
 * Holds a short array with an offset and count in final fields; the array reference is kept as
 * passed, without copying.
 */
package com.obsavio.util;

public class ShortArrayWrapper {
	private final short[] data;
	private final int offset;
	private final int count;
	
	public ShortArrayWrapper(short[] data, int offset, int count) {
		super();
		this.data = data;
		this.offset = offset;
		this.count = count;
	}
	
	public short[] getData() {
		return data;
	}
	public int getOffset() {
		return offset;
	}
	public int getCount() {
		return count;
	}

}
