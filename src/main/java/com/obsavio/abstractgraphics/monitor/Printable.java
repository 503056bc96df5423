package com.obsavio.abstractgraphics.monitor;

/**
 * Extends interface <code>java.awt.print.Printable</code> by adding methods that help printing.
 */
public interface Printable extends java.awt.print.Printable {
	/**
	 * Invoked to perform pre-printing tasks before a call to <code>print(Graphics, PageFormat, int)</code>.
	 */
	public void preparePrintout();

	/**
	 * Invoked to reverse the operations of <code>preparePrintout()</code>.
	 * This method is invoked after all calls to <code>print(Graphics, PageFormat, int)</code>
	 */
	public void unpreparePrintout();
}
