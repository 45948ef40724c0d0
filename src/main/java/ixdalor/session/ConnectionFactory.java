package ixdalor.session;

import java.util.ArrayList;
import java.util.ListIterator;

import cydalin.comm.CommException;
import cydalin.common.ISDException;
import cydalin.msglog.Logger;

import symevex.imd.models.ConnectionInfo;

import ixdalor.ISDSDKConfig;
import ixdalor.comm.Connection;
import ixdalor.comm.MspHttpConnection;
import ixdalor.comm.MspTcpConnection;
import ixdalor.shared.SessionCallback;

/**
 * This class is a factory that takes a connection info element and determines
 * what type of connection it needs to build and then builds it.
 * 
 * <p>
 *  
 */
public class ConnectionFactory implements ConnRequestIface {
	
	/**The configuration is used to get other information that may need to be
	 * set into the connection.*/
	private ISDSDKConfig config;
	
	/**The logger to access the error log.*/
	private Logger errLog = null;
	
	/**
	 * The constructor.
	 */
	public ConnectionFactory() {
		super();
	}

		
	/**
	 * This method takes a connection info element and builds an appropriate
	 * connection.
	 */
	public Connection connectionRequest(ConnectionInfo aConnInfo,
											 SessionCallback callingObject) throws ISDException {
		
		Connection newConnection = null;
		// The format chooses the transport: a match with fixedFormat.format builds TCP, a match
		// with xmlFormat.format builds HTTP, and anything else is rejected. setConfig must have
		// been called first.
		if (aConnInfo == null || aConnInfo.getFormat() == null) {
			throw new ISDException("The connection information was not valid or it was null.");
		}
		
		// The error logger is taken from the calling session, so it follows whichever session
		// asked last.
		errLog = callingObject.getErrorLogger();
		
		if(aConnInfo.getFormat().equals(config.getProperty("fixedFormat.format"))){
			newConnection = buildTcpipConnection(aConnInfo, callingObject);
		} else if(aConnInfo.getFormat().equals(config.getProperty("xmlFormat.format"))){
			newConnection = buildHttpConnection(aConnInfo, callingObject);
		} else {
			throw new ISDException("since the format " + aConnInfo.getFormat() + " was not recognized, we cannot build the connection.");
		}
		
		return newConnection;
	}
	
	/**
	 * This method is used to generate a new MPSHttpConnection object
	 * to return for use in http protocol operations.
	 * 
	 * @param aConnInfo the connection information object
	 * @param callingObject the return address
	 * @return a new Connection object with a valid socket, or null if it could not be made.
	 */
	protected Connection buildHttpConnection(ConnectionInfo aConnInfo, SessionCallback callingObject) {
		MspHttpConnection conn = null;
		
		conn = new MspHttpConnection(aConnInfo, callingObject);
		
		try {
			// As for TCP, a connection that could not be made is logged and none is returned.
			conn.connect();
			conn.activate();
		} catch (CommException e) {
			errLog.error("Unable to connect to remote host " + aConnInfo.getIpAddress(), e);
			return null;
		}
		
		return conn;
	}

	/**
	 * This method is used to generate a new Connection object
	 * to return for use in tcp/ip protocol operations.
	 * 
	 * @param aConnInfo the connection information object
	 * @param callingObject the return address
	 * @return a new Connection object with a valid socket, or null if no connection could be made.
	 */
	protected Connection buildTcpipConnection(ConnectionInfo aConnInfo, SessionCallback callingObject){
		MspTcpConnection conn = null;
		ConnectionInfo tempConn = null;
		String ipAddress = "";
		String port = "";
		// Configured fixedFormat hosts are tried in order, and the first that connects is
		// returned. aConnInfo is overwritten with each host tried. If every host fails, null is
		// returned.
		ArrayList tempConnList = config.getConnectionList("fixedFormat");
		if(tempConnList.size() > 0){
			for(ListIterator li = tempConnList.listIterator(); li.hasNext();){
				try{
					tempConn = (ConnectionInfo) li.next();
					ipAddress = tempConn.getIpAddress();
					port = tempConn.getPort();
					
					aConnInfo.setIpAddress(ipAddress);
					aConnInfo.setPort(port);
					
					// The port string must parse as an int. A parse failure is handled like a
					// connection failure and moves on to the next host.
					conn = new MspTcpConnection(callingObject,aConnInfo.getIpAddress(),Integer.parseInt(aConnInfo.getPort()));
					conn.setMaintainConnection(aConnInfo.isMaintainConnection());
					
					errLog.trace("Connecting to remote host " + ipAddress + ":" + port,null);
		
					//Connects to the remote host
					conn.connect();
					conn.activate();
		
					errLog.trace("Successfully connected.",null);
		
					
					return conn;
				} catch(Exception e){
					errLog.error(e.getMessage());
					// Closes a connection that connected but did not activate.
					if(conn != null){
						conn.deactivate();
					}
					
					if(!li.hasNext()){
						return null;
					}
				}
			}
		} else{
			// With no configured list, the address and port already in aConnInfo are used, and any
			// failure returns null.
			try{
				errLog.trace("Connecting to remote host " + aConnInfo.getIpAddress() + ":" + aConnInfo.getPort(),null);
				conn = new MspTcpConnection(callingObject,aConnInfo.getIpAddress(),Integer.parseInt(aConnInfo.getPort()));
				conn.setMaintainConnection(aConnInfo.isMaintainConnection());
				//Connects to the remote host
				conn.connect();
				conn.activate();
				
				errLog.trace("Successfully connected.",null);
				

			} catch(Exception e){
				errLog.error("Unable to connect to remote host", null);
				if(conn != null){
					conn.deactivate();
				}
				return null;
			}
		}
		return conn;
	}

	public void setConfig(ISDSDKConfig config) {
		this.config = config;
	}
}
