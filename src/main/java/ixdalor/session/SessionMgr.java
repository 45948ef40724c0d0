/*
 * Holds the process-wide settings and helpers for request handling, reached through the lazily
 * created getInstance singleton. Setters fill a shared SessionConfig (timeout, loggers, response
 * queue) and several flags. buildSession hands the configuration to the session and connection
 * factories and asks the session factory for a session. connectionRequest opens and activates a
 * TCP connection and reports up/down changes. A separate manager thread, begun by start and ended
 * by stop, marks the manager RUNNING, notifies the control callback and waits; when it ends it
 * clears the singleton.
 */
package ixdalor.session;

import java.util.HashMap;
import java.util.Map;

import cydalin.common.ControlInterface;
import cydalin.common.ErrorConditionKeys;
import cydalin.common.ISDException;
import cydalin.common.MgrProperties;
import cydalin.msglog.Logger;

import symevex.imd.models.ConnectionInfo;
import symevex.imd.models.SessionConfig;

import ixdalor.ISDSDKConfig;
import ixdalor.comm.Connection;
import ixdalor.comm.MspTcpConnection;
import ixdalor.shared.MspModuleIds;
import ixdalor.shared.MspQueue;
import ixdalor.shared.SessionCallback;
import ixdalor.shared.SessionControl;

public class SessionMgr implements ConnRequestIface, Runnable
{

    /**
     * Defaults to the fixed-format type, and setSessionType replaces it.
     */
    private int sessionType = SessionControl.ISD_FIXED_FORMAT_MSG;

    private SessionFactory sessionFactory = null;

    private SessionConfig sessionConfig = null;

    private ConnectionFactory connFactory = null;
    private boolean notifyTcpIpDown = true;
    private boolean notifyTcpIpUp = false;

    /**
     * Counts the workers given keep-alive in createAWorker. Only the first KEEP_ALIVE_BATCH_SIZE
     * (5) get it, so the sixth is created without it.
     */
    private int keepAliveCounter = 0;
    private static final int KEEP_ALIVE_BATCH_SIZE = 5;

    /**
     * Copied onto each session built by buildSession, so a change affects only sessions built
     * afterwards.
     */
    private boolean allowRequestTurnAround = false;


    private static SessionMgr myInstance = null;

    // Special Event Callback, intended for critical system resource action
    private ControlInterface controlCallback = null;

    /*
     * Default Constructor
     */
    private SessionMgr()
    {
        sessionConfig = new SessionConfig();

        sessionFactory = new SessionFactory();
        connFactory = new ConnectionFactory();
    }

    public void setTimeout(int timeout)
    {
        sessionConfig.setTimeout(timeout);
    }

    public void setMaintainConnection(boolean maintainConnection)
    {
        this.maintainConnection = maintainConnection;
    }

    public void setAllowRequestTurnAround(boolean allowTurn)
    {
        allowRequestTurnAround = allowTurn;
    }

    public void setMsglog(Logger msgLog)
    {
        this.sessionConfig.setMsgLog(msgLog);
    }

    public void setResponseQueue(MspQueue respMQ)
    {
        this.sessionConfig.setResponseQueue(respMQ);
    }


    public void setControlCallback(ControlInterface controlCallback)
    {
        this.controlCallback = controlCallback;
    }


    public static SessionMgr getInstance()
    {
        // The instance is created on the first call, and run sets it back to null when the manager
        // thread ends.
        if (myInstance == null)
            myInstance = new SessionMgr();

        return myInstance;
    }



    /**
     * Copied into each ConnectionInfo returned by getConnectionInfo.
     */
    private boolean maintainConnection = false;


    private static final int STOPPED = 0;
    private static final int RUNNING = 2;
    private static final int STOPPING = 3;
    /**
     * Starts at STOPPED. run moves it to RUNNING, and connectionRequest forwards events only in
     * that state.
     */
    private int nState = STOPPED;

    private MgrProperties myMgrProperties = new MgrProperties();

    private Logger errlog;


    /**
     * start sets this and stop clears it. The run loop exits once it no longer refers to the
     * thread running it.
     */
    private Thread maintThread;

    private ISDSDKConfig config;

    //Manager Session Methods
    public void run()
	{
		try 
		{
			// Set new status
			nState = RUNNING;
		} 
		finally 
		{
			// The finally block makes notifyCompletion run once the thread starts, so
			// controlCallback must be set before start or this throws.
			controlCallback.notifyCompletion();
		}
		synchronized (this) {
			notifyAll();
		}

		// Wait until the manager thread is replaced or stopped
		while (true) 
		{
			// Stay active
			Thread myThread = Thread.currentThread();

			// Checked before each wait, so after stop clears maintThread and notifies, the loop
			// ends on its next pass.
			if (myThread != maintThread) 
			{
				break;
			}

			synchronized (this) 
			{
				try 
				{
					wait();
				}
				catch (InterruptedException se) 
				{
					// An interrupt of this thread is turned into an Error, which ends the thread
					// without reaching the state change and singleton reset below.
					throw new Error("Unreachable Code: " + se);
				}
			}
		}

		// The state passes through STOPPING straight to STOPPED, and from then on
		// connectionRequest no longer forwards events.
		nState = STOPPING;
		nState = STOPPED;
		errlog.debug("MSJ Session Manager Stopped and set to NULL.", null);

		//Set instance pointer to NULL
		myInstance = null;
	}
  
    
    public void setMgrProperties(MgrProperties props)
    {
        this.myMgrProperties = props;
    }
    
    
    protected AbsSession createAWorker(Integer id) throws ISDException
    {
        AbsSession session = null;

        try
        {
            switch(sessionType)
                        {
                            default :
                                //Set behavior
                                if(keepAliveCounter < KEEP_ALIVE_BATCH_SIZE)
                                {
                                    session.setKeepAlive(true);
                                    keepAliveCounter++;
                                }
                                session.setRequestTurnAround(allowRequestTurnAround);
                    }
                    errlog.trace("Created a new MSP_Comm_Session <> id :: ", null);
                }
        catch (Exception e)
            {
                throw new ISDException("MSP_SESSION_MGR_UNABLE_TO_CREATE_A_WORKER");
        }
        return session;
    }


    /**
     * Synchronized so the up/down flags change together across concurrent callers. Any failure to
     * build, connect or activate is logged and yields a null connection.
     */
    public synchronized Connection connectionRequest(ConnectionInfo connInfo, SessionCallback connListener)
    {
        MspTcpConnection outConn = null;

        boolean notify = false;
        // reported only as TCP/IP down or TCP/IP up
        int errcode = ErrorConditionKeys.MSP_UNKNOWN_ERROR;

        errlog.debug("Creating TCP Connection...", null);
        try
        {
            // A non-numeric port throws inside the try and is handled like a failed connection.
            outConn = new MspTcpConnection(connListener, connInfo.getIpAddress(), Integer.parseInt(connInfo.getPort()));
            outConn.connect();
            outConn.activate();
        }
        catch (Exception e)
        {
            errlog.error("Unable to connect to remote host " + connInfo.getIpAddress() + ":" + connInfo.getPort());
            outConn = null;
        }

        // Each transition is reported once. notifyTcpIpDown starts true, so the first failure
        // reports TCP/IP down. Reporting one direction re-arms the other.
        if (outConn != null)
        {
            if (notifyTcpIpUp)
            {
                errcode = ErrorConditionKeys.MSP_TCP_IP_TO_HOST_UP;
                notify = true;
                notifyTcpIpUp = false;
                notifyTcpIpDown = true;
            }
        }
        else
        {
            if (notifyTcpIpDown)
            {
                errcode = ErrorConditionKeys.MSP_TCP_IP_TO_HOST_DOWN;
                notify = true;
                notifyTcpIpDown = false;
                notifyTcpIpUp = true;
            }
        }

        if (notify)
        {
            // Events are only passed to controlCallback while the manager is RUNNING, tagged as
            // coming from the session manager.
            if (nState == RUNNING)
            {
                // With the state RUNNING, a first failure sends MSP_TCP_IP_TO_HOST_DOWN. A second
                // failure sends nothing, until a success sends MSP_TCP_IP_TO_HOST_UP.
                controlCallback.errorCallback(errcode, MspModuleIds.SESSION_MGR);
                controlCallback.notifyCompletion();
            }
        }

        errlog.debug("Successfully connected and activated TCP Connection.", null);
        return outConn;
    }

    public void setSessionType(int type)
    {
        this.sessionType = type;
    }

    public void setErrorLogger(Logger inErrlog)
    {
    	//pass the error logger to the session config
    	sessionConfig.setErrLog(inErrlog);
        // The same logger goes into the shared SessionConfig, so sessions built later log to it
        // too.
        this.errlog = inErrlog;        
    }

    public Logger getErrorLogger()
    {
        return this.errlog;
    }

    /**
    * Shuts down the listener thread.
    */
    public void stop()
    {
        // The field is cleared before notifying, so the woken run loop sees it no longer matches
        // and exits.
        Thread myThread = maintThread;
        maintThread = null;

        System.out.println("Stop :  " + this.getClass() + " Shutting Down...");
        errlog.info(this.getClass() + " Shutting Down...", null);

        synchronized (this)
        {
            notifyAll();
        }
        try
        {
            // Waits at most one second, and stop returns even if the thread has not ended by then.
            myThread.join(1000);
            myThread = null;
            errlog.info(this.getClass() + " Shutdown -- Complete.", null);
        }
        catch (InterruptedException ie2)
        {
        }
    }



    /**
     * Starts the manager thread. Logs an error and does nothing if the
     * thread is already set.
     */
    public void start() throws ISDException
    {
        final String strWarnMsg = "Manager Thread not NULL -- Couldn\'t Start...";

        synchronized (this)
        {
            // A second start while a thread is set only logs an error. The check and the
            // assignment share this lock, so two callers cannot both start a thread.
            if (maintThread != null)
            {
                errlog.error(strWarnMsg, null);
                return;
            }
            maintThread = new Thread(this, "");
            maintThread.start();
        } // synchronized(this)
    }


    public AbsSession buildSession(HashMap reqMsg, ConnectionInfo connInfo)
    {
        // The config is pushed into both factories on every call, so a later setConfig takes
        // effect for the next session built.
        AbsSession partSession = null;
        //Pass the config to the factories
        sessionFactory.setConfig(config);
        connFactory.setConfig(config);
        //build the session
        try
        {
            // Any exception from getSession is logged and null is returned.
            partSession = sessionFactory.getSession(reqMsg, sessionConfig, connInfo, connFactory);
            // A null session, from a format matching neither property, throws here and is caught
            // below, so the caller gets null in that case too.
            partSession.setRequestTurnAround(allowRequestTurnAround);
        }
        catch (Exception e)
        {
            errlog.error("Unable to build a session for the request.", e);
        }
        return (partSession);
    }

    public void setConfig(ISDSDKConfig config){
    	this.config = config;
    }
    
   
    
	public ConnectionInfo getConnectionInfo(Map request) throws ISDException {
		ConnectionInfo connInfo = null;
		String messId = null;
		
		if(request!= null && request.get("MESS_ID")!= null){
		   messId = (String) request.get("MESS_ID");
		}
		else{
		throw new ISDException("The messge map is invalid.  It is either null or the message id is null");
		}
		
		// The lookup is by MESS_ID in the config, which must be set first. The returned
		// ConnectionInfo is then stamped with the current maintainConnection flag.
		connInfo = config.getConnectionInfo(messId);
		if(connInfo == null){
			throw new ISDException("The connection info, for messageId " + messId + " was not initialized correctly.  It was null....");
		}
		connInfo.setMaintainConnection(this.maintainConnection);
		return connInfo;
	}

    public Connection getFailOverConnection(ConnectionInfo connInfo, SessionCallback connListener) throws ISDException
    {
    	return null;
		}
    
    
	public int getTimeout(){
		// Reads back the timeout that setTimeout writes into the shared SessionConfig.
		return this.sessionConfig.getTimeout();
	}
	

}
