/*
 * Exposes SAX attributes through the project's Attributes interface by forwarding each call. Names
 * come back as qualified names, and both name-based getters use the same lookup.
 */
package com.obsavio.abstractgraphics.xml;

import com.obsavio.util.Attributes;

public class SAXAttributesAdapter implements Attributes {
    private final org.xml.sax.Attributes atts;

    public SAXAttributesAdapter(org.xml.sax.Attributes atts) {
        this.atts = atts;
    }

    public String getAttribute(String name) {
        return atts.getValue(name);
    }

    public String getAttributeName(int index) {
        return atts.getQName(index);
    }

    public String getAttributeValue(int index) {
        return atts.getValue(index);
    }

    public String getAttributeValue(String name) {
        return atts.getValue(name);
    }

    public int getLength() {
        return atts.getLength();
    }
}
