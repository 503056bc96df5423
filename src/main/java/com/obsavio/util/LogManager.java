/*
 * Configures log4j once, when the class is first loaded, and hands out loggers named after a
 * class. If the root category already has an appender, the existing setup is left alone; otherwise
 * a basic console setup is applied and then replaced by log.properties when Resources can find it.
 * getLogger shortens class names by dropping the com.obsavio. prefix and any nested-class suffix.
 */
package com.obsavio.util;

import com.obsavio.resource.Resources;

import java.net.URL;
import java.util.Enumeration;
import java.util.MissingResourceException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;

public class LogManager {

    public static final Priority DEBUG = Priority.DEBUG;

    public static final Priority INFO = Priority.INFO;

    public static final Priority WARN = Priority.WARN;

    static {
        // Becomes true as soon as the root category reports any appender.
        boolean debug = false;

        // test if at least one appender exists
        try {
            final Enumeration enumeration = Category.getRoot()
                    .getAllAppenders();
            while (enumeration.hasMoreElements()) {
                enumeration.nextElement();
                debug = true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        if (!debug) {
            BasicConfigurator.configure();

            try {
                // If this lookup throws MissingResourceException, no appender has been removed
                // yet, so the basic console setup stays in effect.
                final URL url = Resources.getResource("log.properties");
                // Drops the basic console appender first, so the file's appenders replace it
                // rather than add to it.
                Category.getRoot().removeAllAppenders();
                PropertyConfigurator.configure(url);
            } catch (final MissingResourceException mre) {
                // no default configuration file in classpath found
            } catch (final Throwable t) {
                System.err
                        .print("Error while initializing the logging system");
                t.printStackTrace(System.err);
            }
        }
    }

    public static Logger getLogger(final Object source) {
        // A null source falls back to the logger named UNKNOWN.
        if (source == null)
            return (LogManager.getLogger((Class) null));
        return (LogManager.getLogger(source.getClass()));
    }

    /**
     * Example: com.obsavio.util.Foo$Bar yields the logger util.Foo; a leading $ is kept because
     * only i > 0 cuts.
     */
    public static Logger getLogger(final Class source) {
        String name = source != null ? source.getName() : "UNKNOWN";
        if (name.startsWith("com.obsavio."))
            name = name.substring("com.obsavio.".length());
        int i = name.indexOf("$");
        if (i > 0)
            name = name.substring(0, i);
        final Logger logger = (Logger) Logger.getInstance(name);
        return logger;
    }
}
