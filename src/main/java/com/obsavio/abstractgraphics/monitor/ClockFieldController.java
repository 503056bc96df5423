package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ComponentFactory;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.Monitor;
import com.obsavio.resource.Texts;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;
import com.obsavio.util.DOUtil;
import com.obsavio.util.TimeFormatter;

import java.util.Vector;

/**
 * A controller implementation for the clock field.
 */
public class ClockFieldController extends AbstractComponentController implements ClockListener {

  /**
   * the clock displayed; the singleton actually
   */
  private final Clock clock= Clock.getClock();

  /**
   * the characters in the time field which will be blinking
   */
  private static final char[] charsThatBlink={ ':', '.' };
  /**
   * the text labels for each character of the time
   */
  private ControllableTextComponent[] textComponents;
  /**
   * states the currently set foreground color for the characters which will blink
   */
  private volatile boolean blinkToggler=true;
  /**
   * the current text string of the clock
   */
  private String timeString="";

  /**
   * the text components which will be blinking
   */
  private Vector blinkingTexts= new Vector();
  /**
   * the container borrowed from the controllable
   */
  private final ControllableContainer container;
  /**
   * the formatter of time
   */
  private TimeFormatter format= DOUtil.getTimeFormat(false, Texts.getTexts());

  /**
   * creates the clockfieldcontroller for a container
   * @param cfc the creation context
   * @param container the container which should contain the structure including the label components
   */
  public ClockFieldController(ComponentCreationContext cfc, ControllableContainer container) {
    super(cfc, container);
    this.container=container;
  }
  /**
   * activate the update cycling by adding a local clocklistener
   */
  protected void addListeners() {
    // The immediate update shows the time without waiting for the first tick.
    clock.addClockListener(this);
    fireUpdate();
  }
  /**
   * remove the update cycling by removing the local clocklistener
   */
  protected void removeListeners() {
    clock.removeClockListener(this);
  }

  private void updateTextComponents() {
    // This requires one text component per character; the rebuild below keeps the two lengths
    // equal.
    for (int n=0; n<timeString.length(); n++) {
      char c=timeString.charAt(n);
      textComponents[n].setText(String.valueOf(c));
    }
  }

  /**
   * {@inheritDoc}
   */
  public void updateComponent() {
    Monitor m= (Monitor)context.getSubject();
    // With no monitor, nothing changes, including the blink colour.
    if (m!=null) {
      // get the current time and check if it has changed
      long time= m.getMonitorTime();
      String timeString=format.format(time);
      ComponentFactory componentFactory = null;
      // A new string of the same length only updates the existing texts; components are recreated
      // only when the length changes.
      if (!timeString.equals(this.timeString)) { // sec changed ?
        this.timeString=timeString;
        // check if the current text components fit the current string
        int length=timeString.length();
        // A change in length, such as a formatted time growing from 4 to 5 characters, recreates
        // all character components.
        boolean reBuild= (textComponents==null ||
          length!=textComponents.length);
        if (reBuild) {
          // must re-build the component structure
          textComponents= new ControllableTextComponent[length];
          // first, remove previous components
          container.removeAll();
          blinkingTexts.removeAllElements();
          componentFactory = ((ComponentCreationContext)context).getGraphicsEnvironment().getComponentFactory();
          // now fill anew with empty containers
          ControllableComponent labelComponent=(ControllableComponent)componentFactory.createContainer();

          // The children are ordered left filler, one text component per character, then a right
          // filler added after the texts.
          labelComponent.setStyle("clockfield.leftfill");
          container.add(labelComponent);
          for (int n=0; n<length; n++) {
            char c=timeString.charAt(n);
            boolean periodicBlinking=false;
            // Only ':' and '.' blink, and the set of blinking components is fixed at rebuild.
            for (int j=0; j<charsThatBlink.length && !periodicBlinking; j++) {
              if (c==charsThatBlink[j]) {
                periodicBlinking=true;
              }
            }
            ControllableTextComponent textComponent= (ControllableTextComponent)componentFactory.createTextComponent();
            textComponents[n]=textComponent;
            textComponent.setStyle("clockfield.text");
            container.add(textComponent);
            if (periodicBlinking) {
              blinkingTexts.addElement(textComponent);
            }
          }
        }
        updateTextComponents();
        // componentFactory is non-null only when a rebuild happened, so this check also guards it.
        if (reBuild) {
          ControllableComponent labelComponent=(ControllableComponent)componentFactory.createContainer();

          labelComponent.setStyle("clockfield.rightfill");
          container.add(labelComponent);
        }
      }
      // When the toggle is true, separators take the background colour and disappear; otherwise
      // they take the foreground. This is applied on every update, even when the time is
      // unchanged.
      int color=blinkToggler ?
        container.getBackground() :
        container.getForeground();
      for (int n=0; n<blinkingTexts.size(); n++) {
        ((ControllableComponent)blinkingTexts.elementAt(n)).setForeground(color);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void clockOccurred() {
    // Each tick flips the toggle, so the separators alternate between shown and hidden.
    blinkToggler=!blinkToggler;
    fireUpdate();
  }
}
