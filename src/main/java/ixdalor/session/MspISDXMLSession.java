/*
 * Runs one transaction with XML-formatted messages. The constructor copies the loggers, response
 * queue, address and timeout from the session configuration, tries to connect and starts the
 * session. buildRequest renders the current request map as XML tagged "Q" and returns its bytes.
 * handleResponse decodes the reply into a map, sets RESP_ERROR_FLAG from ERROR_FLAG, queues the
 * map and stops processing.
 */
package ixdalor.session;

import java.util.HashMap;

import cydalin.common.ISDException;
import cydalin.common.format.MspNvpProcessor;
import cydalin.common.format.XMLProcessor;

import symevex.imd.models.ConnectionInfo;
import symevex.imd.models.SessionConfig;

public class MspISDXMLSession extends AbsSession {
	private XMLProcessor xmlProcessor = null;

	/**
	 * This constructor sets no fields and does not connect, and the XML processor stays null until
	 * setXMLProcessor is called.
	 */
	public MspISDXMLSession() {
		super();
	}
	
	/*
	 *  Constructs a MSP Communication X.M.L Session.
	 */ 
	public MspISDXMLSession(SessionConfig sc,ConnectionInfo connInfo, Object inMyConnMgr) throws ISDException {
		super();

		this.errLog = sc.getErrLog();
		this.msgLog = sc.getMsgLog();
		this.connInfo = connInfo;
		this.responseQueue = sc.getResponseQueue();

		this.ipAddress = connInfo.getIpAddress();
		this.portNumber = Integer.parseInt(connInfo.getPort());

		this.timeout = sc.getTimeout();
		this.myConnMgr = (ConnRequestIface) inMyConnMgr;

		this.nvpProcessor = new MspNvpProcessor();
		xmlProcessor =  new XMLProcessor();

		// Without a host now, the transaction retries once and is then turned around.
		try { connect(); } catch (ISDException e) { }
		start();
	}


	/**
	 * Delegates straight to the base class connection logic.
	 */
	protected void connect() throws ISDException {
		super.connect();
	}


	/*
	 *Handles the response. 
	 */
	public void handleResponse(byte[] response) {
		HashMap respMap = null;

		respMap = xmlProcessor.decodeMessage(response,null);
		String errorFlag = (String) respMap.get("ERROR_FLAG");
		// A reply whose ERROR_FLAG ends in Y is marked RESP_ERROR_FLAG TRUE, and any other value
		// or a missing flag gives FALSE.
		if(errorFlag != null && errorFlag.endsWith("Y"))
		{
			respMap.put("RESP_ERROR_FLAG", "TRUE");
		}
		else
		{
			respMap.put("RESP_ERROR_FLAG", "FALSE");
		}

		responseQueue.addMessage(respMap);

		currentMsg = null;
		stopProcessing();
	}

    /*
     * Returns the message delimiter (0x00).
     */
	public int getMsgDelimiter() {
		return 0x00;
	}

	/*
	 * Returns the character set. 
	 */
	public int getCharacterSet() {
		return CHARSET_ASCII;
	}

	/**
	 * The building of xml.
	 */
	protected byte[] buildRequest() throws ISDException 
	{
		byte[] outMsg = null;
        String outMsgStr = null;
		try {
			outMsgStr = xmlProcessor.createISDXMLFormatMessage(currentMsg, "Q");  
			// A null result from the XML builder is turned into an ISDException here, so it takes
			// the same turn-around path as an exception thrown by the builder.
			if(outMsgStr == null){
				throw new ISDException("creation of ISDXMLFormatMessage failed");
			}

			// getBytes uses the platform default charset, not one chosen from getCharacterSet.
			outMsg = outMsgStr.getBytes();
			return outMsg;

		} catch (ISDException ae) {
			turnRequestAround();
			throw ae;
		}
	}

	/**
	 * Replaces the processor used for both building and decoding, so it affects every later
	 * message of this session.
	 */
	public void setXMLProcessor(XMLProcessor inprocessor){
		this.xmlProcessor = inprocessor;
	}
}
