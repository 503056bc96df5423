package com.obsavio.util.config;

import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

/**
 * Implementation of ContextMapping interface employing an unsophisticated
 * prefix based mapping of server contexts into client contexts.
 */
public class PrefixContextMapping implements ContextMapping {
    /**
     * Initializes context mapping by a particular array of prefixes. Each
     * element of this array should be a nonempty string, with some identification
     * of the context to which the corresponding setting is assigned.
     * @param contextPrefixes The array of context prefixes that may be added
     *			      to this context (or the full context array, if query
     *			      is needed only for the properties assigned to
     *			      some particular context, not to any of its parents
     *			      or prefix-shortened variants).
     */

    public PrefixContextMapping(String contextPrefixes[]) {
        // The array is kept as passed, not copied, so later changes to it also change both
        // mappings.
        this.contextPrefixes = contextPrefixes;
    }

    /**
     * Initializes context mapping by a particular <b>single</b> prefix, that
     * may be added to the context. 
     * @param prefix The single context prefix that may be
     *			      added to this context (or the full context array,
     *                if query is needed only for the properties assigned to
     *                some particular context, not to any of its parents
     *                or prefix-shortened variants).
     */
    public PrefixContextMapping(String prefix) {
        this(new String[] { prefix });
    }

    /**
     * Maps a server context into the corresponding client contexts.
     * @param context The server context to be mapped.
     * 
     * @return An enumeration of client context names. If the context starts with
     *		one of the registered prefixes, the enumeration holds the context itself
     *		and the context with the first such matching prefix removed; otherwise
     *		it holds only the context itself.
     */
    public Enumeration getClientContexts(String context) {
        // Prefixes are tried in array order and only the first match is stripped. Example:
        // prefixes {"a.", "a.b."} and context "a.b.x" give "a.b.x" and "b.x".
        for (int i = 0; i < contextPrefixes.length; i++) {
            // An empty prefix matches every context and yields the context twice.
            if (context.startsWith(contextPrefixes[i]))
                return new ArrayEnumeration(context, context.substring(contextPrefixes[i].length()));
        }
        return new UnaryEnumeration(context);
    }

    /**
     * @return An enumeration of names to be used in search for a setting.
     * Each of these names identifies a context to be searched for an assignment of some
     * setting. PrefixContextMapping returns the specified context with previously
     * added preffixes added to the beginning of it.
     */
    public Enumeration getServerContexts(String context) {
        // Prefixed forms come first, in prefix order, and the bare context comes last. Example:
        // prefixes {"a.", "b."} and context "x" give "a.x", "b.x", "x".
        int len = contextPrefixes.length;
        String result[] = new String[len + 1];
        for (int i = 0; i < len; i++) {
            result[i] = contextPrefixes[i] + context;
        }
        result[len] = context;
        return new ArrayEnumeration(result);
    }

    /**
     * Returns a change count, this constant value implementation indicates that the list of context
     * mappings is never changed during a lifetime of this object instance.
     */
    public long changeCount() {
        // Always zero, so callers holding results never see this mapping reported as changed.
        return 0;
    }

    private final String[] contextPrefixes;
}
