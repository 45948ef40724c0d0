package ixdalor.shared;

public interface SessionControl {

  // Following values determine what type of message the session manager expects
  // to send and receive.
  public static final int ISD_FIXED_FORMAT_MSG  = 0;
  /**
   * These are format codes that select the message type a session manager sends and receives.
   */
  public static final int NVP_FORMAT_MSG        = 1;
  public static final int BIT_MAPPED_FORMAT_MSG = 2;
  
  /**
   * Limits on total sessions and on free sessions, each set by its own call.
   */
  public void setMaxTotalSessions( int amount );
	public void setMinTotalSessions( int amount );
	public void setMaxFreeSessions( int amount );
	public void setMinFreeSessions( int amount );
  
  public void setBatchSize( int batchArg );
  
}
