package ixdalor.ctrl;

import java.util.Properties;

import cydalin.common.ControlInterface;
import cydalin.common.ISDException;

import ixdalor.shared.MspQueue;
import ixdalor.shared.SessionControl;

/**
 * This is the User Interface Control Session Interface specific to the MSP COMM SDK.
 * It is the control interface through which the user can interact with the SDK.
 * <p>
 *  
 */
public interface MspControl extends SessionControl {

	/**
	 * Returns the MspMessage queue for this SDK
	 * 
	 * @return the MspMessage queue
	 */
	MspQueue getRequestQueue();

	/**
	 * Returns the MspMessage queue for this SDK
	 * 
	 * @return the MspMessage queue
	 */
	MspQueue getResponseQueue();
	
	/**
	 * Returns the current state of the SDK.
	 * 
	 * @return the state
	 */
	public int getState();
	
	/**
	 * Sets the control object which receives the error callbacks of the SDK.
	 * 
	 * @param callingControl the calling control
	 */
	public void setCallingControl(ControlInterface callingControl);
	
	/**
	 * Set the directory path for the logs and the appropriate log level.
	 * 
	 * @param logPath the file location for the log directory
	 * @param logLevel the level at which logging will be done
	 * @throws ISDException 
	 */
	public void setLogPath(String logPath, int logLevel) throws ISDException;
	
	/**
	 * Starts the SDK.
	 */
	public void start();
	
	/**
	 * Stops the SDK.
	 */
	public void stop();
	
	/** 
	 * Set remote host ip address and port number
	 * 
	 * @param aRemoteIPAddress the IP Address of the remote host
	 * @param aPortNbr the port number of remote host
	 */
	public void setRemoteHostLocation(String aRemoteIPAddress, int aPortNbr);
	
	/**
	 * Sets the configuration properties for setting up the connection
	 * 
	 */
	public void setConfigProperties(Properties configProp);

	/**
	 * Sets the transaction timeout.
	 * 
	 * @param timeout the transaction timeout value
	 */
	public void setTransactionTimeout(int timeout);
	
	/**
	 *   This method allows the request turnaround in case of unavailablity of the 
	 *  connection to remote host
	 * @param allow  boolean value for request turnaround
	 */
	public void allowRequestTurnAround(boolean allow);
	
	/**
	 *   This method set the format identifier. required while starting the session manager
	 *  @param msgFormatId
	 */
	public void setMsgFormatId(int msgFormatId);
	
	/**
	 *   This method allows to maintain a persistance connection to remote host
	 *  
	 */
	public void setConnectionMaintained(boolean isMaintained);
}
