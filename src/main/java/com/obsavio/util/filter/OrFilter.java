package com.obsavio.util.filter;

import com.obsavio.util.ArrayUtil;

import java.util.List;

/**
 * A matcher that returns true if any of the components are matched.
 * Accepts if and only if any of the underlying matchers accepts.
 */
public class OrFilter implements Filter {
    private Filter filters[];

    /**
     * Creates an <tt>OrFilter</tt> which accepts if any of the
     * subfilters accepts.
     * @param filters An array of subfilters
     */
    public OrFilter(Filter filters[]) {
        // The array is stored as given, and getFilters returns that same array, so changes made
        // through either one alter this filter.
        this.filters = filters;
    }

    /**
     * Creates an <tt>OrFilter</tt> which accepts if any of the
     * subfilters accepts.
     * @param filters A list of subfilters
     */
    public OrFilter(List filters) {
        this((Filter[])(ArrayUtil.toArray(filters, Filter.class)));
    }

    /**
     * Returns the constituent array of filters
     */
    public Filter[] getFilters() {
        return filters;
    }

    public void setFilters(Filter filters[]) {
        this.filters = filters;
    }

    public boolean accept(Object object) {
        // Stops at the first accepting subfilter, so later ones are not called; an empty array
        // accepts nothing.
        for (int i = 0; i < filters.length; i++)
            if (filters[i].accept(object))
                return true;
        return false;
    }
}
