package com.obsavio.util.config;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Converts settings between strings and objects of the classes String, Boolean, Integer, Long,
 * Float, Double, Byte, Short, Date (as milliseconds) and StringConvertable classes (through their
 * String constructor and toString). Classes given a dedicated mapping are converted by it.
 * <p>
 * A Vector is written as its elements joined with the list separator ",", e.g. "1,2,3". An empty
 * element stands for null. For classes other than String an empty string reads as null, so a null
 * written as "" reads back as null.
 */
public class BasicStringToObjectMapping implements StringToVectorMapping {

    private static final String LIST_SEPARATOR = ",";

    /** Class -> StringToObjectMapping */
    private final Hashtable dedicatedMappings = new Hashtable();

    public BasicStringToObjectMapping() {
    }

    /**
     * Objects that are instances of clazz, and strings requested as clazz, are converted by the
     * given mapping.
     */
    public void addDedicatedMapping(Class clazz, StringToObjectMapping mapping) {
        dedicatedMappings.put(clazz, mapping);
    }

    public String getListSeparator() {
        return LIST_SEPARATOR;
    }

    public String toString(Object object) throws ConversionException {
        if (object == null) {
            return "";
        }
        if (object instanceof Vector) {
            StringBuffer sb = new StringBuffer();
            Enumeration e = ((Vector) object).elements();
            while (e.hasMoreElements()) {
                sb.append(toString(e.nextElement()));
                if (e.hasMoreElements()) {
                    sb.append(LIST_SEPARATOR);
                }
            }
            return sb.toString();
        }
        Enumeration classes = dedicatedMappings.keys();
        while (classes.hasMoreElements()) {
            Class clazz = (Class) classes.nextElement();
            if (clazz.isInstance(object)) {
                return ((StringToObjectMapping) dedicatedMappings.get(clazz)).toString(object);
            }
        }
        if (object instanceof Date) {
            return String.valueOf(((Date) object).getTime());
        }
        if (object instanceof String || object instanceof Boolean || object instanceof Number
            || object instanceof StringConvertable) {
            return object.toString();
        }
        throw new ConversionException(object.getClass(), object, "No conversion to a string");
    }

    public Object toObject(String value, Class clazz) throws ConversionException {
        if (value == null) {
            return null;
        }
        if (clazz == String.class) {
            return value;
        }
        if (value.length() == 0) {
            return null;
        }
        StringToObjectMapping dedicated = (StringToObjectMapping) dedicatedMappings.get(clazz);
        if (dedicated != null) {
            return dedicated.toObject(value, clazz);
        }
        String text = value.trim();
        try {
            if (clazz == Boolean.class) {
                if ("true".equalsIgnoreCase(text)) {
                    return Boolean.TRUE;
                }
                if ("false".equalsIgnoreCase(text)) {
                    return Boolean.FALSE;
                }
            } else if (clazz == Integer.class) {
                return Integer.valueOf(text);
            } else if (clazz == Long.class) {
                return Long.valueOf(text);
            } else if (clazz == Float.class) {
                return Float.valueOf(text);
            } else if (clazz == Double.class) {
                return Double.valueOf(text);
            } else if (clazz == Byte.class) {
                return Byte.valueOf(text);
            } else if (clazz == Short.class) {
                return Short.valueOf(text);
            } else if (clazz == Date.class) {
                return new Date(Long.parseLong(text));
            } else if (StringConvertable.class.isAssignableFrom(clazz)) {
                return clazz.getConstructor(new Class[] { String.class })
                    .newInstance(new Object[] { value });
            }
        } catch (NumberFormatException e) {
            throw new ConversionException(clazz, value, "Not a number");
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof ConversionException) {
                throw (ConversionException) e.getTargetException();
            }
            throw new ConversionException(clazz, value, e.getTargetException().toString());
        } catch (Exception e) {
            // no String constructor, or it cannot be called
            throw new ConversionException(clazz, value, e.toString());
        }
        throw new ConversionException(clazz, value, "No conversion from a string");
    }

    /**
     * Splits the string at each list separator and converts every part; an empty part gives a
     * null element and an empty or null string an empty Vector.
     */
    public Vector toVector(String value, Class clazz) throws ConversionException {
        Vector result = new Vector();
        if (value == null || value.length() == 0) {
            return result;
        }
        int start = 0;
        while (true) {
            int end = value.indexOf(LIST_SEPARATOR, start);
            String element = (end < 0) ? value.substring(start) : value.substring(start, end);
            result.addElement(element.length() == 0 ? null : toObject(element, clazz));
            if (end < 0) {
                return result;
            }
            start = end + LIST_SEPARATOR.length();
        }
    }
}
