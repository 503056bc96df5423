/*
 * Encodes AWT images into one named format through ImageIO, either to a caller's stream or to a
 * byte array. The constructor takes the first writer ImageIO offers for the format and fails at
 * once if there is none. That single writer is reused and has its output reset by every write
 * call, so one instance cannot serve overlapping writes.
 */
package com.obsavio.abstractgraphics.stream;

import com.obsavio.util.RuntimeExceptionWrapper;

import java.awt.Image;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class ImageStreamer {

    private final String outputFormat;

    private final ImageWriter writer;

    public ImageStreamer(String outputFormat) {
        this.outputFormat = outputFormat;
        Iterator writers = ImageIO.getImageWritersByFormatName(outputFormat);
        if (writers.hasNext()) {
            this.writer = (ImageWriter) writers.next();
        } else {
            throw new IllegalArgumentException("Unknown image format: " +
                    outputFormat);
        }
    }

    /**
     * An image that is neither a RenderedImage nor a RenderableImage fails the cast with
     * ClassCastException.
     */
    private RenderedImage getRenderedImage(Image image) {
        if (image instanceof RenderedImage) {
            return (RenderedImage) image;
        }
        RenderableImage renderableImage = (RenderableImage) image;
        return renderableImage.createDefaultRendering();
    }

    /**
     * Flushing before close pushes buffered bytes through to os, and the finally block closes the
     * ImageIO stream even when encoding throws.
     */
    public void write(Image image, OutputStream os) throws IOException {
        ImageOutputStream iios = ImageIO.createImageOutputStream(os);
        try {
            writer.setOutput(iios);
            writer.write(null, new IIOImage(getRenderedImage(image), null, null),
                    null);
            iios.flush();
        } finally {
            iios.close();
        }
    }

    /**
     * The bytes are only returned after write has finished, so a failed encode yields no partial
     * array.
     */
    public byte[] toBytes(Image image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            write(image, baos);
            return baos.toByteArray();
        } catch (IOException e) {
            // wrap checked in unchecked
            throw new RuntimeExceptionWrapper(e);
        }
    }

    public String getOutputFormat() {
        return outputFormat;
    }
}
