package com.obsavio.graphics.monitor;

import com.obsavio.resource.Texts;

/**
 * A screen to display.  
 */
abstract class AbstractPage implements Page {
  // ------------------------------------------------------------------------
  // Protected members
  // ------------------------------------------------------------------------
  
  /** The catalog for localizing pages */
  protected final Texts texts;
  protected final int   pageNumber;

  // ------------------------------------------------------------------------
  // Constructors
  // ------------------------------------------------------------------------
  
  /**
   * Creates a new page.
   */
  public AbstractPage(int pageNumber, Texts catalog) {
    this.pageNumber = pageNumber;
    this.texts        = catalog;
  }
  
  // ------------------------------------------------------------------------
  // Property access and manipulation
  // ------------------------------------------------------------------------
  
  public int getPageNumber() {
    return pageNumber;
  }
  
  // ------------------------------------------------------------------------
  // Public methods
  // ------------------------------------------------------------------------

  /**
   * @see com.obsavio.graphics.monitor.Page#toString()
   */
  public String toString() {
    // The template gets the page number and the page name as its two arguments. Subclasses supply
    // the name through getName.
    return texts.getFormatted("WV_PAGENUM_TEMPLATE",
                          new Object[] { new Integer(pageNumber), getName() });
  }

  /**
   * If <code>other</code> is a page and has the same page number, this method
   * returns true, otherwise <code>false</code>
   */
  public boolean equals(Object other) {
      // Pages are equal by page number alone. Names and concrete classes are ignored, so two
      // different page kinds with the same number compare equal.
      if (other == null || !(other instanceof Page))
        return false;
      Page pg = (Page)other;
      return pg.getPageNumber() == pageNumber;
  }

  /**
   * Returns a hash code consistent with {@link #equals(Object)}.
   */
  public int hashCode() {
    return pageNumber;
  }
  
}
