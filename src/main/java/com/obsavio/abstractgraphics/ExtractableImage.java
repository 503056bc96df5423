package com.obsavio.abstractgraphics;

/**
 * Exports image content as encoded bytes of the given MIME type.
 */
public interface ExtractableImage {
    /** Must return an empty array in case the image does not exist. */
    byte[] extract(String mimetype);
}
