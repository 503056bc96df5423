/*
 * Decodes and creates AWT images through one shared instance that chooses at construction between
 * an ImageIO decoding path and a Toolkit path; a null Toolkit field marks the ImageIO path. When
 * BufferedImage can't be loaded, empty images come from a component instead, an off-screen frame
 * if none was given. Decoding failures surface as RuntimeExceptionWrapper.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.util.Configuration;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.StreamUtil;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Creates images based on java runtime version
 */

public class ImageCreator extends ImageLoader {
    private static ImageCreator instance;
    private Toolkit tk;
    private boolean useBufferedImage;

    public static ImageCreator getInstance() {
        return getInstance(null);
    }

    public static ImageCreator getInstance(Component component) {
        // Not synchronized, and the component of the first call is kept; components passed later
        // are ignored.
        if (instance == null) {
            instance = new ImageCreator(component);
        }
        return instance;
    }

    private ImageCreator(Component component) {
        super(component);
        try {
            Class.forName("java.awt.image.BufferedImage");
            useBufferedImage = true;
            try {
                Class.forName("javax.imageio.ImageIO");
                tk = null;
                // Any exception here, including one from reading this setting, selects the Toolkit
                // path instead.
                ImageIO.setUseCache(Configuration.getConfiguration().getBoolean("WebGate", "imageIOUseCache"));
            } catch (Exception e) {
                tk = Toolkit.getDefaultToolkit();
            }
        } catch (Exception e) {
            useBufferedImage = false;
            if (this.component == null) {
                this.component = OffScreenFrame.getInstance();
            }
            tk = Toolkit.getDefaultToolkit();
        }
    }

    public Image createImage(InputStream in) {
        Image img;
        try {
            if (tk != null) {

                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Toolkit path: the whole stream is read into memory and decoded from bytes; in is
                // not closed here.
                StreamUtil.drain(in, bytes);
                img = createImage(bytes.toByteArray());
            } else {
                final ImageInputStream iio = ImageIO.createImageInputStream(in);
                try {
                    final Iterator itr = ImageIO.getImageReaders(iio);
                    if (!itr.hasNext()) {
                        throw new IllegalArgumentException("Unknown image type");
                    }
                    // Only the first reader matching the data is used, and only image index 0 is
                    // read.
                    final ImageReader rd = (ImageReader) itr.next();
                    try {
                        rd.setInput(iio);
                        img = rd.read(0);
                    } finally {
                        // Disposing the reader and closing the ImageIO stream run even when
                        // reading fails.
                        rd.dispose();
                    }
                } finally {
                    if (iio != null) {
                        iio.close();
                    }
                }
            }
        } catch (Exception e) {
            // Every failure is wrapped, including the unknown-type case above.
            throw new RuntimeExceptionWrapper(e);
        }
        return img;
    }

    public Image createImage(byte[] in) {
        if (tk != null) {
            return tk.createImage(in);
        }
        // ImageIO path: the bytes go back through the stream decoder, which can't loop back here
        // because tk is null.
        return createImage(new ByteArrayInputStream(in));
    }

    public Image createImage(String location) {
        try {
            URL u = new URL(location);
            InputStream is = u.openStream();
            try {
                return createImage(is);
            } finally {
                // The URL stream is closed after decoding, whether it succeeds or not.
                is.close();
            }
        } catch (MalformedURLException e) {
            throw new RuntimeExceptionWrapper(e);
        } catch (IOException e) {
            throw new RuntimeExceptionWrapper(e);
        }
    }

    /**
     * Creates an empty Image
     * @param sx size x
     * @param sy size y
     * @return Image empty
     */
    public Image createImage(int sx, int sy) {
        if (!useBufferedImage) {
            return component.createImage(sx, sy);
        }
        // TYPE_3BYTE_BGR has no alpha channel, so new offscreen images start opaque black.
        return new BufferedImage(sx, sy, BufferedImage.TYPE_3BYTE_BGR);
    }

}
