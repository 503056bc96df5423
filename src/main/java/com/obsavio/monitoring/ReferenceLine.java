package com.obsavio.monitoring;

import java.io.Serializable;

/**
 * A reference line is a curve reference line,
 * or a time reference line.  
 * @note The meaning and use of the parameters are implementation dependent.
 */
public class ReferenceLine implements Serializable 
{
	/**
	 * Position and dot spacing are kept as shorts, so values outside -32768..32767 are truncated.
	 * The type is kept as a byte.
	 */
	static final long serialVersionUID = 5249104307179765968L;

	public static final int TYPE_DOT_SPACING_PIXELS = 1;
	public static final int TYPE_DOT_SPACING_MILLISECONDS = 2;
	
	/** 
	 * Spacing between reference line dots  
	 * @see #TYPE_DOT_SPACING_PIXELS
	 * @see #TYPE_DOT_SPACING_MILLISECONDS
	 */
	private short dotSpacing;
	/** Position of reference line. */
	private short position;
	/** Label (name of the reference line). */
	private String label;
	/** Reference line type */
	private byte type;
	
	public ReferenceLine(int position) { this( position, null ); }
	
	public ReferenceLine(int position, String label ) {
		// Defaults to pixel-based dot spacing of 5.
		this(TYPE_DOT_SPACING_PIXELS, position, 5, label);
	}
	
	public ReferenceLine( int type, int position, int dotSpacing, String label ) 
	{
		this.type = (byte)type;
		this.position = (short)position;
		this.dotSpacing = (short)dotSpacing;
		this.label = label;
	}

	/**
	 * @see #dotSpacing 
	 */
	public short getDotSpacing() { return dotSpacing; }

	/**
	 * @see #label
	 */
	public String getLabel() { return label; }
	
	
	/** @see #type */
	public byte getType() { return type; }
	
	/** @see #position */
	public short getPosition() { return position; }
	
	public boolean equals( Object object ) 
	{ 
		if ( object == null || !(object instanceof ReferenceLine)) return false;
		ReferenceLine that = (ReferenceLine)object;
		// Labels match when both are null or equal. All four fields must match.
		return 
			   this.dotSpacing == that.dotSpacing
		    && this.position == that.position
		    && (this.label == null && that.label == null || this.label != null && this.label.equals( that.label ))
		    && this.type == that.type
		   ;
	}

	public int hashCode()
	{
		int result = dotSpacing;
		result = 31 * result + position;
		result = 31 * result + (label == null ? 0 : label.hashCode());
		result = 31 * result + type;
		return result;
	}
}
