/*
 * Receives a document as nested start and end element events with text printed in between, and can
 * be reset.
 */
package com.obsavio.abstractgraphics;

import com.obsavio.util.Attributes;

public interface DocumentBuilder {
    void startElement(String names, Attributes attr);
    void endElement();
    void print(String text);
    void reset();

}
