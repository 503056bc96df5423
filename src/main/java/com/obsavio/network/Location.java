/*
 * Holds a URL without its query part, plus an ordered set of name/value parameters. Parameters are
 * URL-decoded as UTF-8 when parsed and URL-encoded when the query is rebuilt. Constructors and
 * setParameters go through parseParameters; getParameters, getConcatenatedForm and toString go
 * back through toParamString. params stays null until some parameter exists, and the getters treat
 * null as no parameters. applyDocumentBase rewrites only the URL part.
 */
package com.obsavio.network;

import com.obsavio.util.ArrayAttributes;
import com.obsavio.util.Attributes;
import com.obsavio.util.EmptyAttributes;
import com.obsavio.util.ModifiableAttributes;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Like URL but simpler encoding requirements (encode param names and values separately).
 */
public class Location
{
	private String url;
	/**
	 * Null means no query was given; an empty map results from a query string that contains no
	 * '='.
	 */
	private ModifiableAttributes params;
	
	private static ModifiableAttributes parseParameters(String params)
	{
		try
		{
			if (params != null)
			{
				ModifiableAttributes map = new ArrayAttributes();

				int start = 0;
				int amp = 0;
				
				// Scans name=value pairs separated by '&' and stops at the first pair lacking '='.
				// For "a=1&b=x%20y" it yields a="1" and b="x y", while for "a=1&b" only a is kept.
				while (amp >= 0)
				{
					int eq = params.indexOf("=", start);
					if (eq < 0) break;
					
					String name = params.substring(start, eq);
					start = eq + 1;
					amp = params.indexOf("&", start);
					String value;
					if (amp > 0)
					{
						value = params.substring(start, amp);
						start = amp + 1;
					}
					else
					{
						value = params.substring(start);
					}
					
					
					map.addAttribute(URLDecoder.decode(name, "UTF-8"), 
							URLDecoder.decode(value, "UTF-8"));
				}

				return map;
			}
			else
			{
				return null;
			}
		}
		catch (UnsupportedEncodingException eue)
		{
			// This will not happen
			throw new RuntimeException(eue.toString());
		}
	}
	
	
	public static String toParamString(Attributes map)
	{
		try
		{
			if (map == null) return null;
			
			StringBuffer buffer = new StringBuffer();
			boolean first = true;
			
			// Add each parameter to the buffer
			int len = map.getLength();
			for (int i = 0; i < len; i++)
			{
				String name = map.getAttributeName(i);
				String value = map.getAttributeValue(i);
				// The separator goes before every pair except the first, giving for example
				// a=1&b=x+y, since URLEncoder turns a space into '+'.
				if (!first) buffer.append('&');
				
				// Add name=value pair
				buffer.append(URLEncoder.encode(name, "UTF-8")).append('=').append(
						URLEncoder.encode(value, "UTF-8"));
	
				first = false;
			}
			
			return buffer.toString();
		}
		catch (UnsupportedEncodingException eue)
		{
			// This will not happen
			throw new RuntimeException(eue.toString());
		}
	}
	
	
	public Location(String url)
	{
		int index = url.indexOf("?");
		// The '?' must come after at least one character; a string starting with '?' is kept whole
		// as the URL, with no parameters.
		if (index > 0)
		{
			this.url = url.substring(0, index);
			this.params = parseParameters(url.substring(index + 1));
		}
		else
		{
			this.url = url; 
		}
	}
	
	
	public Location(String url, String parameters)
	{
		this.url = url;
		this.params = parseParameters(parameters);
	}
	
	
	public Location(String url, Attributes map)
	{
		this.url = url;
		this.params = new ArrayAttributes(map);
	}
	

	public Location(Location location)
	{
		this.url = location.url;
		this.params = location.params == null ? null : new ArrayAttributes(location.params);
	}



	public Attributes getParameterMap()
	{
		if (params == null)
		{
			return new EmptyAttributes();
		}
		else
		{
			return new ArrayAttributes(params);
		}
	}
	
	
	public String getParameter(String name)
	{
		return (params == null ? null : params.getAttributeValue(name));
	}

	
	public String getURL()
	{
		return url;
	}
	
	
	public String getParameters()
	{
		return toParamString(params);
	}
	
	
	public void setParameters(String parameters)
	{
		this.params = parseParameters(parameters);
	}
	
	
	public void setParameter(String name, String value)
	{
		// A null value is ignored, so this never removes a parameter.
		if (value != null)
		{
			if (params == null)
			{
				this.params = new ArrayAttributes();
			}
			
			params.setAttribute(name, value);
		}
	}


	/**
	 * Assigns a given parameter as a stored object reference.
	 */
	public void setStoredParameter(String name, String value)
	{
		setParameter("store:" + name, value);
	}
	
	
	public boolean hasParameters()
	{
		return params != null && params.getLength() > 0;
	}
	
	
	public String getConcatenatedForm()
	{
		if (!hasParameters()) return url;
		return url + "?" + toParamString(params);
	}

		
	/**
	 * Returns true if the URL is relative.
	 */
	public boolean isRelative()
	{
		return url.indexOf("://") < 0;
	}
	
	
	/**
	 * Applies the document base rules to this location.
	 * So this becomes a fully qualified URL if it was relative.
	 */
	public void applyDocumentBase(Location documentBase)
	{
		if (isRelative())
		{
			String base = documentBase.getURL();
			
			if (this.url.startsWith("/"))
			{
				int pos = base.indexOf("/", base.indexOf("://") + 3);
				if (pos < 0) pos = base.length();
				this.url = base.substring(0, pos) + this.url;
			}
			else
			{
				int pos = lastIndexOf(base, '/');
				this.url = base.substring(0, pos + 1) + this.url;
			}
		}
	}
	
	
	private static int lastIndexOf(String buffer, char c)
	{
		for (int i = buffer.length() - 1; i >= 0; i --)
		{
			if (buffer.charAt(i) == c)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	
	public String toString()
	{
		return getConcatenatedForm();
	}
}
