/*
 * Chooses and builds the session type for one request. It checks that the message has a MESS_ID
 * and that connection info was supplied. It then compares the connection's format with the
 * fixedFormat.format and xmlFormat.format configuration properties. setConfig must be called
 * before getSession, because the property lookups read the config.
 */
package ixdalor.session;

import java.util.Map;

import cydalin.common.ISDException;

import symevex.imd.models.ConnectionInfo;
import symevex.imd.models.SessionConfig;

import ixdalor.ISDSDKConfig;

public class SessionFactory {

	private ISDSDKConfig config = null;
	
	/**
	 * Public Method - to get the session object.
	 */
	public AbsSession getSession(Map inMsg, SessionConfig conf, ConnectionInfo connInfo, ConnRequestIface conReqFactory) throws ISDException {
		
	
		String messageId = null;
	
		// A null map or a missing MESS_ID is rejected first, and the id is kept only for the error
		// text below.
		if(inMsg!= null && inMsg.get("MESS_ID")!= null)
		{
		 messageId = (String) inMsg.get("MESS_ID");
		}
		else
		{
			throw new ISDException("The message was not formatted properly.  It was either null or did not have MESS_ID populated.");
		}
		
		AbsSession outSession = null;
					
		if(connInfo == null)
		{
			throw new ISDException("Could not retrieve the connection info based on the msgId " + messageId);
		}

		// When the format matches neither property, no session is built and null is returned
		// rather than an exception.
		if (connInfo.getFormat().equals(config.getProperty("fixedFormat.format"))) 
		{
			outSession = buildFixedSession(conf, connInfo, conReqFactory);
		} 
		else if (connInfo.getFormat().equals(config.getProperty("xmlFormat.format"))) 
		{
			outSession = buildXMLSession(conf, connInfo, conReqFactory);
		}
		return outSession;
	}
	

	/*
	 * Build the XML Session. 
	 */
	protected AbsSession buildXMLSession(SessionConfig conf, ConnectionInfo connInfo, ConnRequestIface conReqFactory) throws ISDException 
	{

		// Being protected, this builder can be overridden in a subclass. Constructing either
		// session tries to connect immediately.
		return new MspISDXMLSession(conf, connInfo, conReqFactory);
	}
	
	/*
	 * Building of the FixedSession
	 */
	protected AbsSession buildFixedSession(SessionConfig conf, ConnectionInfo connInfo, ConnRequestIface conReqFactory) throws ISDException 
	{
		return new MspISDFixedSession(conf, connInfo, conReqFactory);
	}

	/**
	 * @return ISDSDKConfig
	 */
	public ISDSDKConfig getConfig() {
		return config;
	}

	/**
	 * @param config
	 */
	public void setConfig(ISDSDKConfig config) {
		this.config = config;
	}
}
