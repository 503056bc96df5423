/*
 * A named, numbered page that can report whether it is empty.
 */
package com.obsavio.graphics.monitor;

public interface Page {
    public String getName();
    public boolean isEmpty();
    public int getPageNumber();
}
