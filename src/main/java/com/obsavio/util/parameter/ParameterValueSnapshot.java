/*
 * Subject built once from a container's values at construction. Every Subject and container call
 * delegates to its own AbstractSubject. Later changes to the source container are not seen, but
 * the snapshot itself still accepts puts, removals and subscriptions.
 */
package com.obsavio.util.parameter;

import java.io.Serializable;
import java.util.Enumeration;

public class ParameterValueSnapshot implements Subject, Serializable {
  private static final long serialVersionUID = 3762250859463194168L;

  /**
   * Separate store, so the snapshot does not reference the source container.
   */
  private final AbstractSubject data = new AbstractSubject();
  
  public ParameterValueSnapshot(ParameterValueContainer container) {
    data.setAllParameters(container);
  }

  public Object getValue(Parameter param) {
    return data.getValue(param);
  }

  public boolean containsParameter(Object key) {
    return data.containsParameter(key);
  }

  public Parameter getParameter(Object key) {
    return data.getParameter(key);
  }

  public int getParameterCount() {
    return data.getParameterCount();
  }

  public Enumeration getParameters() {
    return data.getParameters();
  }

  public void subscribe(Parameter param, Subscriber subscriber) {
    data.subscribe(param, subscriber);
  }

  public void subscribeAll(Subscriber subscriber) {
    data.subscribeAll(subscriber);
  }

  public void unsubscribe(Parameter param, Subscriber subscriber) {
    data.unsubscribe(param, subscriber);
  }

  public void unsubscribe(Subscriber subscriber) {
    data.unsubscribe(subscriber);
  }

  public void putValue(Parameter param, Object value) {
    data.putValue(param, value);
  }

  public void removeValue(Object key) {
    data.removeValue(key);
  }

  public void addParameter(Parameter param) throws HashValueConflictException {
    data.addParameter(param);
  }

  public void setAllParameters(ParameterValueContainer container) {
    data.setAllParameters(container);
  }
}
