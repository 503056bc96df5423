package com.obsavio.util.config;

import com.obsavio.network.User;
import com.obsavio.network.server.RoleChecker;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.StringUtil;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.Vector;

/**
 * Contains the configuration definition, i.e. which settings exist, what 
 * restrictions are to be applied to them etc.
 * 
 * @see Configuration
 */
public class ConfigurationDefinition 
{		
	/**
	 * Shared by every Node created in this definition, including the root category, which takes id
	 * "0" because this field is initialized before root. Ids are unique only within one
	 * definition, and the synthetic settings built in validateAll also use up numbers.
	 */
	private int nodeCounter = 0;
	
	/**
     * Returned by {@link ConfigurationDefinition.Setting#getDisplayValue} for
     * non-empty password values, indicating that the password is assigned, but not shown.
	 */
	public static final String PASSWORD_MASK = "********";
	
	private Object makeKey( Setting setting )
	{
		return makeKey( setting.getContext(), setting.getKey() );
	}
	
	private Object makeKey( String context, String key )
	{
		// Key for the settings table; context "db" and key "url" give "db::url". A null context or
		// key becomes the text "null".
		return context + "::" + key;
	}
	
	/*
	 * INNER CLASSES
	 */
	
	/**
	 * Abstract base class for {@link Setting}, {@link Category} and {@link Link}.
	 */
	public abstract class Node extends DescribedObject
	{
		private boolean hidden;
		private Category parent;
		private String id;
		private String readAccess;
		private String writeAccess;
		
		/**
		 * Assigns a unique id to the new node.
		 */
		public Node()
		{	    
		    id = "" + nodeCounter++;
		    
		}
		
		/**
		 * Returns whether this node should be prevented from showing up in GUIs.
		 * @return whether this node should be prevented from showing up in GUIs.
		 */
		public boolean isHidden() {
			return hidden;
		}

		/**
		 * Sets whether this node should be prevented from showing up in GUIs.
		 */
		public void setHidden(boolean hidden) {
			this.hidden = hidden;
		}
		
		/**
		 * Returns whether the specified user is allowed read access for this node. 
		 * @param userOrNull the user or null.
		 * @return whether the specified user is allowed read access for this node. 
		 */
		public boolean isReadAllowed( User userOrNull )
		{
		    // Ancestors are checked first, so a role required anywhere up the chain denies access
		    // even when this node sets no role of its own. A null readAccess only means this node
		    // adds no further restriction.
		    if ( getParent() != null && ! getParent().isReadAllowed( userOrNull ) )
		    {
		        return false;
		    }
		    if ( readAccess == null )
		    {
		        return true;
		    }
		    // Once any role applies, an anonymous (null) user is always refused.
		    if ( userOrNull == null )
		    {
		        return false;
		    }
		    return RoleChecker.hasRole( userOrNull, readAccess );
		}
        
        /**
         * Returns whether the specified user is allowed write access for this node. 
         * @param userOrNull the user or null.
         * @return whether the specified user is allowed write access for this node. 
         */
        public boolean isWriteAllowed( User userOrNull )
        {
            // Same rule as isReadAllowed, applied to write roles.
            if ( getParent() != null && ! getParent().isWriteAllowed( userOrNull ) )
            {
                return false;
            }
            if ( writeAccess == null )
            {
                return true;
            }
            if ( userOrNull == null )
            {
                return false;
            }
            return RoleChecker.hasRole( userOrNull, writeAccess );
        }

	    /**
	     * Attempts to find a node with the specified id in the tree formed by this
	     * node and its descendants.
	     * @param nodeId the id of the node to search for.
	     * @return the node with the specified id, or null if none is found.
	     */
	    public Node findNode( String nodeId )
	    {
	        // Depth-first, each node before its children, and the first match wins; ids set
	        // through setId should stay unique.
	        if ( getId().equals( nodeId ) )
	        {
	            return this;
	        }

	        for ( Enumeration en = getChildren(); en.hasMoreElements(); ) 
	        {
	            Node child = (Node)en.nextElement();
	            Node res = child.findNode( nodeId );
	            if ( res != null )
	            {
	                return res;
	            }
	        }
	        
	        return null;
	    }
	    
	    /**
	     * Returns a unique id for this node.
	     * @return a unique id for this node.
	     */
		public String getId() {
		    return id;
		}
        
        /**
         * Null for either role leaves the node open at its own level; the parent's roles still
         * apply.
         */
        public void setAccess( String role ) {
            readAccess = role;
            writeAccess = role;
        }
        
        public void setReadAccess( String role ) {
            readAccess = role;
        }
        
        public void setWriteAccess( String role ) {
            writeAccess = role;
        }
        
        /**
         * Returns the nearest role set on this node or an ancestor, or null if there is none on
         * the whole chain.
         */
        public String getReadAccess() {
            if ( readAccess == null && parent != null )
            {
                return parent.getReadAccess();
            }
            return readAccess;
        }
        
        public String getWriteAccess() {
            if ( writeAccess == null && parent != null )
            {
                return parent.getWriteAccess();
            }
            return writeAccess;
        }
		
		/**
		 * Returns the parent node of this node.
		 * @return the parent node.
		 */
		public Category getParent()
		{
			return parent;
		}
		
		
		/**
		 * Vector containing the child nodes. Will be empty for {@link Link links} and 
		 * {@link Setting settings}.
		 */
		protected Vector children = new Vector();
		
		/**
		 * Returns an enumeration containing the children of this node.
		 * @return an enumeration containing the children of this node. Will be empty
		 * for {@link Link links} and {@link Setting settings}.
		 */
		public Enumeration getChildren()
		{
			return children.elements();
		}
		
		/**
		 *  Returns the level of this node in the tree. Root nodes have
		 * level 0, their children have level 1 etc.
		 * @return the level of this node in the tree. Root nodes have
		 * level 0, their children have level 1 etc.
		 */
		public int getLevel()
		{
			// Root is level 0; a Setting inside a Category directly under root has level 2.
			if ( parent == null )
			{
				return 0;
			}
			else
			{
				return parent.getLevel() + 1;
			}
		}
		
		/**
		 * Replaces the generated id; findNode then relies on the caller keeping ids unique.
		 */
		public void setId( String newId )
		{
		    id = newId;
		}
	}
	
	/**
	 * A node holding a URL.
	 */
	public class Link extends Node
	{
		private String url;
		
		public Link()
		{
			
		}
		
		public String getUrl() {
			return url;
		}

		public void setUrl( String url ){
			this.url = url;
		}

	}
	
	/**
	 * Associates a value with a "human readable" display name and description.
	 */
	public class EnumValue extends DescribedObject implements Cloneable
	{
		/**
		 * Shallow copy: the cloned EnumValue shares the same value object.
		 */
		protected Object clone()
		{
			try
			{
				return super.clone();
			}
			catch (CloneNotSupportedException ex)
			{
				ex.printStackTrace();
				throw new RuntimeException( "CloneNotSupportedException in EnumValue.clone" );
			}
		}
		
		private Object value;
		
		/**
		 * Creates an EnumValue instance based on the provided value.
		 * @param value the value.
		 */
		public EnumValue( Object value )
		{
			this.value = value;
		}
		
		/**
		 * Returns the value represented by this instance.
		 * @return the value represented by this instance.
		 */
		public Object getValue()
		{
			return value;	
		}
		
		/**
		 * Returns the display name, or the value if there is no display name,
		 * or "null" if there is neither.
		 */
		public String toString()
		{
			String displayName = getDisplayName( getTexts() );
			if ( displayName != null )
			{
				return displayName;
			}
			else if ( value != null )
			{
				return value.toString();
			}
			else
			{
				return "null";
			}
		}
		
	}
	
	/**
	 * Base class holding a display name or a key for looking it up.
	 */
	public class NamedObject
	{
		private String displayName;
		private String displayNameKey;
		
		/**
		 * A display-name key takes precedence over a literal display name when both are set; texts
		 * must be non-null in that case.
		 */
		public String getDisplayName( Texts texts )
		{
			if ( displayNameKey != null )
			{
				return texts.get( displayNameKey );
			}
			else
			{
				return displayName;
			}
		}
		
		public void setDisplayName( String displayName )
		{
			this.displayName = displayName;
		}
		
		public void setDisplayNameKey( String displayNameKey )
		{
			this.displayNameKey = displayNameKey;
		}
	}
	
	/**
	 * Extends {@link NamedObject}, adding a method for returning the description.
	 */
	public class DescribedObject extends NamedObject
	{
		private String description;
		private String descriptionKey;
		
		/**
		 * Returns a string describing the object. 
		 * @param texts the {@link com.obsavio.resource.Texts Texts} to use.
		 * @return a string describing the object. 
		 */
		public String getDescription( Texts texts )
		{
			// Same precedence as for the display name: the key before the literal description.
			if ( descriptionKey != null )
			{
				return texts.get( descriptionKey );
			}
			else
			{
				return description;
			}
		}
		
		public void setDescription( String description )
		{
			this.description = description;
		}
		
		public void setDescriptionKey( String descriptionKey )
		{
			this.descriptionKey = descriptionKey;
		}
		
	}
	
	
	/**
	 * Instances of {@link SettingClass} define a class of settings that share some common
	 * characteristics, like types of values. A {@link Setting} can refer to a {@link SettingClass}
	 * by its id property, the one having the same id is then selected, otherwise 
	 * settings can be assigned a value type, optional minimum and maximum values etc.
	 */
	public class SettingClass extends NamedObject implements Cloneable
	{
		/**
		 * Creates a clone of this instance.
		 */
		protected Object clone()
		{
			// The copy gets its own enumValues Vector, so adding enum values to a clone leaves the
			// original unchanged. The EnumValue elements, bounds, default and validator are still
			// shared.
			try
			{
				SettingClass sc = (SettingClass)super.clone();
				
				if ( enumValues != null )
				{
					sc.enumValues = new Vector();
					
					for ( Enumeration en = enumValues.elements(); en.hasMoreElements(); )
					{
						sc.enumValues.addElement( en.nextElement() );
					}
				}
				
				return sc;
			}
			catch (CloneNotSupportedException ex)
			{
				ex.printStackTrace();
				throw new RuntimeException( "CloneNotSupportedException in SettingClass.clone" );
			}
		}
		
		private String id;
		private boolean multipleValues;
		private int maxValues = -1;
		private Comparable minValue;
		private Comparable maxValue;
		private int minLength;
		private int maxLength;
		private boolean multipleLines;
		private boolean allowRepeatedSelections = true;
		private Class valueType = String.class;
		private Vector enumValues;
		private String errorMessage;
		private String errorMessageKey;
		private Object defaultValue;
		private String defaultValueKey;
		private boolean required;
		private boolean hasDefaultValue;
		private boolean password;
		private ConfigurationValidator validator;
        private boolean useCheckBox;
        private String multivalueComponentDisplayNameKey;
        private String multivalueComponentDisplayName;
		
		/**
		 * Private constructor. {@link SettingClass} instances are created
		 * via {@link ConfigurationDefinition#createSettingClass}.
		 */
		private SettingClass()
		{
			
		}
		
		/**
		 * Returns an iterator of the {@link EnumValue enum values} that
		 * can be assigned to {@link Setting settings} of this {@link SettingClass setting 
		 * class}. 
		 * @return an iterator of the {@link EnumValue enum values}.
		 */
		public Enumeration getEnumValues()
		{
			// enumValues stays null until addEnumValue is called, so callers check
			// isEnumeratedType before enumerating.
			return enumValues.elements();
		}
		
		/**
		 * Returns the EnumValue assigned to the object (value).
		 * @param value the value.
		 * @return the {@link EnumValue} assigned to the object (value).
		 */
		public EnumValue getEnumValue( Object value )
		{
			// Throws RuntimeException instead of returning null when nothing matches, so only
			// values that passed validation should be passed in.
			for ( int i = 0; i < enumValues.size(); i++ )
			{
				EnumValue enumValue = (EnumValue)enumValues.elementAt( i );
				// A null value matches an EnumValue whose value is null.
				if ( value != null && value.equals( enumValue.getValue() ) 
					|| value == null && enumValue.getValue() == null )
				{
					return enumValue;
				}
			}
			
			// assertion: This statement should not be reached
			throw new RuntimeException( "EnumValue for value '" + value + "' was not found for setting class " + this );
		}

		
		/**
		 * Returns the id of this SettingClass.
		 * @return the id of this SettingClass.
		 */
		public String getId()
		{
			return id;
		}

		/**
		 * Returns whether Settings of this class allow for multiple values.
		 * @return whether Settings of this class allow for multiple values.
		 */
		public boolean isMultipleValues()
		{
			return multipleValues;
		}

		/**
		 * Returns the maximum number of values for {@link Setting Settings} of this class, 
		 * if {@link #isMultipleValues multiple values are allowed}. A negative value
		 * is interpreted as no limit. Returns -1 by default.
		 * @return the maximum number of values for {@link Setting Settings} of this class.
		 */
		public int getMaxValues()
		{
			return maxValues;
		}


		/**
         * Returns whether this Setting class should result in the possibility of 
         * specifying values with several lines. Default behavior is false.
		 * @return whether this Setting class should result in the possibility of 
         * specifying values with several lines. Default behavior is false.
		 */
		public boolean isMultipleLines()
		{
			return multipleLines;
		}

         /**
         * Returns a class for the values that {@link Setting Settings} of this 
         * class are allowed to have. Default behavior is java.lang.String
         * @return a class for the values that {@link Setting Settings} of this class are allowed to have.
         */
		public Class getValueType()
		{
			return valueType;
		}
		


		/**
		 * Adds an EnumValue instance to the collection of enumerated
		 * values associated with this SettingClass.
		 */
		public void addEnumValue( EnumValue enumValue )
		{
			if ( enumValues == null )
			{
				enumValues = new Vector();
			}
			
			enumValues.addElement( enumValue );
		}
		
		
		/**	
		 * Returns a String enumerating the enumerated values in this
		 * setting class. Will not be localized. Can be used for debugging
		 * purposes only.
		 */
		public String describeEnumValues()
		{
			StringBuffer buf = new StringBuffer();
			buf.append( "[" ); 
			for ( int i = 0; i < enumValues.size(); i++ )
			{
				Object o = enumValues.elementAt( i );
				if ( i > 0 )
				{
					buf.append( "," );
				}
				buf.append( o.toString() );
			}
			buf.append( "]" );
			
			return buf.toString();
		}
		
		/**
		 * Returns whether the enumerated type contains a set of enumerated values
		 * or if, alternatively, any value can be specified.
		 * @return whether the enumerated type contains a set of enumerated values
		 * or if, alternatively, any value can be specified.
		 */
		public boolean isEnumeratedType()
		{
			// An enum list that exists but is empty counts as free input.
			return enumValues != null && !enumValues.isEmpty();
		}



		/**
		 * Returns whether multiple versions of the same "enum value" should be allowed in selection lists 
		 * for Settings using this SettingClass. Default is true.
		 */
		public boolean isAllowRepeatedSelections()
		{
			return allowRepeatedSelections;
		}
		
		public void setId( String id )
		{
			this.id = id;
		}
		
		public void setMultipleValues( boolean multipleValues )
		{
			this.multipleValues = multipleValues;
		}
		
		/**
		 * Sets the maximum number of values for {@link Setting Settings} of this class, 
		 * if {@link #isMultipleValues multiple values are allowed}. A negative value
		 * is interpreted as no limit. Default is -1.
		 * @param maxValues the maximum number of values.
		 */
		public void setMaxValues( int maxValues )
		{
			this.maxValues = maxValues;
		}
		
		public void setMaxValue( Comparable maxValue )
		{
			this.maxValue = maxValue;
		}
		
		public void setMinValue( Comparable minValue )
		{
			this.minValue = minValue;
		}
		
		public Comparable getMinValue()
		{
			return minValue;
		}
		
		public Comparable getMaxValue()
		{
			return maxValue;
		}
		
		public int getMinLength()
		{
			return minLength;
		}
		
		public int getMaxLength()
		{
			return maxLength;
		}
		
		/**
		 * Lengths are tied to String values, so setValueType must come before setMinLength or
		 * setMaxLength. A null type is rejected as well.
		 */
		private void checkStringType()
		{
			if ( valueType == null || ! valueType.equals( String.class ) )
			{
				throw new IllegalArgumentException( "maxLength and minLength only applicable for Strings" );
			}
		}
		
		public void setMinLength( int minLength )
		{
			checkStringType();
			this.minLength = minLength;
		}

		public void setMaxLength( int maxLength )
		{
			checkStringType();
			this.maxLength = maxLength;
		}
		
		public void setAllowRepeatedSelections( boolean allowRepeatedSelections )
		{
			this.allowRepeatedSelections = allowRepeatedSelections;
		}
		
		public void setMultipleLines( boolean multipleLines )
		{
			this.multipleLines = multipleLines;
		}
		
		public void setValueType( Class valueType )
		{
			this.valueType = valueType;
		}
		
		/**
		 * Accepts a fully qualified name or a short name from java.lang or java.util.
		 */
		public void setValueType( String valueType ) throws ClassNotFoundException
		{
			Class resolvedClass = resolveClass( valueType );
			
			setValueType( resolvedClass );
		}
		
		public String getErrorMessage()
		{
			if ( errorMessageKey != null )
			{
				return getTexts().get( errorMessageKey );
			}
			else
			{
				return errorMessage;
			}
		}
		
		public void setErrorMessage( String errorMessage )
		{
			this.errorMessage = errorMessage;
		}
		
		/**
		 * Sets the value of the errorMessageKey.
		 * @param errorMessageKey the new value of this property.
		 */
		public void setErrorMessageKey( String errorMessageKey )
		{
			this.errorMessageKey = errorMessageKey;
		}

		public String toString()
		{
			String displayName = getDisplayName( getTexts() );
			if ( displayName != null )
			{
				return displayName;
			}
			else if ( valueType != null )
			{
				return valueType.getName();			
			}
			else
			{
				return super.toString();
			}
		}
		
		public boolean isRequired()
		{
			return required;
		}
		
		public void setRequired( boolean required )
		{
			this.required = required;
		}
		
		/**
		 * Sets the default value to be applied in case no other value is set.
		 * The value must be a proper "base value" for the class of settings,
		 * defnied by e.g. {@link #setValueType}.
		 * @param defaultValue the default value.
		 */
		public void setDefaultValue( Object defaultValue ) throws ValidationException
		{
			// The default is validated against the properties set so far, with no Setting. Type,
			// enum values, bounds and required must therefore be configured before calling this. A
			// required class rejects a null default.
			validate( defaultValue, null );
			
			this.defaultValue = defaultValue;
			this.hasDefaultValue = true;
		}
		
		/**
		 * Sets the default value to be applied in case no other value is set.
		 * The first argument must be the message key of a text in the {@link Texts} 
		 * instance and this text must be a proper "base value" for the class of settings,
		 * defnied by e.g. {@link #setValueType}.
		 * @param defaultValueKey the default value key in the {@link Texts} used.
		 */
		public void setDefaultValueKey( String defaultValueKey ) throws ValidationException
		{
			// Unlike setDefaultValue, the key is not validated here; the looked-up text is
			// validated only when applyDefaultValues writes it.
			this.defaultValueKey = defaultValueKey;
			this.hasDefaultValue = true;
		}
		
		/**
		 * Overrides NamedObject.getDisplayName(Texts) to give the id of this 
		 * setting class as the fallback value instead of NULL.
		 * @param texts the {@link com.obsavio.resource.Texts Texts} to use.
		 * @return the display name, using the id as fallback if no display name is found.
		 */
		public String getDisplayName( Texts texts )
		{
			String res = super.getDisplayName( texts );
			if ( res == null )
			{
				return id;
			}
			else
			{
				return res;
			}
		}

        /**
         * Returns the localized name of the specified component in a multivalued selection.
         * If neither a name nor a name key is set, <code>null</code> is returned. With a
         * name key, the text is formatted with the one-based index of the component as {0}.
         * 
         * @return the localized name of the specified component in a multivalued selection
         * @param texts the texts to use.
         * @param i the zero-based index of the component.
         */
        public String getMultivalueComponentDisplayName( Texts texts, int i )
        {
            if ( multivalueComponentDisplayName != null )
            {
                return multivalueComponentDisplayName;
            }
            else if ( multivalueComponentDisplayNameKey == null )
            {
                return null;
            }
            else
            {
                // The index is shown one-based: component i = 0 gives "1" as {0}. A literal name
                // overrides the key and ignores the index.
                return texts.getFormatted( multivalueComponentDisplayNameKey, 
                    new String[] { String.valueOf( i + 1 ) } );
            }
            
        }

		/**
		 * Returns the default value to be applied in case no other 
		 * value is set. Returns null by default.
		 * @return the default value to be applied in case no other 
		 * value is set. Returns null by default.
		 */
		public Object getDefaultValue()
		{
			// A key wins over a literal default and is resolved with the definition's Texts on
			// each call.
			if ( defaultValueKey != null )
			{
				return getTexts().get( defaultValueKey );
			}
			else
			{
				return defaultValue;
			}
		}

		/**
		 * Returns the default value to be applied in case no other 
		 * value is set. Returns null by default.
		 * @return the default value to be applied in case no other 
		 * value is set. Returns null by default.
		 */
		public Object getDefaultValue( Texts texts )
		{
			if ( defaultValueKey != null )
			{
				return texts.get( defaultValueKey );
			}
			else
			{
				return defaultValue;
			}
		}
		
		/**
		 * Returns whether this setting class has a default value.
		 * @return whether this setting class has a default value.
		 */
		public boolean hasDefaultValue()
		{
			return hasDefaultValue;
		}
		
		/**
		 * Returns whether this setting class should provide a password editor. Default behavior is false.
		 * @return whether this setting class should provide a password editor.
		 */
		public boolean isPassword()
		{
			return password;
		}

		/**
		 * Sets whether this setting class should provide a password editor.
		 * @param password whether this setting class should provide a password editor.
		 */
		public void setPassword( boolean password )
		{
			this.password = password;
		}
		
		/**
		 * Validates the value according to the rules specified
		 * by the properties of this setting class. If all rules are 
		 * obeyed, the method returns normally, otherwise a 
		 * {@link ValidationException} is thrown.
		 * @param value the value to validate.
		 * @param setting the setting.
		 * @throws ValidationException if the value is not valid.
		 */
		public void validate( Object value, Setting setting ) throws ValidationException
		{
			// For multivalued classes the value is the whole Vector. Checks run in this order:
			// count, required, repetitions, then each element.
			if ( multipleValues )
			{
				if ( value != null && !(value instanceof Vector ) )
				{
					throw new WrongTypeException( "For multivalued settings," 
						+ " value must either be a Vector or null" );
				}
				
				Vector values = (Vector)value;
				
				// Respect maxValues property
				if ( maxValues >= 0 )
				{
					// 0 allows only an empty or null Vector, and a negative maxValues means no
					// limit. With maxValues 3, a Vector of 4 fails.
					if ( values != null && values.size() > maxValues )
					{
						// Too many values, can never be valid
						throw new TooManyValuesException( this, setting );
					}
				}
				
				// Respect required property, if set
				if ( required ) 
				{
					// Required here means at least one element; an empty Vector counts as missing.
					if ( values == null || values.isEmpty() )
					{
						throw new RequiredValueMissingException( this, setting );
					}
				}
				
				// Respect repeatedSelections property
				if ( allowRepeatedSelections == false && values != null )
				{
					// Just iterate over the values and check for repetitions
					Hashtable alreadyUsed = new Hashtable();
					
					// Duplicates are found by equals and hashCode. Nulls are skipped because
					// Hashtable cannot hold them.
					for ( int i = 0; i < values.size(); i++ )
					{
						Object currentValue = values.elementAt( i );
						
						if ( currentValue == null )
						{
							// null is always allowed, just have several of them...
						}
						else
						{
							if ( alreadyUsed.containsKey( currentValue ) )
							{
								throw new RepeatedSelectionsNotAllowedException( this, setting );
							}
							else
							{
								alreadyUsed.put( currentValue, currentValue );
							}
						}
					}
				}
				
				// Now, to avoid nested complexity, let's just iterate over
				// the items in the list and validate them one by one.
				if ( values != null )
				{
					for ( int i = 0; i < values.size(); i++ )
					{
						try
						{
							// Each element is checked as a single value, so type, enum membership,
							// bounds and lengths apply per element. A null element passes when the
							// class is not required.
							validateUnaryValue( values.elementAt( i ), setting );
						}
						catch( RequiredValueMissingException ex )
						{
							// Convert this into a more meaningful error message
							throw new ValidationException( "Multivalued setting vectors are not allowed to contain nulls" );
						}
					}	
				}
			}
			else
			{
				validateUnaryValue( value, setting  );
			}
			
			// If there is a validator installed, try it too.
			if ( validator != null )
			{
				// Runs after the built-in checks and receives the whole value, which is the Vector
				// for multivalued classes. The setting is null when this is reached from
				// setDefaultValue.
				validator.validate( setting, value );
			}
		}
		
		private void validateUnaryValue( Object value, Setting setting  ) throws ValidationException
		{
			// Checks run in a fixed order and the first failure is thrown: required, type, enum
			// membership, minimum, maximum, minimum length, maximum length.
			if ( required && value == null )
			{
				throw new RequiredValueMissingException( this, setting );
			}

			// Instances of subclasses of valueType are accepted.
			if ( value != null && !valueType.isInstance( value ) )
			{
				throw new WrongTypeException( this, setting, value );
			}
			
			if ( value != null && isEnumeratedType() )
			{
				boolean containsValue = false;
				for ( Enumeration en = getEnumValues(); ! containsValue && en.hasMoreElements(); )
				{
					Object enumValue = ((EnumValue)en.nextElement()).getValue();
					if ( value.equals( enumValue ) )
					{
						containsValue = true;
					}
				}
					
				if ( !containsValue )
				{
					throw new NotEnumValueException( this, setting, value );
				}
			}

			if ( value != null && getMinValue() != null )
			{
				if ( !(value instanceof Comparable) )
				{
					throw new ClassCastException( "The new value is not an instance of interface java.util.Comparable. This property is required for comparison to minimun/maximum values." );
				}
				// Value and bound must be mutually comparable, e.g. an Integer value against an
				// Integer bound. A mismatch throws ClassCastException from compareTo.
				if ( ((Comparable)value).compareTo( getMinValue() ) < 0 )
				{
					throw new ValueOutOfBoundsException( this, setting, false, value );
				}
			}

			if ( value != null && getMaxValue() != null )
			{
				if ( !(value instanceof Comparable) )
				{
					throw new ClassCastException( "The new value is not an instance of interface java.util.Comparable. This property is required for comparison to minimun/maximum values." );
				}
				if ( ((Comparable)value).compareTo( getMaxValue() ) > 0 )
				{
					throw new ValueOutOfBoundsException( this, setting, true, value );
				}
			}

			// A length of 0 or less disables the check. With minLength 3, "ab" is too short; with
			// maxLength 5, "abcdef" is too long.
			if ( value != null && getMinLength() > 0 && ((String)value).length() < getMinLength() )
			{
				throw new StringLengthOutOfBoundsException( this, setting, false, (String)value );
			}

			if ( value != null && getMaxLength() > 0 && ((String)value).length() > getMaxLength() )
			{
				throw new StringLengthOutOfBoundsException( this, setting, true, (String)value );
			}
			
		}
		
		/**
		 * Returns the validator used, if any. By default, no validator is used.
		 * @return the validator used, if any.
		 */
		public ConfigurationValidator getValidator()
		{
			return validator;
		}

		/**
		 * Sets the validator to use.
		 * @param validator the validator to use.
		 */
		public void setValidator( ConfigurationValidator validator )
		{
			this.validator = validator;
		}

        /**
         * Returns whether a special case Check Box field should be used.
         * @return whether a special case Check Box field should be used.
         */
        public boolean isUseCheckBox()
        {
            return useCheckBox;
        }

        public void setUseCheckBox( boolean newUseCheckBox )
        {
            this.useCheckBox = newUseCheckBox;
        }

        /**
         * Sets the text key used to name the components in a multivalued selection.
         */
        public void setMultivalueComponentDisplayNameKey( String newMultivalueComponentDisplayNameKey )
        {
            this.multivalueComponentDisplayNameKey = newMultivalueComponentDisplayNameKey;
        }

        public void setMultivalueComponentDisplayName( String newMultivalueComponentDisplayName )
        {
            this.multivalueComponentDisplayName = newMultivalueComponentDisplayName;
        }
	
	}
	
	
	/**
	 * A Category is a named tree node capable of hosting several
	 * {@link Setting settings} and {@link Category sub-categories} and maintaining the
	 * tree relation between them.
	 */
	public class Category extends Node
	{
	
		private boolean group = false;
		
		/**
		 * Public constructor.
		 */
		public Category()
		{
		
		}
		
		/**
		 * Public constructor.
		 * @param displayName the display name (as opposed to a value key) to use.
		 */
		public Category( String displayName )
		{
			setDisplayName( displayName );
		}
		
		public void setGroup( boolean group ){
			this.group = group;
		}
		
		public boolean isGroup(){
			return group;
		}
		
		/**
		 * Adds a child node to the list of children. 
		 * @param node the child node to add.
		 */
		public void addChild( Node node )
		{
			// Only a Setting child is registered in the definition's settings table. This happens
			// when it is added to any Category of this definition, whether or not that Category is
			// attached to root. Its context and key must be set beforehand, because the table key
			// is built from them at this point.
			if ( node instanceof Setting )
			{
				// Throws IllegalArgumentException if the context and key pair is already
				// registered.
				addSetting((Setting)node);
			}
			
			children.addElement( node );
			node.parent = this;
		}

		/**
		 * Removes a child node from the list of children. 
		 * @param node the child node to remove.
		 */
		public void removeChild( Node node )
		{
			// removeSetting throws if the table holds a different Setting under the same context
			// and key.
			children.removeElement( node );
			node.parent = null;
			
			if ( node instanceof Setting )
			{
				removeSetting((Setting)node);
			}
		}

		public String toString()
		{
			StringBuffer buf = new StringBuffer();
			// Two spaces per level show the tree depth; children print through their own toString.
			for ( int i = 0; i < getLevel(); i++ )
			{
				buf.append( "  " );
			}
			buf.append( getDisplayName( getTexts() ) );
			
			// Recursive indentation
			for ( Enumeration en = getChildren(); en.hasMoreElements(); ) 
			{
				buf.append( "\n" );
				Object child = en.nextElement();
				buf.append( child.toString() );
			}
			
			return buf.toString();
		}
		
	}

	/**
	 * {@link Setting} instances can be added as leafs to instances of {@link Category}. 
	 * A {@link Setting} instance can be uniqueley identified by its key and the
	 * context to which it belongs.
	 */
	public class Setting extends Node
	{
		private String context;
		private String key;
		private SettingClass settingClass;
				
		public Setting()
		{
			
		}


		/**
		 * Returns a value defining the subsystem, project, component or such under which 
		 * a setting should be grouped.
		 * @return a value defining the subsystem, project, component or such under which 
		 * a setting should be grouped.
		 */
		public String getContext()
		{
			return context;
		}

		public void setContext( String context )
		{
			this.context = context;
		}

		
		/**	
		 * Returns the key of the setting in the definition, unique within a context.
		 * @return the key of the setting in the definition, unique within a context.
		 */
		public String getKey()
		{
			return key;
		}

		public void setKey( String key )
		{
			this.key = key;
		}

		
		/**
		 * Returns the {@link SettingClass} to which the setting belongs.
		 * @return the {@link SettingClass}.
		 */
		public SettingClass getSettingClass()
		{
			return settingClass;
		}

		public void setSettingClass( SettingClass settingClass )
		{
			this.settingClass = settingClass;
		}

		/**
		 * Overrides {@link ConfigurationDefinition.NamedObject#getDisplayName} 
		 * to return the key if no display name is found, which should make it 
		 * easier to discover that a display name is actually missing.
		 */
		public String getDisplayName( Texts texts )
		{
			String res = super.getDisplayName( texts );
			if ( res == null )
			{
				return key;
			}
			else
			{
				return res;
			}
		}

		/**
		 * Returns the {@link #getDisplayName}. Used in UIs to represent Settings 
		 * in tree structures etc.
		 */
		public String toString()
		{
			return getDisplayName( getTexts() );
		}
		
		/**
		 * Returns a hash code based on the context and key of the setting.
		 */
		public int hashCode()
		{
			// The hash is that of "context::key". Context and key should therefore not change
			// while the Setting is used as a hash key, as in the result table of validateAll.
			return makeKey( this ).hashCode();
		}
		
		/**
		 * Returns the current value of this setting from the specified configuration.
		 * If the configuration has no value, an empty Vector is returned for
		 * multivalued settings and null otherwise.
		 * 
		 * @param configuration the configuration to read from.
		 * @return the current value.
		 * @throws ConversionException if the stored value cannot be converted.
		 */
		public Object getCurrentValue( Configuration configuration )
			throws ConversionException
		{
			// settingClass must be set before reading, writing or validating.
			if ( settingClass.isMultipleValues() )
			{
				Vector currentValues;
				
				// A missing multivalued setting yields an empty vector.
				try
				{
					currentValues = configuration.getVector( context, key, settingClass.getValueType() );
				}
				catch ( MissingResourceException ex )
				{
					// A missing multivalued value reads as an empty Vector, never null.
					// applyDefaultValues treats it like a missing value.
					currentValues = new Vector();
				}
				
				return currentValues;
			}
			else
			{
				try
				{
					// Conversion failures are thrown as ConversionException; only a missing entry
					// turns into null.
					return configuration.getObject( context, key, settingClass.getValueType() );	
				}
				catch ( MissingResourceException ex )
				{
					// A missing value yields null.
					return null;
				}
			}
		}
		
		/**
		 * Returns a string object describing the value of this setting for display.
		 * For non-empty passwords, it returns {@link ConfigurationDefinition#PASSWORD_MASK}.
		 * @param value the current value.
		 * @param configuration the configuration (for settings of type List).
		 * @param texts the {@link Texts} to use for localization.
		 * @return a string describing this setting.
		 */
		public String getDisplayValue( Object value, Configuration configuration, Texts texts )
		{
			// Null is shown as empty before any masking, and masking applies only to
			// non-enumerated values.
			if ( value == null )
			{
				return "";
			}
			else if ( !settingClass.isEnumeratedType() )
			{
				// A non-enumerated multivalued Vector is shown through Vector.toString, e.g. "[a,
				// b]", and for passwords the whole string is masked.
				return maskPassword( value.toString() );
			}
			else if ( !settingClass.isMultipleValues() )
			{
				// getEnumValue throws if the value is not among the enum values.
				return settingClass.getEnumValue( value ).getDisplayName( texts );
			}
			else
			{
				Vector currentValues = (Vector)value;
				
				StringBuffer buf = new StringBuffer();
				
				for ( int i = 0; i < currentValues.size(); i++ )
				{
					if ( i > 0 )
					{
						// The configuration's mapping must be a StringToVectorMapping. With
						// separator "," two values show as "A, B".
						String delim = ((StringToVectorMapping)configuration.getMapping()).getListSeparator();
						buf.append( delim + " " );
					}
					
					Object currentValue = currentValues.elementAt( i );
					
					buf.append( settingClass.getEnumValue( currentValue ).getDisplayName( texts ) );
				}
				return buf.toString();
			}
		}
		
		protected String maskPassword( String valueString )
		{
			if ( !settingClass.isPassword() )
			{
				return valueString;
			}
			else
			{
				// An empty password shows as empty, so an unset password can be told from a set
				// one.
				return StringUtil.isEmpty( valueString ) ? "" : PASSWORD_MASK;
			}
		}
		

		/**
		 * Sets the setting to the specified value. Will throw {@link ValidationException}
		 * if the value is not valid for this setting.
		 * 		
		 * @param newVal the value to set.
		 * @param configuration the configuration in which to set the configuration.
		 */
		public void setCurrentValue( Object newVal, Configuration configuration )
			throws ValidationException, ConfigurationException
		{
			// Validation comes first, so an invalid value never reaches the configuration.
			validate( newVal );
			
			configuration.setObject( context, key, newVal );
		}
		
		/**
		 * Applies the default value in the specified configuration. (Default implementation
		 * removes the value). 
		 * @param configuration the configuration to apply the default value in.
		 * @throws ConfigurationException if the configuration has a problem.
		 */
		public void applyDefaultValue( Configuration configuration ) 
            throws ConfigurationException
		{
			// The value is removed rather than overwritten with the class default.
			removeValue( configuration );
		}
		
		/**
		 * Removes the value.
		 * @param configuration the configuration in which to set the configuration.
		 */
		public void removeValue( Configuration configuration ) 
			throws ConfigurationException
		{
			configuration.remove( context, key );
		}
		
		/**
		 * Validates the value from the point of view of the Setting, using
		 * the rules defined by the properties of the SettingClass of the setting.
		 * @param value the value to validate.
		 * @throws ValidationException if the value is not valid.
		 */
		public void validate( Object value )
			throws ValidationException
		{
			settingClass.validate( value, this );
		}

		
	}
		
	/*
	 * CONSTRUCTOR
	 */

	public ConfigurationDefinition()
	{
		
	}
	
	/*
	 * MORE PROPERTIES
	 */

	private Hashtable settingClasses = new Hashtable();
	private Hashtable settings = new Hashtable();
	private Category root = new Category( "ROOT" );
	private Texts texts;
	private boolean acceptNonDefined;
	
	/**
	 * Sets the {@link com.obsavio.resource.Texts Texts} instance to use for 
	 * resolving message keys.
	 * @param newTexts the {@link com.obsavio.resource.Texts Texts} instance to use for 
	 * resolving message keys.
	 */
	public void setTexts( Texts newTexts )
	{
		this.texts = newTexts;
	}
	
	/**
	 * Returns the {@link Texts} instance to use for resolving value
	 * keys. Unless explicitly specified with {@link #setTexts},
	 * the value returned here is {@link Texts#getTexts()}.
	 * @return the activated {@link Texts} instance. 
	 */
	protected Texts getTexts()
	{
		// Falls back to the global Texts on each call, so a later setTexts affects all lookups.
		return texts == null ? Texts.getTexts() : texts;
	}
	
	
	
	/*
	 * CONTENT DEFINITION METHODS 
	 */
	
	
	
	/**
	 * Creates a settings class belonging to the definition.
	 * If id is specified, the {@link SettingClass} will be a copy of the
	 * setting class with that id, otherwise default values are used.
	 * @param id the id of an existing setting class defined in the configuration
     * definition, or NULL to represent a value without any pre-defined content.
	 * @return an new instance of {@link SettingClass} belonging to the definition.
	 */
	public SettingClass createSettingClass( String id )
	{
		// Null gives a fresh class with defaults. A known id gives a clone that can be changed
		// without touching the registered class. Neither is registered until addSettingClass.
		if ( id != null )
		{
			SettingClass originalClass = getSettingClass( id );
			if ( originalClass != null )
			{
				// There is an existing settingClass, just clone it
				return (SettingClass)originalClass.clone();
			}
			else
			{
				throw new IllegalArgumentException( "Setting class '" + id + "' not found" );
			}
		}
		else
		{
			return new SettingClass();
		}
	}
	
	private void addSetting( Setting setting )
	{
		// The pair must be unique within the definition. The key uses context and key as they are
		// now.
		Object key = makeKey( setting );
		
		Object existing = settings.get( key );
		
		if ( existing != null )
		{
			throw new IllegalArgumentException( "Key '" + setting.getKey() 
				+ "' already exists in context '" + setting.getContext() + "'" );
		}
		
		settings.put( key, setting );
	}
	
	private void removeSetting( Setting setting )
	{
		Object key = makeKey( setting );
		
		// Compared by identity, so removing a different Setting with the same context and key does
		// not drop the registered one.
		Setting existing = (Setting)settings.get( key );
		
		if ( existing != setting )
		{
			throw new IllegalArgumentException( "removeSetting: Setting not found" );
		}
		
		settings.remove( key );
	}
	
	
	/**
	 * Returns a {@link Setting} with the corresponding context and key.
	 * @param context the context.
	 * @param key the key.
	 * @return the {@link Setting} with the corresponding context and key, or null if no such exists.
	 */
	public Setting getSetting( String context, String key )
	{
		return (Setting)settings.get( makeKey( context, key ) );
	}

	/**
	 * Returns an enumeration of all settings in this configuration definition. The 
	 * order is undefined.
	 * @return an enumeration of all settings in this configuration definition.
	 */
	public Enumeration getSettings()
	{
		return settings.elements();
	}
	
	/**
	 * Returns the root {@link Category category}.
	 * @return the root {@link Category category}.
	 */
	public Category getRootCategory()
	{
		return root;
	}
	
	
	/**
	 * Returns the {@link SettingClass} having the specified id.
	 * @param id the id of the {@link SettingClass}.
	 * @return the {@link SettingClass} having the specified id.
	 */
	public SettingClass getSettingClass( String id )
	{
		// Guard needed because Hashtable.get throws NullPointerException for a null key.
		if ( id == null )
		{
			return null;
		}
		return (SettingClass)settingClasses.get( id );
	}
	
	/**
	 * Adds a {@link SettingClass} to the set of available settings classes.
	 * @param settingClass a {@link SettingClass}.
	 */
	public void addSettingClass( SettingClass settingClass )
	{
		// The id must be non-null because Hashtable rejects null keys; a repeated id throws
		// IllegalArgumentException.
		Object existing = settingClasses.get( settingClass.getId() );
		
		if ( existing != null )
		{
			throw new IllegalArgumentException( "Setting class " 
				+ settingClass.getId() + " already exists" );
		}
		
		settingClasses.put( settingClass.getId(), settingClass );
	}
	
	/**
	 * Returns an iterator of all available setting classes.
	 * @return an iterator of all available setting classes.
	 */
	public Enumeration getSettingClasses()
	{
		return settingClasses.elements();
	}

	
	/**
	 * Returns the class corresponding to a name. This implementation first tries
	 * the name as given, then prefixed with java.lang for names like "String",
	 * and finally prefixed with java.util.
	 */
	private Class resolveClass( String name ) throws ClassNotFoundException
	{
		try
		{
			// Tried in order: the name as given, then java.lang, then java.util. "Integer"
			// resolves to java.lang.Integer and "Vector" to java.util.Vector.
			return Class.forName( name );
		}
		catch ( ClassNotFoundException ex )
		{
			try
			{
				return Class.forName( "java.lang." + name );
			}
			catch ( ClassNotFoundException secondOne )
			{
				try
				{
					// If all three attempts fail, the first exception is thrown, so its message
					// names the class as given.
					return Class.forName( "java.util." + name );
				}
				catch ( ClassNotFoundException thirdOne )
				{
					// Rethrow the first one
					throw ex;
				}
			}
		}
	}
	

	
	
	/*
	 * METHODS FOR VALIDATION AND INFERRING DEFAULT VALUES 
	 */

	/**
	 * Returns a hashtable containing settings as keys and a 
	 * {@link ConfigurationException} as values. If isAcceptNonDefined is false,
	 * it will also contain {@link UndefinedKeyException}s.
	 * @param configuration the configuration used.
	 * @return a hashtable containing {@link ConfigurationException}
	 * instances for keys having wrong values.
	 */
	public Hashtable validateAll( Configuration configuration )
	{
		// Contexts are collected only when undefined keys are to be reported.
		Set contexts = new HashSet();
		// Keyed by Setting. Conversion and validation failures are both caught as
		// ConfigurationException.
		Hashtable exceptions = new Hashtable();
		
		for ( Enumeration en = settings.elements(); en.hasMoreElements(); )
		{
			Setting setting = (Setting)en.nextElement();
			if ( acceptNonDefined == false )
			{
				contexts.add( setting.getContext() );
			}

            // Record settings whose stored value is not valid
			try
			{
				setting.validate( setting.getCurrentValue( configuration ) );
			}
			catch ( ConfigurationException cex )
			{
				exceptions.put( setting, cex );
			}

		}
		
		if ( acceptNonDefined == false )
		{
        	// For all contexts, see if anything has been stored that does not exist
			// anymore.
			for ( Iterator contextsIt = contexts.iterator(); contextsIt.hasNext(); )
			{
				String context = (String)contextsIt.next();
				
				try
				{
					// A context with no stored properties throws MissingResourceException and is
					// skipped.
					for ( Enumeration keysEn = configuration.getProperties( context ).keys(); keysEn.hasMoreElements(); )
					{
						String key = (String)keysEn.nextElement();
						// Each stored key without a matching definition gets a synthetic Setting
						// with a blank SettingClass. It is not added to any Category, so it never
						// enters the settings table.
						if ( getSetting( context, key ) == null )
						{
							// OK, not defined
							Setting setting = new Setting();
							setting.setKey( key );
							setting.setContext( context );
							setting.setSettingClass( new SettingClass() );
							exceptions.put( setting, new UndefinedKeyException( context, key ) );
						}
					}
				}
				catch ( MissingResourceException ignore )
				{
				}

			}
		}
		
		return exceptions;
	}
	
	/**
	 * Applies the default values to the configuration, if such default values
	 * are specified and the current value is missing, empty or invalid.
	 * Optionally replaces all validly set values.
	 * @param alwaysRemoveOldValues whether to always replace old values with
	 * the default value.
	 * @param configuration the {@link Configuration} to use.
	 * @throws ConfigurationException if there is a problem with the
	 * configuration.
	 */
	public void applyDefaultValues( 
		boolean alwaysRemoveOldValues,
		Configuration configuration 
	)
		throws ConfigurationException
	{
		for ( Enumeration settingsEn = settings.elements(); settingsEn.hasMoreElements(); )
		{
			Setting setting = (Setting)settingsEn.nextElement();

			SettingClass settingClass = setting.getSettingClass();
			// Settings without a default are left untouched.
			if ( settingClass.hasDefaultValue() )
			{
				// With alwaysRemoveOldValues, the default replaces even valid values, and the
				// current value is not validated.
				boolean applyDefaultValue = alwaysRemoveOldValues;
				
				try
				{
					Object currentValue = setting.getCurrentValue( configuration );
					// A null value, an empty Vector, an unreadable value or an invalid value all
					// lead to the default.
					if ( currentValue == null )
					{
						applyDefaultValue = true;
					}
					else if ( currentValue instanceof Vector && ((Vector)currentValue).isEmpty() )
					{
						applyDefaultValue = true;
					}
					
					if ( applyDefaultValue == false )
					{
						try
						{
							setting.validate( currentValue );
						}
						catch ( ConfigurationException ex )
						{
							// Invalid => must replace
							applyDefaultValue = true;
						}
					}
				}
				catch ( MissingResourceException ex )
				{
					// Old value missing => must replace
					applyDefaultValue = true;
				}
				catch ( ConfigurationException ex )
				{
					// Old value is special and cannot be retrieved
					// => must replace
					applyDefaultValue = true;
				}
				
				if ( applyDefaultValue )
				{
					// The default goes through setCurrentValue and is validated again. A failing
					// default throws and stops the loop, leaving the settings already processed
					// changed. Settings are visited in Hashtable order, which is not defined.
					setting.setCurrentValue( settingClass.getDefaultValue(), configuration );
				}
			}
		}
	}

	/**
	 * Returns whether configurations can contain values that are not definied in the
	 * ConfigurationDefinition. If false, {@link #validateAll} reports such values.
	 * Default is false.
	 */
	public boolean isAcceptNonDefined()
	{
		return acceptNonDefined;
	}

	/**
	 * Sets whether configurations can contain values that are not definied in the
	 * ConfigurationDefinition. If false, {@link #validateAll} reports such values.
	 * Default is false.
	 */
	public void setAcceptNonDefined( boolean acceptNonDefined )
	{
		this.acceptNonDefined = acceptNonDefined;
	}
}
