/*
 * Wraps the streams handed to BasicSerializer in raw-deflate compressed streams when asked,
 * leaving a null stream unwrapped so that direction stays unsupported. The master factory writes
 * its settings as one leading byte before building; the slave factory reads that byte first, so
 * the master must write before the slave reads.
 */
package com.obsavio.network;

import com.obsavio.io.CompressedInputStream;
import com.obsavio.io.CompressedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Serializer that optionally compresses the input and/or output stream.
 * In master/slave mode, the master writes the compression settings as the
 * first byte on the stream and the slave reads them from it.
 */
class CompressingSerializer extends BasicSerializer {

    public static CompressingSerializer createSerializer(InputStream m_is, OutputStream m_os, boolean useCompressedInput, boolean useCompressedOutput) throws IOException {
        return new CompressingSerializer(m_is, m_os, useCompressedInput, useCompressedOutput);
    }

    public static CompressingSerializer createSlaveSerializer(InputStream m_is, OutputStream m_os) throws IOException {
        byte b = (byte)m_is.read();
        // The bits are crossed so each slave direction matches the master's opposite one: a master
        // with input=true and output=false writes 1, so here input is off and output is on.
        return new CompressingSerializer(m_is, m_os, (b & 2) == 2, (b & 1) == 1);
    }

    public static CompressingSerializer createMasterSerializer(InputStream m_is, OutputStream m_os, boolean useCompressedInput, boolean useCompressedOutput) throws IOException {
        // Bit 1 flags compressed input and bit 2 compressed output, giving values 0 to 3.
        m_os.write((useCompressedInput ? 1 : 0) + (useCompressedOutput ? 2 : 0));
        return new CompressingSerializer(m_is, m_os, useCompressedInput, useCompressedOutput);
    }


    private CompressingSerializer(InputStream m_is, OutputStream m_os, boolean useCompressedInput, boolean useCompressedOutput) throws IOException {
        super(useCompressedInput && m_is != null ? getCompressedInput(m_is) : m_is, useCompressedOutput && m_os != null ? getCompressedOutput(m_os) : m_os);
    }

    private static CompressedInputStream getCompressedInput(InputStream m_is) {
        // The true flag means raw deflate without a zlib header, matching the true flag on the
        // Deflater below.
        return new CompressedInputStream(m_is, new Inflater(true), 10000);
    }

    private static CompressedOutputStream getCompressedOutput(OutputStream m_os) {
        return new CompressedOutputStream(m_os, new Deflater(Deflater.BEST_COMPRESSION, true), 10000);
    }

}
