package ixdalor.shared;

import java.util.HashMap;
import java.util.NoSuchElementException;

/** 
 * MspQueue defines the interface used for all queues
 * in IxdaLor used for response messages.
 */
  public interface MspQueue {

    /**
     * Return the current size of the queue.
     * @return - integer number of items in the queue.
     */
    public int getQueueSize();
      
    /**
     * Add a message to the queue in a thread safe manner.
     * @param newMessage  - the message being added to the queue.
     */
    public void addMessage(HashMap newMessage);

    /**
     * Remove a message from the queue in a thread safe manner.
     * @return HashMap  - the first message in the queue, which is removed.
     */
    public HashMap getMessage() throws NoSuchElementException;

    // Sets the object that receives notice when a message has been added.
    public void setNotifyInterface(NotifyInterface controlArg);

    /**
     * These are map keys and values for marking a message as failed. The values are the strings
     * TRUE and FALSE, not Boolean objects.
     */
    public static final String RESP_ERROR_FLAG = "RESP_ERROR_FLAG";
    public static final String API_ERROR_FLAG = "API_ERROR_FLAG";
    public static final String IN_ERROR       = "TRUE";
    public static final String NOT_IN_ERROR   = "FALSE";
    
  }
