package com.obsavio.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Each flush ends the current zlib stream and writes it as one block with a length prefix. The
 * stream ID is written before the first non-empty block.
 */
public class CompressedOutputStream extends DeflaterOutputStream
{
  private static final short STREAM_ID = 0x1dbe;

  private int bufferPos;
  private int compressed = 2;
  private int uncompressed = 0;
  private boolean needsFlush;

  private boolean initialized;
  private boolean closed;

  /**
   * Creates a new output stream with the specified compressor and buffer size.
   * 
   * @param out the output stream
   * @param def the compressor ("deflater")
   * @param size the output buffer size
   * @exception IllegalArgumentException if <code>size <= 0</code>
   */
  public CompressedOutputStream(OutputStream out, Deflater def, int size)
  {
    super(out, def, size);
  }

  /**
   * Creates a new output stream with the specified compressor and a default
   * buffer size.
   * 
   * @param out the output stream
   * @param def the compressor ("deflater")
   */
  public CompressedOutputStream(OutputStream out, Deflater def)
  {
    super(out, def);
  }

  /**
   * Creates a new output stream with a default compressor and buffer size.
   * 
   * @param out the output stream
   */
  public CompressedOutputStream(OutputStream out)
  {
    super(out);
  }
  
  /**
   * Compressed output stays in buf until flush and is not written on. When buf is full it grows by
   * half and deflation continues until space is left. needsFlush then makes the next write flush
   * first.
   */
  protected void deflate() throws IOException
  {
    int len = buf.length - bufferPos;
    if (len == 0)
    {
      do
      {
        byte[] newBuf = new byte[((int)(buf.length * 1.5))];
        System.arraycopy(buf, 0, newBuf, 0, buf.length);
        buf = newBuf;
        deflate();
      } while (bufferPos == buf.length);

      needsFlush = true;
    }
    else
    {
      int bytesWritten = def.deflate(buf, bufferPos, len);
      bufferPos += bytesWritten;
    }
  }

  public void flush() throws IOException
  {
    // finish completes the zlib stream inside buf, and reset lets the next write begin a new one.
    finish();
    def.reset();

    if (bufferPos > 0)
    {
      if (!initialized)
      {
        writeShort(STREAM_ID);
        initialized = true;
      }

      // A length above Short.MAX_VALUE is written negated as a high and a low short, so the reader
      // sees a negative first short. For example, 40000 becomes 0xFFFF, 0x63C0.
      if (bufferPos > Short.MAX_VALUE)
      {
        int true_len = -bufferPos;
        short s_len = (short)((true_len & 0xffff0000) >> 16);
        int t_len = true_len & 0xffff;
        writeShort(s_len);
        writeShort(t_len);
      }
      else
      {
        writeShort(bufferPos);
      }
      out.write(buf, 0, bufferPos);
      // Counts each block plus its two- or four-byte length prefix.
      compressed += bufferPos + (bufferPos > Short.MAX_VALUE ? 4 : 2);

      bufferPos = 0;
    }
    needsFlush = false;
    super.flush();
  }

  public void close() throws IOException
  {
    if (!closed)
    {
      closed = true;
      try
      {
        flush();
      }
      finally
      {
        super.close();
      }
    }
  }

  private final void writeShort(int v) throws IOException
  {
    OutputStream out = this.out;
    out.write((v >>> 8) & 0xFF);
    out.write((v >>> 0) & 0xFF);
  }

  private final void writeInt(int v) throws IOException
  {
    OutputStream out = this.out;
    out.write((v >>> 24) & 0xFF);
    out.write((v >>> 16) & 0xFF);
    out.write((v >>> 8) & 0xFF);
    out.write((v >>> 0) & 0xFF);
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    // Counts bytes before compression.
    uncompressed += len;
    // Set after buf has grown; the pending block is written out before more input is added.
    if (needsFlush)
    {
      flush();
    }
    super.write(b, off, len);
  }

  public int outputCount()
  {
    return compressed;
  }
  public int inputCount()
  {
    return uncompressed;
  }
  /**
   * Both counters are set to zero, including the initial 2 in compressed.
   */
  public void resetCounter()
  {
    compressed = uncompressed = 0;
  }

}
