/*
 * Enumerates the given enumerations one after another, in array order, as a single sequence.
 */
package com.obsavio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ChainedEnumeration implements Enumeration {
    private int index;
    private final Enumeration[] enums;

    public ChainedEnumeration(Enumeration first, Enumeration second) {
        this(new Enumeration[]{first, second});
    }

    public ChainedEnumeration(Enumeration first, Enumeration second, Enumeration third) {
        this(new Enumeration[]{first, second, third});
    }

    public ChainedEnumeration(Enumeration[] enums) {
        this.enums = enums;
    }

    public boolean hasMoreElements() {
        if (index >= enums.length) {
            return false;
        } else if (enums[index].hasMoreElements()) {
            return true;
        } else {
            // An exhausted enumeration is skipped for good by advancing index and checking the
            // next one, so empty enumerations in the middle are passed over.
            index++;
            return hasMoreElements();
        }
    }

    public Object nextElement() {
        // Calling hasMoreElements first also moves index onto the enumeration that holds the next
        // element.
        if (hasMoreElements()) {
            return enums[index].nextElement();
        } else {
            throw new NoSuchElementException();
        }
    }
}
