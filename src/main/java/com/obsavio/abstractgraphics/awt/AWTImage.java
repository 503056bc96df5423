package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.AbstractRenderableImage;
import com.obsavio.abstractgraphics.ExtractableImage;
import com.obsavio.abstractgraphics.OffscreenImage;
import com.obsavio.abstractgraphics.stream.ImageStreamer;

import java.awt.Image;

public class AWTImage extends AbstractRenderableImage implements OffscreenImage, ExtractableImage {
	private Image image;
	private AWTGraphics graphics;
	/**
	 * Create an AWTImage using the given image
	 * @param image image to use
	 */
	public AWTImage(Image image) {
		this.image = image;
	}

	/**
	 * Creates a plain AWTGraphics on first use. AWTGraphicsAntialiasing installs its own instance
	 * beforehand through setGraphics.
	 */
	public AbstractGraphics getGraphics() {
		if (graphics==null) {
			setGraphics(new AWTGraphics(null));
		}
		return graphics;
	}

	/**
	 * Binds the wrapper to a new Graphics obtained from the wrapped image.
	 */
	void setGraphics(AWTGraphics graphics) {
		this.graphics = graphics;
		graphics.setGraphics(image.getGraphics());
	}

	public byte[] extract(String format) {
		return new ImageStreamer(format).toBytes(image);

	}

	/**
	 * Get a the java.awt.Image from this AWTImage
	 * @return java.awt.Image from this AWTImage.
	 */
	public Image getImage() {
		return image;
	}
	public int getWidth() {
		// With a null observer, AWT returns -1 while the width is not yet known; the same holds
		// for height.
		return image.getWidth(null);
	}
    public int getHeight() {
		return image.getHeight(null);
	}
}
