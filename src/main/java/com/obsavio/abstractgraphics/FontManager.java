/*
 * Converts relative font sizes to absolute ones and measures string width at either kind of size.
 */
package com.obsavio.abstractgraphics;

public interface FontManager {

    int getAbsoluteFontSize(int relativeFontSize);

    int getStringWidthForRelativeSize(int relativeFontSize, String string);
    int getStringWidthForAbsoluteSize(int absoluteFontSize, String string);
}
