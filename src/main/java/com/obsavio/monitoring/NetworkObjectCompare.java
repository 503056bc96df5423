/*
 * Orders network objects by the text a Formatter produces, falling back to their names when there
 * is no formatter or the texts compare equal.
 */
package com.obsavio.monitoring;

import com.obsavio.monitoring.format.Formatter;
import com.obsavio.util.Compare;
import com.obsavio.util.StringUtil;

/**
 * Sorts network objects by formatted text, then by name
 */
public class NetworkObjectCompare implements Compare 
{
	final Formatter format;

	public NetworkObjectCompare() { this( null ); }

	public NetworkObjectCompare( Formatter format ) { this.format = format; }

	/**
	 * Both arguments must be NetworkObjects or the casts fail; if both format to the same text,
	 * the result comes from comparing their names.
	 */
	public int compare( Object object1, Object object2 ) 
	{
		final NetworkObject monitor1 = (NetworkObject)object1;
		final NetworkObject monitor2 = (NetworkObject)object2;
		
		int result = 0;
		
		if ( format != null ) 
		{
			final String text1 = format.format( monitor1 );
			final String text2 = format.format( monitor2 );
			result = StringUtil.compareStrings( text1, text2 );		
		}
		
		if ( 0 == result ) 
		{
			final String name1 = monitor1.getName();
			final String name2 = monitor2.getName();
			result = StringUtil.compareStrings( name1, name2 );
		}
		
		return result;
	}
}
