package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.awt.ImageCreator;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.resource.Resources;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;

/**
 * A component showing a symbol for the monitor's device type (telemetry,
 * wireless or unity).
 */
public class DeviceSymbolComponent extends MonitorField implements Subscriber {

  private static final ImageCreator imageCreator = ImageCreator.getInstance();

  private static final Image wirelessImage = getImage("wireless.gif");

  private static final Image telemetryImage = getImage("telemetry.gif");

  private static final Image unityImage = getImage("unity.gif");

  /**
   * Taken from the wireless image only. The other images are drawn at the same box size whatever
   * their own size.
   */
  private static final Dimension size = new Dimension(wirelessImage.getWidth(null),
      wirelessImage.getHeight(null));

  /**
   * Keeps the height but has zero width, so an empty symbol takes no horizontal space yet keeps
   * the row height.
   */
  private static final Dimension zeroSize = new Dimension(0, size.height);

  /**
   * Volatile so that an image set from a parameter callback is seen by the painting code.
   */
  private volatile Image image;

  private static Image getImage(String name) {
    Image i = imageCreator.createImage(Resources.getResourceAsStream(name));
    imageCreator.prepareImage(i);
    return i;
  }

  public DeviceSymbolComponent(MonitorSelectionManager monitorSelectionManager) {
    super(monitorSelectionManager);
  }

  /**
   * @see Subscriber#parameterValueChanged(Subject, Parameter)
   */
  public void parameterValueChanged(Subject m, Parameter p) {
    update();
  }

  /**
   * Returns the size of the image displayed, if any.
   */
  public static Dimension getImageSize() {
  	return size;
  }

  /**
   * Updates the device by using the suited device image
   */
  private void update() {
    Monitor m = getMonitor();
    if (m == null) {
      this.setImage(null);
    }  else if (MonitorInfoParameters.TELEMETRY_MONITOR.getBoolean(m))   {
      this.setImage(telemetryImage);
    }else if (MonitorInfoParameters.WIRELESS_MONITOR.getBoolean(m))   {
      this.setImage(wirelessImage);
    } else if (MonitorInfoParameters.UNITY_MONITOR.getBoolean(m)) {
      this.setImage(unityImage);
    } else {
      this.setImage(null);
    }
  }

  /**
   * Returns an enumeration that yields the parameters that the monitor must
   * implement for this component to be shown
   *
   * @return all required parameters.
   */
  public static Enumeration getRequiredParameters() {
    // This list drives subscription in addListeners. It has to match the flags that update reads.
    return new ArrayEnumeration(new Object[] { MonitorInfoParameters.TELEMETRY_MONITOR,
        MonitorInfoParameters.WIRELESS_MONITOR, MonitorInfoParameters.UNITY_MONITOR });
  }

  /**
   * @see MonitorField#getPreferredSize()
   */
  public Dimension getPreferredSize() {
    if (this.image != null)
      return size;
    return zeroSize;
  }

  /**
   * @see MonitorField#paintComponent(Graphics)
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (this.image != null) {
      g.drawImage(this.image, 0, 0, null);
    }
  }

  /**
   * Sets the image to use.
   */
  public void setImage(Image img) {
    this.image = img;
    
    // Preferred size switches between size and zeroSize with the image, so the layout must be
    // redone.
    this.revalidate();
    this.repaint();
  }

  /** @see MonitorField#addListeners() */
  protected void addListeners() {
    super.addListeners();
    Monitor m = getMonitor();
    if (m != null) {
      Enumeration requiredParameters = getRequiredParameters();
      while (requiredParameters.hasMoreElements()) {
        m.subscribe((Parameter)requiredParameters.nextElement(), this);
      }
    }
    // Runs even when no monitor is selected, which clears the image.
    update();
  }

  /** @see MonitorField#removeListeners() */
  protected void removeListeners() {
    super.removeListeners();
    Monitor m = getMonitor();
    if (m != null) {
      // Drops every subscription this component holds on the monitor in one call.
      m.unsubscribe(this);
    }
  }
}
