package com.obsavio.util;

import java.util.Comparator;

/*
 Adaptor to provide a Comparator
 based on Datex Compare interface.

*/

public class CompareToComparatorAdapter implements Comparator {
    private final Compare compare;

    /**
     * Every call is delegated, so the Comparator orders exactly as the wrapped Compare does.
     */
    public CompareToComparatorAdapter(final Compare compare) {
        this.compare = compare;
    }

    public int compare(Object o1, Object o2) {
        return compare.compare(o1, o2);
    }
}
