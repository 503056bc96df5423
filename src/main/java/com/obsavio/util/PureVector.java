/*
 * A Vector that adds only its own serialVersionUID and constructors.
 */
package com.obsavio.util;

import java.util.Vector;

public class PureVector extends Vector {

    private static final long serialVersionUID = -4471904815297741683L;

    public PureVector() {
    }

    public PureVector(int initialCapacity) {
        super(initialCapacity);
    }
}
