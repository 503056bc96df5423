/*
 * Holds downloaded trend samples for one monitor column by column: `data` maps each parameter key
 * to an array with one slot per sample index, primitive for wrapper types, and `count` is the
 * number of indices in use. Subclasses map times to indices through getTime and
 * getWritableTrendEvent. TrendEventImpl is a view on one index that reads and writes those arrays,
 * adding a column the first time a parameter is written. Serializing drops unrequested columns and
 * trims the arrays to `count`. After deserialization the transient fields are reset, so setContext
 * must rebuild the parameter container before reading, and getWritableTrendEvent refuses writes
 * because `modifiable` is false.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.MonitoringParameterValueContainer;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.parameter.HashValueConflictException;
import com.obsavio.util.parameter.ModifiableParameterContainer;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainer;
import com.obsavio.util.parameter.ParameterContainerImpl;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to hold trend data.
 */
public abstract class TrendDownloadPacket implements DatexEvent, WritableTrendContainer,
    Serializable
{
   private static final long serialVersionUID = 889207858298394572L;

   /**
    * Continuous packets derive each sample's time as this value times the sample index, added to
    * their start time.
    */
   protected int interval;
   /**
    * Number of sample indices in use; while writing, every column array is at least this long, and
    * compact trims each one to exactly this many slots.
    */
   protected int count;
   /**
    * Kept next to the transient monitor so the id survives serialization and setContext can check
    * that a supplied monitor matches.
    */
   protected int monitorId;
   protected transient Monitor monitor;
   /**
    * Column store: each value is an array indexed by sample index, and its key is the parameter
    * key.
    */
   protected PureHashtable data = new PureHashtable();
   
   /** The local request id for the request related to this packet */
   protected int localRequestId;
   
   /**
    * Lazily filled cache of event views by index, so repeated reads of one index return the same
    * object; it is rebuilt after deserialization.
    */
   private transient TrendEvent[] events;
   
   /** The capcity of the internal data arrays when writing. */
   protected transient int capacity; 
   
   /** The parameter container that is valid as long as the trend container
    * is in one VM */
   protected transient ModifiableParameterContainer parameters = 
      new ParameterContainerImpl();

   /** The parameters requested for this event. */
   private transient ParameterContainer requestedParameters;
   
   /** When true, the packet can be modified by writing or resizing. 
    * This is used to verify not to write to serialized packets. */
   protected transient boolean modifiable = true;

   /**
    * Constructs a new trend packet for the given monitor.
    * @param  interval        The interval between subsequent samples. 
    * @param  capacity        The initial capacity of the internal data arrays.
    * @param  localRequestId  The local request id of the related request.
    */
   public TrendDownloadPacket(Monitor monitor, int interval, int capacity, int localRequestId)
   {
      this.monitor = monitor;
      this.monitorId = monitor.getMonitorId();
      this.interval = interval;
      this.capacity = capacity;
      this.localRequestId = localRequestId;
   }
   
   public int getLocalRequestId()
   {
      return localRequestId;
   }
   
   /**
    * TrendEventImpl.getTime delegates here, so each subclass decides whether a time comes from the
    * index or from a stored value.
    */
   protected abstract long getTime(TrendEventImpl event);
   
   public abstract long getStartTime();
   
   public abstract long getEndTime();

   public abstract TrendEvent getTrendEvent(long time);
   
   /**
    * Returns null for a time the packet rejects; putValues then drops that sample.
    */
   public abstract TrendEvent getWritableTrendEvent(long time);
   
   /**
    * Decides which columns survive compact; with no requested parameters set, every column is
    * kept.
    */
   protected boolean acceptParameter(Object key)
   {
      return requestedParameters == null || requestedParameters.containsParameter(key);
   }

   /**
    * @see com.obsavio.monitoring.trend.WritableTrendContainer#addParameter(com.obsavio.util.parameter.Parameter)
    */
   public void addParameter(Parameter p)
   {
      Object key = p.getKey();
      Parameter p2 = parameters.getParameter(key);
      // Re-adding the same instance is a no-op, so putValue can call this on every write; a
      // different parameter under an existing key is refused instead of replacing that column.
      if (p2 != p)
      {
         if (p2 != null)
         {
            throw new HashValueConflictException(
                "Parameter with same hash value already exists. " +
                "Existing param=" + p2 + ", new param=" + p);
         }
         parameters.addParameter(p);
         // The new column gets getCapacity() slots pre-filled with the parameter's default, so
         // indices written before this parameter appeared read as the default.
         data.put(p.getKey(), createArray(p, getCapacity()));
      }
   }
   
   public int getInterval()
   {
      return interval;
   }
   
   /**
    * @see com.obsavio.monitoring.MonitorRelatedObject#getMonitorId()
    */
   public int getMonitorId()
   {
      return monitorId;
   }

   public Monitor getMonitor()
   {
      return monitor;
   }

   private int getCapacity()
   {
      // After deserialization the transient capacity is 0, so count stands in for the array
      // length, which compact trimmed to count before writing.
      return capacity == 0 ? count : capacity;
   }
   
   public void setContext(ParameterContainer container, Monitor monitor)
   {
      // The packet is bound to one monitor id; a monitor with any other id is refused before
      // anything changes.
      if (monitor.getMonitorId() != monitorId)
      {
         throw new IllegalArgumentException("Wrong monitor");
      }
      this.monitor = monitor;
      
      // Field initializers do not run on deserialization, so the container comes back null and is
      // recreated here.
      if (parameters == null)
      {
         parameters = new ParameterContainerImpl();
      }
      
      // Keys already registered, for example one a subclass added first, are kept; every other
      // column key must be found in container, or the call throws IllegalArgumentException after
      // the earlier keys were already added.
      for (Enumeration e = data.keys(); e.hasMoreElements();)
      {
         Object key = e.nextElement();
         Parameter p = parameters.getParameter(key);
         if (p == null)
         {
            p = container.getParameter(key);
            if (p != null)
            {
               parameters.addParameter(p);
            }
            else
            {
               throw new IllegalArgumentException("parameterContainer " +
                  "doesn't contain parameter " + key);
            }
         }
      }
   }
   
   public Enumeration getTrendEvents()
   {
       if (parameters == null)
       {
          throw new IllegalArgumentException(
             "setParameterContainer method must be called before " +
             "getTrendEvents");
       }
       
       // hasMoreElements reads `count` on every call, so the enumeration covers samples up to the
       // count at that moment.
       return new Enumeration()
       {
          int index = 0;
          
          public boolean hasMoreElements()
          {
             return index < count;
          }
          
          public Object nextElement()
          {
             return getTrendEventAt(index++);
          }
       };
   }

   protected TrendEvent getTrendEventAt(int index)
   {
      // Out-of-range indices yield null rather than an exception.
      if (index < 0 || index >= count)
      {
         return null;
      }
      
      // The cache is reallocated when it is missing or shorter than count; views cached earlier
      // are dropped and recreated on demand.
      if (events == null || events.length < count)
      {
         events = new TrendEvent[getCapacity()];
      }
         
      if (events[index] == null)
      {
         events[index] = new TrendEventImpl(index);
      }
      return events[index];
   }

   public void putTrendEvent(TrendEvent source)
   {
      putValues(source, source.getTime()); 
   }

   private void putValues(ParameterValueContainer container, long time)
   {
      TrendEvent entry = getWritableTrendEvent(time);
      
      // Null means the subclass rejected the time, for example one before the start of a
      // continuous packet, and the sample is dropped.
      if (entry == null)
      {
         return;
      }
      
      // Copies every parameter of the source, so each one becomes a column here through putValue.
      for (Enumeration e = container.getParameters(); e.hasMoreElements();)
      {
         Parameter p = (Parameter)e.nextElement();
         entry.putValue(p, p.getValue(container));
      }
   }

   public void clear()
      throws IllegalArgumentException
   {
      throw new IllegalArgumentException("Clear method not supported in TrendDownloadPacket");
   }

   public boolean isEmpty()
   {
      // True when no sample was written or when no column exists, for example after compact
      // removed every unrequested column.
      return count == 0 || data.isEmpty();
   }

   public int getEventCount()
   {
      return count;
   }
   
   private void compact()
   {
      // This private method is called only from writeObject, so it also changes the live packet
      // each time it is serialized.
      for (Enumeration e = data.keys(); e.hasMoreElements(); )
      {
         Object key = e.nextElement();
         if (!acceptParameter(key))
         {
            data.remove(key);
         }
      }
      // The local variable shadows the field and holds the current array length; with capacity 15
      // and count 11, every column is trimmed to 11 slots.
      int capacity = getCapacity();
      if (capacity > count)
      {
         resize(count);
      }
   }
   
   /** 
    * Resizes the data arrays of the packet.
    * Use this for compacting the data is necessary or leave space 
    * for further data.
    * 
    * @param capacity The capacity of the internal data arrays of the packet.  
    */
   protected void resize(int capacity)
   {
      // Each column keeps its component type; `parameters` must hold every key, because the
      // parameter supplies the default used for padding.
      for (Enumeration e = data.keys(); e.hasMoreElements(); )
      {
         Object key = e.nextElement();
         Object array = data.get(key);
         Object result = resizeArray(parameters.getParameter(key), array, capacity);
         data.put(key, result);
      }
      this.capacity = capacity;
   }
   
   // Maps wrapper classes to their primitive types.
   private Class makePrimitive(Class clazz)
   {
      // Columns are created as primitive arrays, so an Integer parameter gets an int[] and a Short
      // one a short[], which getShort casts directly; any other type is used as it is.
      if (clazz.isPrimitive())
      {
         return clazz;
      }
      // Each wrapper Class is looked up once and cached in a static field; later calls compare
      // against the cached object.
      if (clazz == (booleanClass != null? booleanClass
              : (booleanClass = classForName("java.lang.Boolean"))))
      {
         return Boolean.TYPE;
      }
      if (clazz == (byteClass != null? byteClass
              : (byteClass = classForName("java.lang.Byte"))))
      {
         return Byte.TYPE;
      }
      if (clazz == (shortClass != null? shortClass
              : (shortClass = classForName("java.lang.Short"))))
      {
         return Short.TYPE;
      }
      if (clazz == (characterClass != null? characterClass
              : (characterClass = classForName("java.lang.Character"))))
      {
         return Character.TYPE;
      }
      if (clazz == (integerClass != null? integerClass
              : (integerClass = classForName("java.lang.Integer"))))
      {
         return Integer.TYPE;
      }
      if (clazz == (longClass != null? longClass
              : (longClass = classForName("java.lang.Long"))))
      {
         return Long.TYPE;
      }
      if (clazz == (floatClass != null? floatClass
              : (floatClass = classForName("java.lang.Float"))))
      {
         return Float.TYPE;
      }
      if (clazz == (doubleClass != null? doubleClass
              : (doubleClass = classForName("java.lang.Double"))))
      {
         return Double.TYPE;
      }
      return clazz;
   }

   private Object createArray(Parameter p, int size)
   {
      Class clazz = makePrimitive(p.getType());
      Object array = Array.newInstance(clazz, size);
      Object defaultValue = p.getDefaultValue();
      for (int i = 0; i < size; i++)
      {
         // For a primitive column Array.set unwraps the default, so the default must be a non-null
         // value of the matching wrapper type, or Array.set throws IllegalArgumentException.
         Array.set(array, i, defaultValue);
      }
      return array;
   }
   
   private Object resizeArray(Parameter p, Object source, int size)
   {
      // Takes the component type from the existing array rather than the parameter, so a column
      // never changes type on resize.
      Class clazz = source.getClass().getComponentType();
      int length = Array.getLength(source);
      Object array = Array.newInstance(clazz, size);
      // Copies min(size, length) slots: growing from 4 to 6 keeps all 4 and fills slots 4 and 5
      // with the default, and shrinking from 6 to 4 drops the last 2.
      System.arraycopy(source, 0, array, 0, Math.min(size, length));
      if (size > length)
      {
         Object defaultValue = p.getDefaultValue();
         for (int i = length; i < size; i++)
         {
            Array.set(array, i, defaultValue);
         }
      }
      return array;
   }
   
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append("TrendDownLoadPacket: ");
      buf.append("local request id=");
      buf.append(localRequestId);
      buf.append(" monitor=");
      buf.append(monitorId);
      buf.append(" samples=");
      buf.append(count);
      buf.append(" parameters=");
      buf.append(getParameterCount());
      return buf.toString(); 
   }

   private int getParameterCount()
   {
      // `parameters` is null after deserialization until setContext runs, so the number of columns
      // is used instead.
      if (parameters != null)
      {
         return parameters.getParameterCount();
      }
      return data.size();
   }
   
   public void setRequestedParameters(ParameterContainer container)
   {
      this.requestedParameters = container;
   }
   
   private void writeObject(ObjectOutputStream out)
   throws IOException
   {
      // Trims unrequested columns and unused slots before the non-transient fields are written;
      // monitor, parameters, capacity and the other transient fields are not written.
      compact();
      out.defaultWriteObject();
   }

   public Enumeration getParametersWithData()
   {
      Vector v = new Vector();
      for (Enumeration e = data.keys(); e.hasMoreElements();)
      {
         Object key = e.nextElement();
         // Each column key is looked up in `parameters`, so this also needs setContext after
         // deserialization.
         v.addElement(parameters.getParameter(key));
      }
      return v.elements();
   }

   public ParameterContainer getRequestedParameters()
   {
      return requestedParameters;
   }
   
   /**
    * Represents one trend value with a monitor.
    */
   protected class TrendEventImpl implements TrendEvent, MonitoringParameterValueContainer
   {
      /**
       * Fixed position in every column array; the event holds no values of its own, so it always
       * reflects the packet's current arrays.
       */
      private final int index;
      
      public TrendEventImpl(int index)
      {
         this.index = index;
      }
      
      /** @see com.obsavio.util.parameter.ParameterValueContainer#getParameters() */
      public Enumeration getParameters()
      {
         return parameters.getParameters();
      }   

      /** @see com.obsavio.util.parameter.ParameterValueContainer#getParameter(java.lang.Object) */
      public Parameter getParameter(Object key)
      {
         return parameters.getParameter(key);
      }   

      /** @see com.obsavio.util.parameter.ParameterValueContainer#getValue(com.obsavio.util.parameter.Parameter) */
      public Object getValue(Parameter p)
      {
         Object array = data.get(p);
         // A parameter with no column reads as null rather than as its default.
         return array == null? null : Array.get(array, index);
      }

      public short getShort(MonitoringParameter p)
      {
         short[] array = (short[])data.get(p);
         // A missing column yields DATA_INVALID; a column that is not a short[] makes the cast
         // throw ClassCastException.
         return array == null? MonitoringConstants.DATA_INVALID : array[index];
      }

      /** @see com.obsavio.util.parameter.WritableParameterValueContainer#putValue(com.obsavio.util.parameter.Parameter, java.lang.Object)  */
      public void putValue(Parameter p, Object value)
      {
         // Registers the column first so a new parameter gets an array; the value must suit that
         // array's component type, and index must be below the array's length.
         addParameter(p);
         Array.set(data.get(p), index, value);
      }
      
      /** @see com.obsavio.util.parameter.WritableParameterValueContainer#removeValue(java.lang.Object)  */
      public void removeValue(Object key)
      {
         throw new IllegalArgumentException("removeValue not implemented");
      }
      
      public int getMonitorId()
      {
         return TrendDownloadPacket.this.getMonitorId();
      }

      public long getTime()
      {
         return TrendDownloadPacket.this.getTime(this);
      }

       public int getInterval(){
           return TrendDownloadPacket.this.getInterval();
       }

       public int getIndex()
      {
         return index;
      }
      
      public String toString()
      {
         StringBuffer buf = new StringBuffer();
         buf.append("TrendDownLoadPacket.TrendEventImpl: ");
         buf.append("index ");
         buf.append(index);
         buf.append(" monitor=");
         buf.append(monitorId);
         buf.append(" time=");
         buf.append(new Date(getTime()));
         buf.append(" parameters=");
         buf.append(getParameterCount());
         return buf.toString(); 
      }
      
      public int getParameterCount()
      {
         return TrendDownloadPacket.this.getParameterCount();
      }

     /** @see com.obsavio.util.parameter.ParameterValueContainer#containsParameter(java.lang.Object) */
     public boolean containsParameter(Object key)
     {
        return getParameter(key) != null;
     }

     public void setAllParameters(ParameterValueContainer pvc)
     {
         for (Enumeration e = pvc.getParameters(); e.hasMoreElements();)
         {
             Parameter p = (Parameter)e.nextElement();
             // Each value goes through putValue, so any new parameter adds a column to the packet.
             putValue(p, pvc.getValue(p));
         }
     }
   }
   
   static Class booleanClass;
   static Class byteClass;
   static Class shortClass;
   static Class characterClass;
   static Class integerClass;
   static Class longClass;
   static Class floatClass;
   static Class doubleClass;

   /**
    * Turns a missing class into a NoClassDefFoundError that keeps the original exception as its
    * cause.
    */
   static Class classForName(String name)
   {      
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         NoClassDefFoundError error = new NoClassDefFoundError();
         error.initCause(e);
         throw error;
      }
   }
}
