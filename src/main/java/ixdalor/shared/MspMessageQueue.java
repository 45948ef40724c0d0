package ixdalor.shared;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import cydalin.msglog.Logger;

/**
 * MspMessageQueue provides the message queue used to collect
 * response messages.
 * 
 */
public class MspMessageQueue implements MspQueue {

  // This reference will be used to notify a Listener that its response
  // message is waiting in a queue.
  private NotifyInterface controlToNotify = null;
  
  // This linked list can be used as a message queue since the internal
  // methods provide FIFO operations.
  private LinkedList myQueue = new LinkedList();
  // Set up our variables to write error and info messages to the
  // logger when errors occur and when trace is enabled in the set level.
  // Without a logger of the caller's, trace messages go to one with no log file.
  private Logger errLog = new Logger() {};
  private Logger msgLog = null;
  
  /** 
   * Construct an empty message queue.
    */
  public MspMessageQueue () 
  {
  }

  /** 
   * Construct an empty message queue and set up references to
   * Logger objects to allow the queue to write messages to
   * the logs used by the calling object.
   * 
   * @param newErrLog The error logger to write any fatal and error
   *                  messages to.
   * @param newMsgLog The message logger to be used for trace messages.
   */
  public MspMessageQueue (Logger newErrLog, Logger newMsgLog) {
    
    if (newErrLog != null)
      errLog = newErrLog;
    msgLog = newMsgLog;
    
    return;
  }

  /** 
   * Adds an item (in the form of a HashMap) to the end of the message queue.
   * The add is synchronized on the queue so that only one thread at a time
   * can add another object to the queue. 
   *
   * @param thisMessage HashMap to be added to the queue.
   */
  public void addMessage (HashMap thisMessage) {
      
    errLog.trace("ADDING a message to queue. size now = "+myQueue.size(), null);
    // LinkedList is not synchronized itself, so adds and removes from different threads lock on
    // the list so they do not interleave.
    synchronized (myQueue) {
      myQueue.add(thisMessage);
      errLog.trace("ADDED a message to queue. size now = "+myQueue.size(), null);
    }
    
    // Now notify the listener that a response has arrived.
    if (controlToNotify != null) {
      
      errLog.trace("Notifying message recipient of a new ISD message.", null);
      
      // The listener is called after the lock is released, so its handling does not hold up other
      // threads adding messages.
      controlToNotify.eventNotification();
    }
    
    return;
  }

  /** 
   * Gets an item (in the form of a HashMap) from the front of the message queue.
   *
   * @return HashMap Next message in the FIFO queue.
   */
  public HashMap getMessage() throws NoSuchElementException {
    
    HashMap thisMessage = null;
      
    errLog.trace("REMOVING a message from queue. size now = "+myQueue.size(), null);
    synchronized (myQueue) {
      // removeFirst throws NoSuchElementException when the queue is empty, so callers check
      // getQueueSize first or catch it.
      thisMessage = (HashMap)myQueue.removeFirst();
      errLog.trace("REMOVED a message from queue. size now = "+myQueue.size(), null);
    }
    
    return thisMessage;
  }
  
  /** 
   * Returns the current size of the response message queue.
   * 
   * @return integer  Current size of the response message queue.
   */
  public int getQueueSize( ) {
    // The count is read without the lock and can change as soon as another thread adds or removes.
    return myQueue.size();
  }
  
  /**
   * Assigns the instance variable controlToNotify to the class
   * instance controlArg passed in a parameter.
   * 
   * @param controlArg - This value will be copied to the instance
   *                     variable controlToNotify.
   */
  public void setNotifyInterface(NotifyInterface controlArg) {
    // This replaces any earlier listener, and passing null stops notification.
    controlToNotify = controlArg;
    return;
  }
  
}
