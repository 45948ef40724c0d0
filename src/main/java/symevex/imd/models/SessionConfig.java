/*
 * A mutable holder that groups what a session needs: a response queue, a timeout and separate
 * error and message loggers. Setters store values without checks, and until they are called the
 * references are null and the timeout is 0.
 */
package symevex.imd.models;

import cydalin.msglog.Logger;

import ixdalor.shared.MspQueue;

public class SessionConfig
{
  private MspQueue responseQueue;
  private int timeout;
  private Logger errLog;
  private Logger msgLog;

  public Logger getErrLog()
  {
    return this.errLog;
  }

  public void setErrLog(Logger errLog) {
    this.errLog = errLog;
  }

  public Logger getMsgLog() {
    return this.msgLog;
  }

  public void setMsgLog(Logger msgLog) {
    this.msgLog = msgLog;
  }

  public MspQueue getResponseQueue() {
    return this.responseQueue;
  }

  public void setResponseQueue(MspQueue responseQueue) {
    this.responseQueue = responseQueue;
  }

  public int getTimeout() {
    return this.timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }
}
