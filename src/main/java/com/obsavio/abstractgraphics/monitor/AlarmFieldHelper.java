package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableTextComponent;
import com.obsavio.util.StringUtil;

/**
 * A helper class for drawing alarm fields.
 */

public class AlarmFieldHelper {

  /**
   * The alarm text the helper is displaying at the moment.
   */
  private String alarmText;

  /**
   * The container of the alarm texts.
   */
  private final ControllableContainer container;

  /**
   * The context.
   */
  private final ComponentCreationContext context;

  /**
   * Creates the helper.
   * @param container the container to be controlled.
   * @param context the context.
   */

  protected AlarmFieldHelper(ControllableContainer container,
                             ComponentCreationContext context) {
    this.container = container;
    this.context = context;
    // alarmText is still null at this point, so this call always clears the container.
    setAlarmText("");
  }

  /**
   * Sets the alarm text. If equal to the previous alarm text, does nothing.
   * @param alarmText the alarm text to be displayed.
   */
  public void setAlarmText(String alarmText) {
    // The container is rebuilt only when the text changes; the first call always rebuilds, because
    // alarmText starts as null.
    if (this.alarmText == null || !this.alarmText.equals(alarmText)) {
      this.alarmText = alarmText;
      container.removeAll();

      // draw the alarm text as multiple rows of text
      String[] rows = StringUtil.tokenize(alarmText, '\n');
      for (int i = 0; i < rows.length; i++) {
        addText(rows[i].trim());
      }
    }
  }

  /**
   * Adds a component showing a row of the alarm text.
   * @param text the text to be displayed.
   */

  private void addText(String text) {
    // The cast requires the factory to return a LayoutableTextComponent.
    LayoutableTextComponent comp = (LayoutableTextComponent)context.getGraphicsEnvironment().
      getComponentFactory().createTextComponent();
    comp.setText(text);
    comp.setStyle("alarmfield.text");
    container.add(comp);
  }

}
