package ixdalor.session;

import java.util.HashMap;

import cydalin.comm.CommException;
import cydalin.common.ISDException;
import cydalin.common.format.MspNvpProcessor;
import cydalin.msglog.AuthLoggingFilter;
import cydalin.msglog.Logger;

import symevex.imd.models.ConnectionInfo;

import ixdalor.comm.Connection;
import ixdalor.shared.MspQueue;
import ixdalor.shared.SessionCallback;

/**
 * The Class AbsSession.
 * <p>
 * This abstract class represents a processor thread.
 * It handles the mechanics of processing any transaction.
 * <p>
 *  
 */
public abstract class AbsSession implements Runnable, SessionCallback  {	
		
	/** Error Flag for a session */
	protected boolean inError = false;

	
	/** KeepAlive flag for a session */
	protected boolean keepAlive = false;

	/** Flag indicating the turn around of request in case of unavailablity of the 
	 * IMS */
	protected boolean requestTurnAround = false;
	
	/** This is the connection info attribute of the Processor used
	 * to set the appropriate connection information for an IMS.
	 */
	protected ConnectionInfo connInfo;
	
	/** Status possible values */
	public final static int STATUS_READY_TO_SEND = 0;
	/**
	 * run acts only on STATUS_READY_TO_SEND; a new session starts out idle.
	 */
	public final static int STATUS_IDLE = 1;
	public final static int STATUS_STOP_REQUESTED = 2;
	
	/** Represents the status of the processor */
	protected int status = STATUS_IDLE;
	
	/** Represents the last connection information of the processor */
	protected ConnectionInfo lastConnection = new ConnectionInfo();
	
	/** Represents the message that this processor is starting or currently processing. */
	protected HashMap currentMsg = null;
	
	/** Represents the IP Address of the remote log server */
	protected String ipAddress = "";
	
	/** Represents the port number of the remote log server */
	protected int portNumber = 0;

	/**Transaction timeout for the session*/
	protected int timeout = -1;
	
	/** Represents the parent connection manager object. */
	protected ConnRequestIface myConnMgr = null;
	
	/** The response queue.*/
	protected MspQueue responseQueue = null;

  	/** Handle to TCP/IP connection, if one is active*/
  	protected Connection myTcpIpConn = null;	

  	/** Handle to Message logging. */
  	protected Logger msgLog = null;

  	/** Handle to Error Log. */
  	protected Logger errLog = null;	
  	
  	//Message processor to convert the message map to an NVP message
  	protected MspNvpProcessor nvpProcessor = null;
  	
	/**
	 * Used to pass in a message and indicate it should be processed.
	 * 
	 * @param aMessage the message representation Map
	 */
	public void processTransaction(HashMap aMessage) {
		// The map is cloned so the caller's later changes to its own map do not alter this
		// transaction. Each call starts a new thread that runs run().
		synchronized (this) {
			currentMsg = (HashMap)aMessage.clone();
			status = STATUS_READY_TO_SEND;
			new Thread(this, "AbsSession_").start();	
		}
	}

	/**
	 * Handles the mechanics of sending a Request to a remote IMS.
	 * It also handles any error scenarios which may occur.
	 *
	 *@throws ISDException 
	 */
	protected void manageTransaction() throws ISDException {
		// The request bytes are built once and reused for the single retry below.
		byte[] request = buildRequest();
		try {
			errLog.trace("Sending Request...", null);	
			
			//sends the Request over to the socket
			if (myTcpIpConn == null) throw new CommException("No connection to the remote host.");
			myTcpIpConn.sendRequest(request);
			errLog.trace("Request Sent.", null);
			
		} catch (CommException ce) {
			// Exactly one reconnect-and-resend attempt is made. If it also fails, the request is
			// turned around or dropped, the connection is closed, and the exception tells the
			// caller to retire this session.
			try {
				errLog.error("Sending Request Failed.");
				connect();
				
				//sends the Request over to the socket
				myTcpIpConn.sendRequest(request);
			} catch (Exception e) {
				errLog.error("Send Transaction Failed. NO TCP/IP CONNECTION PRESENT. " +
					"Request will be turned around and sent back to the POE.");
				turnRequestAround();
				
				try {
					disconnect();
				} catch (ISDException e2) {
					errLog.error("Connection Disconnect Failed.", e2);
				}
				throw new ISDException("Request Has Been Turned Around. Retire this Session.");
			}
		}
	}
    
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// The status check lets stopProcessing cancel a thread that has not begun sending. Errors
		// are only logged here, because run cannot throw checked exceptions.
		if (currentMsg != null && status == STATUS_READY_TO_SEND) {
			errLog.trace("status is ready to send....", null);
			try {
				manageTransaction();
			} catch (Throwable t) {
				errLog.error("MspSession : Exception processing Request Transaction.",t);
			}
		}
	}
	
	/**
	 * Returns the error flag for this session
	 * 
	 * @return boolean value fo the error flag
	 */
	public boolean getInError(){
		return this.inError;
	}
	
	/**
	 * Returns the keepAlive flag for this session
	 * 
	 * @return boolean value for the keepAlive flag
	 */
	public boolean getKeepAlive(){
		return this.keepAlive;
	}
	
	/**
	 * Sets the keepAlive flag for this session
	 * 
	 * @param keepAlive  boolean value for the keepAlive flag
	 */
	public void setKeepAlive(boolean keepAlive){
		this.keepAlive = keepAlive;
	}
	
	/**
	 * This method allows the request turnaround in case of unavailablity of the 
	 * IMS
	 * 
	 * @param requestTurnAround the requestTurnAround to set
	 */
	public void setRequestTurnAround(boolean requestTurnAround) {
		this.requestTurnAround = requestTurnAround;
	}
	
	/**
	 * Shuts down the tcpip connection of this session.
	 * @throws ISDException 
	 */
	public void close() throws ISDException {
		// stop() runs in finally, so it runs even when the disconnect fails.
		try {
			errLog.trace("Calling TCP/IP Disconnect for MspSession", null);
			disconnect();
			errLog.trace("TCP/IP Disconnect Completed for MspSession", null);
		} catch (Exception e) {
			throw new ISDException(e.toString());
		} finally {
			stop();
		}
	}
	
	/**
	 * Start hook; does nothing.
	 */
	protected void start() {	
	}

	/**
	 * This method stops a current processing task from continuing on this processor.
	 * It also resets the status indicator field to the appropriate value.
	 */
	protected void stopProcessing() {
		// The status changes before notify, so a woken thread sees the stop request.
		status = STATUS_STOP_REQUESTED;
		
		synchronized (this) {
			notify();
		}
	}

	/**
	 * Stop hook called when the session is closed; does nothing.
	 */
	private void stop() {
	}
/**
	 * The Method which causes the connection to be
	 * established with the remote host.
     *
	 *@throws ISDException
	 */
	protected void connect() throws ISDException {		
			// Each connect replaces myTcpIpConn and applies this session's timeout to the new
			// connection. A null from the connection manager becomes an ISDException.
			myTcpIpConn = myConnMgr.connectionRequest(connInfo,this);
			if (myTcpIpConn != null) {
				myTcpIpConn.setTimeoutValue(timeout);
			} else {
				errLog.error("Connection Request Failed. NO TCP/IP CONNECTION PRESENT. ");
				throw new ISDException("Connection Request Failed.");
			}

	}

	/**
	 * Deactivates the TCP/IP connection, if one is active.
	 * 
	 * @throws ISDException 
	 */
	private void disconnect() throws ISDException {
		if (myTcpIpConn != null) {
			try {
				errLog.debug("Deactivating TCP Connection...", null);
				myTcpIpConn.deactivate();
				errLog.debug("Deactivation Successful...", null);
			} catch (Exception e) {
				errLog.error("TCP Deactivation Error :: ", e);
				throw new ISDException(e.toString());
			} finally {
				// Cleared in finally, so a failed deactivate still leaves no connection
				// referenced.
				myTcpIpConn = null;
			}
		}
	}
	
	/**
	 * Abstract method:  SubClasses must implement to handle response messages returned from 
	 * the remote host.
	 * @param b array of bytes which comprise the response message
	 */
	public abstract void handleResponse(byte[] b);
	
	/**
	 * Abstract method: SubClasses must implement to return an integer value for the message delimiter.
	 * 
	 */
	public abstract int getMsgDelimiter();
	
	/**
	 * Abstract method: SubClasses must implement to return an integer value for the character encoding.
	 * 
	 */
	public abstract int getCharacterSet();
	
	
	/**
	 * Abstract method:  SubClasses must implement to build a byte array representation of the message to send
	 * to the POE.
	 * @return array of bytes representing the protocol specific message.
	 * @throws ISDException 
	 */
	protected abstract byte[] buildRequest() throws ISDException;
	
	
	/**
	 * Turns the request around back to the POE.
	 * 
	 * 
	 */
	protected void turnRequestAround() {

		// The session is marked in error either way. With turnaround on, the message gets
		// API_ERROR_FLAG and goes onto the response queue; with it off, the message is only logged
		// and dropped.
		inError = true;
		if(requestTurnAround) {
			currentMsg.put("API_ERROR_FLAG","TRUE");
			byte[] msgBytes=AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(currentMsg).getBytes(), true, false);
			
			msgLog.error("# TA_Request :: ",msgBytes,null);
			responseQueue.addMessage(currentMsg);
		}
		else{
			byte[] msgBytes=AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(currentMsg).getBytes(), true, false);
			msgLog.error("# DP_Request :: ",msgBytes,null);
		}
		
		// Cleared so that no later handler logs or returns the same message again.
		currentMsg = null;
	}

	/**
	 * Handles a lost connection or lost response.  This method logs the lost
	 * response together with the error and drops the current message.
	 * 
	 * @param e the lost connection exception
	 */
	public void handleLostResponse(Exception e) {
		inError = true;
		// The same millisecond timestamp prefixes both log entries, so the lost request can be
		// matched to its error.
		long id = System.currentTimeMillis();

		if (currentMsg != null) {
			byte[]  msgBytes = AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(currentMsg).getBytes(), true, false);
			msgLog.error("ID-"+id+" :: # LT_Request :: ",msgBytes,null);
			msgLog.error("ID-"+id+" :: # Error -> ",e);
			currentMsg = null;
		} else {
			msgLog.error("# Connection Lost :: ",e);
		}
		
	}
	
	/**
	 * Handles a timedOut response.  This method logs the timedOut
	 * response.
	 */
	public void handleTimedoutResponse() {
		// On timeout the message is logged and dropped, never turned around.
		inError = true;

		if (currentMsg != null) {
			byte[] msgBytes=AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(currentMsg).getBytes(), true, false);
			msgLog.error("# TO_Request :: ",msgBytes,null);
			currentMsg = null;
		} else {
			msgLog.error("# Connection Timed Out :: ",null);
		}
		
	}

	/**
	 * Attribute getter.
	 * 
	 * @return the errLog
	 */
	public Logger getErrorLogger() {
		return errLog;
	}
	
	/**
	 * Attribute getter.
	 * 
	 * @return the Msglog
	 */
	public Logger getMsgLogger() {
		return msgLog;
	}
	
}
