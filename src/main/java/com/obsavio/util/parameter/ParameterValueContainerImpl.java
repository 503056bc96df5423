/*
 * Parameter container that also holds a value for each parameter key. The value map is created
 * only on the first put and set back to null once empty, so containers without values keep no map.
 * Putting a value registers its parameter first, which can throw on a key conflict. The
 * package-level removeData and replaceData move the whole map between containers.
 */
package com.obsavio.util.parameter;

import com.obsavio.util.PureHashtable;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

public class ParameterValueContainerImpl extends ParameterContainerImpl
    implements WritableParameterValueContainer {

  private static final long serialVersionUID = -6633473129523609L;

  private PureHashtable data = null;
  
  public synchronized Object getValue(Parameter param) {
    if(data==null)
      return null;
    
    // Values are looked up by the parameter's key, not by the Parameter object.
    return data.get(param.getKey());
  }

  public synchronized void removeValue(Object key) {
    if(data != null) {
      data.remove(key);
      if(data.isEmpty())
        data = null;
    }
  }

  /**
   * addParameter runs before storing, so a conflicting parameter throws and nothing is stored.
   */
  public synchronized void putValue(Parameter param, Object value) {
    addParameter(param);

    Object key = param.getKey();
    if(data==null)
      data = new PureHashtable();
    data.put(key, value);
  }

  public synchronized void clearValues() {
    if(data != null)
      data = null;
  }

  public synchronized void removeParameter(Object key) {
    super.removeParameter(key);
    
    removeValue(key);
  }

  /**
   * Null values in the source are skipped, so existing values for those keys stay.
   */
  public void setAllParameters(ParameterValueContainer container) {
    Enumeration paramEnum = container.getParameters();

    while(paramEnum.hasMoreElements()) {
      Parameter param = (Parameter)paramEnum.nextElement();
      Object value = container.getValue(param);
      if(value != null)
        putValue(param, value);

    }
  }

  /**
   * Returns the live map, possibly null, and leaves this container without values.
   */
  synchronized PureHashtable removeData() {
    PureHashtable result = data;
    clearValues();
    return result;

  }

  synchronized void replaceData(PureHashtable data) {
    if(data != null)
      this.data = data;
  }

  /**
   * A null value removes the key; the previous value is returned either way.
   */
  synchronized Object replaceData(Object key, Object value) {
    if(data == null)
      data = new PureHashtable();

    if(value == null)
      return data.remove(key);
    else
      return data.put(key, value);
  }
  
  /**
   * Non-serializable values are removed from this live container, not from a copy, before it is
   * written.
   */
  private void writeObject(ObjectOutputStream stream) throws IOException {
    removeNonSerializable();
    stream.defaultWriteObject();
  }
  
  /**
   * Removes all value associations that are not serializable
   */
  public void removeNonSerializable() {
    Enumeration params = getParameters();
    while(params.hasMoreElements()) {
      Parameter param = (Parameter)params.nextElement();
      Object value = getValue(param);
      if(value != null && !(value instanceof Serializable))
        removeValue(param.getKey());
    }
  }
}
