package com.obsavio.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Reads the framing written by CompressedOutputStream: a two-byte stream ID once, then blocks,
 * each one a separate zlib stream preceded by its compressed length.
 */
public class CompressedInputStream extends InflaterInputStream
{
  private static final short STREAM_ID = 0x1dbe;
  private int bytesLeft = 0;
  private boolean initialized;

  /**
   * Creates a new input stream with the specified decompressor and buffer size.
   * 
   * @param in the input stream
   * @param inf the decompressor ("inflater")
   * @param size the input buffer size
   * @exception IllegalArgumentException if <code>size <= 0</code>
   */
  public CompressedInputStream(InputStream in, Inflater inf, int size)
  {
    super(in, inf, size);
  }

  /**
   * Creates a new input stream with the specified decompressor and a default
   * buffer size.
   * 
   * @param in the input stream
   * @param inf the decompressor ("inflater")
   */
  public CompressedInputStream(InputStream in, Inflater inf)
  {
    super(in, inf);
  }

  /**
   * Creates a new input stream with a default decompressor and buffer size.
   * 
   * @param in the input stream
   */
  public CompressedInputStream(InputStream in)
  {
    super(in);
  }

  public int read(byte[] b, int from, int count) throws java.io.IOException
  {
    int result = super.read(b, from, count);
    // -1 here means the inflater reached the end of one block; the next block is loaded and the
    // read is retried until a block yields data.
    while (result < 0)
    {
      fill();
      result = super.read(b, from, count);
    }

    return result;
  }

  /**
   * Fills input buffer with more data to decompress.
   * 
   * @exception IOException if an I/O error occurs.
   */
  protected void fill() throws IOException
  {
    // A new length header is read only after every byte of the previous block has been passed to
    // the inflater.
    if (bytesLeft == 0)
    {
      if (!initialized)
      {     
        // The stream ID is checked only before the first block.
        short streamId = (short)readUnsignedShort();
        if (streamId != STREAM_ID)
        {
          throw new IOException("Invalid stream ID: " + streamId + ", expected " + STREAM_ID);
        }
        initialized = true;
      }
      
      // A non-negative short is the length itself. A negative short is the high half of the
      // negated 32-bit length, and the low half follows. For example, 40000 arrives as 0xFFFF,
      // 0x63C0: (-1 << 16) + 25536 = -40000, which is negated to 40000.
      bytesLeft = (short)readUnsignedShort();
      if (bytesLeft < 0)
      {
        bytesLeft = -((bytesLeft << 16) + readUnsignedShort());
      }
      // Each block is its own zlib stream, so the inflater must be reset before it is fed.
      inf.reset();
    }
    // Reads no more than the rest of this block, so the next header is never passed to the
    // inflater.
    int len = in.read(buf, 0, Math.min(buf.length, bytesLeft));
    bytesLeft -= len;

    if (len == -1)
    {
      throw new EOFException("Unexpected end of ZLIB input stream");
    }
    inf.setInput(buf, 0, len);
  }
  
  /**
   * Big-endian. If the input ends before two bytes are read, including at a block boundary, this
   * throws EOFException instead of returning -1.
   */
  private final int readUnsignedShort() throws IOException {
    InputStream in = this.in;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (ch1 << 8) + (ch2 << 0);
    }
}
