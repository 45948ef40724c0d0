package ixdalor.shared;

/**
 * An interface declaring the method eventNotification. An object
 * implementing this class (must provide the method code) can be notified
 * of an event that requires its attention.
 */
public interface NotifyInterface {
  
  /** 
   * A method which can be called to signal to the object which 
   * provides the body of this method that its attention is required.
   */
  public void eventNotification();
  
}
