/*
 * Trend packet for samples taken at a fixed interval: a sample's time is startTime plus its index
 * times interval, so only startTime and the column arrays are needed to recover every time. The
 * first write fixes startTime, and later writes grow the arrays and count as far as their index.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;

import java.io.Serializable;

public class TrendDownloadPacketContinuous extends TrendDownloadPacket implements
        Serializable {
    private static final long serialVersionUID = 8474174977034506721L;

    protected long startTime;

    public TrendDownloadPacketContinuous(Monitor monitor, int interval,
            int capacity, int localRequestId) {
        super(monitor, interval, capacity, localRequestId);
    }

    protected long getTime(TrendEventImpl event) {
        // Index 3 with startTime 1000 and interval 500 gives 2500; the long cast keeps the product
        // from overflowing int.
        return this.startTime + (long)event.getIndex() * interval;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        // Time of the last used index; with count 0 this is one interval before startTime.
        return this.startTime + (long)(count - 1) * interval;
    }

    public TrendEvent getTrendEvent(long time) {
        if (parameters == null) {
            throw new IllegalArgumentException(
                    "setContext method must be called before getTrendEvents");
        }

        int index = (int) ((time - startTime) / interval);
        // Times between grid points are refused: with start 1000 and interval 500, time 2000 is
        // index 2, while 2200 also gives index 2 and fails this check.
        if (((long)index * interval + startTime) != time) {
            throw new IllegalArgumentException("Time must be startTime + X * interval");
        }
        return getTrendEventAt(index);
    }
    
    public TrendEvent getWritableTrendEvent(long time)
     {
        if (!modifiable)
        {
           throw new IllegalStateException(
              "TrendPacket cannot be modified after serialization");
        }
        // A start time of zero or less counts as unset, so the first written time becomes index 0.
        if (startTime <= 0)
        {
           startTime = time;
        }
        
        long millisFromStart = time - startTime;
        int index = (int)(millisFromStart / interval);
        // Grows to 1.5 times the index, and at least one past it. For example, index 10 with capacity 8 resizes to 15.
        if (index >= capacity)
        {
           resize(Math.max(index + 1, (int)(index * 1.5)));
        }
        else if (index < 0)
        {
           return null;
        }
        if (index >= count)
        {
           count = index + 1;
        }
        return getTrendEvent(time);
     }
}
