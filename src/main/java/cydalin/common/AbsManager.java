/*
 * Keeps a pool of workers made by the subclass's createAWorker, split into a free map and an
 * assigned map, both keyed by worker id. Callers take a worker with requestWorker, which blocks
 * until a free worker reports itself ready, and hand it back with releaseWorker; both act only in
 * RUNNING_STATE. initPool builds the starting pool, maintainPool tops up free workers in batches
 * and prunes any excess, and destroyPool closes every worker. The two maps and this object's
 * monitor are the shared state, and wait/notify on that monitor links waiting requesters to the
 * threads that add or return workers. errlog must be set through setErrorLogger before start, stop
 * or createWorkers run, since they call it directly.
 */
package cydalin.common;

import java.util.HashMap;
import java.util.Iterator;

import cydalin.msglog.Logger;

/**
* class AbsManager (worker pool manager)
*/
public abstract class AbsManager 
  implements Runnable
{
  /**
   * Starts inactive; requestWorker throws and releaseWorker does nothing unless this equals
   * RUNNING_STATE, so a subclass must move it there before the pool serves callers.
   */
  protected int         nState=MgrStateInterface.INACTIVE_STATE;
  protected String      mgrName="";
  protected long        timeOutPerWorker=6000;
  protected int         nNextWorkerId=0;
  protected MgrProperties  myMgrProperties=null;
  /**
   * Non-null from start until stop clears it; start refuses to make a second thread while it is
   * set, and isAlive reads it.
   */
  protected Thread      maintThread=null;
  protected Logger      errlog=null;

  /**
   * requestWorker moves an entry from freeWorkers to assignedWorkers and releaseWorker moves it
   * back, both while holding this object's monitor.
   */
  protected HashMap    freeWorkers = new HashMap(10);
  protected HashMap    assignedWorkers = new HashMap(10);

  public AbsManager(String mgrName)
  {
    this.mgrName=mgrName;
    myMgrProperties = new  MgrProperties();
  }

  public void start() throws ISDException
	{
	  // A second start while a thread is recorded only logs an error and returns normally.
	  if( maintThread != null )
	  {
	    errlog.error("Manager Thread not NULL -- Couldn't Start...",null);
	  }
	  else
	  {
  	  maintThread=new Thread(this,mgrName);
      synchronized(this)
      {
        maintThread.start();
      }
    }
	}

  public void stop()
  {
    // The thread is kept locally because the field is cleared first, which is what isAlive and a
    // later start then see.
    Thread myThread=maintThread;
  	
  	maintThread=null;
    
  	System.out.println("Stop :  "+mgrName+ " Shutting Down...");   
    errlog.info(mgrName+ " Shutting Down...",null);
    
    
    // Wakes every thread waiting on this manager, such as blocked requestWorker callers, before
    // waiting up to one second for the maintenance thread to end.
    synchronized(this)
    {
      notifyAll();
    }
    
    try
    {
      myThread.join(1000);
      errlog.info(mgrName+" Shutdown -- Complete.",null);
      myThread=null;
    }
    catch( InterruptedException ie )
    {
      // Restores the interrupt flag so the caller can still see it.
      Thread.currentThread().interrupt();
    }
  }
  
  /**
   * Grows first and trims second, so batch padding in createWorkers that overshoots
   * maxFreeConnections is pruned back in the same call.
   */
  protected void maintainPool() throws ISDException
  {
    createWorkers();
    deleteWorkers(); 
  }
  
  protected void initPool() throws ISDException
  {
    try 
    {
      AbsWorker newWorker=null;
      Integer   id=null;
        
      // Both maps are replaced with empty ones before filling, so the pool starts with exactly
      // minTotalConnections free workers and none assigned.
      freeWorkers = new HashMap(10);
      assignedWorkers  = new HashMap(10);

      for( int i=0; i<myMgrProperties.minTotalConnections; i++ )
      {
        id        = new Integer( getNextId() );
        newWorker = createAWorker(id);
        freeWorkers.put( id, newWorker );
      }      
    } 
    catch( ISDException e) 
    {
        // The cause is not chained; only its message survives, prefixed with the manager name.
        throw new ISDException(  "initPool() failed in AbsManager for :: "+
                                  mgrName+":"+e.getMessage());
    }
  }
  
  protected String genErrorMsg(String s1, String s2, String s3)
  {
    return null;
  }
  
  protected void destroyPool() throws ISDException
  {
    Iterator iter = assignedWorkers.keySet().iterator();
    
    while( iter.hasNext() )
    {
      Integer    id = (Integer)iter.next();
      // Each entry is removed before its worker is closed, so a close failure still leaves it out
      // of the map and the loop goes on.
      AbsWorker w  = (AbsWorker)assignedWorkers.remove( id );
  
      try
      {                                           
        errlog.trace(mgrName,"REMOVING ASSIGNED worker -"+w.getWorkerId(), null);
        
        w.close();
        iter=null; // just to hand clean-up...
        w=null;
      }
      catch( ISDException e) 
      {
        new ISDException( "destroy All Connections error" );
      }  
      
      // A fresh iterator is taken after each removal, because the old one would throw
      // ConcurrentModificationException once the map changed.
      iter = assignedWorkers.keySet().iterator();
    }
        
    iter = freeWorkers.keySet().iterator();

    while( iter.hasNext() )
    {
      Integer    id  = (Integer)iter.next();
      AbsWorker w   = (AbsWorker)freeWorkers.remove( id );
      
      try
      {
        errlog.trace(mgrName,"REMOVING FREE worker -"+w.getWorkerId(), null);

        w.close();
        iter=null;
        w=null;
      }
      catch( ISDException e) 
      {
        new ISDException( "destroy All Connections error" );
      }  
                  
      iter = freeWorkers.keySet().iterator();        
    }        
  }

  protected void createWorkers() throws ISDException
  {
    Integer   id;
    AbsWorker w;
    int       nFreeSize=0;
    int       NumWorkersToCreate=0, nWorkerCount=0,
              nWorkerBatches=0, nDiff=0;
              
    // Only the size is read under the lock. Workers are created outside it, so a slow
    // createAWorker does not block requestWorker or releaseWorker.
    synchronized(this)
    {
      nFreeSize=freeWorkers.size();
    }

    // is the current free worker count >= the min free worker count? If
    // yes (you have enough free workers) then there isn't anymore work to
    // do...
    //
    if( nFreeSize>=myMgrProperties.minFreeConnections ) return;
    
    // Example: minFreeConnections 5, 1 free and newBatchSize 3 give nDiff 4, one whole batch plus
    // a remainder, so two batches and six new workers; newBatchSize must be positive for this
    // division.
    nDiff=(myMgrProperties.minFreeConnections-nFreeSize);
    nWorkerBatches=nDiff/myMgrProperties.newBatchSize;

    if( (nDiff%myMgrProperties.newBatchSize) > 0 )
    {
      nWorkerBatches=nWorkerBatches+1;
    }

    // pad the batch size...
    NumWorkersToCreate=nWorkerBatches*myMgrProperties.newBatchSize;    
    errlog.trace(mgrName+" MGR - Number of Workers to Create :: "+
                   NumWorkersToCreate,null);

    try
    {
      if( NumWorkersToCreate>0 )
      {
        while (nWorkerCount < NumWorkersToCreate) 
        {
          id = new Integer(getNextId());
          w = createAWorker(id);
          // Each worker is published under the lock, and notify wakes one thread waiting in
          // requestWorker.
          synchronized(this)
          {
            freeWorkers.put(id, w);
            notify();
            nWorkerCount++;
          }
        }
      }
    }
    catch( ISDException e)
    {
      throw new ISDException("createConnections error");
    }

  }

  protected void deleteWorkers() throws ISDException
  {
    AbsWorker w;
    int       WorkersToDelete=0, nFreeWorkersCount;
              
    // The whole prune runs under the lock, so workers cannot be handed out while they are being
    // chosen and closed.
    synchronized(this)
    {
      // is the number of free workers more than the maximum? if
      // yes (you have too many free workers) then prune some of them...
      //
      if( ( nFreeWorkersCount=freeWorkers.size() ) >myMgrProperties.maxFreeConnections )
      { 
        // Example: 8 free with maxFreeConnections 5 removes 3, taking whichever keys the HashMap
        // yields first.
        WorkersToDelete = (nFreeWorkersCount -
                          myMgrProperties.maxFreeConnections);

          errlog.trace(
             mgrName+" MGR - Number of Workers to Delete :: "+WorkersToDelete,
             null);
             
        // never delete a negative number of workers...
        WorkersToDelete=(  WorkersToDelete>0 )
                           ?WorkersToDelete
                          :0;

        try 
        {
          Iterator iter = freeWorkers.keySet().iterator();
          
          while( iter.hasNext() && WorkersToDelete>0 )
          {
            w = (AbsWorker)freeWorkers.remove(iter.next());
            
            w.close();
            errlog.trace(mgrName,"REMOVING worker - ID "+w.getWorkerId(), null);
            WorkersToDelete--;
            // Re-creating the iterator after each remove avoids ConcurrentModificationException
            // from the changed key set.
            iter = freeWorkers.keySet().iterator();
            w=null;
          }          
        } 
        catch( ISDException e) 
        {
          throw new ISDException("deleteConnections error");
        }            
      }
    }
  }
  
  protected abstract AbsWorker createAWorker(Integer id) 
    throws ISDException;

  protected int getNextId()
  {
    // Pre-increment makes the first id 1, and ids only grow, so a removed worker's id is not
    // handed out again.
    return ++nNextWorkerId;
  }

  public void releaseWorker( AbsWorker w ) 
  {
    synchronized(this)
    {
      if( nState==MgrStateInterface.RUNNING_STATE ) 
      {
        // A worker that is not currently assigned is ignored, so releasing it twice has no effect;
        // the lookup by getWorkerId works because requestWorker set that id to the map key.
        if( assignedWorkers.containsValue(w) )
        {
          Integer temp = 
            new Integer(w.getWorkerId());
          
          freeWorkers.put(temp,assignedWorkers.remove(temp));
          notifyAll();
        }
      }
    }
  }

  public synchronized AbsWorker requestWorker() 
    throws ISDException 
  {
    AbsWorker w=null;
    Integer id=null;
    boolean found=false;

    // Fails at once instead of blocking when the manager is not running.
    if( nState != MgrStateInterface.RUNNING_STATE )
    {
      throw new ISDException("requestConnection error");
    }

    while( freeWorkers.isEmpty() ) 
    {
      // wait for WORKER to come back...
      try 
      {
        // wait releases the monitor until createWorkers, releaseWorker or stop calls notify or
        // notifyAll.
        this.wait();
      } 
      catch( InterruptedException ixx ) 
      {
        throw new Error("Unreachable Code: " + ixx);
      }
    }
    // take the first free worker that reports itself ready
    while( !found ) 
    {
      Iterator iter = freeWorkers.keySet().iterator();
      while( iter.hasNext() && !found ) 
      {
        id = (Integer)iter.next();
        w=(AbsWorker)freeWorkers.get(id);
        if( w.isWorkerReady() ) 
        {
          w = (AbsWorker)freeWorkers.remove(id);
          found=true;
        }
      }
      // none is ready yet: release the monitor, so that workers can be released or added, and
      // look again when one is, or after a second
      if( !found )
      {
        try
        {
          this.wait(1000);
        }
        catch( InterruptedException ixx )
        {
          throw new Error("Unreachable Code: " + ixx);
        }
      }
    }
    // The id is set to the map key so releaseWorker, which looks the worker up by getWorkerId,
    // finds it.
    w.setWorkerId(id);
    assignedWorkers.put(id,w);
    notify();
    return w;
  }

  public int getState() 
  {
    return nState;
  }
  
  public int getFreeWorkers() 
  {
    return freeWorkers.size();
  }
  
  public int getAssignedWorkers() 
  {
    return assignedWorkers.size();
  }

  public void setErrorLogger(Logger e)
  {
    errlog = e;
  }

  protected void logError(int nLevel, String message, Throwable theError) 
  {
    if( errlog == null )
    {
      // Without a logger, messages go to standard error, with the error appended after a colon
      // when one is given.
      if( theError == null )
      {
        System.err.println(message);
      }
      else 
      {
        System.err.println(message+":"+theError);
      }
    }
    else 
    {
      errlog.log(nLevel,message,theError);
    }
  }
  
  public boolean isAlive()
  {
     // False both before start and after stop has cleared the field, even if the old thread is
     // still finishing.
     if( maintThread != null )
     {
        return maintThread.isAlive();
     }
     else
     {
        return false;
     }
  }
  
  protected void logError(String message) 
  {
    if( errlog == null ) 
    {
      System.err.println(message);
    }
    else 
    {
      errlog.error(message,null);
    }
  }
}
