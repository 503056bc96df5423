package com.obsavio.abstractgraphics.awt;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;

/*
* ImageObserver implementation which blocks the calling
* thread until an image has been completely loaded.
*/
public class ImageLoader implements ImageObserver {
    protected Component component;

    public ImageLoader() {}

    public ImageLoader(Component component) {
        this.component = component;
    }

    @Override
    public synchronized boolean imageUpdate(Image img,
                                            int infoflags, int x, int y,
                                            int width, int height) {
        if ((infoflags & (ALLBITS | ERROR | ABORT)) != 0) {
            // image is complete or loading has failed, wake up the waiting thread
            notify();
            // Returning false tells AWT that no further updates are wanted for this image.
            return false;
        } else {
            return true;
        }
    }

    public synchronized void prepareImage(Image image) {
        if(component == null)
            component = OffScreenFrame.getInstance();
        // Returns true at once if the image is already complete; otherwise waits until imageUpdate
        // reports ALLBITS, or until loading fails. An interrupt ends the wait and may leave the image incomplete.
        while(!component.prepareImage(image, this)) {
            if ((component.checkImage(image, null) & (ERROR | ABORT)) != 0)
                break;
            try {
                wait();
            } catch(InterruptedException e) {
                break;
            }
        }
    }
}
