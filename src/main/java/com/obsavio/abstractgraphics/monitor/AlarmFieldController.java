package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

/**
 * A controller handling the alarm fields.
 */

public class AlarmFieldController extends AbstractParameterBasedController {

  /**
   * The index at the list of alarms maintained by the alarm status.
   */
  private final int index;

  /**
   * The helper drawing the alarm field.
   */
  private final AlarmFieldHelper helper;

  /**
   * Creates the controller.
   * @param context the context.
   * @param alarmField the component.
   * @param index the index at the array of alarms.
   */
  public AlarmFieldController(ComponentCreationContext context,
                              ControllableContainer alarmField,
                              int index)
  {
    super(context, alarmField);
    this.index = index;
    helper = new AlarmFieldHelper(alarmField, context);
  }

  /**
   * Returns the alarm status parameter.
   * @return the alarm status parameter.
   * @see AlarmParameters#ALARM_STATUS
   */
  protected Enumeration getRequiredParameters() {
    // Only the alarm status parameter is needed to fill this field.
    return new UnaryEnumeration(
      AlarmParameters.ALARM_STATUS);
  }

  /**
   * Updates the component according to the current content of the alarm status parameter.
   */
  public void updateComponent() {
    // The index picks one entry of the alarm status; null means no alarm at that position, giving
    // an empty field.
    Alarm alarm = AlarmParameters.ALARM_STATUS.getAlarmStatus(context.getSubject())
      .getAlarmAtPos(index);

    // Each style combines the base style with a colour style, for example
    // "alarmfield,alarmfield.red" for priority 3.
    String prefix = "alarmfield,";
    String style;
    String text;

    if (alarm == null) {
      style = prefix + "alarmfield.none";
      text = "";
    }
    else {
      text = alarm.getMultiRowText();
      // Any other priority throws before the style or text changes.
      switch (alarm.getPriority()) {
        case AlarmPriority.NONE:
          style = prefix + "alarmfield.none";
          break;
        case AlarmPriority.WHITE:
          style = prefix + "alarmfield.white";
          break;
        case AlarmPriority.YELLOW:
          style = prefix + "alarmfield.yellow";
          break;
        case AlarmPriority.RED:
          style = prefix + "alarmfield.red";
          break;
        default:
          throw new IllegalArgumentException();
      }
    }
    ((LayoutableComponent)component).setStyle(style);
    helper.setAlarmText(text);
  }

}
