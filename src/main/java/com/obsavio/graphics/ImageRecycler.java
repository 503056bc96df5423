package com.obsavio.graphics;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Stack;

/**
 * This is a stack of images for recycling. I.e. save the Image objects here
 * when they aren't used any longer and acquire a new one the same way. This
 * does only make sense if we are allocating a lot of big images a lot.
 */
public class ImageRecycler
{
  private final int maxImages;
  private Stack images = new Stack();
  /**
   * This is the recorded image size. Every image kept in the stack is at least this wide and high.
   */
  private int width = 0;
  private int height = 0;
  private ImageObserver imageObserver = new ImageObserver()
  {
    public boolean imageUpdate(Image img, int infoflags,
                               int x, int y, int width, int height)
    {
      // Returning false asks for no further updates. getWidth/getHeight give -1 while a size is
      // unknown, so such images fail the size checks.
      return false;
    }
  };


  /**
   * Default ctor.
   *
   * @param maxImages    The maximum number of images to hold here.
   */
  public ImageRecycler(int maxImages)
  {
    this.maxImages = maxImages;
  }


  /**
   * Get a image for use.
   *
   * @param comp       Only used for on-the-fly allocations of course.
   * @param width      The requested width.
   * @param height     The requested height.
   *
   * @return Returns an image. If there are any older fitting on available in
   *         the stack then this is returned. Otherwise on-the-fly allocated.
   */
  public synchronized Image acquireImage(Component comp, int width, int height)
  {
    // Remove all thare are too small
    if (width > this.width || height > this.height)
    {
      // The index only advances when an image is kept, because a removal shifts the next image
      // into slot i.
      for (int i = 0; i < this.images.size(); /* Manual increment */)
      {
        Image img = (Image) this.images.elementAt(i);
        if (img.getWidth(this.imageObserver) >= width &&
            img.getHeight(this.imageObserver) >= height)
        {
          i++;
        }
        else
        {
          this.images.removeElementAt(i);
        }
      }

      // Both recorded dimensions take the request's values.
      this.width = width;
      this.height = height;
    }

    if (this.images.isEmpty() == false)
    {
      // A recycled image may be larger than requested.
      return (Image) this.images.pop();
    }
    else
    {
      // Allocated at the recorded size, which can exceed the requested one.
      return comp.createImage(this.width, this.height);
    }
  }


  /**
   * Release an image back to the recycler.
   *
   * @param img              The image to release.
   *
   */
  public synchronized void releaseImage(Image img)
  {
    // Only save if there is room AND it is large enough
    if (this.images.size() < this.maxImages &&
        img.getWidth(this.imageObserver) >= this.width &&
        img.getHeight(this.imageObserver) >= this.height)
    {
      // Images that are too small, or that arrive when the stack is full, are dropped.
      this.images.push(img);
    }
  }


  /**
   * Clear all memorized images. Free memory. Prepare to restart.
   */
  public synchronized void clear()
  {
    this.images.removeAllElements();
    this.width = 0;
    this.height = 0;
  }
}
