/*
 * Page selection model for the Trend section: it builds TrendPage instances for configured pages
 * and returns the selection typed, or null if the selection is not a TrendPage.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

public class TrendPageSelectionModel extends PageSelectionModel {
	public TrendPageSelectionModel(Configuration configuration, Configuration defaults, String section, Texts texts) {
		super(configuration,defaults,"Trend",section, texts);
	}

	protected ConfigurablePage createPage(String context, String key, int number) {
		return new TrendPage(configuration, defaults, context, key, number, texts);
	}

	public TrendPage getPage() {
		Object s = getSelectedItem();
		if (s instanceof TrendPage)
			return (TrendPage) s;
		return null;
	}
}
