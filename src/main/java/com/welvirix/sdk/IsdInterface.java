/*
 * Public facade that forwards every call to the one IsdInterfaceAdapter it creates. The setters
 * only store values on the adapter. start() copies those values to the controller, blocks until
 * start-up is signalled, and installs the request and response queues. requestAuth, getResponse
 * and getResponseQueueSize use those queues, so they need a successful start() first.
 */
package com.welvirix.sdk;

import java.util.HashMap;
import java.util.Properties;

import cydalin.common.ISDException;

public class IsdInterface
{
	IsdInterfaceAdapter adapter = new IsdInterfaceAdapter(); 

	public HashMap getResponse() {
		return adapter.getResponse();
	}

	public int getResponseQueueSize() {
		return adapter.getResponseQueueSize();
	}

	/**
	 * Returns at once; the adapter adds the request to the queue from a new thread, so it may not
	 * be queued yet.
	 */
	public void requestAuth(HashMap request) {
		adapter.requestAuth(request);
	}

	public void setLogFilePath(String logFilePath) {
		adapter.setLogFilePath(logFilePath);
	}

	public void setLogLevel(int logLevel) {
		adapter.setLogLevel(logLevel);
	}


	public void setRemoteIp(String remoteIp) {
		adapter.setRemoteIp(remoteIp);
	}

	/**
	 * The properties reach the controller only when start() next runs.
	 */
	public void setOverrideConfigProp(Properties configProp) {
		adapter.setConfigProp(configProp);
	}

	public void setRemoteIpPort(int remoteIpPort) {
		adapter.setRemoteIpPort(remoteIpPort);
	}

	public void setTimeOutSeconds(int timeOutSeconds) {
		adapter.setTimeOutSeconds(timeOutSeconds);
	}

	public void setTurnAround(boolean turnAround) {
		adapter.setTurnAround(turnAround);
	}

	public void start() throws ISDException
	{
		adapter.start();
	}

	/**
	 * Blocks until the controller signals completion through the adapter's notifyCompletion.
	 */
	public void stop() throws ISDException {
		adapter.stop();
	}

	public void setMaintainConnection(boolean isMaintained)
	{
		adapter.setMaintainConnection(isMaintained);		
	}

}
