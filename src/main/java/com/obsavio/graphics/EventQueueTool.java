package com.obsavio.graphics;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;

/**
 * Utility class with method to enqueue a Runnable to the AWT event queue.
 */
public class EventQueueTool
{
  /**
   * The shared source of every posted event; it also runs them in processEvent.
   */
  private static final RunnerComponent runner = new RunnerComponent();


  /**
   * Adds runnable to the event queue, to be run later on the event thread.
   * Exceptions thrown by the runnable are rethrown in the event thread.
   */
  public static final void invokeLater(Runnable runnable)
  {
    // Passed false, so runtime exceptions from the runnable propagate on the event thread.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new RunnableEvent(runnable, false));
  }


  /**
   * Event containing a Runnable object, posted on the EventQueue.
   *
   */
  private static final class RunnableEvent extends AWTEvent
  {
    private Runnable runnable;
    private Exception exception;
    private boolean catchExceptions;

    public RunnableEvent(Runnable runnable, boolean catchExceptions)
    {
      super(EventQueueTool.runner, 100);
      this.runnable = runnable;
      this.catchExceptions = catchExceptions;
    }

    /**
     * Synchronized because notifyAll() requires the monitor.
     */
    public synchronized void run()
    {
      try
      {
        this.runnable.run();
      }
      catch (RuntimeException e)
      {
        this.exception = e;

        // Rethrow exception, unless exceptions are to be caught
        if (!this.catchExceptions)
        {
          throw e;
        }
      }
      finally
      {
        // Runs even when run() threw, so waiters always wake.
        notifyAll();
      }
    }

    public Exception getException()
    {
      return this.exception;
    }
  }

  /**
   * Component taking care of processing the runnable.
   *
   */
  private static final class RunnerComponent extends Component
  {
    public RunnerComponent()
    {
      // Without an enabled event mask, dispatch would not hand the posted events to processEvent.
      enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
    }

    public final void processEvent(AWTEvent event)
    {
      // Only RunnableEvents run here; any other event takes the normal dispatch path.
      if (event instanceof RunnableEvent)
      {
        ((RunnableEvent)event).run();
      }
      else
      {
        super.dispatchEvent(event);
      }
    }
  }
}
