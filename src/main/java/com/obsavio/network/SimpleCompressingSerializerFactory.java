/*
 * Creates CompressingSerializer instances whose input and output sides are each compressed or not
 * according to two flags fixed at construction. As a result, every stream pair one factory wraps
 * gets the same settings.
 */
package com.obsavio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SimpleCompressingSerializerFactory implements SerializerFactory {
	private boolean compressedInput;
	private boolean compressedOutput;

	public SimpleCompressingSerializerFactory(boolean compressedInput,
			boolean compressedOutput) {
		this.compressedInput = compressedInput;
		this.compressedOutput = compressedOutput;
	}

	public Serializer createSerializer(InputStream input, OutputStream output)
	throws IOException {
		return CompressingSerializer.createSerializer(input, output,
				compressedInput, compressedOutput);
	}
}
