package com.obsavio.util;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Hands out SAX readers from the JAXP implementation.
 */
public class SAXParserFactory {
    private SAXParserFactory() {
        //static class
    }

    /**
     * Returns a new namespace-aware reader on every call, since callers set their own handlers
     * and features on it. Configuration failures are wrapped in RuntimeExceptionWrapper.
     */
    public static XMLReader getParser() {
        try {
            javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new RuntimeExceptionWrapper(e);
        } catch (SAXException e) {
            throw new RuntimeExceptionWrapper(e);
        }
    }
}
