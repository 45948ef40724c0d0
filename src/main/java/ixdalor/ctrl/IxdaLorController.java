package ixdalor.ctrl;

import java.util.HashMap;
import java.util.Properties;

import cydalin.common.AbsController;
import cydalin.common.ControlInterface;
import cydalin.common.ErrorConditionKeys;
import cydalin.common.ISDException;
import cydalin.common.MgrProperties;
import cydalin.common.MgrStateInterface;
import cydalin.msglog.Logger;
import cydalin.msglog.LoggingProperties;

import symevex.imd.IMSSpecificationMgr;
import symevex.imd.models.ConnectionInfo;

import ixdalor.ISDSDKConfig;
import ixdalor.ISDSDKDefaultConfig;
import ixdalor.session.MspRequestMonitor;
import ixdalor.session.SessionMgr;
import ixdalor.shared.MspMessageQueue;
import ixdalor.shared.MspModuleIds;
import ixdalor.shared.MspQueue;

/**
 * This class is the control object for the MSP Comm SDK.
 * <p>
 * It is used to setup parameter values and error callback handling for the SDK.
 * <p>
 * The IxdaLorController control class is accessed using the singleton pattern.
 * It takes the form of a finite state machine.
 * <p>
 *  
 */
public class IxdaLorController extends AbsController implements MspControl, ControlInterface {
		
	/** The MSP COMM module configuration. */
	private ISDSDKConfig	config = null;
	private String config_prop_file_name="config";
	private boolean success=false;
	
	/** The constant logging name of this module. */
	public static final String MSP_COMM_LOG_NAME = "msp_comm";
		
	/** The notified flag. */
	private Boolean notified = Boolean.FALSE;
	/** The lock that guards the notified flag and carries its wake-ups. */
	private final Object notifiedLock = new Object();
	/** The singleton instance. */
	private static IxdaLorController myInstance = null;
	
	private MgrProperties sessionMgrProps=new MgrProperties();

	/** MSP requestMessage queue */
	private MspMessageQueue requestQueue = null;;
	
	/** MSP responseMessage queue */
	private MspMessageQueue responseQueue = null;
	
	/** The request listener*/	
	private MspRequestMonitor requestMonitor= null ;
	
	/** The message format id*/	
	private int aMsgFormatId = ISD_FIXED_FORMAT_MSG;
	
	/** The IP Address of remote host*/	
	private String aRemoteIPAddress = null;
	
	/** The port no of remote host*/	
	private int aPortNbr = -1;
	
	/** Indicates if the connection is maintained*/	
	private boolean isMaintained;
		
	/** configuration properties*/	
	private Properties configProp;
	
	
			
	/**
	 * The private constructor for the MSP Comm Module.
	 */
	private IxdaLorController()	{	
		super();
		
		// Default session pool settings applied at construction: at most 200 sessions in total, at
		// least 5, between 5 and 50 free, and 5 actions per maintenance pass. The setters below
		// overwrite single keys of this map.
		HashMap<String, String> propMap = new HashMap<String, String>();
		propMap.put("KEY.MAXTOTAL","200");
		propMap.put("KEY.MINTOTAL","5");
		propMap.put("KEY.MAXFREE","50");
		propMap.put("KEY.MINFREE","5");
		propMap.put("KEY.BATCHSIZE","5");
		sessionMgrProps.setProperties(propMap);
	}
	
	/**
	 * Retrieves the singleton instance of the MSP Comm Module.
	 * 
	 * @return the singleton instance of the MSP Comm module
	 * 
	 * @see MspControl
	 */
	public static MspControl getInstance() {
		// Creates the single instance on first call. Later calls return the same object, so
		// settings made through any reference all land on it.
		if (myInstance == null) {
			myInstance = new IxdaLorController();
		}
		
		return myInstance;
	}

	/**
	 * Returns the MspMessage queue for this SDK
	 * 
	 * @return the MspMessage request queue
	 * @see MspMessageQueue
	 */
	public MspQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * Returns the MspMessage queue for this SDK
	 * 
	 * @return the MspMessage response queue
	 * @see MspMessageQueue
	 */
	public MspQueue getResponseQueue() {
		return responseQueue;
	}
	
	/**
	 * Set the max total number of sessions that can originate from this SDK to other IMS's.
	 * 
	 * @param maxTotal the max total number of sessions allowed
	 */
	public void setMaxTotalSessions(int maxTotal) {
		// Reads the current map, replaces one key and stores it back, so the other pool settings
		// keep their values. The number is stored as a decimal string, e.g. 200 becomes "200". It
		// only reaches the session manager if set before startController passes sessionMgrProps
		// on.
		HashMap<String, String> propMap = sessionMgrProps.getPropertiesMap();
		propMap.put("KEY.MAXTOTAL",maxTotal+"");
		sessionMgrProps.setProperties(propMap);
	}

	/**
	 * Set the min total number of sessions that will be established and maintained with other IMS's.
	 * 
	 * @param minTotal the min total number of sessions allowed
	 */
	public void setMinTotalSessions(int minTotal) {
		HashMap<String, String> propMap = sessionMgrProps.getPropertiesMap();
		propMap.put("KEY.MINTOTAL",minTotal+"");
		sessionMgrProps.setProperties(propMap);
	}
	
	/**
	 * Set the max number of free sessions available at any one time to originate new transactions.
	 * 
	 * @param maxFree the max number of free sessions
	 */
	public void setMaxFreeSessions(int maxFree) {
		HashMap<String, String> propMap = sessionMgrProps.getPropertiesMap();
		propMap.put("KEY.MAXFREE",maxFree+"");
		sessionMgrProps.setProperties(propMap);
	}
	
	/**
	 * Set the min number of sessions that will be established and maintained at all times to originate new transactions.
	 * 
	 * @param minFree the min number of sessions allowed
	 */
	public void setMinFreeSessions(int minFree) {
		HashMap<String, String> propMap = sessionMgrProps.getPropertiesMap();
		propMap.put("KEY.MINFREE",minFree+"");
		sessionMgrProps.setProperties(propMap);
	}
	
	/**
	 * Set the batch execution size for each scheduled iteration of the maintenance thread
	 * 
	 * @param batchSize the max total number of actions that can take place in a single iteration
	 */
	public void setBatchSize(int batchSize) {
		HashMap<String, String> propMap = sessionMgrProps.getPropertiesMap();
		propMap.put("KEY.BATCHSIZE",batchSize+"");
		sessionMgrProps.setProperties(propMap);
	}
	
	/**
	 * Set the directory path for the logs and the appropriate log level.
	 * 
	 * @param logPath the file location for the log directory
	 * @param logLevel the level at which logging will be done
	 * @throws ISDException 
	 */
	public void setLogPath(String logPath, int logLevel) throws ISDException {
		// The loggers are fetched again after the directory changes so that errLog and msgLog
		// write under the new path.
		LoggingProperties.getInstance().setLogDirectoryPath(logPath,logLevel);
		
		//Updates the error logger and the message logger.
		errLog = Logger.getLogger("errlog",MSP_COMM_LOG_NAME);
		msgLog = Logger.getLogger("msglog",MSP_COMM_LOG_NAME);
	}
	
	/** 
	 * Set remote host ip address and port number
	 * 
	 * @param aRemoteIPAddress the IP Address of the remote host
	 * @param aPortNbr the port number of remote host
	 */
	public void setRemoteHostLocation(String aRemoteIPAddress, int aPortNbr){
		// loadConfiguration uses these values instead of the configuration file only when the
		// address is non-null and the port is above zero.
		this.aRemoteIPAddress = aRemoteIPAddress;
		this.aPortNbr = aPortNbr;
	}
	
	/**
	 * Sets the configuration properties for setting up the connection
	 * 
	 */
	public void setConfigProperties(Properties configProp){
		this.configProp = configProp;
	}
	/**
	 * Sets the transaction timeout of the session manager.
	 * 
	 * @param timeout the transaction timeout value
	 */
	public void setTransactionTimeout(int timeout){
		SessionMgr.getInstance().setTimeout(timeout);
	}
	
	
	/**
	 * MSP Comm module startup.
	 * 
	 * @throws ISDException the ISD exception
	 */
	protected void startController() throws ISDException {
		
		// These flags record how far startup got, so the failure path undoes only what was
		// actually started.
		boolean isXMLManagerLaunched = false;
		boolean isSessionMgrStarted = false;
		boolean isRequestMonitorCreated = false;
		try{
			
			//Loads the configuration
			loadConfiguration();

	
			//launch XMLManager
			isXMLManagerLaunched = true;
			launchXMLManager();
		
			//Configures and starts the Session Mgr
			SessionMgr.getInstance().setControlCallback(this);
			// The session manager must be fully configured here, before startSessionMgr: format
			// id, pool properties, loggers and configuration.
			SessionMgr.getInstance().setSessionType(aMsgFormatId);
			SessionMgr.getInstance().setMgrProperties(sessionMgrProps);
			SessionMgr.getInstance().setErrorLogger(errLog);
			SessionMgr.getInstance().setMsglog(msgLog);
			SessionMgr.getInstance().setConfig(config);			
			
			// New queues are created on every start. The response queue is handed to the session
			// manager before it starts, so sessions can place turned-around requests on it.
			requestQueue = new MspMessageQueue(errLog,msgLog);
			responseQueue = new MspMessageQueue(errLog,msgLog);
			
			SessionMgr.getInstance().setResponseQueue(responseQueue);
			// Set first: startSessionMgr starts the manager before it can report a failed startup.
			isSessionMgrStarted = true;
			startSessionMgr();
							
			//Starts the message listener on the request queue
			requestMonitor = new MspRequestMonitor(requestQueue,errLog,msgLog);
			isRequestMonitorCreated = true;
			requestQueue.setNotifyInterface(requestMonitor);
			
		
			errLog.error("MSP Comm API startup completed.",null);
		
		} catch(Exception e) {
			errLog.error("MSP Comm API :: STARTUP CONTROLLER :: ERROR -- ERROR > SHUT DOWN COMMENCING!",null);
			errLog.error("MSP Comm API :: START UP :: EXCEPTION > ",e);
			// A created request monitor means the session manager also started, so the full
			// shutdown runs. Otherwise the session manager and the specification manager are
			// stopped, as far as startup got. Every failure is rethrown as the same generic
			// startup error.
			if (isRequestMonitorCreated) {
				stopController();
			} else {
				if(isSessionMgrStarted){
					SessionMgr.getInstance().stop();
				}
				if(isXMLManagerLaunched){
					IMSSpecificationMgr.getInstance().stop();
					synchObjectWait();
				}
			}
			throw new ISDException("MSP_COMM_MODULE_STARTUP_ERROR");
		}
	}
	
	/**
	 * Loads the default configuration or the configuration passed in.
	 * @throws Exception 
	 * 
	 */
	private void loadConfiguration() throws Exception {
		// A new default configuration is built on each start. Properties given through
		// setConfigProperties are applied before the property file is loaded.
		config = new ISDSDKDefaultConfig();
		config.setConfigProp(this.configProp);
		config.loadPropertyFile(config_prop_file_name);
		
		// An explicit host and port take precedence over the file. The port is passed as a string,
		// e.g. 8080 becomes "8080". isMaintained is whatever setConnectionMaintained last set.
		// Without both values, connection details come from the file and initialize() is called.
		if(this.aRemoteIPAddress != null && this.aPortNbr > 0){		
			//connection information to be set in the configuration
			ConnectionInfo defaultConnInfo = new ConnectionInfo(this.aRemoteIPAddress, String.valueOf(this.aPortNbr), this.isMaintained);
			config.setDefaultConnInfo(defaultConnInfo);
			config.setConfigFilePrecedence(false);
		} else {
			//connection information to be read from the configuration file
			config.setConfigFilePrecedence(true);
			config.initialize();
		}

	}

	
	/**
	 * Launches the XML Manager application.
	 * 
	 * @throws ISDException 
	 */
	private void launchXMLManager() throws ISDException {
		
		//Initiates the XMLMgr.
		success = true;		
		
		IMSSpecificationMgr.getInstance().setErrorLog(errLog);
		IMSSpecificationMgr.getInstance().setCallingControl(this);
		// Blocks until the specification manager calls notifyCompletion. A failed wait, or an
		// error the manager reports while starting, fails the startup.
		synchronized(this) {
			IMSSpecificationMgr.getInstance().start();
			try {
				synchObjectWait();
				errLog.debug("Received startup completion notification", null);
			} catch(Exception e) {
				errLog.debug("IMS_Format application startup failure: ",e);
				success = false;
			}
		}
		
		String myMsg = "IMSFormatApplication: IMSFormatManager Activation was NOT SUCCESSFUL -- CHECK LOGS.";
		if(success)
			myMsg = "IMSFormatApplication: IMSFormatManager Activation successfully initiated.";
		
		System.out.println(myMsg);
		errLog.debug(myMsg,null);
		if(!success)
			throw new ISDException(myMsg);
	}

	/**
	 * MSP Comm module shut down.
	 * 
	 * @throws ISDException the ISD exception
	 */
	protected void stopController() throws ISDException {
		// Shutdown order is request monitor, then session manager, then specification manager. If
		// no monitor was ever created, none of them is stopped and only the log lines are written.
		errLog.error("Initiating MSP Comm Module Shutdown...",null);

		//shuts down the message listener
		if(requestMonitor != null){
			requestMonitor.shutdown();
			
			//shuts down the session mgr.
			errLog.error("Calling for SessionMgrShutdown...",null);
			SessionMgr.getInstance().stop();
			errLog.error("SessionMgr shutdown complete.",null);
		
			//shuts down the IMS Specification Mgr.
			errLog.error("Calling for IMSSpecificationMgr shutdown...",null);
			IMSSpecificationMgr.getInstance().stop();
			// Its stop runs on its own thread and clears its singleton; wait for it as
			// launchXMLManager waits for its start, so that a restart gets a fresh manager.
			synchObjectWait();
			errLog.error("IMSSpecificationMgr shutdown complete.",null);

		}
		
		errLog.error("MSP Comm Module Shutdwon COMPLETED.",null);
	}
	
	/**
	 * Error starting controller.
	 */
	protected void errorStarting() {
		// The same pair that errorStopping sends.
		callingControl.errorCallback(ErrorConditionKeys.MSP_COMM_MODULE_STARTUP_ERROR, MspModuleIds.MSP_COMM_CONTROL);
	}

	/**
	 * Error stopping controller.
	 */
	protected void errorStopping() {
		callingControl.errorCallback(ErrorConditionKeys.MSP_COMM_MODULE_STARTUP_ERROR, MspModuleIds.MSP_COMM_CONTROL);
	}
	
	/**
	 * Handles error callbacks from the subsystems and logs them.
	 * 
	 * @param _detail
	 *            the error detail code
	 * @param _type
	 *            the type of the reporting subsystem
	 */
	public void errorCallback(int _detail, int _type) {

		String srcSubsystem = "";

		// SESSION_MGR comes from the session manager and type 20 from the IMS format manager. Any
		// other type is logged with an empty source name.
		switch (_type) {
		case MspModuleIds.SESSION_MGR: // session manager error
			srcSubsystem = "Session Manager";

			// Any non-negative detail from the session manager, other than the host down and up
			// warnings, puts the controller in ERROR_STATE. startSessionMgr treats that state as a
			// failed startup.
			if (_detail > -1 && _detail != ErrorConditionKeys.MSP_TCP_IP_TO_HOST_DOWN && _detail != ErrorConditionKeys.MSP_TCP_IP_TO_HOST_UP) {
				nState = MgrStateInterface.ERROR_STATE;
			}

			switch (_detail) {
			case ErrorConditionKeys.MSP_INVALID_HOST_LOCATION:
				srcSubsystem = srcSubsystem
						+ " :: MSP_INVALID_HOST_LOCATION";
				break;
			case ErrorConditionKeys.MSP_UNABLE_TO_CREATE_WORKER:
				srcSubsystem = srcSubsystem
						+ " :: MSP_UNABLE_TO_CREATE_WORKER";
				break;
			// Only host down and host up are passed on to the calling control, re-tagged with
			// MSP_COMM_CONTROL.
			case ErrorConditionKeys.MSP_TCP_IP_TO_HOST_DOWN:
				srcSubsystem = srcSubsystem
						+ " :: MSP_TCP_IP_TO_HOST_DOWN";
				callingControl.errorCallback(_detail,
						MspModuleIds.MSP_COMM_CONTROL);
				break;
			case ErrorConditionKeys.MSP_TCP_IP_TO_HOST_UP:
				srcSubsystem = srcSubsystem
						+ " :: MSP_TCP_IP_TO_HOST_UP";
				callingControl.errorCallback(_detail,
						MspModuleIds.MSP_COMM_CONTROL);
				break;
			default:
				srcSubsystem = srcSubsystem + " :: Unknown Error Callback.";
				break;
			}
			break;
		case 20: // IMS format manager error
			srcSubsystem = "IMSFormat Manager :: Problem ";
			switch (_detail) {
			case 1:
				success = false;
				errLog.error(srcSubsystem + "Starting System to an IDLE State.");
				break;
			case 2:
				errLog.error(srcSubsystem + "Shutting Down System to an IDLE State.");
				break;
			default:
				errLog.error(srcSubsystem+" -- UNKNOWN Error Condition.");
				break;
			}
			break;
		default:
			break;
		}

		errLog.error("MSP Comm Controller :: Received error notification from --> "+srcSubsystem,null);
	}
	
	/**
	 * Notify completion.
	 */
	public void notifyCompletion() {
		// Wakes the thread in synchObjectWait and sets the flag. The waiter rechecks the flag at
		// least once a second, so it still sees TRUE if the wake-up itself is missed.
		synchronized (notifiedLock) {
			notifiedLock.notifyAll();
			notified = Boolean.TRUE;
		}
	}

	/**
	 * Notify completion. (overloaded)
	 * 
	 * @param errCode
	 *            the code indicating if an error has occurred
	 */
	public void notifyCompletion(int errCode) {
		// errCode is ignored; both overloads release the waiting thread the same way.
		this.notifyCompletion();
	}

	/**
	 * This method is used to put this thread of program execution into a wait
	 * state until it is notified to continue through via callback, checking
	 * once a second.
	 * 
	 */
	private void synchObjectWait() throws ISDException {
		// go into a wait state, but recheck every second to avoid hangups.
		synchronized (notifiedLock) {
			try {
				errLog.error(">> Going into a wait state within MSP Comm Module.",null);
				// The one-second timed wait bounds how long a missed wake-up can stall. There is
				// no overall limit, so the loop runs until notifyCompletion is called.
				while (!notified) {
					// wait for one second or until notified.
					errLog.error(">> waiting 1 second within MSP Comm Module.",null);
					notifiedLock.wait(1000);
				}
				errLog.error("<< Coming OUT of a wait state within MSP Comm Module.",null);
			} catch (InterruptedException ie) {
				throw new ISDException("Unreachable Code: " + ie);
			} finally {
				// Resetting the flag in finally prepares it for the next wait, even after an
				// interrupt.
				notified = Boolean.FALSE;
			}
		}
	}
	
	/**
	 * Private method.
	 * This method synchronizes the operations of the starting of the Session Mgr.
	 * 
	 * @throws ISDException 
	 */
	private  void startSessionMgr() throws ISDException {	

		errLog.error("Msp Comm Module Session Manager Startup.",null);
		// The session manager is expected to call notifyCompletion when its startup ends. nState
		// is checked only after that.
		SessionMgr.getInstance().start();
		synchObjectWait();


		// ERROR_STATE is set by errorCallback when the session manager reports an error
		if (nState != MgrStateInterface.ERROR_STATE) {
			errLog.error("MSP COMM MODULE :: Session Mgr startup completed.", null);
			
		} else {
			errLog.error("MSP COMM MODULE :: START UP :: SESSION MGR ERROR -- ERROR > SHUT DOWN COMMENCING!", null);
			throw new ISDException("MSP_COMM_SESSION_MGR_STARTUP_ERROR");
		}		
	}
	
	/**
	 *   This method allows the request turnaround in case of unavailablity of the 
	 *  connection to remote host
	 * @param allow  boolean value for request turnaround
	 */
	public void allowRequestTurnAround(boolean allow) {
		SessionMgr.getInstance().setAllowRequestTurnAround(allow);
	}
	
	/**
	 *   This method allows to maintain a persistance connection to remote host
	 *  
	 */
	public void setConnectionMaintained(boolean isMaintained) {
		this.isMaintained = isMaintained;
		// Applied to the session manager at once and also stored for the next loadConfiguration,
		// where it goes into the default connection info.
		SessionMgr.getInstance().setMaintainConnection(isMaintained);
	}
	
	/**
	 *   This method set the format identifier. required while starting the session manager
	 *  @param msgFormatId
	 */
	public void setMsgFormatId(int msgFormatId) {
		// Read only in startController, so a change takes effect at the next start.
		this.aMsgFormatId = msgFormatId;
	}

}
