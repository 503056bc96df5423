/*
 * Builds command lines for child processes and starts them with Runtime.exec: either a Java main
 * class run under a java interpreter with classpath and options, or a plain command. ExecWrapper
 * holds the settings. execute creates a ProcessWrapper, which launches the process, wraps its
 * output and error in BufferedPipe streams whose daemon threads keep reading into a growing
 * buffer, and starts a waiter thread that reports exit to an optional ChangeListener. Each started
 * ProcessWrapper stays in a shared set until it exits, and a shutdown hook destroys those still in
 * it. Utilities reads the parent environment and the current pid, and copies streams on background
 * threads.
 */
package com.ge.med.ptk;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//-------------------------------------------------------------------------
/**
* File:    <b><code>ExecWrapper.java</code></b>
*
* Wrapper for Java command process runnables.
*/

public class ExecWrapper
{
//------------------------------------------------------------------------

public static void main (String argv[])
{

  // Get stats on the current process

  System.out.println("PID:"+Utilities.getPid());
  System.out.println("ENV:"+Utilities.getEnv());

  Properties properties=System.getProperties(); Enumeration e=properties
    .propertyNames(); for (;e.hasMoreElements();)
  {

    String t=(String)e.nextElement(); String v=properties.getProperty(t);
    System.out.println(t+"<"+v+">");

  }//for(;e.hasMoreElements();)

  // Execute a program many times

  for (int i=0;i<1000;i++)
  {

    // executeAndWait returns only after the waiter has joined both pipe threads, so toString on
    // the input stream returns the whole output of each run.
    System.out.print(new ExecWrapper("date").executeAndWait().
      getInputStream().toString());

  }//for (int i=0;i<1000;i++)

  // Execute another program

  System.out.print(new ExecWrapper("ps -ef").executeAndWait().getInputStream()
    .toString());

  // Execute and redirect the output to the system out

  Thread copy=Utilities.redirect((new ExecWrapper("ls -ltr")).executeAndWait()
    .getInputStream(),System.out);

  // Wait for the daemon copy thread so the listing is written before main returns.
  try { copy.join(); } catch (InterruptedException ie) {}

}//main(String[])

//------------------------------------------------------------------------

protected static Logger logger_= Logger.getLogger("com.ge.med.ptk");

//------------------------------------------------------------------------
// The set of the processes that have been executed
//------------------------------------------------------------------------

protected static Set processSet_=null;

//------------------------------------------------------------------------
// Returns a set of the processes that has been executed
//------------------------------------------------------------------------

protected static synchronized Set getProcessSet()
{

  if (processSet_==null)
  {

    // Created once under the class lock, together with exactly one shutdown hook.
    processSet_=Collections.synchronizedSet(new HashSet());

    Runtime.getRuntime().addShutdownHook(new Thread()
    {

      public void run()
      {

        // Iterating a Collections.synchronizedSet requires holding its lock by hand; destroy acts
        // only on wrappers still running and not already stopping.
        synchronized(processSet_)
        {

        for (Iterator i=processSet_.iterator();i.hasNext();)
        {

          ((ProcessWrapper)i.next()).destroy();

        }//for (Iterator i=processSet_.iterator();i.hasNext();)

        }//synchronized(processSet_)

      }//run()

    });//(Thread)

  }//if (processSet_==null)

  return(processSet_);

}//getProcessSet()

//------------------------------------------------------------------------
// The java executable
//------------------------------------------------------------------------

protected String java_;

//------------------------------------------------------------------------
// The main module name
//------------------------------------------------------------------------

protected String main_;

//------------------------------------------------------------------------
// The class path
//------------------------------------------------------------------------

protected List classpath_;

//------------------------------------------------------------------------
// The options
//------------------------------------------------------------------------

protected List options_;

//------------------------------------------------------------------------
// The main module parameters
//------------------------------------------------------------------------

protected List parameters_;

//------------------------------------------------------------------------
// The execution environment
//------------------------------------------------------------------------

protected Map environment_;

//------------------------------------------------------------------------

public ExecWrapper (String main,String java,List classpath,List options,List parameters
  ,Map environment)
{

  main_=main;
  // A null java means java.home/bin/java; an empty string runs main as a plain command with no
  // classpath or options. Null lists and a null map mean none, except that a null classpath falls
  // back to this JVM's class path.
  java_=java;
  classpath_=classpath;
  options_=options;
  parameters_=parameters;
  environment_=environment;

}//(Constructor ExecWrapper)(String,String,List,List,List,Map)

//------------------------------------------------------------------------

public ExecWrapper (String main,List parameters,Map environment)
{

  // Empty java, so main is run as a plain command such as "ps -ef".
  this(main,"",(List)null,(List)null,parameters,environment);

}//(Constructor ExecWrapper)(String,List,Map)

//------------------------------------------------------------------------

public ExecWrapper (String main,String java,String classpath,String[] options
  ,String[] parameters,String[] environment)
{

  // Arrays are copied into new mutable ArrayLists, and "NAME=value" strings are parsed into a map.
  this(main,java,(classpath!=null)
    ?(new ArrayList(Arrays.asList(new String []{classpath})))
    :((List)null),(options!=null)
      ?(new ArrayList(Arrays.asList(options))):((List)null)
      ,(parameters!=null)?(new ArrayList(Arrays.asList(parameters)))
      :((List)null),parseEnvironment(environment));

}//(Constructor ExecWrapper)(String,String,String,String[],String[],String[])

//------------------------------------------------------------------------

public ExecWrapper (String main,String[] parameters,String[] environment)
{

  this(main,"",(String)null,(String[])null,parameters,environment);

}//(Constructor ExecWrapper)(String,String[],String[])

//------------------------------------------------------------------------

public ExecWrapper (String main)
{

  this(main,(List)null,(Map)null);

}//(Constructor ExecWrapper)(String)

//------------------------------------------------------------------------

public ProcessWrapper execute (ChangeListener exitListener)
{

  try
  {

    // Any Throwable while starting, such as the IOException Runtime.exec throws for an unknown
    // program, is logged and becomes a null result, so callers must check for null.
    return(new ProcessWrapper(this,exitListener));

  } catch (Throwable t) { logger_.log(Level.WARNING,
    "Could not execute({1}):{0}",new String[] {""+this,""+t});

    logger_.log(Level.WARNING,""+t,t);

    return(null);

  }//try{}catch(Throwable t)

}//execute(ChangeListener)

//------------------------------------------------------------------------

public ProcessWrapper execute()
{

  return(execute(null));

}//execute()

//------------------------------------------------------------------------

public ProcessWrapper executeAndWait()
{

  ProcessWrapper process=execute();

  if (process!=null)
  {

    // Blocks until the process exits and both output pipes have been fully copied into their
    // buffers.
    process.waitFor();

  }//if (process!=null)

  return(process);

}//executeAndWait()

//------------------------------------------------------------------------

public String getMain()
{

  return(main_);

}//getMain()

//------------------------------------------------------------------------

public String getJava()
{

  return(java_);

}//getJava()

//------------------------------------------------------------------------

public List getClasspath()
{

  // Getters return copies, so callers cannot change the lists and map used for later runs.
  return((classpath_!=null)?(new ArrayList(classpath_)):((List)null));

}//getClasspath()

//------------------------------------------------------------------------

public List getOptions()
{

  return((options_!=null)?(new ArrayList(options_)):((List)null));

}//getOptions()

//------------------------------------------------------------------------

public List getParameters()
{

  return((parameters_!=null)?(new ArrayList(parameters_)):((List)null));

}//getParameters()

//------------------------------------------------------------------------

public Map getEnvironment()
{

  return((environment_!=null)?(new HashMap(environment_)):((Map)null));

}//getEnvironment()

//------------------------------------------------------------------------

public String toString()
{

  // Merge is false, so only this wrapper's own variables are shown and no env command is started,
  // which merging would need.
  String[] environment=getEnvironmentArray(false);
  String[] command=getCommandArray();

  StringBuffer buffer=new StringBuffer();

  for (int i=0;(environment!=null)&&(i<environment.length);i++)
  {

    buffer.append(" "+environment[i]);

  }//for (int i=0;i<environment.length;i++)

  for (int i=0;i<command.length;i++)
  {

    buffer.append(" "+command[i]);

  }//for (int i=0;i<command.length;i++)

  // Every part gets a leading space and the first is cut off, e.g. environment {A=1} and command
  // [date] give "A=1 date".
  return(buffer.substring(1));

}//toString()

//------------------------------------------------------------------------

protected String[] getCommandArray()
{

  // For java null, classpath [a.jar, b.jar] on Unix, options [-Xmx64m], main Foo and parameters
  // [x], the result is [java.home/bin/java, -cp, a.jar:b.jar, -Xmx64m, Foo, x].
  List list=new ArrayList();

  //------------------------------------------------------------------------
  // The java executable
  //------------------------------------------------------------------------

  String javaPath=java_;

  if (javaPath==null)
  {

    javaPath=System.getProperty("java.home")
      +File.separatorChar+"bin"+File.separatorChar+"java";

  }//if (javaPath==null)

  // An empty java string skips the interpreter, classpath and options, leaving only main and its
  // parameters.
  if (javaPath.length()>0)
  {

    list.add(javaPath);

    //---------------------------------------------------------------------
    // The class path
    //---------------------------------------------------------------------

    List classpath=classpath_;

    if (classpath==null)
    {

      classpath=new ArrayList(Arrays.asList(new String [] {
        System.getProperty("java.class.path")}));

    }//if (classpath==null)

    // An empty classpath list adds no -cp argument at all.
    if (classpath.size()>0)
    {

      list.add("-cp");

      String cp=new String();

      for (Iterator i=classpath.iterator();i.hasNext();)
      {

        cp+=""+i.next()+((i.hasNext())?File.pathSeparator:"");

      }//for (Iterator i=classpath.iterator();i.hasNext();)

      // Entries may use either ':' or ';' and either '/' or '\\'. On Unix "lib\\a.jar;lib\\b.jar"
      // becomes "lib/a.jar:lib/b.jar". A drive colon such as "C:" at the start of an entry is kept.
      cp=cp.replaceAll("(?<!(?:^|[;:])[A-Za-z]):",File.pathSeparator);
      cp=cp.replace('/',File.separatorChar);
      cp=cp.replace(';',File.pathSeparatorChar);
      cp=cp.replace('\\',File.separatorChar);

      // On Windows the same steps turn "lib/a.jar:lib/b.jar" into "lib\a.jar;lib\b.jar".
      list.add(cp);

    }//if (classpath.size()>0)

    //---------------------------------------------------------------------
    // The java options
    //---------------------------------------------------------------------

    if (options_!=null)
    {

      list.addAll(options_);

    }//if (options_!=null)

  }//if (javaPath.length()>0)

  //------------------------------------------------------------------------
  // Add the module name
  //------------------------------------------------------------------------

  list.add(main_);

  //------------------------------------------------------------------------
  // Add the module parameters
  //------------------------------------------------------------------------

  if (parameters_!=null)
  {

    list.addAll(parameters_);

  }//if (parameters_!=null)

  //------------------------------------------------------------------------
  // Return the result as an array
  //------------------------------------------------------------------------

  return((String[])list.toArray(new String[0]));

}//getCommandArray()

//------------------------------------------------------------------------

protected String[] getEnvironmentArray (boolean merge)
{

  // Returning null makes Runtime.exec give the child a copy of this process's environment.
  if ((environment_==null)||(environment_.size()==0))
  {

    return(null);

  } else
  {

    // A non-null environment passed to Runtime.exec replaces the child's whole environment, so
    // with merge the parent's variables from getEnv are kept and this wrapper's entries override
    // them. For example, parent {PATH=/bin, HOME=/h} with own {PATH=/opt} gives PATH=/opt and
    // HOME=/h. If getEnv returns null, only the own entries are passed.
    Map environment=(merge)?(merge(Utilities.getEnv(),environment_))
      :environment_;

    List list=new ArrayList();

    for (Iterator i=environment.keySet().iterator();i.hasNext();)
    {

      Object k=null;

      list.add(""+(k=i.next())+"="+environment.get(k));

    }//for (Iterator i=environment.keySet().iterator();i.hasNext();)

    return((String[])list.toArray(new String[0]));

  }//if ((environment_==null)||(environment_.size()==0))

}//getEnvironmentArray(boolean)

//------------------------------------------------------------------------
// Execution wrapper
//------------------------------------------------------------------------

public static class ProcessWrapper extends Process
{

  private ExecWrapper wrapper_;
  private ChangeListener exitListener_;
  private OutputStream outputStream_;
  private InputStream inputStream_;
  private InputStream errorStream_;

  /**
   * Non-null while the process runs; the waiter thread sets it to null after the exit and after
   * the output is drained.
   */
  private Thread waiter_=null;
  private Process process_=null;
  /**
   * True from destroy until the waiter thread sees the exit.
   */
  private boolean stopping_=false;

  //------------------------------------------------------------------------

  private ProcessWrapper (ExecWrapper wrapper,ChangeListener exitListener)
    throws IOException
  {

    wrapper_=wrapper;
    exitListener_=exitListener;

    String[] command=wrapper_.getCommandArray();

    // A one-element command goes through exec(String), which splits it at whitespace, so "ps -ef"
    // runs ps with the argument -ef; longer arrays pass each element as one argument.
    process_=(command.length==1)
      ?Runtime.getRuntime().exec(command[0],wrapper_.getEnvironmentArray
      (true)):Runtime.getRuntime().exec(command,wrapper_.
      getEnvironmentArray(true));

    // Add the process to the process set so it can be destroyed
    // when the jvm shuts down.

    getProcessSet().add(this);

    //-------------------------------------------------------------------
    // Start a thread to wait for the process to die
    //-------------------------------------------------------------------

    outputStream_=process_.getOutputStream();
    // BufferedPipe keeps reading the child's streams even when nobody consumes them, and the
    // waiter below joins their copy threads.
    inputStream_=new BufferedPipe(process_.getInputStream());
    errorStream_=new BufferedPipe(process_.getErrorStream());

    (waiter_=new Thread()
    {

      { setName("ProcessWrapper"+ProcessWrapper.this.hashCode()); }

      public void run()
      {

        logger_.log(Level.FINE,"Executing:{0}",""+wrapper_);

        try
        {

          // Joining the pipe threads after waitFor means all output is buffered before the exit is
          // reported to listeners or executeAndWait callers.
          process_.waitFor();

          //-----------------------------------------------------------
          // Wait until all the buffered output is consumed
          //-----------------------------------------------------------

          ((BufferedPipe)inputStream_).getThread().join();
          ((BufferedPipe)errorStream_).getThread().join();

        } catch (InterruptedException ie) { logger_.log(Level.WARNING,
          ""+ie,ie); }

        // Cleared before firing, so the listener sees isRunning and isStopping both false on the
        // exit event; the wrapper then leaves the shutdown set.
        waiter_=null;
        stopping_=false;
        fireChange();
        getProcessSet().remove(ProcessWrapper.this);

        logger_.log(Level.FINE,"Exited({1}):{0}",new String[]
          { ""+wrapper_,""+process_.exitValue()});

      }//run()

    }).start();

  }//(Constructor ProcessWrapper)(ExecWrapper,ChangeListener)

  //------------------------------------------------------------------------

  public ExecWrapper getExecWrapper()
  {

    return(wrapper_);

  }//getExecWrapper()

  //------------------------------------------------------------------------

  public OutputStream getOutputStream()
  {

    return(outputStream_);

  }//getOutputStream()

  //------------------------------------------------------------------------

  public InputStream getInputStream()
  {

    return(inputStream_);

  }//getInputStream()

  //------------------------------------------------------------------------

  public InputStream getErrorStream()
  {

    return(errorStream_);

  }//getErrorStream()

  //------------------------------------------------------------------------

  public int exitValue()
  {

    // Like Process.exitValue, throws IllegalThreadStateException while the process is still
    // running.
    return(process_.exitValue());

  }//exitValue()

  //------------------------------------------------------------------------

  public int waitFor()
  {

    // Read once into a local because the waiter thread sets waiter_ to null when it finishes; null
    // means the exit value is already available.
    Thread waiter=waiter_;

    if (waiter==null)
    {

      return(exitValue());

    } else
    {

      try
      {

        waiter.join();

      } catch (InterruptedException ie) { logger_.log(Level.WARNING,
        ""+ie,ie); }

      return(exitValue());

    }//if (waiter_==null)

  }//waitFor()

  //------------------------------------------------------------------------

  public void destroy()
  {

    // Does nothing after exit or while a destroy is under way. The listener is told before the
    // kill, so it sees isStopping true, and it is told again by the waiter thread when the exit
    // arrives.
    if (waiter_!=null)
    {

      if (!stopping_)
      {

        stopping_=true;
        fireChange();
        process_.destroy();

      }//if (!stopping_)

    }//if (waiter_!=null)

  }//destroy()

  //------------------------------------------------------------------------

  public boolean isRunning()
  {

    return(waiter_!=null);

  }//isRunning()

  //------------------------------------------------------------------------

  public boolean isStopping()
  {

    return(stopping_);

  }//isStopping()

  //------------------------------------------------------------------------

  private void fireChange()
  {

    // Listener exceptions are swallowed so they cannot stop the waiter thread before it removes
    // the process from the set.
    if (exitListener_!=null)
    {

      try
      {

        exitListener_.stateChanged(new ChangeEvent(this));

      } catch (Exception ex1) {}

    }//if (exitListener_!=null)

  }//fireChange()

}//(Class ProcessWrapper)

//------------------------------------------------------------------------

public static class BufferedPipe extends PipedInputStream
{

  /**
   * The copy thread; the waiter joins it to know all output is buffered.
   */
  protected Thread thread_;

  //------------------------------------------------------------------------

  protected Thread getThread()
  {

    return(thread_);

  }//getThread()

  //------------------------------------------------------------------------

  public BufferedPipe (InputStream input)
  {

    try
    {

      PipedOutputStream pipe=new PipedOutputStream();

      // Connecting makes this object the read end; the thread below feeds it one byte at a time
      // from the child's stream.
      connect(pipe);

      (thread_=new Thread()
      {

        public void run()
        {

          try
          {

            for (int c=input.read();c>=0;c=input.read())
            {

              synchronized(BufferedPipe.this)
              {

                pipe.write(c);

              }//synchronized(BufferedPipe.this)

            }//for (int c=input.read();c>=0;c=input.read())

            // Closing the write end after end of stream lets reads return -1 once the buffered
            // bytes are consumed.
            pipe.close();
            input.close();

          } catch (IOException ioe) { logger_.log(Level.WARNING,
            ""+ioe,ioe); }

        }//run()

      }).setName("BufferedPipe"+hashCode());

      // Daemon, so an open child stream never keeps the JVM alive.
      thread_.setDaemon(true);

      thread_.start();

    } catch (IOException ioe) { logger_.log(Level.WARNING,ioe+"",ioe); }

  }//(Constructor BufferedPipe)(InputStream)

  //------------------------------------------------------------------------
  // Added code to keep the buffer from wrapping. Otherwise, the thread
  // will block if you do not consume output constantly
  //------------------------------------------------------------------------

  protected synchronized void receive (int c)
    throws IOException
  {

    super.receive(c);

    // After super.receive stores a byte, in equal to out means the ring buffer is full and the
    // next write would wait for a reader; growing it lets the copier keep going.
    if (in==out)
    {

      //---------------------------------------------------------------------
      // There is a wrap around so increase the buffer size
      //---------------------------------------------------------------------

      byte[] newbuffer=new byte[buffer.length+1024];

      // Unread bytes are moved to start at index 0: with a 1024-byte buffer and out=300, bytes
      // 300..1023 go to 0..723 and bytes 0..299 go to 724..1023, then out=0 and in=1024 in a
      // 2048-byte buffer. in is taken from the old length, so it is set before buffer is replaced.
      int l=buffer.length-out;

      try
      {

        System.arraycopy(buffer,out,newbuffer,0,l);
        System.arraycopy(buffer,0,newbuffer,l,out);

      } catch (Exception ex) { logger_.log(Level.WARNING,""+ex,ex); }

      out=0;
      in=buffer.length;
      buffer=newbuffer;

      //---------------------------------------------------------------------

    }//if (in==out)

  }//receive(int)

  //------------------------------------------------------------------------

  public synchronized String toString()
  {

    try
    {

      // Reads, and so removes, every byte available now, decoded with the platform charset; a
      // second call returns only output that arrived in between.
      byte[] buffer=new byte[available()];
      read(buffer);
      return(new String(buffer));

    } catch (IOException ioe) { return(""+ioe); }

  }//toString()

}//(Class BufferedPipe)

//------------------------------------------------------------------------

private static List merge (List l1,List l2)
{

  if (l1==null)
  {

    return(l2);

  } else if (l2==null)
  {

    return(l1);

  } else
  {

    List l=new ArrayList(l1);

    l.addAll(l2);

    return(l);

  }//if (l1==null)

}//merge(List,List)

//------------------------------------------------------------------------

private static Map merge (Map m1,Map m2)
{

  // Returns one argument itself when the other is null, otherwise a new map in which m2's entries
  // override m1's.
  if (m1==null)
  {

    return(m2);

  } else if (m2==null)
  {

    return(m1);

  } else
  {

    Map m=new HashMap(m1);

    m.putAll(m2);

    return(m);

  }//if (m1==null)

}//merge(Map,Map)

//------------------------------------------------------------------------

private static Map parseEnvironment (String[] env)
{

  if (env==null)
  {

    return(null);

  } else
  {

    Map map=new HashMap();

    for (int i=0;i<env.length;i++)
    {

      try
      {

        // Splits at the first '=', so "A=b=c" maps A to "b=c". An entry without '=' makes
        // substring throw and is logged and skipped; a repeated name keeps its last value.
        map.put(env[i].substring(0,env[i].indexOf("=")),env[i]
          .substring(env[i].indexOf("=")+1));

      } catch (Exception ex) { logger_.log(Level.WARNING,
        "Could not parse environment({1}):{0}}",new String[] {
        ""+env[i],""+ex}); }

    }//for (int i=0;i<env.length;i++)

    return(map);

  }//if (env==null)

}//parseEnvironment(String[])

//------------------------------------------------------------------------

public static final class Utilities
{

  private Utilities ()
  {

  }//(Constructor Utilities)()

  //------------------------------------------------------------------------
  // Return the environment of this process
  //------------------------------------------------------------------------

  public static Map getEnv ()
  {

    try
    {

      // Runs "cmd /c set" on Windows and "env" elsewhere. That wrapper has no environment of its
      // own, so starting it does not call getEnv again.
      Map env=new HashMap();

      //---------------------------------------------------------------------
      // Read the environment from the output of the platform's env command
      //---------------------------------------------------------------------

      BufferedReader out=new BufferedReader(new InputStreamReader(
        (new ExecWrapper(((System.getProperty("os.name")).toLowerCase()
          .startsWith("windows")
          )?("cmd /c set"):("env"))).execute()
          .getInputStream()));

      //----------------------------------------------------------------

      for (String line=out.readLine();line!=null;line=out.readLine())
      {

        // The body runs at most once because eq becomes 0; lines without '=' or starting with '='
        // are skipped, and each value is split at the first '='.
        for (int eq=line.indexOf("=");eq>0;eq=0)
        {

          env.put(line.substring(0,eq),line
            .substring(eq+1));

        }//for (int eq=line.indexOf("=");eq>0;eq=0)

      }//for (String line=out.readLine();line!=null;line=out.readLine())

      logger_.finer("ENVIRONMENT:"+env);

      return(env);

    } catch (Exception ex) { logger_.log(Level.WARNING,
      "Could not get parent environment({0})",""+ex);
      // Null signals failure; getEnvironmentArray then passes only the wrapper's own variables.
      return(null); }

  }//getEnv()

  //------------------------------------------------------------------------
  // Return the pid of this process
  //------------------------------------------------------------------------

  public static int getPid ()
  {

    try
    {

      // On Linux /proc/self resolves to /proc/<pid>, so its last path element is the pid; where it
      // does not resolve to a number, -1 is returned.
      return(Integer.parseInt((new File("/proc/self").getCanonicalFile()).
        getName()));

    } catch (Exception ex) { return(-1); }

  }//getPid()

  //------------------------------------------------------------------------
  // Redirect one stream to another
  //------------------------------------------------------------------------

  public static Thread redirect (final InputStream in,final OutputStream out)
  {

    return redirect(in,out,4096);

  }//redirect(InputStream,OutputStream)

  //------------------------------------------------------------------------
  // Redirect one stream to another using the buffer size
  //------------------------------------------------------------------------

  public static Thread redirect (final InputStream in,final OutputStream out
    ,final int bufferSize)
  {

    Thread thread=new Thread()
    {

      public void run ()
      {

        byte[] buffer=new byte[bufferSize]; try
        {

          // Copies in chunks until read returns -1 at end of stream; a null out only drains the
          // input. The thread is a daemon, so callers that need everything written must join the
          // returned thread.
          for (int n=in.read(buffer);n>0;n=in.read(buffer))
          {

            if (out!=null)
            {

              out.write(buffer,0,n);

            }//if (out!=null)

          }//for (int n=in.read(buffer);n>0;n=in.read(buffer))

        } catch (Exception ex)
        { PrintStream ps=new PrintStream(out);
        // The error report goes to the same output stream the data was going to.
        ps.println("could not redirect output:"+ex);
        ex.printStackTrace(ps);
        logger_.log(Level.WARNING,""+ex,ex); }

      }//run()

    };//(Thread)

    thread.setName("Redirect"+in.hashCode());
    thread.setDaemon(true);
    thread.start();
    return thread;

  }//redirect(InputStream,OutputStream,int)

  //------------------------------------------------------------------------

}//(Class Utilities)

//------------------------------------------------------------------------

}//(Class ExecWrapper)
