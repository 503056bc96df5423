/*
 * Header controller whose text is the formatter's output for the context's subject. Its
 * subscriptions are exactly the formatter's required parameters.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.monitoring.format.Formatter;

import java.util.Enumeration;

public class ParameterBasedNumberFieldHeaderController
    extends NumberFieldHeaderController {
  private final Formatter formatter;

  public ParameterBasedNumberFieldHeaderController(ControllerContext context,
                                                  NumberFieldHeaderHelper helper,
                                                  Formatter formatter) {
    super(context, helper);
    this.formatter = formatter;
  }

  protected Enumeration getRequiredParameters() {
    return formatter.getRequiredParameters();
  }

  public void updateComponent() {
    // Unlike the text controller, this passes the subject to the formatter even when it is null.
    header.setText(formatter.format(context.getSubject()));
  }
}
