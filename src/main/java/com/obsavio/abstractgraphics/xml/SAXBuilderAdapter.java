/*
 * Gets a parser from SAXParserFactory, registers this as its content handler, and forwards element
 * start, element end and character events to the builder. All other SAX events are dropped. Any
 * failure during parsing leaves read as an unchecked exception via wrap.
 */
package com.obsavio.abstractgraphics.xml;

import com.obsavio.abstractgraphics.DocumentBuilder;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.SAXParserFactory;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Turn a SAX parser event stream into a DocumentBuilder event stream
 */
public class SAXBuilderAdapter implements ContentHandler {
    private final DocumentBuilder builder;

    public SAXBuilderAdapter(DocumentBuilder builder) {
        this.builder = builder;
    }

    public void read(InputStream in) {
        try {
            XMLReader parser = SAXParserFactory.getParser();
            parser.setContentHandler(this);
            parser.parse(new InputSource(in));
        } catch (Throwable t) {
            wrap(t);
        }
    }

    /**
     * Rethrowing inside try lets catch clauses sort the throwable by type. Runtime exceptions pass
     * through unchanged. A SAXException that carries a cause is unwrapped recursively, so a
     * wrapped IOException surfaces as RuntimeExceptionWrapper around the IOException itself.
     * Everything else, including Errors, is wrapped.
     */
    void wrap(Throwable t) {
        try {
            throw t;
        } catch (RuntimeException e) {
            throw e;
        } catch (SAXException e1) {
            Exception e = e1.getException();
            if (e != null)
                wrap(e);
            else
                throw new RuntimeExceptionWrapper(e1);
        } catch (Throwable t1) {
            throw new RuntimeExceptionWrapper(t1);
        }
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    public void startElement(
            String s, String s1, String s2, Attributes atts)
            throws SAXException {
        // Only the local name is forwarded; the namespace URI and qualified name are dropped.
        builder.startElement(s1, new SAXAttributesAdapter(atts));
    }

    public void endElement(String s, String s1, String s2) throws SAXException {
        builder.endElement();
    }

    public void characters(char[] chars, int i, int i1) throws SAXException {
        // Each chunk is forwarded separately, and a parser may split one text run across several
        // calls.
        String s = new String(chars, i, i1);
        builder.print(s);
    }

    public void ignorableWhitespace(char[] chars, int i, int i1) throws SAXException {
    }

    public void processingInstruction(String s, String s1) throws SAXException {
    }

    public void endPrefixMapping(String s) throws SAXException {
    }

    public void skippedEntity(String s) throws SAXException {
    }

    public void startPrefixMapping(String s, String s1) throws SAXException {
    }
}
