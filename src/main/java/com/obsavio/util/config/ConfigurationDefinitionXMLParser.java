/*
 * Builds a ConfigurationDefinition from a SAX stream of definition XML. parse configures the
 * reader and installs this object as content handler. startElement hands each recognized element
 * to a builder method and pushes the object it returns, and endElement pops it. Because of this,
 * the stack top is the enclosing element whenever a category, setting or link is attached, so XML
 * nesting becomes the category tree. currentClass holds the most recently built setting class, and
 * later enum-value elements add to it. Errors raised while handling elements, and checked
 * exceptions from parsing, reach the caller of parse as ConfigurationException.
 */
package com.obsavio.util.config;

import com.obsavio.util.Configuration;
import com.obsavio.util.SAXParserFactory;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class ConfigurationDefinitionXMLParser
	implements ContentHandler
{
	/**
	 * Element and attribute names read from the XML. CLASS is both the name of the class element
	 * and the setting attribute that selects its class, and ID, ACCESS and the display-name pairs
	 * are shared by several elements.
	 */
	public static final String CONFIGURATION_DEFINITION = "configuration-definition";
	public static final String CLASS = "class";
	public static final String ENUM_VALUE = "enum-value";
	public static final String CATEGORY = "category";
	public static final String SETTING = "setting";
	public static final String DEFAULT_VALUE = "default-value";
	public static final String DEFAULT_VALUE_KEY = "default-value-key";
	public static final String VALUE = "value";
	public static final String DISPLAY_NAME = "display-name";
	public static final String DISPLAY_NAME_KEY = "display-name-key";
	public static final String DESCRIPTION = "description";
	public static final String DESCRIPTION_KEY = "description-key";
	public static final String ID = "id";
	public static final String EXTENDS = "extends";	
	public static final String VALUE_TYPE = "value-type";
	public static final String MULTIPLE_VALUES = "multiple-values";
	public static final String ALLOW_REPEATED_SELECTIONS = "allow-repeated-selections";
	public static final String CONTEXT = "context";
	public static final String KEY = "key";
	public static final String HIDDEN = "hidden";
	public static final String MULTIPLE_LINES = "multiple-lines";
	public static final String REQUIRED = "required";
	public static final String LINK = "link";
	public static final String URL = "url";
	public static final String ERROR_MESSAGE = "error-message";
	public static final String ERROR_MESSAGE_KEY = "error-message-key";
	public static final String ACCESS = "access";
	public static final String READ_ACCESS = "read-access";
	public static final String WRITE_ACCESS = "write-access";
	public static final String IS_PASSWORD = "is-password";
	public static final String IS_GROUP = "is-group";
	public static final String VALIDATOR_CLASS = "validator-class";
	public static final String MAX_VALUES = "max-values";
	public static final String MIN_VALUE = "min-value";
	public static final String MAX_VALUE = "max-value";
	public static final String MIN_LENGTH = "min-length";
	public static final String MAX_LENGTH = "max-length";
	public static final String USE_CHECKBOX = "use-checkbox";
	public static final String MULTIVALUE_COMPONENT_DISPLAY_NAME = "multivalue-component-display-name";
	public static final String MULTIVALUE_COMPONENT_DISPLAY_NAME_KEY = "multivalue-component-display-name-key";
	
	/**
	 * Validator instances keyed by class name, looked up before a validator class is instantiated
	 * by reflection.
	 */
	private Hashtable validators = new Hashtable();
	
	/**
	 * Rethrows every report, warnings included, so the first problem the parser signals aborts the
	 * whole parse.
	 */
	private ErrorHandler errorHandler = new ErrorHandler()
	{
		public void error(SAXParseException e) throws SAXParseException
		{
			throw e;
		}

		public void fatalError(SAXParseException e) throws SAXParseException
		{
			throw e;
		}

		public void warning(SAXParseException e) throws SAXParseException
		{
			throw e;
		}
	};
	
	private final ConfigurationDefinition def;
	/**
	 * Converts attribute strings into objects of a class's value type; setMapping can replace it.
	 */
	private StringToVectorMapping mapping;
	/**
	 * Objects for the currently open elements: startElement pushes exactly one per element and
	 * endElement pops it.
	 */
	private Stack currentElement = new Stack();
	/**
	 * Class last configured by parseSettingClassContents; getEnumValue adds its values here, so an
	 * enum-value must come after the class or setting it belongs to.
	 */
	private ConfigurationDefinition.SettingClass currentClass;
	/**
	 * When true, parse turns on the SAX validation feature before parsing.
	 */
	private boolean validation = false;
	/**
	 * @see org.xml.sax.ContentHandler#endElement(String, String, String)
	 */
	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		// Pops unconditionally. The stack stays balanced because every successful startElement
		// pushes one object, and a failing start aborts the parse before its end tag is reached.
		currentElement.pop();
	}

	/**
	 * @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
	 */
	public void startElement(
		String uri,
		String localName,
		String qName,
		Attributes atts)
		throws SAXException
	{
		try
		{
			Object element;
			// Matching uses localName only, so an element's namespace URI plays no part in
			// dispatch.
			if (CLASS.equals(localName))
			{
				element = getSettingClass(atts);
			}
			else if (ENUM_VALUE.equals(localName))
			{
				element = getEnumValue(atts);
			}
			else if (CATEGORY.equals(localName))
			{
				element = getCategory(atts);
			}
			else if (SETTING.equals(localName))
			{
				element = getSetting(atts);
			}
			else if (CONFIGURATION_DEFINITION.equals(localName))
			{
				// The root pushes the definition itself, so top-level nodes find it as their
				// parent in addNode.
				element = def;
			}
			else if (LINK.equals(localName))
			{
				element = getLink(atts);
			}
			else //element unknown
			{
				throw new ConfigurationException(
					"Error while parsing the XML configuration file: Unknown element '"
						+ localName
						+ "'");
			}
			// Pushed only after the builder returns, so builders that call addNode still see their
			// parent on top.
			currentElement.push(element);
		}
		catch (ConfigurationException ce)
		{
			// ConfigurationException is a RuntimeException, so it is caught here before the next
			// clause; both branches keep the cause inside the SAXException so convertSAXException
			// can recover it.
			throw new SAXException(ce);
		}
		catch (RuntimeException re)
		{
			throw new SAXException(re);
		}
	}

	/**
	 * @see org.xml.sax.ContentHandler#setDocumentLocator(Locator)
	 */
	public void setDocumentLocator(Locator locator)
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	public void startDocument() throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#endDocument()
	 */
	public void endDocument() throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length)
		throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(char[] ch, int start, int length)
		throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#processingInstruction(String, String)
	 */
	public void processingInstruction(String target, String data)
		throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#skippedEntity(String)
	 */
	public void skippedEntity(String name) throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(String)
	 */
	public void endPrefixMapping(String prefix) throws SAXException
	{
		//ignore
	}

	/**
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(String, String)
	 */
	public void startPrefixMapping(String prefix, String uri)
	{
		//ignore
	}

	/**
	 * Constructor for ConfigurationDefinitionXMLParser.
	 */
	public ConfigurationDefinitionXMLParser(
		Configuration configuration,
		ConfigurationDefinition def)
	{
		// getMapping must return a StringToVectorMapping, otherwise this cast throws
		// ClassCastException.
		this((StringToVectorMapping) configuration.getMapping(), def);
	}

	/**
	 * Constructor for ConfigurationDefinitionXMLParser.
	 */
	public ConfigurationDefinitionXMLParser(
		StringToVectorMapping mapping,
		ConfigurationDefinition def)
	{
		this.def = def;
		this.mapping = mapping;
	}

	/**
	 * Synchronized because the element stack and currentClass are instance state used by the
	 * callbacks of one parse.
	 */
	public synchronized void parse(InputStream input)
		throws ConfigurationException
	{
		InputSource source = new InputSource(input);
		try
		{
			XMLReader parser = SAXParserFactory.getParser();
			// external entities are not resolved where the parser supports it
			try
			{
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException unsupported)
			{
				//ignore
			}
			// Validation is only ever switched on here; when the flag is false the reader's
			// default setting is left as is.
			if (validation)
			{
				parser.setFeature("http://xml.org/sax/features/validation", true);
			}
			parser.setContentHandler(this);
			parser.setErrorHandler(errorHandler);
			try
			{
				parser.parse(source);
			}
			catch (SAXException saxe)
			{
				// Recovers the ConfigurationException thrown inside a callback, when there is one,
				// instead of reporting the SAX wrapper.
				throw convertSAXException(saxe);
			}
		}
		catch (RuntimeException re)
		{
			// ConfigurationException extends RuntimeException, so converted parse errors pass
			// through here unchanged; only checked exceptions such as I/O failures reach the
			// generic wrapper below.
			throw re;
		}
		catch (Exception e)
		{
			throw new ConfigurationException(
				"Error while parsing the XML configuration file: "
					+ e.getClass().getName()
					+ ":"
					+ e.getMessage(),
				e);
		}
	}
	
	/**
	 * Walks the chain nested via getException. A nested ConfigurationException is returned as is,
	 * a nested SAXException is unwrapped recursively, and anything else is wrapped with its class
	 * name. Example: a NumberFormatException from max-values="ten" is wrapped by startElement, so
	 * the result is a ConfigurationException whose cause is that NumberFormatException.
	 */
	private ConfigurationException convertSAXException(SAXException saxe)
	{
		if(saxe.getException() != null)
		{
			if (saxe.getException() instanceof ConfigurationException) {
				return (ConfigurationException)saxe.getException();
			} else if(saxe.getException() instanceof SAXException) {
				return convertSAXException((SAXException)saxe.getException());
			} else {
				return new ConfigurationException(
					"Error while parsing the XML configuration file: "
						+ saxe.getException().getClass().getName()
						+ ":"
						+ saxe.getMessage(),
					saxe.getException());
			}
		} else {
			return new ConfigurationException(
				"Error while parsing the XML configuration file: "
					+ saxe.getClass().getName()
					+ ":"
					+ saxe.getMessage(),
				saxe);
		}
	}

	/**
	 * Null before the root element has been pushed and after it has been popped; addNode treats
	 * null as no parent.
	 */
	private Object getCurrentElement()
	{
		if (currentElement.isEmpty())
		{
			return null;
		}
		else
		{
			return currentElement.peek();
		}
	}

	private ConfigurationDefinition.EnumValue getEnumValue(Attributes atts)
		throws ConfigurationException
	{
		// Converted with the current class's value type. If no class or setting has been read yet,
		// currentClass is null and this call throws, which startElement wraps.
		String stringValue = atts.getValue(VALUE);
		Object value =
			mapping.toObject(stringValue, currentClass.getValueType());
		ConfigurationDefinition.EnumValue enumValue =
			def.new EnumValue(value);
		readDisplayName(enumValue, atts);
		readDescription(enumValue, atts);
		// Registered on the class as well as returned, so the value is also pushed on the stack.
		currentClass.addEnumValue(enumValue);
		return enumValue;
	}

	/**
	 * Applies the type-level attributes shared by class and setting elements. Each property whose
	 * attribute is absent is left as the setting class already had it.
	 */
	private void parseSettingClassContents(
		ConfigurationDefinition.SettingClass sclass,
		Attributes atts)
		throws ConfigurationException
	{
		String valueType = atts.getValue(VALUE_TYPE);

		String multipleValues = atts.getValue(MULTIPLE_VALUES);
		String multipleLines = atts.getValue(MULTIPLE_LINES);
		String allowRepeatedSelections =
			atts.getValue(ALLOW_REPEATED_SELECTIONS);
		String required = atts.getValue(REQUIRED);
		String isPassword = atts.getValue(IS_PASSWORD);
		String useCheckBox = atts.getValue(USE_CHECKBOX);
		String stringDefaultValue = atts.getValue(DEFAULT_VALUE);
		String defaultValueKey = atts.getValue(DEFAULT_VALUE_KEY);
		String validatorClass = atts.getValue(VALIDATOR_CLASS);
		String maxValues = atts.getValue(MAX_VALUES);
		String minValue = atts.getValue(MIN_VALUE);
		String maxValue = atts.getValue(MAX_VALUE);
		String minLength = atts.getValue(MIN_LENGTH);
		String maxLength = atts.getValue(MAX_LENGTH);
		String multivalueComponentDisplayName = atts.getValue(MULTIVALUE_COMPONENT_DISPLAY_NAME);
		String multivalueComponentDisplayNameKey = atts.getValue(MULTIVALUE_COMPONENT_DISPLAY_NAME_KEY);		

		try
		{
			// Value type is set first because default-value, min-value and max-value below are
			// converted with getValueType().
			if (valueType != null)
			{
				sclass.setValueType(valueType);
			}
		}
		catch (ClassNotFoundException e)
		{
			throw new ConfigurationException(
				"ClassNotFoundException: " + e.getMessage(),
				e);
		}

		// new Boolean yields true only for "true" in any letter case, and false for any other
		// text. This must precede default-value, because isMultipleValues decides the conversion
		// used there.
		if (multipleValues != null)
		{
			sclass.setMultipleValues(new Boolean(multipleValues));
		}
		// A default key and a literal default are exclusive. The key is stored before the check,
		// but the exception fails the whole parse.
		if (defaultValueKey != null)
		{
			sclass.setDefaultValueKey(defaultValueKey);
			if (stringDefaultValue != null)
			{
				throw new ConfigurationException(
					"only default-value OR default-value-key" + " may be specified");
			}
		}
		else if (stringDefaultValue != null)
		{
			Object value = null;
			// With multiple-values="true" the default string is parsed into a Vector by toVector;
			// otherwise toObject yields a single value.
			if (sclass.isMultipleValues())
			{
				value =
					mapping.toVector(
						stringDefaultValue,
						sclass.getValueType());
			}
			else
			{
				value =
					mapping.toObject(
						stringDefaultValue,
						sclass.getValueType());
			}
			sclass.setDefaultValue(value);
		}
		if (required != null)
			sclass.setRequired(new Boolean(required));
		if (isPassword != null)
		{
			sclass.setPassword(new Boolean(isPassword));
		}
		// new Integer throws NumberFormatException on non-numeric text, which startElement wraps
		// and parse reports as ConfigurationException.
		if (maxValues != null)
		{
			sclass.setMaxValues(new Integer(maxValues));
		}
		if (useCheckBox != null)
		{
			sclass.setUseCheckBox(new Boolean(useCheckBox));
		}
		// A bound is converted with the value type and must be Comparable, for example an Integer
		// from min-value="1". A non-Comparable result fails with ClassCastException.
		if (minValue != null)
		{
			Object value = mapping.toObject(minValue, sclass.getValueType());
			if (!(value instanceof Comparable))
			{
				throw new ClassCastException(MIN_VALUE + " must be an object implementing the Comparable interface");
			}
			sclass.setMinValue((Comparable) value);
		}
		if (maxValue != null)
		{
			Object value = mapping.toObject(maxValue, sclass.getValueType());
			if (!(value instanceof Comparable))
			{
				throw new ClassCastException(MAX_VALUE + " must be an object implementing the Comparable interface");
			}			
			sclass.setMaxValue((Comparable) value);
		}
		if (maxLength != null)
		{
			sclass.setMaxLength(new Integer(maxLength));
		}
		if (minLength != null)
		{
			sclass.setMinLength(new Integer(minLength));
		}
		if (multipleLines != null)
		{
			sclass.setMultipleLines(new Boolean(multipleLines));
		}
		if (allowRepeatedSelections != null)
		{
			sclass.setAllowRepeatedSelections(
				new Boolean(allowRepeatedSelections));
		}
		// An empty validator-class is treated as if the attribute were absent.
		if (validatorClass != null && !"".equals(validatorClass))
		{
			ConfigurationValidator validator = (ConfigurationValidator) validators.get(validatorClass);
			if (validator == null) 
			{
				try
				{
					// The class needs a public no-argument constructor. Any reflection or cast
					// failure becomes a ConfigurationException.
					validator =
						(ConfigurationValidator) Class
							.forName(validatorClass)
							.newInstance();
				}
				catch (Exception e)
				{
					throw new ConfigurationException(
						"Error setting validator: "
							+ e.getClass()
							+ ": "
							+ e.getMessage(),
						e);
				}
			}
			sclass.setValidator(validator);
		}
		if (multivalueComponentDisplayNameKey != null) {
			if (multivalueComponentDisplayName != null) {
				throw new ConfigurationException("Only " + MULTIVALUE_COMPONENT_DISPLAY_NAME + " or " + MULTIVALUE_COMPONENT_DISPLAY_NAME_KEY + " can be specified, not both");
			}
			sclass.setMultivalueComponentDisplayNameKey(multivalueComponentDisplayNameKey);
		} else if (multivalueComponentDisplayName != null) {
			sclass.setMultivalueComponentDisplayName(multivalueComponentDisplayName);
		}
		readErrorMessage(sclass, atts);
		// Set only after every attribute has been applied. For a setting element, currentClass
		// becomes the setting's own class.
		this.currentClass = sclass;
	}
	
	/**
	 * Builds a standalone class from a class element. It is registered on the definition but never
	 * added to the category tree.
	 */
	private ConfigurationDefinition.SettingClass getSettingClass(Attributes atts)
		throws ConfigurationException
	{
		String id = atts.getValue(ID);
		String extend = atts.getValue(EXTENDS);
		ConfigurationDefinition.SettingClass settingClass =
			def.createSettingClass(extend);
		readDisplayName(settingClass, atts);
		settingClass.setId(id);
		parseSettingClassContents(settingClass, atts);
		
		def.addSettingClass(settingClass);
		return settingClass;
	}

	/**
	 * Attaches a node to the stack top, which is its enclosing element because the node itself has
	 * not been pushed yet. With an empty stack the node is dropped. A Category parent receives the
	 * node as a child. Any other top is cast to ConfigurationDefinition and the node goes under
	 * the root category, so a node nested inside a setting, class or link fails with
	 * ClassCastException.
	 */
	private void addNode(ConfigurationDefinition.Node node)
	{
		Object currentElem = getCurrentElement(); 
		if (currentElem == null)
		{
			return;
		}
		if (currentElem instanceof ConfigurationDefinition.Category)
		{
			((ConfigurationDefinition.Category) currentElem).addChild(node);
		}
		else
		{
			((ConfigurationDefinition) currentElem)
				.getRootCategory()
				.addChild(node);
		}
	}

	private ConfigurationDefinition.Category getCategory(Attributes atts)
		throws ConfigurationException
	{
		String access = atts.getValue(ACCESS);
		String readAccess = atts.getValue(READ_ACCESS);
		String writeAccess = atts.getValue(WRITE_ACCESS);
		String id = atts.getValue(ID);	
		
		// access excludes both read-access and write-access, while those two may appear together;
		// for example, access plus write-access is rejected.
		if (access != null && (readAccess != null || writeAccess != null)) {
			throw new ConfigurationException("Only " + ACCESS + " or " + READ_ACCESS + " and " + WRITE_ACCESS + " can be set for categories");
		}
		
		String isGroup = atts.getValue(IS_GROUP);
		ConfigurationDefinition.Category cat = def.new Category();
		readDisplayName(cat, atts);
		readDescription(cat, atts);
		readHidden(cat, atts);
		
		if (isGroup != null) {
			cat.setGroup(new Boolean(isGroup));
		}

		if (readAccess != null) {
			cat.setReadAccess(readAccess);
		}
		
		if (writeAccess != null) {
			cat.setWriteAccess(writeAccess);
		}
		
		if (access != null) {
			cat.setAccess(access);
		}

		if (id != null) {
			cat.setId(id);
		}

		addNode(cat);
		return cat;
	}

	/**
	 * Sets the display name or display-name key; the two are mutually
	 * exclusive. With neither present the object is left unchanged.
	 */
	private void readDisplayName(
		ConfigurationDefinition.NamedObject namedObj,
		Attributes atts)
		throws ConfigurationException
	{
		String displayName = atts.getValue(DISPLAY_NAME);
		String displayNameKey = atts.getValue(DISPLAY_NAME_KEY);
		if (displayNameKey != null)
		{
			if (displayName != null)
			{
				throw new ConfigurationException(
					"Only " + DISPLAY_NAME + " or " + DISPLAY_NAME_KEY
					+ " can be specified, not both");
			}
			namedObj.setDisplayNameKey(displayNameKey);
		}
		else if (displayName != null)
		{
			namedObj.setDisplayName(displayName);
		}
	}

	/**
	 * Same rule as readDisplayName, applied to description and description-key.
	 */
	private void readDescription(
		ConfigurationDefinition.DescribedObject descObj,
		Attributes atts)
		throws ConfigurationException
	{
		String description = atts.getValue(DESCRIPTION);
		String descriptionKey = atts.getValue(DESCRIPTION_KEY);

		if (descriptionKey != null)
		{
			if (description != null)
			{
				throw new ConfigurationException(
					"Only " + DESCRIPTION + " or "
						+ DESCRIPTION_KEY + " can be specified, not both");
			}
			descObj.setDescriptionKey(descriptionKey);
		}
		else if (description != null)
		{
			descObj.setDescription(description);
		}
	}
	
	private void readHidden(
		ConfigurationDefinition.Node namedObj,
		Attributes atts)
		throws ConfigurationException
	{
		String hidden = atts.getValue(HIDDEN);
		if (hidden != null) {
			namedObj.setHidden(new Boolean(hidden));
		}
	}
	
	private void readErrorMessage(
		ConfigurationDefinition.SettingClass settingClass,
		Attributes atts)
		throws ConfigurationException
	{
		String errorMessage = atts.getValue(ERROR_MESSAGE);
		String errorMessageKey = atts.getValue(ERROR_MESSAGE_KEY);
		if (errorMessageKey != null)
		{
			if (errorMessage != null)
			{
				throw new ConfigurationException( 
					"Only " + ERROR_MESSAGE + " or " + ERROR_MESSAGE_KEY
					+ " can be specified, not both");
			}
			settingClass.setErrorMessageKey(errorMessageKey);
		}
		else if (errorMessage != null)
		{
			settingClass.setErrorMessage(errorMessage);
		}
	}

	private ConfigurationDefinition.Setting getSetting(Attributes atts)
		throws ConfigurationException
	{
		String context = atts.getValue(CONTEXT);
		String key = atts.getValue(KEY);
		String className = atts.getValue(CLASS);
		String access = atts.getValue(ACCESS);
		String readAccess = atts.getValue(READ_ACCESS);
		String writeAccess = atts.getValue(WRITE_ACCESS);
		String id = atts.getValue(ID);
		
		if (access != null && (readAccess != null || writeAccess != null)) {
			throw new ConfigurationException("Only " + ACCESS + " or " + READ_ACCESS + " and " + WRITE_ACCESS + " can be set for " + SETTING + "s");
		}

		ConfigurationDefinition.Setting setting = def.new Setting();
		// Context and key are stored even when the attributes are absent (null).
		setting.setContext(context);
		setting.setKey(key);
		readDisplayName(setting, atts);
		readDescription(setting, atts);
		readHidden(setting, atts);
		
		if (readAccess != null) { 
			setting.setReadAccess(readAccess);
		}
		
		if (writeAccess != null) {
			setting.setWriteAccess(writeAccess);
		}
		
		if (access != null) {
			setting.setAccess(access);
		}
		
		if (id != null) {
			setting.setId(id);
		}
		
		// Uses the class returned for the class attribute, applies the setting's own type
		// attributes (value-type, default-value and so on) to it, and makes it currentClass.
		ConfigurationDefinition.SettingClass sclass =
			def.createSettingClass(className);
		parseSettingClassContents(sclass, atts);
		setting.setSettingClass(sclass);
		addNode(setting);
		return setting;
	}

	private ConfigurationDefinition.Link getLink(Attributes atts) throws ConfigurationException
	{
		String access = atts.getValue(ACCESS);
		String readAccess = atts.getValue(READ_ACCESS);
		String id = atts.getValue(ID);
		
		// Links accept access or read-access only; a write-access attribute is never read.
		if (access != null && readAccess != null) {
			throw new ConfigurationException("Only " + ACCESS + " or " + READ_ACCESS + " can be set for " + LINK + "s");
		}
		
		String url = atts.getValue(URL);
		ConfigurationDefinition.Link link = def.new Link();
		readDisplayName(link, atts);
		readDescription(link, atts);
		readHidden(link, atts);
		
		if (readAccess != null) {
			link.setReadAccess(readAccess);
		}
		
		if (access != null) {
			link.setAccess(access);
		}
		
		if (id != null) {
			link.setId(id);
		}
		
		// The url is stored even when the attribute is absent.
		link.setUrl(url);
		addNode(link);
		return link;
	}
	
	/**
	 * Sets the mapping.
	 * @param mapping The mapping to set
	 */
	public void setMapping(StringToVectorMapping mapping)
	{
		// Affects only conversions made after this call.
		this.mapping = mapping;
	}

	/**
	 * Returns the validation.
	 * @return boolean
	 */
	public boolean isValidation()
	{
		return validation;
	}

	/**
	 * Sets the validation.
	 * @param validation The validation to set
	 */
	public void setValidation(boolean validation)
	{
		// Read when parse starts, so a change takes effect with the next parse.
		this.validation = validation;
	}

}
