/*
 * Manager lifecycle state codes; AbsManager starts at INACTIVE_STATE and hands out or takes back
 * workers only in RUNNING_STATE.
 */
package cydalin.common;

/**
* interface MgrStateInterface
*/
public interface MgrStateInterface 
{
  public static final int INACTIVE_STATE=0;
  public static final int START_STATE   =1;
  public static final int RUNNING_STATE =2;
  public static final int STOPPING_STATE=3;
  public static final int ERROR_STATE   =4;
  public static final int WAIT_STATE    =5;
  public static final int IDLE_STATE    =6;
  public static final int STOPPED_STATE =7;
}
