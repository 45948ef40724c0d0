package ixdalor.session;

import cydalin.common.ISDException;

import symevex.imd.models.ConnectionInfo;

import ixdalor.comm.Connection;
import ixdalor.shared.SessionCallback;

/**
 * This interface to be implemented by objects which deal with Connection requests
 * and which may wish to get a valid connection or information thereto.
 * <p>
 *  
 */
public interface ConnRequestIface  {
		
	/**
	 * This method returns a connection to the caller for the host/port information
	 * that is inputted in the ConnectionInfo object.
	 *
	 *@param aConnInfo containing the hostname and host port information.
	 *@param callingObject the calling object.
	 *@return the connection
	 */
	public Connection connectionRequest(ConnectionInfo aConnInfo, SessionCallback callingObject) throws ISDException;
		
	
}
