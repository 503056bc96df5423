/*
 * Snapshots an enumeration by draining it into a new vector, which leaves the given enumeration
 * exhausted.
 */
package com.obsavio.util;

import java.util.Enumeration;

public class CloneEnumeration {
    private CloneEnumeration() {
        //static class
    }

    public static Enumeration create(Enumeration e) {
        PureVector vector = new PureVector();
        while (e.hasMoreElements()) {
            vector.addElement(e.nextElement());
        }
        return vector.elements();
    }
}
