package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

/**
 * Specification for alarm fields.
 * @see AlarmFieldController
 */
public class AlarmFieldSpec extends AbstractComponentSpec {

  /**
   * The property key holding the alarm index on the screen.
   */
  private static final String INDEX_PROPERTY = "alarm-index";

  /**
   * Creates a component drawing the requirements specified by this specification.
   * @param context The context.
   * @return The created component.
   */

  public ControllableComponent createComponent(ComponentCreationContext context) {
    ControllableContainer component = (ControllableContainer)
      context.getGraphicsEnvironment().getComponentFactory().createContainer();
    // Applying styles the container and registers the controller that fills in the alarm text.
    apply(context, component);
    return component;
  }

  /**
   * Creates an empty specification.
   */

  public AlarmFieldSpec() {
  }

  /**
   * Creates a specification with an alarm index.
   */

  public AlarmFieldSpec(int index) {
    this();
    setIndex(index);
  }

  /**
   * Applies the specification to the created alarm field.
   * Registers a controller that fills in the proper alarm text.
   * @param context the context.
   * @param component the component instance to be defined.
   */

  public void apply(ComponentCreationContext context,
                    ControllableComponent component) {
    // Base properties are applied first, then this field's style and controller.
    super.apply(context, component);
    ((LayoutableContainer)component).setStyle("alarmfield");
    // The index is read once here; a later setIndex does not affect a controller already created.
    AlarmFieldController controller =
      new AlarmFieldController(context,
                               (ControllableContainer)component, getIndex());
    context.registerController(controller, component);
  }

  /**
   * Returns the alarm index at the screen.
   * @return The alarm index.
   */

  public int getIndex() {
    // A missing or non-numeric property makes Integer.parseInt throw NumberFormatException.
    return Integer.parseInt(getProperty(INDEX_PROPERTY));
  }

  /**
   * Sets the alarm index at the screen.
   * @param index The index.
   */

  public void setIndex(int index) {
    // The index is stored as a decimal string and parsed back by getIndex.
    setProperty(INDEX_PROPERTY, String.valueOf(index));
  }

}
