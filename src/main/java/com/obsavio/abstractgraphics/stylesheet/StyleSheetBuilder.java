/*
 * Builds a ComponentStyle tree from document events. A component-stylesheet element creates the
 * unnamed root. Each style element becomes a child of the innermost open style, and property
 * elements add name/value pairs to it. nameStack records every open element, so endElement pops
 * the style stack only for element kinds that push onto it. Once parsing is done, getStyleSheet
 * wraps the root.
 */
package com.obsavio.abstractgraphics.stylesheet;

import com.obsavio.abstractgraphics.DocumentBuilder;
import com.obsavio.util.Attributes;

import java.util.Stack;

public class StyleSheetBuilder implements DocumentBuilder {
    private ComponentStyle rootStyle;
    private Stack<ComponentStyle> styleStack = new Stack<ComponentStyle>();
    private Stack<String> nameStack = new Stack<String>();

    private ComponentStyle currentStyle() {
        if (styleStack.isEmpty())
            return null;
        return styleStack.peek();
    }

    public void startElement(String name, Attributes atts) {
        nameStack.push(name);
        if ("component-stylesheet".equals(name)) {
            rootStyle = new ComponentStyle("");
            styleStack.push(rootStyle);
        }
        else if ("style".equals(name)) {
            String styleName = atts.getAttributeValue("name");
            ComponentStyle style = new ComponentStyle(styleName);
            ComponentStyle parent = currentStyle();
            // A style is attached and pushed only when an enclosing style is open. addStyle throws
            // IllegalArgumentException for a duplicate sibling name.
            if (parent != null) {
                parent.addStyle(style);
                boolean recursive = getBoolean(atts, "recursive");
                style.setRecursive(recursive);
                styleStack.push(style);
            }
        }
        else if ("property".equals(name)) {
            ComponentStyle currentStyle = currentStyle();
            if (currentStyle != null) {
                String attName = atts.getAttributeValue("name");
                String attValue = atts.getAttributeValue("value");
                currentStyle.addProperty(attName, attValue);
            }
        }
    }

    /**
     * Only the exact text "true" counts. A missing attribute or any other value gives false.
     */
    private boolean getBoolean(Attributes atts, String aName) {
        String re = atts.getAttributeValue(aName);
        if (re == null)
            return false;
        return "true".equals(re);
    }

    public void endElement() {
        String lastName = nameStack.pop();
        if ("style".equals(lastName) || "component-stylesheet".equals(lastName))
            styleStack.pop();
    }

    /**
     * Text content is not used by stylesheets.
     */
    public void print(String string) {
    }

    public void reset() {
        styleStack.removeAllElements();
        nameStack.removeAllElements();
    }

    /**
     * True once every opened style and root element has been closed, and also before any was
     * opened.
     */
    public boolean isReady() {
        return styleStack.isEmpty();
    }

    /**
     * rootStyle is null if no component-stylesheet element was seen. The sheet is built without
     * mayChange, so unchanged components are skipped unless forced.
     */
    public ComponentStyleSheet getStyleSheet() {
        return new ComponentStyleSheetImpl(rootStyle);
    }
}
