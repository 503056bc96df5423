/*
 * Empty serializable class with a fixed serialVersionUID and no state.
 */
package com.obsavio.util.parameter;

import java.io.Serializable;

class NullMarker implements Serializable {
  private static final long serialVersionUID = 3407515656040748003L;
}
