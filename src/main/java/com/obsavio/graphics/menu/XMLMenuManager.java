/*
 * Builds menus inside a given container from an XML menu configuration read with a SAX parser,
 * acting as its own content handler. Each start tag pushes exactly one object on a stack and each
 * end tag pops one, so the top always belongs to the innermost open element; child elements are
 * added to the ManagedMenu on top. Items with an id are indexed for lookup, and every item reports
 * its action, with the id as action command, to one shared listener that forwards it to all
 * registered listeners.
 */
package com.obsavio.graphics.menu;

import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ListenerList;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.SAXParserFactory;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XMLMenuManager implements MenuManager, ContentHandler {
	private final Container component;
	
	private final ManagedMenu mainMenu;
	private ListenerList listeners = new ListenerList();
	private final Texts texts;

	public XMLMenuManager(Container component, Texts texts) {
		super();
		
		this.component = component;
		this.texts = texts;
		
		this.mainMenu = new ManagedMenu(component);
	}

	public Enumeration getTopLevelMenus() {
		return new ArrayEnumeration(this.mainMenu.getMenuComponents());
	}
		
	public void addActionListener(ActionListener l) {
		this.listeners.add(l);
	}
	
	public void removeActionListener(ActionListener l) {
		this.listeners.remove(l);
	}

	/**
	 * Parses the whole stream into the menus. Runtime exceptions pass through unchanged, while
	 * checked ones such as SAXException or IOException are wrapped in RuntimeExceptionWrapper.
	 */
	public void read(InputStream in) {
		try {
			XMLReader parser = SAXParserFactory.getParser();
			parser.setContentHandler(this);
			parser.parse(new InputSource(in));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeExceptionWrapper(e);
		}		
	}
	
	public JMenuItem getMenuItem(Object key) {
		return (JMenuItem)this.componentsById.get(key);
	}
	
	public DynamicMenuArea getDynamicMenuArea(String id) {
		return (DynamicMenuArea)this.dynamicComponentsById.get(id);
	}

	private final Hashtable componentsById = new Hashtable();
	private final Hashtable dynamicComponentsById = new Hashtable();
	private final Hashtable buttonGroupsById = new Hashtable();
	
	private Stack stack = new Stack();
	
	/**
	 * Shared by every created item, and it reads the listener list at event time, so listeners
	 * added after read still receive events.
	 */
	private ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Enumeration it = XMLMenuManager.this.listeners.elements();
			while(it.hasMoreElements())
				((ActionListener)it.nextElement()).actionPerformed(e);
		}
	};
	
	/* ContentHandler */
	public void setDocumentLocator(Locator locator) {
	}
	public void startDocument() throws SAXException {
	}
	public void endDocument() throws SAXException {
	}
	public void characters(char[] chars, int start, int length) throws SAXException {
	}
	public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
	}
	public void processingInstruction(String target, String data) throws SAXException {
	}
	public void skippedEntity(String name) throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) {
	}
	public void endPrefixMapping(String prefix) throws SAXException {
	}
		
	public void startElement(String uri, String localName, String rawName, Attributes attributes) throws SAXException {
		if("menu".equals(localName)) {
			JMenu menu = new JMenu();
			
			setLabelAndShortcut(getText(localName, attributes, true), menu);
			
			String id = getId(attributes);
			
			this.addComponent(id, menu);
			
			// The JMenu goes into the enclosing menu, then a ManagedMenu wrapping it is pushed so
			// nested elements fill this menu until its end tag pops it.
			this.getCurrentMenu().add(menu);
			this.stack.push(new ManagedMenu(menu));
			menu.setActionCommand(id);
			menu.addActionListener(this.actionListener);
		} else 	if("dynamic".equals(localName)) {
			ManagedMenu curr = this.getCurrentMenu();
			DynamicMenuArea dynamicMenu = new DynamicMenuAreaImpl();
			// Attaching records the area's position among the enclosing menu's entries; no Swing
			// component is added until items are put into the area.
			curr.add(dynamicMenu);			
			// Hashtable rejects a null key, so a dynamic element needs an id.
			this.dynamicComponentsById.put(this.getId(attributes), dynamicMenu);
			// Pushed to pair with the pop in endElement. Because getCurrentMenu casts the top to
			// ManagedMenu, other elements may only be nested in menu or menu-configuration.
			this.stack.push(dynamicMenu);
		} else if("menuitem".equals(localName)) {
			// Text is optional here and becomes an empty string when absent, which allows
			// icon-only items.
			String text = getText(localName, attributes, false);
			Icon icon = getIcon(attributes);

			JMenuItem menuItem = new JMenuItem();
			setLabelAndShortcut(text, menuItem);
			menuItem.setIcon(icon);

			String id = this.getId(attributes);
			this.addComponent(id, menuItem);
			
			if(isRightAlign(attributes)) {
				// Glue added before the item takes up spare room in a box layout, pushing this
				// item and those after it to the right edge.
				this.getCurrentMenu().add(Box.createHorizontalGlue());
			}

			// icon-only items are sized to the icon
			if(icon != null && (text == null || text.length() == 0)) {
				// With a 16-pixel icon the maximum width becomes 16 and the preferred width 36.
				Dimension d = menuItem.getMaximumSize();
				d.width = icon.getIconWidth();
				menuItem.setMaximumSize(d);
				d = menuItem.getPreferredSize();
				d.width = icon.getIconWidth() + 20;
				menuItem.setPreferredSize(d);
			}
			menuItem.setActionCommand(id);
			menuItem.addActionListener(this.actionListener);
			
			this.getCurrentMenu().add(menuItem);					
			this.stack.push(menuItem);
		} else if("checkbox".equals(localName)) {
			String text = getText(localName, attributes, true);

			// isSelected gives true only for the value "true" in any letter case; a missing
			// attribute gives false.
			JCheckBoxMenuItem checkBox = new JCheckBoxMenuItem("", isSelected(attributes));
			setLabelAndShortcut(text, checkBox);

			String id = getId(attributes);

			this.addComponent(id, checkBox);
			checkBox.setActionCommand(id);
			checkBox.addActionListener(this.actionListener);
			this.getCurrentMenu().add(checkBox);
			this.stack.push(checkBox);
		} else if("radiobutton".equals(localName)) {
			String text = getText(localName, attributes, true);
			JRadioButtonMenuItem radioButton = new JRadioButtonMenuItem("", isSelected(attributes));
			setLabelAndShortcut(text, radioButton);

			String id = getId(attributes);

			this.addComponent(id, radioButton);
			
			String groupName = getGroup(attributes);
			// Radio items naming the same group share one ButtonGroup, so selecting one clears the
			// others. The group attribute is required because Hashtable rejects a null key.
			ButtonGroup group = this.getButtonGroup(groupName);			
			group.add(radioButton);
			
			this.getCurrentMenu().add(radioButton);
			radioButton.setActionCommand(id);
			radioButton.addActionListener(this.actionListener);
			this.stack.push(radioButton);
		} else if("separator".equals(localName)) {
			this.getCurrentMenu().addSeparator();
			// The string is pushed only so the matching pop in endElement stays paired;
			// addSeparator does nothing unless the current menu wraps a JMenu.
			this.stack.push("separator");
		} else if("menu-configuration".equals(localName)) {
			// The root element exposes the container's own ManagedMenu as the target for top-level
			// entries.
			this.stack.push(this.mainMenu);
		} else {
			throw new SAXException("Unknown menu-configuration element: " + localName);
		}
	}
	
	private Object getCurrent() {
		return this.stack.peek();
	}

	/**
	 * Creates and remembers a group on the first request, so later calls with the same id return
	 * the same instance.
	 */
	public ButtonGroup getButtonGroup(String id) {
		ButtonGroup group = (ButtonGroup)this.buttonGroupsById.get(id);
		
		if(group == null) {
			group = new ButtonGroup();
			this.buttonGroupsById.put(id, group);
		}
		return group;
	}

	private ManagedMenu getCurrentMenu() {
		return (ManagedMenu)this.stack.peek();
	}

	private void addComponent(String id, JMenuItem menuItem) throws SAXException {
		// Items without an id are built but not indexed, so getMenuItem cannot find them; a
		// repeated id aborts parsing.
		if(id == null)
			return;
		else if(this.componentsById.containsKey(id))
			throw new SAXException("Cannot add multiple elements with the same id '" + id + "'");
		else
			this.componentsById.put(id, menuItem);
	}

	public void endElement(String uri, String localName, String rawName) throws SAXException {
		this.stack.pop();
	}
	
	/* private methods of menu handler */

	private String getId(Attributes attributes) {
		return attributes.getValue("id");
	}

	private boolean isRightAlign(Attributes attributes) {
		return "right".equals(attributes.getValue("align"));
	}

	private Icon getIcon(Attributes attributes) {
		String iconName = attributes.getValue("icon");
		
		if(iconName != null) {		
			// The icon name is looked up as a system class path resource; if it is missing, the
			// item simply has no icon.
			URL url = ClassLoader.getSystemResource(iconName);
			if(url != null)
				return new ImageIcon(url);
		}
		
		return null;
	}
	
	private String getGroup(Attributes attributes) {
		return attributes.getValue("group");
	}  
	
	private boolean isSelected(Attributes attributes) {
		return new Boolean(attributes.getValue("selected")).booleanValue();
	}
	
	/**
	 * Exactly one of text and text-key may be given, and text-key is resolved through texts. When
	 * neither is given, optional text becomes the empty string and required text aborts parsing.
	 */
	private String getText(String elementName, Attributes attributes, boolean required) throws SAXException {
		String text = attributes.getValue("text");
		String textKey = attributes.getValue("text-key");

		if(text != null) {
			if(textKey != null)
				throw new SAXException("Either 'text' or 'text-key' can be specified, but NOT BOTH");
			else
				return text;
		} else if(textKey != null) {
			return this.texts.get(textKey);
		} else if(required) {
			throw new SAXException("Either 'text' or 'text-key' must be specified for '" + elementName + "' element");
		} else {
			return "";
		}
	}
	
	// '&' marks the mnemonic character and is removed from the label
	private void setLabelAndShortcut(String text, JMenuItem menuItem) {
		// Only the first '&' is handled.
		int amp = text.indexOf("&");
		if(amp >= 0) {
			char ch = text.toLowerCase().charAt(amp + 1);
			menuItem.setLabel(removeChar(text, amp));
			// This maps lowercase a–z to key codes A–Z. For "E&xit": ch is 'x', giving 88 (VK_X)
			// and the label "Exit". Other characters, such as digits, are used as key codes directly.
			menuItem.setMnemonic(ch);
		} else {
			menuItem.setLabel(text);
		}
	}

	/**
	 * Removes the character at index: removeChar("E&xit", 1) gives "E" + "xit", that is "Exit".
	 */
	public static final String removeChar(String in, int index) {
		int l = in.length();
		if(index == 0)
			return in.substring(1);
		else if(index == l - 1)
			return in.substring(0, l - 1);
		else
			return in.substring(0, index) + in.substring(index + 1, l);
	}	
}
