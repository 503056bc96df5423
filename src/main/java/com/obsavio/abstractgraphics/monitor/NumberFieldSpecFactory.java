/*
 * Maps a number field type string to its spec. LayoutBuilder skips types for which it returns
 * null.
 */
package com.obsavio.abstractgraphics.monitor;

public interface NumberFieldSpecFactory
{
    NumberFieldSpec getNumberFieldSpec(String numberFieldType);
}
