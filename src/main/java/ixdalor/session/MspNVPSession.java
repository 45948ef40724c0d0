/*
 * Runs one transaction with name-value-pair messages that end in a delimiter byte. It takes host,
 * port, timeout, loggers and queue directly, and builds its own ConnectionInfo from host and port.
 * buildRequest appends the delimiter to the NVP text. handleResponse drops the last byte, parses
 * the rest, tags the map API_ERROR_FLAG FALSE, queues it and stops processing.
 */
package ixdalor.session;

import java.util.HashMap;

import cydalin.common.ISDException;
import cydalin.common.format.MspNvpProcessor;
import cydalin.msglog.AuthLoggingFilter;
import cydalin.msglog.Logger;

import symevex.imd.models.ConnectionInfo;

import ixdalor.shared.MspQueue;

public class MspNVPSession extends AbsSession
{

	public MspNVPSession(MspQueue respQ, int sessionType, String host, int port, int timeout, Logger errorLog, Logger msgLog, Object myConnectionMgr) throws ISDException
	{
		super();

		this.errLog = errorLog;
		this.msgLog = msgLog;
		this.responseQueue = respQ;

		this.ipAddress = host;
		this.portNumber = port;
		// ConnectionInfo holds the port as text, so the numeric port is converted back for it.
		this.connInfo = new ConnectionInfo(host, String.valueOf(port), false);

		this.timeout = timeout;
		this.myConnMgr = (ConnRequestIface) myConnectionMgr;

		this.nvpProcessor = new MspNvpProcessor();

		// Without a host now, the transaction retries once and is then turned around.
		try { connect(); } catch (ISDException e) { }
		start();
	}


	public void handleResponse(byte[] response)
	{
		// Strip off the trailing delimiter byte
		int respSize = response.length;

		// Retrieve original contents
		String newString = new String(response, 0, respSize - 1);

		// Each reply is taken to end in exactly one delimiter byte, so a 5-byte reply yields 4
		// characters. An empty array gives a length of -1, which the String constructor rejects
		// with an exception.
		HashMap respMap = null;
		respMap = nvpProcessor.parseNVP_Message(newString);

		// Every parsed reply is flagged FALSE, because this session does not inspect the reply for
		// an error field.
		respMap.put("API_ERROR_FLAG", "FALSE");

		AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(respMap).getBytes(), false, false);

		responseQueue.addMessage(respMap);

		currentMsg = null;
		stopProcessing();

	}



	public int getMsgDelimiter() 
	{
		return NVP_MESSAGE_DELIMITER;
	}


	public int getCharacterSet() 
	{
		return CHARSET_ASCII;
	}


	protected byte[] buildRequest() throws ISDException
	{
		byte[] outMsg = null;
		byte[] tmpMsg = null;

		tmpMsg = nvpProcessor.createNVP_Message(currentMsg).getBytes();

		// The output is one byte longer than the text: 10 bytes of NVP text become an 11-byte
		// message with the delimiter at index 10.
		outMsg = new byte[tmpMsg.length+1];
		System.arraycopy(tmpMsg, 0, outMsg, 0, tmpMsg.length);

		outMsg[tmpMsg.length] = (byte) getMsgDelimiter();
		return outMsg;
	}





}
