package ixdalor.shared;

import cydalin.msglog.Logger;

public interface SessionCallback {

  /**
   * This is the separator byte for NVP format messages.
   */
  public static final byte NVP_MESSAGE_DELIMITER   = 0x7e;
  /**
   * These are the codes getCharacterSet returns.
   */
  public static final int  CHARSET_ASCII   = 0;
  public static final int  CHARSET_EBCDIC  = 1;
  
  public int getMsgDelimiter();
  public int getCharacterSet();
  
  // Called with the raw bytes of a response received for the client.
  public void handleResponse(byte[] response);
  
  // Called when a response was lost because of the given exception.
  public void handleLostResponse(Exception innerException);
  
  // Called when no response arrived in time.
  public void handleTimedoutResponse();
  
  public Logger getErrorLogger();
  
  public Logger getMsgLogger();
  
}
