package com.obsavio.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class StreamUtil {
	
    /**
     * Each call to a default-size overload allocates a new buffer of this many bytes or chars.
     */
    private static int bufferSize = 100000;


	/**
	 * Reads and returns the contents of the input stream as a byte
	 * array. This method NEVER closes the streams.
	 * @param is the input stream. May not be {@code null}.
	 * @return a byte array containing the complete contents of the
	 * input stream
	 * @throws IOException if an I/O error occurs
	 */
	public static byte[] getBytes(InputStream is) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		drain(is, baos);
		return baos.toByteArray();
	}

	/** Reads data from {@code is} and writes it to {@code os} using the specified buffer.
	 * @param buffer the buffer used for copying.
	 * @see #drain(InputStream, OutputStream)
	 * @see #drain(Reader, Writer, char[])
	 * @see #drain(Reader, PrintStream, char[])
	 */
	public static void drain(InputStream is, OutputStream os, byte[] buffer) throws IOException
	{
		int bytes;
		// Copies until read returns -1. A read of zero bytes simply loops again.
		for(;(bytes = is.read(buffer)) >= 0;) os.write(buffer, 0, bytes);
	}
	
	/**
	 * Reads data from {@code is} and writes it to {@code os} using buffer of default size.
	 * @see #drain(InputStream, OutputStream, byte[])
	 * @see #drain(Reader, PrintStream, char[])
	 */
	public static void drain(InputStream is, OutputStream os) throws IOException 
	{
		drain(is, os, new byte[bufferSize]);
	}

    public static void print(InputStream is, PrintStream ps, String characterEncoding) throws IOException
    {
        // The reader decodes with the named encoding. An unknown name throws
        // UnsupportedEncodingException, which is an IOException. Neither stream is closed.
        drain(new InputStreamReader(is, characterEncoding), ps);
    }

    public static void print(InputStream is, Writer ps, String characterEncoding) throws IOException
    {
        drain(new InputStreamReader(is, characterEncoding), ps);
    }

    public static InputStream printoutAndCopy(InputStream is, Writer os, String characterEncoding) throws IOException
    {
        // The whole stream is read into memory so it can be both printed and returned as a fresh
        // stream. The original stream is consumed and left open.
        byte[] bytes = getBytes(is);
        print(new ByteArrayInputStream(bytes), os, characterEncoding);
        return new ByteArrayInputStream(bytes);
        
    }

    public static InputStream printoutAndCopy(InputStream is, PrintStream ps, String characterEncoding) throws IOException
    {
        byte[] bytes = getBytes(is);
        print(new ByteArrayInputStream(bytes), ps, characterEncoding);
        return new ByteArrayInputStream(bytes);
        
    }

    /**
	 * Reads data from {@code reader} and writes it to {@code writer}.
	 * @see #drain(Reader, Writer, char[])
	 * @see #drain(InputStream, OutputStream)
	 * @see #drain(InputStream, OutputStream, byte[])
	 */
	public static void drain(Reader reader, Writer writer)
        throws IOException
	{
		drain(reader, writer, new char[bufferSize]);
	}

	/** Reads data from {@code reader} and writes it to {@code writer} using
	 * the specified {@code buffer}.
	 * @see #drain(Reader, Writer)
	 * @see #drain(InputStream, OutputStream)
	 * @see #drain(InputStream, OutputStream, byte[])
	 */
	public static void drain(Reader reader, Writer writer, char[] buffer) 
        throws IOException
	{
		int chars;
		for(;(chars = reader.read(buffer)) >= 0;)
		{
			writer.write(buffer, 0, chars);
		}
	}
	public static void drain(Reader reader, PrintStream out) 
        throws IOException
	{
		drain(reader, out, new char[bufferSize]);
	}

	public static void drain(Reader reader, PrintStream out, char[] buffer) 
        throws IOException
	{
		int chars;
		for(;(chars = reader.read(buffer)) >= 0;)
		{
			for (int i = 0; i < chars; i++)
			{
				// Each char is printed with the PrintStream's own encoding. Write errors are
				// reported only through checkError, not as an IOException.
				out.print(buffer[i]);
			}
		}
	}
    
    public static String readFully(InputStream is, String charsetEncoding)
        throws IOException
    {
        byte[] bytes = getBytes(is);
        // The whole content is held in memory as bytes before it is decoded.
        return new String(bytes, 0, bytes.length, charsetEncoding);
    }
    
    public static String readFully(Reader r)
        throws IOException
    {
        CharArrayWriter baos = new CharArrayWriter();
        drain(r, baos);
        return new String(baos.toCharArray());
    }
    
	public static InputStream toInputStream(String result, String charsetEncoding)
        throws UnsupportedEncodingException
	{
		return new ByteArrayInputStream(result.getBytes(charsetEncoding));
	}

    /**
     * Accepts null and ignores any IOException from close.
     */
    public static void close(Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
