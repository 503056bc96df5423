package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.resource.Resources;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A component that shows a bell for the alarm at a given position
 */
public class AlarmBell extends MonitorField
    implements Subscriber, AlarmParameters {
   

  public static final ImageIcon ICON_RED_BELL = new ImageIcon(
      Resources.getResource("alarm-red.gif"));

  public static final ImageIcon ICON_YELLOW_BELL = new ImageIcon(
      Resources.getResource("alarm-yellow.gif"));

  public static final  ImageIcon ICON_WHITE_BELL = new ImageIcon(
      Resources.getResource("alarm-cyan.gif"));

  public static final ImageIcon ICON_EMPTY_BELL = new ImageIcon(
      Resources.getResource("alarm-empty.gif"));

  public static final ImageIcon ICON_RED_BELL_SMALL = new ImageIcon(
      Resources.getResource("alarm-red-small.gif"));

  public static final ImageIcon ICON_YELLOW_BELL_SMALL = new ImageIcon(
      Resources.getResource("alarm-yellow-small.gif"));

  public static final ImageIcon ICON_WHITE_BELL_SMALL = new ImageIcon(
      Resources.getResource("alarm-cyan-small.gif"));

  public static final ImageIcon ICON_EMPTY_BELL_SMALL = new ImageIcon(
      Resources.getResource("alarm-empty-small.gif"));

  public static final int SIZE_SMALL = 0;
  public static final int SIZE_LARGE = 1;

  /**
   * Both tables map the priorities NONE to RED to icons. Any other priority has no entry.
   */
  private static PureHashtable alarmsBig, alarmsSmall;

  // keyed by alarm priority
  static {
    (alarmsBig = new PureHashtable())
        .put(AlarmPriority.RED, ICON_RED_BELL);
    alarmsBig.put(AlarmPriority.YELLOW, ICON_YELLOW_BELL);
    alarmsBig.put(AlarmPriority.WHITE, ICON_WHITE_BELL);
    alarmsBig.put(AlarmPriority.NONE, ICON_EMPTY_BELL);

    (alarmsSmall = new PureHashtable())
        .put(AlarmPriority.RED, ICON_RED_BELL_SMALL);
    alarmsSmall.put(AlarmPriority.YELLOW, ICON_YELLOW_BELL_SMALL);
    alarmsSmall.put(AlarmPriority.WHITE, ICON_WHITE_BELL_SMALL);
    alarmsSmall.put(AlarmPriority.NONE, ICON_EMPTY_BELL_SMALL);
  }

  /**
   * Returns an icon that corresponds to an alarm with the priority
   * <code>priority</code> and size <code>size</code>.  The given reference
   * must be <code>SIZE_LARGE</code> or <code>SIZE_SMALL</code>
   */
  public static ImageIcon getAlarmIcon(int priority, int size) {
    ImageIcon icon = null;
    // Only SIZE_SMALL and SIZE_LARGE are accepted. Any other size throws before the priority is
    // looked at.
    switch (size) {
      case SIZE_SMALL:
        icon = (ImageIcon)alarmsSmall.get(priority);
        break;
      case SIZE_LARGE:
        icon = (ImageIcon)alarmsBig.get(priority);
        break;
      default:
        throw new IllegalArgumentException("No such size " + size);
    }
    // A priority outside 0 to 3 finds no icon and is rejected here, not returned as null.
    if (icon == null) {
      throw new IllegalArgumentException("No such priority " + priority);
    }
    return icon;
  }

  /**
   * Draws the bell icon of priority <code>prio</code> and size
   * <code>size</code> at <code>x</code>, <code>y</code>.
   */
  public static void drawAlarmBell(Graphics g, int x, int y, int prio,
                                   int size) {

    ImageIcon img = getAlarmIcon(prio, size);
    // A null observer means no repaint is triggered if the image has not finished loading yet.
    g.drawImage(img.getImage(), x, y, null);
  }
  /**
   * the related Alarm symbol position
   */
  private int pos;

  /**
   * state button
   */
  private final JToggleButton button = new JToggleButton();

  /**
   * preferred size
   */
  private final Dimension preferredSize;

  /**
   * Creates a new AlarmBell showing the alarm at position
   * <code>alarmYPos</code>.
   */
  public AlarmBell(int alarmYPos,MonitorSelectionManager selectionManager) {
    super(selectionManager);
    // Kept for the component's lifetime. Each alarm status update looks up the alarm at this same
    // position.
    pos = alarmYPos;
    setLayout(new BorderLayout());
    add(button);
    // Sets the small empty icon before the size is measured below, so the measured size is based
    // on that icon.
    setAlarm(null);
    // Zero margin makes the button hug the icon. It must come before the size is taken below.
    button.setMargin(new Insets(0, 0, 0, 0));
    
    final Dimension d = button.getPreferredSize();
    // This is a copy taken once, so later icon changes never resize the component.
    preferredSize = new Dimension(d.width, d.height);
    // Any error here, including a missing method on older runtimes, is ignored, and the button
    // then stays focusable.
    try {
      button.setFocusable(false);
    } catch (Throwable t) {
    }
  }

  /**
   * Returns the preferred size of the button taken at construction.
   */
  public Dimension getPreferredSize() {
    return preferredSize;
  }

  /**
   * Adds an action listener to the button
   * 
   * @param l an action listener to added
   */
  public void addActionListener(ActionListener l) {
    button.addActionListener(l);
  }
  /**
   * Returns whether the alarm a is on or off.
   * 
   * @return true if the alarm is on
   */

  public boolean isSelected() {
    return button.isSelected();
  }

  /**
   * Turns the alarm on or off.
   * 
   * @param b true if the alarm is turned on
   */
  public void setSelected(boolean b) {
    button.setSelected(b);
  }
  /**
   * Show the state of the alarm by the related icon
   * 
   * @param a The alarm
   */

  private void setAlarm(Alarm a) {
    // Priorities below YELLOW show as the empty bell. Only YELLOW and RED get a colored icon, so
    // the cyan icon for WHITE is never shown here.
    if (a == null || a.getPriority() < AlarmPriority.YELLOW) {
      button.setIcon(ICON_EMPTY_BELL_SMALL);
      
    } else {
      button.setIcon(getAlarmIcon(a.getPriority(), SIZE_SMALL));
    }
  }

  /** @see Subscriber#parameterValueChanged(Subject, Parameter) */
  public void parameterValueChanged(Subject subject, Parameter param) {
    Monitor m = getMonitor();
    if (m != null) {
      // Does nothing while no monitor is selected, so the last icon stays until removeListeners
      // clears it.
      setAlarm(ALARM_STATUS.getAlarmStatus(m).getAlarmAtPos(pos));
    }
  }

  
  /** @see MonitorField#removeListeners() */
  protected void removeListeners() {
    super.removeListeners();
    Monitor m = getMonitor();
    if (m != null) {
      m.unsubscribe(ALARM_STATUS, this);
    }
    // Clears the icon so a stale alarm is not shown after the monitor is deselected.
    setAlarm(null);
  }

  /** @see MonitorField#addListeners() */
  protected void addListeners() {
    super.addListeners();
    Monitor m = getMonitor();
    if (m != null) {
      // Subscribes only to ALARM_STATUS. The icon first changes on the next status change, not at
      // subscription time.
      m.subscribe(ALARM_STATUS, this);
    }
  }
}
