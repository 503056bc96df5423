package com.obsavio.clientapplication;

import com.obsavio.graphics.EventQueueTool;

/** Timers that causes a waveform panel to be unfrozen after a certain amount of time. */
public class FreezeTimer
{
	private int timeout = 60;
	/**
	 * This is volatile because the timer thread clears it while the Swing thread reads and
	 * replaces it.
	 */
	private volatile FreezeTimerThread currentTimer = null;

	private final FreezeController parent;

	/**
	 * Create a freeze timer.
	 *
	 * @param timeout The interval to wait before unfreezing the waveform panel
	 * (the unit is milliseconds, 1000 milliseconds = 1 second).
	 * @param parent The freeze controller to unfreeze when the timer has
	 * expired.
	 */
	public FreezeTimer(int timeout, FreezeController parent)
	{
		this.timeout = timeout;
		this.parent = parent;
	}

	/**
	 * Run unfreeze in the Swing thread, called by the FreezeTimerThread when
	 * the waiting is over.
	 */
	private void timerFinished()
	{
        // Unfreeze touches Swing components, so it is posted to the event thread rather than run
        // on the timer thread.
        EventQueueTool.invokeLater (new Runnable()
		{
			public void run()
			{
				parent.unfreeze();
			}
		});
		// Cleared so that the next start() creates a new thread instead of delaying a finished
		// one.
		currentTimer = null;
	}

	public void interruptTimer()
	{
		if (currentTimer != null)
		{
			currentTimer.interrupt();
			currentTimer = null;
		}
	}

	void start()
	{
		if (currentTimer == null)
		{
			currentTimer = new FreezeTimerThread();
			currentTimer.start();
		}
		else currentTimer.causeDelay();
	}

	private class FreezeTimerThread extends Thread
	{
		long endTime = 0;

		public FreezeTimerThread()
		{
			super("FreezeTimer thread");
			endTime = System.currentTimeMillis() + timeout;
		}

		public void causeDelay()
		{
			// Adds a full timeout to the existing deadline, not to the current time. For example,
			// started at t with 60000 and delayed at t+10 s, the view unfreezes at t+120 s.
			endTime += timeout;
		}

		public void run()
		{
			boolean timeoutReached = false;

			while (!timeoutReached)
			{
				// The remaining time is recomputed on each pass, so an early wake-up or a
				// causeDelay() is honoured.
				long remaining = endTime - System.currentTimeMillis();
				if (remaining > 0)
				{
					try
					{
						synchronized (this)
						{
							wait(remaining);
						}
					}
					catch (InterruptedException e)
					{
						// An interrupted timer ends without calling timerFinished, so nothing is
						// unfrozen.
						return;
					}
				}
				else timeoutReached = true;
			}
			timerFinished();
		}
	}

} // End of class
