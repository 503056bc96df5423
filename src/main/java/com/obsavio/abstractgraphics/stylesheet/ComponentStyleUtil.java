/*
 * Static helpers that load stylesheets. An XML stream is fed through the SAX adapter into a
 * StyleSheetBuilder. A resource name may be a comma-separated list, and each listed sheet is
 * loaded and combined into a CompositeStyleSheet in list order. The class also reads the
 * configured sheet name from the "Graphics" section and splits comma-separated style lists.
 */
package com.obsavio.abstractgraphics.stylesheet;

import com.obsavio.abstractgraphics.xml.SAXBuilderAdapter;
import com.obsavio.resource.Resources;
import com.obsavio.util.Configuration;
import com.obsavio.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class ComponentStyleUtil {
    public static ComponentStyleSheet getStyleSheet(InputStream in) {
        StyleSheetBuilder builder = new StyleSheetBuilder();
        SAXBuilderAdapter parser = new SAXBuilderAdapter(builder);
        parser.read(in);
        return builder.getStyleSheet();
    }

    public static ComponentStyleSheet getStyleSheet(String name) {
        String[] names = getStyles(name);
        int size = names.length;
        // For "a.xml,b.xml" there are two names, so each is loaded by recursion and the composite
        // applies a.xml, then b.xml.
        if (size > 1) {
            ComponentStyleSheet[] sheets = new ComponentStyleSheet[size];
            for (int i=0;i < size;i++) {
                sheets[i] = getStyleSheet(names[i]);
            }
            return new CompositeStyleSheet(sheets);
        }
        InputStream in = Resources.getResourceAsStream(name);
        // A resource that cannot be found is reported as IllegalArgumentException rather than
        // failing later on a null stream.
        if (in == null)
            throw new IllegalArgumentException("Unable to locate stylesheet " + name);
        try {
            return getStyleSheet(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore failure to close
            }
        }
    }

    public static String getStyleSheetName(Configuration config) {
        return config.getString("Graphics", "componentStyleSheet");
    }

    /**
     * The same comma splitting is used for component "style" properties in
     * ComponentStyle.getChildStyles.
     */
    public static String[] getStyles(String sheetVal) {
        return StringUtil.tokenize(sheetVal, ',');
    }
}
