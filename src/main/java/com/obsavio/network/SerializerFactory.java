/*
 * Builds a Serializer over a given pair of input and output streams.
 */
package com.obsavio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface SerializerFactory {
	Serializer createSerializer(InputStream input, OutputStream output)
	throws IOException;
}
