/*
 * Trend packet that keeps only samples selected by at least one of its triggers, taken at
 * irregular times. Each sample's time is written into an internal TIME column, so the times
 * survive serialization. A transient time-to-event index and the start and end times are rebuilt
 * lazily from that column after deserialization. New times are appended at the next free index in
 * arrival order, and the index finds events only by exact time.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.parameter.DateParameter;
import com.obsavio.util.parameter.ParameterContainer;
import com.obsavio.util.parameter.ParameterContainerImpl;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class TrendDownloadPacketTriggered extends TrendDownloadPacket
        implements Serializable {
    /**
     * Maps a Long time to its event; it is null after deserialization, which buildIndex takes as
     * the signal to rebuild it.
     */
    private transient PureHashtable index = new PureHashtable();
    
    private transient Vector triggers;
    
    private transient long startTime;
    
    private transient long endTime;

    private static final long serialVersionUID = 8474174977034506721L;

    private static final DateParameter TIME = new DateParameter(
            "TIME_INTERNAL");

    public TrendDownloadPacketTriggered(Monitor monitor, int interval,
            int capacity, Vector triggers, int localRequestId) {
        super(monitor, interval, capacity, localRequestId);
        this.triggers = triggers;
    }
    
    /**
     * @param triggers The triggers to be added to this packet, 
     * this is mainly used for writing new samples to the packet.
     */
    public TrendDownloadPacketTriggered(TrendDownloadPacket packet, Vector triggers, int localRequestId)
    {
       // Capacity starts at the source's event count; every source event is replayed through
       // putTrendEvent, so only triggered samples are copied.
       this(packet.getMonitor(), packet.getInterval(), packet.getEventCount(), triggers, localRequestId);
       this.setRequestedParameters(packet.getRequestedParameters());
       for (Enumeration e = packet.getTrendEvents(); e.hasMoreElements();)
       {
          this.putTrendEvent((TrendEvent)e.nextElement());
       }
    }    
    
    protected boolean acceptParameter(Object key)
    {
       // The TIME column is always kept by compact, whatever was requested.
       return (key.hashCode() == TIME.hashCode()) 
                || super.acceptParameter(key);
    }
    
    protected long getTime(TrendDownloadPacket.TrendEventImpl event) {
        return TIME.getLong(event);
    }

    public long getStartTime() {
        buildIndex();
        return startTime;
    }

    public long getEndTime() {
        buildIndex();
        return endTime;
    }

    private void index(TrendEvent event) {
        boolean first = index.isEmpty();

        long time = event.getTime();
        index.put(new Long(time), event);
        // The first indexed event sets both bounds, and later ones only widen them, so events out
        // of time order still give the earliest and latest times.
        if (first || time < startTime) {
            startTime = time;
        }
        if (first || time > endTime) {
            endTime = time;
        }
    }

    private void buildIndex() {
        if (index == null) {
            index = new PureHashtable();
            for (Enumeration e = getTrendEvents(); e.hasMoreElements();) {
                index((TrendEvent) e.nextElement());
            }
        }
    }

    public TrendEvent getTrendEvent(long time) {
        buildIndex();
        if (parameters == null) {
            throw new IllegalArgumentException(
                    "setParameterContainer method must be called before getTrendEvents");
        }

        return (TrendEvent) index.get(new Long(time));
    }

    public TrendEvent getWritableTrendEvent(long time)
    {
       if (!modifiable)
       {
          throw new IllegalStateException(
             "TrendPacket cannot be modified after serialization");
       }
       TrendDownloadPacket.TrendEventImpl e = 
          (TrendDownloadPacket.TrendEventImpl)getTrendEvent(time);

       if (e == null)
       {
          if (count == capacity)
          {
             // Grows by half when full and by at least one slot: capacity 8 becomes 12, 1 becomes
             // 2, and 0 becomes 1.
             resize(Math.max(capacity + 1, (int)(capacity * 1.5)));
          }
          // New samples take the next index, so column order is arrival order rather than time
          // order.
          e = new TrendDownloadPacket.TrendEventImpl(count++);
          TIME.putValue(e, time);
          index(e);
       }
       return e;
    }
    
    public void putTrendEvent(TrendEvent source)
    {
       // Samples that no trigger selects are dropped without notice.
       if (isTriggerEvent(source))
       {
          super.putTrendEvent(source);
       }
    }
    
    private boolean isTriggerEvent(TrendEvent event)
    {
       for (Enumeration e = triggers.elements(); e.hasMoreElements();)
       {
          if (((TrendTrigger)e.nextElement()).select(event, monitor))
          {
             return true;
          }
       }
       return false;
    }

    public void setContext(ParameterContainer parameters, Monitor monitor) {
        if (this.parameters == null) {
            this.parameters = new ParameterContainerImpl();
        }
        // TIME is registered before the base method checks the column keys, so its column resolves
        // even when the given container lacks it.
        this.parameters.addParameter(TIME);
        super.setContext(parameters, monitor);
    }
}
