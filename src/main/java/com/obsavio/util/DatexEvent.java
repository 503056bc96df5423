/*
 * Marker type with no members for events handled by DatexEventListener; every implementation must
 * be serializable.
 */
package com.obsavio.util;

import java.io.Serializable;

public interface DatexEvent extends Serializable {
}
