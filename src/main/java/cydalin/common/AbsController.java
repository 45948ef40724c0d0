package cydalin.common;

import cydalin.msglog.Logger;

/**
 * Base class for controllers that are started and stopped on their own threads.
 */
public abstract class  AbsController 
{
  protected String       controllerName="";  
  protected int          nState=-1;
  
  protected volatile StartThread  myStartThread=null;
  protected volatile StopThread   myStopThread=null;
  
  protected ControlInterface callingControl=null;
  
  protected Logger       msgLog=null, errLog=null;
  
  public AbsController()
  {
    super();
  }
  
  
  public String getControllerName()        { return controllerName; }
  public void   setControllerName(String s){ controllerName=s;      }
  
  public int getNState() { return nState; }
  public int getState()  { return nState; }
  
  /**
   * start() is ignored while either a start or a stop thread is still outstanding; each thread
   * clears its own field when it finishes, so the controller can be started again afterwards.
   */
  public synchronized void start()
  {
    if( myStartThread==null && myStopThread==null )
    {
      // The thread name is the controller name plus "_Start", so set the name before starting.
      myStartThread = new StartThread( this,controllerName+"_Start");
      myStartThread.start();
    }
  }
  
  public synchronized void stop()
  {
    if( myStartThread==null && myStopThread==null )
    {
      myStopThread = new StopThread( this,controllerName+"_Stop");
      myStopThread.start();
    }
  }
  
  protected abstract void startController() throws ISDException;
  protected abstract void stopController()  throws ISDException;

  protected abstract void errorStarting();
  protected abstract void errorStopping();

  public void  setCallingControl(ControlInterface ctrl) { callingControl=ctrl; }
  
  private static class StartThread extends Thread
  {
    private final AbsController controller;
    
    protected StartThread(AbsController c, String s)
    {
      super(s);
      controller = c;
    }
      
    /**
     * A failed startController is logged and passed to errorStarting. callingControl is notified
     * on success and on failure, so it must be set before start(), and errLog must be set before
     * any failure.
     */
    public void run()
    {
      try
      {
        controller.startController();
      }
      catch( ISDException e )
      {
        controller.errLog.error("CONTROLLER :: STARTUP ERROR --> ",e);
        controller.errorStarting();
      }
      
      // The field is cleared before the caller is notified, so a start() or stop() that the
      // woken caller makes at once is not ignored.
      controller.myStartThread = null;
      controller.callingControl.notifyCompletion();
    }
  }
  
  private static class StopThread extends Thread
  {
    private final AbsController controller;
    
    protected StopThread(AbsController c, String s)
    {
      super(s);
      controller = c;
    }
      
    public void run()
    {
      try
      {
        controller.stopController();
      }
      catch( ISDException e )
      {
        controller.errLog.error("CONTROLLER :: SHUTDOWN ERROR --> ",e);
        controller.errorStopping();
      }
      
      // This mirrors the start thread: clear the field that blocks further start() and stop()
      // calls, then notify.
      controller.myStopThread = null;
      controller.callingControl.notifyCompletion();
    }
  }
}
