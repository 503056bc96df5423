package com.obsavio.util;

/**
 * An array based queue that doubles its capacity when full.
 * 
 */
public class SimpleArrayQueue {
	private int readPos;

	private int writePos;

	private int queueSize;
	
	private Object[] queue;

	public SimpleArrayQueue(int queueSize) {
		super();
		queue = new Object[queueSize];
	}
	
	public boolean isEmpty() {
		return (size() == 0);
	}
	
	/**
	 * Peeks the element from start of queue without removing it.
	 * Returns null if there is no data to return.
	 */
	public Object peek() {
		// Emptiness is decided by queueSize, not by the slot contents.
		if (queueSize > 0)
		{
			return queue[readPos];
		}
		else
			return null;
	}

	
	/**
	 * Retrieves and removes the head of this queue.
	 * @return the head of this queue, or <code>null</code> if this queue is empty.
	 */
	
	public Object poll() {
		Object result = peek();
		// A null element cannot be told apart from an empty queue. poll would return it without
		// removing it, and clear would stop at it.
		if (result != null)
		{
			queue[readPos] = null; // allows releasing memory before next put
			readPos++;
			if (readPos == queue.length)
				readPos = 0;
			queueSize--;
		}
		return result;
	}

	
	public void remove() 
	{
		poll();
	}
	
	public void put(Object o) throws QueueFullException
	{
		if (queueSize == queue.length)
		{
			// Elements are copied in FIFO order to the front of the larger array, so reading
			// restarts at 0 and writing continues right after the last element.
			Object[] n = new Object[queue.length*2];
			for (int i = 0; i < queueSize; i++)
				n[i] = queue[index(readPos+i)];
			queue = n;
			readPos = 0;
			writePos = queueSize;
		}
		
		queue[writePos] = o;
		writePos++;
		queueSize++;
		if (writePos == queue.length)
			writePos = 0;
	}

	
	private int index(int pos)
	{
		// Adding the length keeps the result non-negative before the modulo.
		return (pos + queue.length) % queue.length;
	}

	public int size()
	{
		return queueSize;
	}

	public synchronized String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < queueSize; i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(queue[index(readPos + i)]);
		}
		sb.append("]");
		return sb.toString();
	}
	
    public void clear()
    {
    	while (poll() != null);
    }

}
