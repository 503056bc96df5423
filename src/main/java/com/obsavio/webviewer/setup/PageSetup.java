package com.obsavio.webviewer.setup;

import com.obsavio.graphics.ColorlessJPanel;
import com.obsavio.graphics.LimitedLengthDocument;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.WhiteJComboBox;
import com.obsavio.graphics.monitor.ConfigurablePage;
import com.obsavio.graphics.monitor.Page;
import com.obsavio.graphics.monitor.PageSelectionModel;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base class for setup screens that edit the settings of a selected page.
 */
public abstract class PageSetup
	extends SetupScreen {
	/**
	 * Combo box of pages, driven by the shared PageSelectionModel, so it and pageChangeListener
	 * see the same selection.
	 */
	protected WhiteJComboBox	pages;
	private ColorlessJPanel		outer		= new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JTextField			name;
	/**
	 * Field initializers run after the superclass constructor, so this.texts is already set here.
	 */
	private JLabel				nameLabel	= new JLabel(this.texts.get("WV_SETUP_PAGENAME"));
	/**
	 * Contains the string showing the default name of the current selected page.
	 */
	private final JLabel		defaultNameLabel;
	protected PageSelectionModel pageSelectionModel;
	private boolean				editable	= true;
	/**
	 * A new index means another page was chosen, which discards unapplied edits. The same index
	 * means only the page's data changed, so only the view is refreshed.
	 */
	private ChangeListener		pageChangeListener	= new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			int newIndex = pageSelectionModel.getSelectedIndex();
			if (currentIndex != newIndex) {
				pageSelected();
			} else {
				updateCurrentView();
			}
		}
	};
	/**
	 * Starts at -1 so the first selection event always counts as a new page and goes through
	 * pageSelected().
	 */
	protected int currentIndex = -1;
	protected Page currentPage = null;

	/**
	 * PageSetup constructor.
	 */
	public PageSetup(PageSelectionModel pageSelectionModel, Configuration config, Configuration defaults, ViewSelectionManager viewSelectionManager, String nextViewName, Texts texts) {
		super(config, defaults, viewSelectionManager, nextViewName, texts);
		pages = new WhiteJComboBox(pageSelectionModel);
		// Assigned in the constructor because the field is final and the label comes from an
		// inherited method.
		defaultNameLabel = getDefaultValueLabel();
		name = new JTextField(20);
		// 20 is the visible column width of the field. The document is built with a limit of 30.
		name.setDocument(new LimitedLengthDocument(30));
		this.pageSelectionModel = pageSelectionModel;
	}

	/**
	 * Called when a page is selected from the JComboBox.
	 */
	protected void pageSelected() {
		// Edits made for the previous page are dropped before switching, so they can never be
		// applied to the newly selected page.
		config.cancel(); // Unapplied changes are discarded.
		currentIndex = pageSelectionModel.getSelectedIndex();
		currentPage = (Page)pageSelectionModel.getSelectedItem();
		boolean nowEditable = (currentPage instanceof ConfigurablePage);
		// editable starts true to match the layout built in createContentsPane(). The panel is
		// swapped only when editability actually changes, not on every selection.
		if (nowEditable != editable) {
			editable = nowEditable;
			name.setVisible(editable);
			okButton.setVisible(editable);
			defaultButton.setVisible(editable);
			nameLabel.setVisible(editable);
			// Only the page-specific panel is replaced. The name row and the default button stay
			// in place and are only hidden.
			outer.removeAll();
			if (editable) {
				outer.add(getPageSettingContents());
			} else {
				outer.add(getNonEditablePageSettingContents());
			}
			// Needed after removeAll()/add() so the new contents get laid out.
			validate();
		}
		// Always refreshed, even when the layout did not change, so the name field shows the new
		// page.
		updateCurrentView(); // Update the view with the current values.
	}

	/**
	 * Returns a container that contains the page specific settings panel.
	 */
	protected abstract Component getPageSettingContents();

	/**
	 * Returns a container shown in place of the settings panel for non-editable pages.
	 */
	protected abstract Component getNonEditablePageSettingContents();

	/**
	 * Called from initLayout() to get the contents of the settings panel.
	 */
	protected Component createContentsPane() {
		// The listener is registered here rather than in the constructor, so selection changes are
		// only handled once the layout exists.
		pageSelectionModel.addChangeListener(pageChangeListener);
		ColorlessJPanel panel = new ColorlessJPanel(new BorderLayout());
		ColorlessJPanel top = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT, getSpacing(), 3));
		top.add(pages);
		panel.add(BorderLayout.NORTH, top);
		
		ColorlessJPanel centerPanel = new ColorlessJPanel();
		panel.add(BorderLayout.CENTER, centerPanel);
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setBorder(new TitledBorder(texts.get("WV_SETUP_PAGETITLE")));

		ColorlessJPanel nameAndDefaults = new ColorlessJPanel(new BorderLayout(getSpacing(), 1));
		ColorlessJPanel nameTextFieldPanel = new ColorlessJPanel(new FlowLayout(FlowLayout.LEFT));
		nameLabel.setLabelFor(name);
		nameAndDefaults.add(BorderLayout.WEST, nameLabel);
		nameAndDefaults.add(BorderLayout.CENTER, nameTextFieldPanel);
		nameTextFieldPanel.add(name);
		nameTextFieldPanel.add(defaultNameLabel);
		centerPanel.add(nameAndDefaults);

		// Initial contents assume an editable page, consistent with editable = true.
		outer.add(getPageSettingContents());
		centerPanel.add(outer);
		ColorlessJPanel bottom = new ColorlessJPanel(new FlowLayout(FlowLayout.RIGHT));
		centerPanel.add(bottom);
		bottom.add(defaultButton);

		panel.add(centerPanel);
		ColorlessJPanel tmp = new ColorlessJPanel(new BorderLayout());
		tmp.add(BorderLayout.NORTH, panel);
		return tmp;
	}

	/**
	 * Refreshes this component.
	 */
	public void updateCurrentView() {
		// With no page selected, the name field is cleared.
		name.setText((currentPage != null) ? currentPage.getName() : "");
		if (currentPage instanceof ConfigurablePage) {
			ConfigurablePage configurablePage = (ConfigurablePage) currentPage;
			// The default name is shown in parentheses beside the field, e.g. "Trends" appears as
			// "(Trends)".
			defaultNameLabel.setText((configurablePage != null) ? "("+configurablePage.getDefaultName()+")" : "");
		} else {
			defaultNameLabel.setText("");
		}
	}

	/**
	 * Applies the changes made.
	 * @throws ConfigurationException thrown when the changes could not be applied.
	 */
	public void applyChanges() throws ConfigurationException {
		// Combo box settings are applied first. The name is written only for pages that support
		// it.
		super.applyChanges();
		if (currentPage instanceof ConfigurablePage) {
			((ConfigurablePage)currentPage).setName(name.getText());
		}
	}
	
	/**
	 * Clears the current setup.
	 * @throws ConfigurationException thrown when the changes could not be applied.
	 */
	protected void clearCurrentSetup() throws ConfigurationException {
		// Reached through the default button, which pageSelected() hides for pages that are not
		// ConfigurablePage.
		ConfigurablePage configurablePage = (ConfigurablePage)currentPage;
		// The confirmation text includes the page's default name, read from the defaults
		// configuration.
		if (confirm(texts.getFormatted("WV_SETUP_PAGEDEFAULT_CONFIRMATION", new String[]{defaults.getString(configurablePage.getContext(), configurablePage.getNameKey())}))) {
			// Page defaults are applied before the superclass removes the combo box settings and
			// commits.
			configurablePage.applyDefaults();
			super.clearCurrentSetup();
		}
	}

}
