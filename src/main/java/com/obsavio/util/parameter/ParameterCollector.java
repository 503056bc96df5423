package com.obsavio.util.parameter;

import com.obsavio.util.PureHashtable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;

/**
 * A class that is used to collect static parameters from classes.
 * The Parameters are taken from static fields of classes. These fields
 * must be public!
 * <p>
 * This class can also be used to extract parameters from an array or to
 * collect the parameters from one ParameterContainer.
 */
public class ParameterCollector implements ParameterContainer {

  /**
   * Keyed by parameter key; a later parameter with the same key replaces the earlier one.
   */
  protected PureHashtable parameters = new PureHashtable();

  /**
   * Extracts all static Parameters declared in <code>clazz</code> and
   * adds it to the this object. If the fileld isn't a Parameter but an
   * array then the elements are tested for Parameter-ness but null:s
   * are ignored.
   */
  public void collectStaticFields(Class clazz) {
    // getFields returns public fields including inherited ones; instance fields are skipped below.
    Field fields[] = clazz.getFields();
    for(int i=0; i<fields.length; i++) {
      Field f = fields[i];

      int modifiers = f.getModifiers();
      if(!(Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)))
        continue;

      try {
        Class fieldClass = f.getType();

        if(Parameter.class.isAssignableFrom(fieldClass)) {
          // A null static Parameter field makes addParameter throw NullPointerException.
          Parameter param = (Parameter)f.get(null);
          addParameter(param);
        } else if(fieldClass.isArray()) {
          Object array = f.get(null);
          if(array == null)
            continue;
          // Null array elements and non-Parameter elements are skipped.
          int tmpLength = Array.getLength(array);
          for(int j=0; j<tmpLength; j++) {
            Object arrayElement = Array.get(array, j);
            if(arrayElement instanceof Parameter)
              addParameter((Parameter)arrayElement);
          }
        }
      } catch(IllegalAccessException ae) {
        // Should not happen, since only public fields are read.
        throw new IllegalArgumentException("Unexception IllegalAccessException: "
          + ae);
      }
    }
  }

  /**
   * Collects all parameters from a ParameterContainer and adds it to this object
   */
  public void collectParameters(ParameterContainer container) {
    Enumeration params = container.getParameters();
    while(params.hasMoreElements())
      addParameter((Parameter)params.nextElement());
  }

  /**
   * Adds a parameter to the Object
   */
  public void addParameter(Parameter param) {
    // Duplicates overwrite silently, unlike ParameterContainerImpl, which throws on a conflicting
    // key.
    parameters.put(param.getKey(), param);
  }

  public Enumeration getParameters() {
    return parameters.elements();
  }

  public int getParameterCount() {
    return parameters.size();
  }

  public Parameter getParameter(Object key) {
    return (Parameter)parameters.get(key);
  }

  public boolean containsParameter(Object key) {
    return getParameter(key) != null;
  }
}
