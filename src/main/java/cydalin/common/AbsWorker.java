package cydalin.common;

/**
* class AbsWorker
*
*/
public abstract class AbsWorker 
{
  private int     workerId=-1;
  /**
   * requestWorker hands out only workers whose flag is set; a new worker starts not ready.
   */
  private boolean inializedFlag=false;

  public int getWorkerId()
  {
    return workerId;
  }

  public void setWorkerId(int workerId)
  {
    this.workerId=workerId;
  }

  // All worker objects must implement this method
  // as it is called by the manager when the pool
  // is exiting.
  // This is the method you would use to destroy the resources
  // like the connections within the worker...
  public abstract void close() throws ISDException;

  public void workerIsReady()
  {
    inializedFlag=true;
  }

  public boolean isWorkerReady() 
  {
    return inializedFlag;
  }

  public void workerIsNotReady()
  {
    inializedFlag=false;
  }
}
