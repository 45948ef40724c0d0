package com.welvirix.sdk;

import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Properties;

import cydalin.common.ControlInterface;
import cydalin.common.ISDException;
import cydalin.common.MgrStateInterface;
import cydalin.common.ids.LoggingIdIface;

import ixdalor.ctrl.IxdaLorController;
import ixdalor.shared.MspModuleIds;
import ixdalor.shared.MspQueue;
import ixdalor.shared.NotifyInterface;

/**
 * Bridges callers to the shared IxdaLorController instance. start() copies settings to it, then
 * exposes its request and response queues.
 */
public class IsdInterfaceAdapter implements ControlInterface, NotifyInterface 
{
	private String logFilePath;
	private int  	logLevel; 
	private String  remoteIp;
	private int   	remoteIpPort;
	private int 	timeOutSeconds;
	private boolean turnAround;
    private MspQueue requestQ;
    private MspQueue responseQ;
    private int ixdaLorModuleState;
	private Object synchObject;
	private boolean isMaintained;
	private Properties configProp;
	
	/**
	 * @return Returns the configProp.
	 */
	public Properties getConfigProp()
	{
		return configProp;
	}
	/**
	 * @param configProp The configProp to set.
	 */
	public void setConfigProp( Properties configProp )
	{
		this.configProp = configProp;
	}
	/*
	 *  Constructor
	 */
	public IsdInterfaceAdapter()
	{
		// Defaults: log path is the working directory, log level ERROR, 30-second timeout, no
		// turnaround and connection not maintained.
		logFilePath = ".";
		logLevel = LoggingIdIface.ERROR;
		timeOutSeconds = 30;
		turnAround = false;
		// Lock on which start() and stop() wait until notifyCompletion() reports that the
		// controller has finished.
		this.synchObject = new Object();
		isMaintained = false;
	}
	
	public void setLogLevel(int logLevel)
	{
		this.logLevel = logLevel;
	}

	private int getLogLevel()
	{
		return this.logLevel;
	}

	public void setTimeOutSeconds(int timeOutSeconds)
	{
		this.timeOutSeconds = timeOutSeconds;
	}

	private int getTimeOutSeconds()
	{
		return this.timeOutSeconds;
	}

	public void setLogFilePath(String logFilePath)
	{
		this.logFilePath = logFilePath;
	}

	public void setRemoteIp(String remoteIp)
	{
		this.remoteIp = remoteIp;
	}

	public void setRemoteIpPort(int remoteIpPort)
	{
		this.remoteIpPort = remoteIpPort;
	}

	public void setTurnAround(boolean turnAround)
	{
		this.turnAround = turnAround;
	}

	/**
	 * This is the callback used by the MSGCOMM module to signal when an error
	 * has occurred.
	 * 
	 * @param errorType
	 * @param value
	 */
	public void errorCallback(int value, int errorType)
	{
		System.out.println("errorCallback called!");
		
		switch(errorType)
		{
	        // An error from the controller with a value of 0 or more sets ERROR_STATE.
	        // startMessageQueues checks for that after its wait returns.
	        case MspModuleIds.MSP_COMM_CONTROL: // error reported during module start up
				if (value > -1)
				{
						this.ixdaLorModuleState = MgrStateInterface.ERROR_STATE;
				}
				
				break;
				
			default : break;

		}
		
	}

	 /**
	  * Default method that informs client that the
	  * client specific state has changed.
	  * 
	  */
	 public void eventNotification()
	 {
		 
	 }
	
	 /**
	  * This method is the notification interface method for
	  * when an event occured and the interface was
	  * set so it will be notified when the event happened.
	  * 
	  */
	 public void notifyCompletion()
	 {
		 // notifyAll must hold the same lock as the wait() in start() or stop() that it wakes.
		 synchronized (this.synchObject)
		 {
			 this.synchObject.notifyAll();
		 }

	 }

	/**
	 * @return Returns the requestQ.
	 */
	private MspQueue getRequestQ()
	{
		return requestQ;
	}
	
	/**
	 * @param requestQ The requestQ to set.
	 */
	private void setRequestQ( MspQueue requestQ )
	{
		this.requestQ = requestQ;
	}

	/**
	 * @return Returns the responseQ.
	 */
	private MspQueue getResponseQ()
	{
		return responseQ;
	}
	
	/**
	 * @param responseQ The responseQ to set.
	 */
	private void setResponseQ( MspQueue responseQ )
	{
		this.responseQ = responseQ;
	}

	private String getLogFilePath()
	{
		return this.logFilePath;
	}

	private String getRemoteIp()
	{
		return this.remoteIp;
	}

	private int getRemoteIpPort()
	{
		return this.remoteIpPort;
	}

	private boolean isTurnAround()
	{
		return this.turnAround;
	}

	private void startMessageQueues() throws ISDException
	{
		/**
		 * Now start the IxdaLorController by calling the start() method and
		 * stopping the thread until the IxdaLorModule has completed the start up
		 * processing.
		 */
		IxdaLorController.getInstance().setCallingControl(this);
		// An error reported for an earlier start does not count against this one.
		this.ixdaLorModuleState = 0;
		// Every setting is pushed to the controller before its start() is called.
		IxdaLorController.getInstance().setLogPath(getLogFilePath(), this.getLogLevel());
		
		System.out.println(this +" Remote System: " +  getRemoteIp() +":"+getRemoteIpPort() );
		IxdaLorController.getInstance().setRemoteHostLocation(getRemoteIp(), getRemoteIpPort());

		IxdaLorController.getInstance().setConfigProperties(getConfigProp());
		IxdaLorController.getInstance().setTransactionTimeout(this.getTimeOutSeconds());
		IxdaLorController.getInstance().allowRequestTurnAround(this.isTurnAround());
		IxdaLorController.getInstance().setConnectionMaintained(this.isMaintained);
		

		// Holding the lock across start() and wait() makes a notifyCompletion() from another
		// thread block until wait() releases the lock, so the signal is not missed.
		synchronized (this.synchObject)
		{
			try
			{
				IxdaLorController.getInstance().start();
				// No timeout: this blocks until a completion notify arrives.
				this.synchObject.wait();

			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				throw new ISDException("Caught InterruptedException: " + e.getLocalizedMessage());
				
			}
		}

		System.out.println(this +" Services Started.");
		
		// ERROR_STATE is set only by errorCallback, during this start. Any other state is taken as a
		// successful start and the queues are fetched.
		if ( this.ixdaLorModuleState != MgrStateInterface.ERROR_STATE)
		{
			setRequestQ(IxdaLorController.getInstance().getRequestQueue());
			setResponseQ(IxdaLorController.getInstance().getResponseQueue());
	        // Responses arriving on this queue will notify this adapter.
	        getResponseQ().setNotifyInterface(this);
		}
		
		else
		{
			throw new ISDException("MSP_COMM_MODULE_STARTUP_ERROR");
		}
		
	}


	public void start() throws ISDException
	{
		this.startMessageQueues();
		
	}


	public void stop() throws ISDException
	{
		synchronized (this.synchObject)
		{
			
			// Same lock-then-wait pattern as start(), so the stop completion is not missed.
			IxdaLorController.getInstance().stop();
			
			try
			{
				this.synchObject.wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				throw new ISDException("InterruptedException Caught: " + e.getLocalizedMessage());
				
			}
		}		
	}

	public void requestAuth(HashMap request)
	{
		// Each request is queued from a new thread, so this returns before the message is on the
		// queue. requestQ is set only after a successful start().
		new SendPaymentThread(requestQ, request);
	}

	public int getResponseQueueSize()
	{
		// responseQ is null until a successful start().
		return responseQ.getQueueSize();
	}

	public HashMap getResponse() throws NoSuchElementException
	{
		// Callers catch NoSuchElementException when no response is waiting.
		return responseQ.getMessage();
	}

	public void setMaintainConnection(boolean isMaintained)
	{
        this.isMaintained = isMaintained;
	}

	/**
	 * Sets the same field as setConfigProp.
	 */
	public void setConfigProperties(Properties configProp)
	{
		this.configProp = configProp;
		
	}

	/**
	 * Every notify id is handled the same, waking the waiter in start() or stop().
	 */
	public void notifyCompletion(int notifyid)
	{
		notifyCompletion();
	}	
}
