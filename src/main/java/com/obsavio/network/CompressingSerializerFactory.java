package com.obsavio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * @see com.obsavio.network.CompressingSerializer
 */
public class CompressingSerializerFactory implements SerializerFactory, Serializable {

    static final long serialVersionUID = -4039016069040980881L;

    private static final int SLAVE = 1;
    private static final int MASTER = 2;

    private int type;

    private boolean compressedInput;
    private boolean compressedOutput;

    public CompressingSerializerFactory() {
        this.type = SLAVE;
    }

    public CompressingSerializerFactory(boolean compressedInput, boolean compressedOutput) {
        type = MASTER;
        this.compressedInput = compressedInput;
        this.compressedOutput = compressedOutput;
    }


    /**
     * Creates a serializer for the streams. In SLAVE mode the compression
     * settings are read as the first byte from the input stream.
     * In MASTER mode this factory's own settings are used and written as the
     * first byte to the output stream.
     */
    public Serializer createSerializer(InputStream m_is, OutputStream m_os) throws IOException {
        CompressingSerializer cs;

        switch (type) {
            case SLAVE:
                if (m_is == null)
                    throw new IllegalArgumentException("SLAVE mode cannot be used with input==null");
                cs = CompressingSerializer.createSlaveSerializer(m_is, m_os);
                break;

            case MASTER:
                if (m_os == null)
                    throw new IllegalArgumentException("MASTER mode cannot be used with output==null");
                cs = CompressingSerializer.createMasterSerializer(m_is, m_os, compressedInput, compressedOutput);
                break;

            default:
                throw new IllegalArgumentException("Unknown type in CompressingSerializerFactory");
        }
        return cs;
    }

}
