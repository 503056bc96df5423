/*
 * Builds the patient identification bar, a container holding the location name, the monitor name,
 * the patient's last name and, when a high enough alarm exists, a small alarm icon. setMonitor
 * subscribes to the chosen monitor's alarm status, its patient id parameters and its status
 * events. Those notifications only set a volatile changed flag. The bar is rebuilt only when
 * updatePatientIdBar is called: it is emptied and refilled by addFields on the caller's thread. A
 * security policy can hide the patient's name.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.awt.AWTImageFactory;
import com.obsavio.abstractgraphics.renderablecomponent.BasicComponentFactory;
import com.obsavio.abstractgraphics.renderablecomponent.ComponentFactory;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableImageComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Enumeration;

public class PatientIdAreaCreator
    implements Subscriber, DatexEventListener {

  private String imageFormat = "png";
  private Monitor monitor;
  private String imagePath;
  private Texts texts;

  /**
   * Set by notifications and setMonitor, and cleared by updatePatientIdBar. It is volatile so that
   * a value set on a notifying thread is seen by the thread that rebuilds the bar.
   */
  private volatile boolean changed;

  private final FontManager fontManager;
  private final ComponentFactory componentFactory;
  private final LayoutableContainer patientIdBar;

  protected PatientSecurityPolicy policy;

  private Configuration configuration;

  public PatientIdAreaCreator(FontManager fontManager, final PatientSecurityPolicy policy,
                              final Configuration configuration) {
    this.configuration = configuration;
    this.policy = policy;
    this.fontManager = fontManager;
    componentFactory = new BasicComponentFactory(fontManager,
        new AWTImageFactory(), null);
    // Created once and reused, since rebuilds empty it rather than replace it. getPatientIdBar can
    // therefore be called before any monitor is set.
    patientIdBar = createContainer("patient-id-area-bar");
  }

  protected LayoutableContainer createContainer(String style) {
    LayoutableContainer c =
        (LayoutableContainer) componentFactory.createContainer();
    c.setStyle(style);
    return c;
  }

  protected void addAlarmImage() {
    // The icon file name comes from the highest alarm priority. An empty name means no icon is
    // added.
    String img = PatientIdAreaCreator.this.getHighestAlarm(AlarmParameters.
        ALARM_STATUS.getAlarmStatus(monitor).getSortedAlarms());

    if (img != null && !img.equals("")) {

      ControllableImageComponent imageComponent = (
          ControllableImageComponent) componentFactory.createImageComponent();
      // imagePath and the file name are joined directly, so any separator between them must
      // already end imagePath.
      imageComponent.setProperty("src",
                                 imagePath + img);

      imageComponent.
          setStyle("patient-id-area-bar.alarm");

      patientIdBar.add(imageComponent);
    }
  }

  protected String getLastName() {
    return maskId(PatientIdParameters.LAST_NAME.getString(monitor));
  }

  protected String getFirstName() {
    return maskId(PatientIdParameters.FIRST_NAME.getString(monitor));
  }

  protected String getPatientId() {
    return maskId(PatientIdParameters.PATIENT_ID.getString(monitor));
  }

  /**
   * When a policy exists and forbids identification data, null is returned, and addText then skips
   * the value. Without a policy the value passes through unchanged.
   */
  protected String maskId(String idString) {
    if (policy != null && !policy.isPatientIdentificationInformationAllowed()) {
      return null;
    } else {
      return idString;
    }
  }

  protected void add(RenderableComponent component) {
    patientIdBar.add(component);
  }

  protected void addText(String text, String style) {
    // Null or empty text adds nothing, so an absent value leaves no empty slot in the bar.
    if (text != null && text.length() > 0) {
      ControllableTextComponent tc =
          (ControllableTextComponent) componentFactory.createTextComponent();
      tc.setText(text);
      tc.setStyle(style);
      tc.setClipped(true);
      // Texts go through getTextContainer, which a subclass may override, while the alarm icon is
      // always added directly to the bar.
      getTextContainer().add(tc);
    }
  }

  protected LayoutableContainer getTextContainer() {
    return patientIdBar;
  }

  /**
   * Reached only from setMonitor, after stop has released the previous monitor.
   */
  private void start() {
    if (monitor != null) {
      monitor.subscribe(AlarmParameters.ALARM_STATUS, this);
      monitor.subscribe(PatientIdParameters.FIRST_NAME, this);
      monitor.subscribe(PatientIdParameters.PATIENT_ID, this);
      monitor.subscribe(PatientIdParameters.LAST_NAME, this);
      monitor.addStatusListener(this);
    }
  }

  private String getHighestAlarm(Enumeration alarms) {
    String image = "";
    // Alarms with priority 1 or below are ignored, and the rest give a maximum that starts at 0.
    // For example, priorities 1, 3 and 2 give 3. If the maximum equals WHITE, YELLOW or RED, the
    // matching icon name with the current image format is returned. Otherwise, including when no
    // alarm counts, the empty string is returned.
    int prio = 1;

    int mostPrio = 0;
    while (alarms.hasMoreElements()) {
      Alarm a = (Alarm) alarms.nextElement();
      if (a.getPriority() > prio) {
        if (a.getPriority() > mostPrio) {
          mostPrio = a.getPriority();
        }
      }
    }

    switch (mostPrio) {
      case AlarmPriority.WHITE:
        image = "alarm-white-small." + imageFormat;
        break;
      case AlarmPriority.YELLOW:
        image = "alarm-yellow-small." + imageFormat;
        break;
      case AlarmPriority.RED:
        image = "alarm-red-small." + imageFormat;
        break;
    }
    return image;
  }

  public void parameterValueChanged(Subject subject, Parameter parameter) {
    changed = true;
  }

  public void handleEvent(DatexEvent e) {
    changed = true;
  }

  public void stop() {
    if (monitor != null) {
      // One unsubscribe call drops all of this object's parameter subscriptions. monitor is then
      // nulled, so a second stop does nothing.
      monitor.unsubscribe(this);
      monitor.removeStatusListener(this);
      monitor = null;
    }
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setMonitor(Monitor monitor) {
    // Setting the same monitor again does nothing. Otherwise the old monitor is released, the bar
    // is marked for a rebuild and the new monitor is subscribed. Passing null only detaches, and
    // the next rebuild leaves the bar empty.
    if (monitor != this.monitor) {
      stop();
      this.monitor = monitor;
      changed = true;
      start();
    }
  }

  public void setImageFormat(String format) {
    this.imageFormat = format;
  }

  public void setTexts(Texts texts) {
    this.texts = texts;
  }

  public LayoutableContainer getPatientIdBar() {
    return patientIdBar;
  }

  public void updatePatientIdBar() {
    if (changed) {
      // The bar is rebuilt from scratch. The flag is cleared before the rebuild and set again if
      // addFields throws, so the next call tries again.
      changed = false;
      try {
        patientIdBar.removeAll();
        addFields();
      } catch (RuntimeException ex) {
        changed = true;
        throw ex;
      }
    }
  }

  protected Monitor getMonitor() {
    return monitor;
  }

  protected void addFields() {
    String monName;
    String locationName;
    String patName;
    Monitor mon = getMonitor();
    // Without a monitor all three texts are empty and addText skips them. Only the last name is
    // shown for the patient.
    if (mon != null) {
      monName = mon.getName();
      locationName = mon.getNetwork().getName();
      patName = getLastName();
    } else {
      monName = "";
      locationName = "";
      patName = "";
    }

    addText(locationName, "patient-id-area-bar.central");
    addText(monName, "patient-id-area-bar.monitor");
    addText(patName, "patient-id-area-bar.patient");
    // The alarm lookup reads the monitor's alarm status, so it is skipped without a monitor. The
    // icon is added after the texts.
    if (mon != null) {
      addAlarmImage();
    }
  }

  public void setConfiguration(Configuration configuration) {
    this.configuration = configuration;
  }
}
