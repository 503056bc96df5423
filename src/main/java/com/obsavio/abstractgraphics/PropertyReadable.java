/*
 * Exposes named string properties: an enumeration of names and a value lookup per name.
 */
package com.obsavio.abstractgraphics;

import java.util.Enumeration;

public interface PropertyReadable {

    Enumeration getPropertyNames();
    String getProperty(String propertyName);

}
