/*
 * A Formatter whose Texts source can be replaced after construction through setTexts.
 */
package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;

public interface LocalizableFormatter extends Formatter
{
	public void setTexts(Texts texts);
}
