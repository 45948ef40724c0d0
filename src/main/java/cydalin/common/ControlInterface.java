/*
 * Callbacks through which a controlled component reports errors and finished work.
 */
package cydalin.common;

public interface ControlInterface
{
  public void errorCallback( int nErrorType, int nErrorLevel );

  public void notifyCompletion();
  public void notifyCompletion(int nConfig);
}
