package com.obsavio.util;

/**
 * The <code>StateMachine</code> object is responsible for executing a single thread-bound state machine.
 * State machine represents a collection of <b>state</b>s, which are able to store the information,
 * get and set the current state of the state machine, execute thread sensitive <b>runnable</b>s. 
 * <p>When a state instance is set as the current state further calls to {@link #currentState()}
 * will return the same instance. It is user's responsibility how to subclass the state, assign value
 * to it and later on read it back when the current state is set.</p>
 * @see StateMachine.State
 */
public class StateMachine
	implements Manageable
{
    
    /**
     * A state of the <code>StateMachine</code>.
     * <p>When a state instance is set as the current state the next consequent calls
     * to the {@link StateMachine#currentState()} will return the same instance. It is user's responsibility
     * how to subclass the state, assign value to it and later on read it back when the current state is
     * set</p>
     * @see StateMachine
     * @see StateMachine#setState(StateMachine.State)
     * @see StateMachine#run(Runnable)
     */
	public abstract static class State
	{
		/**
		 * This method is executed by the <code>StateMachine</code> as soon as 
		 * <code>State</code> is set as a current state.
		 * @see StateMachine#run(Runnable)
		 */
		public abstract void init();
	}
	
	/**
	 * Thread inside of which the processing logic runs.
	 * This is a loop that executes runnables {@link Runnable}
	 * and replaces states.
	 * @see StateMachine#run(Runnable)
	 * @see StateMachine#setState(com.obsavio.util.StateMachine.State)
	 */
	private class StateMachineThread
		extends Thread
	{
		/**
		 * Create an instance of the <code>StateMachine</code> thread.
		 */
        StateMachineThread()
        {
            super("StateMachine thread for "+ StateMachine.this);
        }

        /**
         * Executes the registered runnable, if any, and then clears it.
         * @return <code>true</code> if a runnable was executed, <code>false</code> otherwise.
         */
        boolean executeRunnable()
        {
            // This runs with the machine's monitor held. The runnable is cleared before it runs,
            // so a run call made from it on this thread does not wait on itself, and notifyAll
            // wakes callers blocked in waitFor.
            if (runnable != null)
            {
            	Runnable r = runnable;
            	runnable = null;
            	try
            	{
                    LogManager.getLogger(StateMachine.class).debug("Executing Runnable: "+ r);
	            	r.run();
            	}
            	finally
            	{
	            	StateMachine.this.notifyAll();	         
	            }
	            return true;
            } 
            else
                return false;
        }

        /**
         * If a next state is set, makes it the current state and initializes it by calling  
         * {@link State#init()}.
         * @return <code>true</code> if the state was changed, <code>false</code> otherwise.
         */
        boolean changeState()
        {
            if (nextState != null)
            {
            	try
            	{
	                // nextState is cleared before init runs. Because of this, a setState or
	                // currentState call made from init, on this thread, does not wait on itself.
	                currentState = nextState;
	                nextState = null;
                    LogManager.getLogger(StateMachine.class).debug("Initializing state: "+ currentState);
	            	currentState.init();
	                LogManager.getLogger(StateMachine.class).debug("State initialized");
            	}
            	finally
            	{
	                StateMachine.this.notifyAll();	            
	            }
	            return true;
            } 
            else
                return false;
        }

        /**
         * Executes pending runnables and state changes until the machine is stopped,
         * waiting for notification in between.
         */
        public void run()
        {
			// The monitor is held for the whole loop and released only inside wait(). Callers of
			// setState and run can get in only while this thread is waiting.
			synchronized (StateMachine.this)
			{
				while (thread == this)
				{
					// A pending runnable is executed before a pending state change. Both are
					// drained before the thread waits.
					try
					{
						while (thread == this && (executeRunnable() || changeState()) );
						StateMachine.this.wait();
					}
					catch (InterruptedException e)
					{
						//just kill the thread
						return;
					}
					catch (Throwable e)
					{
                        // Any other error is logged and the loop continues. The pending runnable
                        // or state has already been cleared before it ran.
                        LogManager.getLogger(StateMachine.class).error("Error occurred: "+ e);
					}
				}
			}
        }
	}
	
	/**
	 * Currently running reference to a StateMachine.
	 */
	private Thread thread;

	/**
	 * Next state of the state machine.
	 */
	private State nextState;

	/**
	 * The next <code>Runnable</code> to be executed.
	 * @see Runnable
	 * @see StateMachine#run(Runnable)
	 */
	private Runnable runnable;
	
	/**
	 * Current state of the state machine. 
	 */
	private State currentState;

	
	/**
	 * Starts the state machine.
	 */
	public synchronized void start()
	{
		if (!isRunning()) 
		{
			thread = new StateMachineThread();
			thread.start();
		}
	}
	
	/**
	 * Stops the state machine by setting the thread equal to <code>null</code> and interrupting it.
	 */
	public synchronized void stop()
	{
		if (thread != null)
		{
			// thread is cleared first so that the loop condition "thread == this" fails. The
			// interrupt wakes the thread from wait() so it can exit.
			Thread t = thread;
			thread = null;
			t.interrupt();
		}
	}

	/**
	 * Checks whether the state machine has a running thread.
	 */
	public synchronized boolean isRunning()
	{
		return (thread != null);
	}
	
	/**
	 * Gets the current state of the state machine.
	 * Waits for a pending state change to be processed first, if any is set.
	 * @see StateMachine#setState(State)
	 * @see StateMachine#run(Runnable)
	 */
	protected synchronized State currentState()
	{
		// Blocks until the machine thread has taken any pending state, so the state returned is
		// the latest one set.
		waitFor(true, false);
		return currentState;
	}
	
	/**
	 * Sets the state machine to a new state. Waits for a pending state change to be processed first.
	 */
	public synchronized void setState(State s)
	{
		LogManager.getLogger(StateMachine.class).debug("Setting next state: "+ s);
		// Only one state can be pending at a time. A second caller blocks until the first state
		// has been taken.
		waitFor(true, false);
		nextState = s;
		notifyAll();
	}

	/**
	 * Executes runnable within the state machine thread
	 */
	public synchronized void run(Runnable r)
	{
		// Waits for any pending state as well as the previous runnable. Because runnables are
		// executed one at a time on the machine thread, the runnables of consecutive calls never
		// overlap. This call returns without waiting for r itself to run.
		waitFor(true, true);
		LogManager.getLogger(StateMachine.class).debug("Registering Runnable for execution: "+ r);
		runnable = r;
		notifyAll();
	}
	
	/**
	 * Blocks until the selected pending items are no longer set.
	 * @param state whether to wait until no next state is pending
	 * @param runnable whether to wait until no runnable is pending
	 */
	private void waitFor(boolean state, boolean runnable)
	{
		// The condition is checked again after every wakeup. An interrupt is ignored, so
		// interrupting the caller does not end the wait.
		while ((state && nextState != null) || (runnable && this.runnable != null))
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

}
