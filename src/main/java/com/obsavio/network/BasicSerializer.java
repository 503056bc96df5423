package com.obsavio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class supports the "one sender and one receiver thread" model.
 * One mutex each for sender and receiver prevent simultaneous WRITE and READ,
 * but simultaneous SENDER and RECEIVER works perfectly.
 *
 *
 * I/O streams may be null.
 * If the input stream is null, output only mode is established.
 * If the output stream is null, input only mode is established.
 */
class BasicSerializer implements Serializer {
	private static final Serializer NULL_SERIALIZER = new Serializer() {
		@Override
		public void close() {
			// intentionally blank
		}
		
		@Override
		public Object recv() throws IOException {
			throw new IllegalStateException("Receive method not supported");
		}
		
		@Override
		public void send(Object message) throws IOException {
			throw new IllegalStateException("Send method not supported");
		}
	};
	private final Serializer ois;
	private final Serializer oos;

    private final Object sendLock = new Object();
    private final Object recvLock = new Object();

    public BasicSerializer(InputStream m_is, OutputStream m_os) throws IOException {
        if (m_os == null) {
        	oos = NULL_SERIALIZER;
        } else {
        	oos = new ObjectOutputSerializer(m_os);
        }
        
        if (m_is == null) {
        	ois = NULL_SERIALIZER;
        } else {
        	ois = new ObjectInputSerializer(m_is);
        }
    }

    @Override
    public void close() {
        synchronized (sendLock) {
            oos.close();
        }

        synchronized (recvLock) {
            ois.close();
        }
    }


    @Override
    public Object recv() throws IOException {
        synchronized (recvLock) {
            return ois.recv();
        }
    }


    @Override
    public void send(Object message) throws IOException {
        synchronized (sendLock) {
            oos.send(message);
        }
    }
}
