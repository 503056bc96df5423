/*
 * Thread-safe set of Parameters keyed by each parameter's key. All access synchronizes on the
 * instance, and getParameters hands out a cloned enumeration. When serialized, only the hash codes
 * of the keys are written. On reading, each hash is resolved through
 * AbstractParameter.getParameter.
 */
package com.obsavio.util.parameter;

import com.obsavio.util.CloneEnumeration;
import com.obsavio.util.PureHashtable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

public class ParameterContainerImpl
  implements ModifiableParameterContainer, Serializable {

  private static final long serialVersionUID = 2121781800168971387L;

  /**
   * Transient, because writeObject and readObject stream key hashes in place of the parameters.
   */
  protected transient PureHashtable parameters = new PureHashtable();

  public ParameterContainerImpl() { }

  public ParameterContainerImpl(ParameterContainer container) {
    Enumeration params = container.getParameters();    
    while(params.hasMoreElements()) {
      Parameter param = (Parameter)params.nextElement();
      addParameter(param);
    }
  }

  /**
   * Adding the same parameter again does nothing. A different parameter with an equal key throws
   * HashValueConflictException.
   */
  public synchronized void addParameter(Parameter param) {
    Object key = param.getKey();
    Parameter existingParam = getParameter(key);
    if(existingParam==null)
      parameters.put(key, param);
    else if(!existingParam.equals(param))
      throw new HashValueConflictException("Parameter with same hash value "
          +"already exists."
          + " Existing param="+existingParam+", new param="+param);
  }

  /**
   * The cloned enumeration lets callers iterate without holding the lock.
   */
  public synchronized Enumeration getParameters() {
    return CloneEnumeration.create(parameters.elements());
  }

  public synchronized void removeParameter(Parameter param) {
    parameters.remove(param.getKey());
  }

  public synchronized void removeParameter(Object key) {
    parameters.remove(key.hashCode());
  }

  public synchronized int getParameterCount() {
    return parameters.size();
  }

  public synchronized Parameter getParameter(Object key) {
    return (Parameter)parameters.get(key);
  }

  public synchronized boolean containsParameter(Object key) {
    return parameters.containsKey(key);
  }
  
  /**
   * Writes the hashes of the parameter keys instead of the parameters
   */
  private void writeObject(ObjectOutputStream stream) throws IOException, ClassNotFoundException {
    // Hashes are collected under the lock, so size and contents match; writing happens outside the
    // lock.
    stream.defaultWriteObject();
    int[] hashes = null;
    synchronized(this) {
      hashes = new int[parameters.size()];
      int i=0;
      for(Enumeration keys = parameters.keys(); keys.hasMoreElements();)
        hashes[i++] = keys.nextElement().hashCode();
    }
    stream.writeObject(hashes);
  }
  
  /**
   * Hashes that no longer resolve to a Parameter are skipped, and a null array yields an empty
   * table.
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    int[] hashes = (int[])stream.readObject();
    synchronized(this) {
      if(hashes != null) {
        parameters = new PureHashtable(hashes.length);
        for(int i=0; i<hashes.length; i++) {
          Parameter p = AbstractParameter.getParameter(hashes[i]);
          if(p != null)
            parameters.put(p, p);
        }
      } else 
        parameters = new PureHashtable();
    }
  }  
}
