/*
 * Trend parameter told apart by an index; two instances are equal only when superclass equality
 * holds and their indexes match.
 */
package com.obsavio.graphics.monitor.graphictrend;

/**
 * indexed trend parameter
 */
abstract class IndexedTrendParameter extends TrendParameter {
    protected final int index;

    protected IndexedTrendParameter(int index) {
        this.index = index;
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && ((IndexedTrendParameter) obj).index == index;
    }
}
