package cydalin.common.container.mf;

import java.util.ArrayList;

/**
 * Collects a message type's request and response field lists and renders the opening and closing
 * lines for its Java interfaces, C headers and VB modules.
 */
public class MsgTypeSpecDfn {
	private static final String PACKAGE = "package ";
	private static final String INTERFACE = "public interface ";
	private static final String REQUEST = "Request";
	private static final String RESPONSE = "Response";
	private static final String IF_NOT_DEF = "#ifndef ";
	private static final String DEFINE = "#define ";
	private static final String END_IF = "#endif ";
	private static final String VB_MODULE_NAME_KEY = "Module ";
	
	/**
	 * These are raw lists of MsgFieldSpecDfn. The getters return the live lists, so callers'
	 * changes show here, and the setters replace them outright.
	 */
	private ArrayList requestMsg = new ArrayList();
	private ArrayList responseMsg = new ArrayList();
	
	private String msgID = "";
	private String msgName = "";
	private String msgPackage = "";
	private String msgDescription = "";
	private String mainPackage = ""; 
	
	private String requestName = "";
	private String responseName = "";
	/**
	 * The flag is only stored and returned by this class.
	 */
	private boolean requestDoneFlag = false;
	
	
	public  MsgTypeSpecDfn() {
		super();
	}
	
	/**
	 * requestName and responseName are derived once, here. For example, msgID "SessionSetup" gives
	 * "SessionSetupRequest" and "SessionSetupResponse". A later setMsgID does not update them, and
	 * the no-arg constructor leaves them "".
	 */
	public  MsgTypeSpecDfn(MsgType aMsg) {
		this.msgID = aMsg.getMsgId();
		this.msgName = aMsg.getMsgName();
		this.msgPackage = aMsg.getMsgPackage();
		this.msgDescription = aMsg.getDescription();
		this.mainPackage = aMsg.getMainPackage();
		
		this.requestName = this.msgID + REQUEST;
		this.responseName = this.msgID + RESPONSE;
	}

	/**
	 * @return the msgDescription
	 */
	public String getMsgDescription() {
		return this.msgDescription;
	}

	/**
	 * @param strDescription the msgDescription to set
	 */
	public void setMsgDescription(String strDescription) {
		this.msgDescription = strDescription;
	}
	
	/**
	 * @return the msgID
	 */
	public String getMsgID() {
		return this.msgID;
	}

	/**
	 * @param msgId the msgID to set
	 */
	public void setMsgID(String msgId) {
		this.msgID = msgId;
	}

	/**
	 * @return the msgName
	 */
	public String getMsgName() {
		return this.msgName;
	}

	/**
	 * @param msgName the msgName to set
	 */
	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}

	/**
	 * @return the msgPackage
	 */
	public String getMsgPackage() {
		return this.msgPackage;
	}

	/**
	 * @param msgPackage the msgPackage to set
	 */
	public void setMsgPackage(String msgPackage) {
		this.msgPackage = msgPackage;
	}

	public void addToRequestMsg(MsgFieldSpecDfn aDfn) {
		this.requestMsg.add(aDfn);
	}
	
	public void addToResponseMsg(MsgFieldSpecDfn aDfn) {
		this.responseMsg.add(aDfn);
	}
	
	public String[] getRequestMsgStart() {
		/**
		 * package cydalin.common.impl.message_jni;
		 * / **
		 * * Session Setup message
		 * * /
		 * public interface SessionSetupRequest {
		 * 
		 */
		int i = 0;
		// Six slots hold five lines plus a trailing blank line.
		String[] msg = new String[6];
		// The two packages are joined with a dot, so "cydalin.common" and "impl" give "package
		// cydalin.common.impl;".
		msg[i++] = PACKAGE + this.mainPackage + "." + this.msgPackage + ";";
		msg[i++] = "/**";
		msg[i++] = " * " + this.msgDescription;
		msg[i++] = " */";
		msg[i++] = INTERFACE + this.msgID + REQUEST + " {";
		msg[i] = "";
		
		return msg;
	}
	
	public String[] getResponseMsgStart() {
		/**
		 * package cydalin.common.impl.message_jni;
		 * / **
		 * * Session Setup message
		 * * /
		 * public interface SessionSetupResponse {
		 * 
		 */
		
		int i = 0;
		String[] msg = new String[6];
		msg[i++] = PACKAGE + this.mainPackage + "." + this.msgPackage + ";";
		msg[i++] = "/**";
		msg[i++] = " * " + this.msgDescription;
		msg[i++] = " */";
		msg[i++] = INTERFACE + this.msgID + RESPONSE + " {";
		msg[i] = "";
		
		return msg;
	}
	
	/**
	 * One closing line serves both the request and response interfaces, so it names only msgID.
	 */
	public String getMessageEnd() {
		/**
		 * } // End of SessionSetup Interface
		 */
		
		return "} // End of " + this.msgID + " Interface"; 
	}
	
	public String[] getRequestHeaderStart() {
		/**
		 * /*
		 * * Session Setup message
		 * * /
		 * #ifndef SESSIONSETUPREQUEST_H
		 * #define SESSIONSETUPREQUEST_H
		 * 
		 */
		int i = 0;
		String[] msg = new String[6];
		msg[i++] = "/*";
		msg[i++] = " * " + this.msgDescription;
		msg[i++] = " */";
		// The guard macro is msgID plus suffix, uppercased in the default locale, plus "_H". For
		// example, "SessionSetup" gives SESSIONSETUPREQUEST_H.
		msg[i++] = IF_NOT_DEF + (this.msgID + REQUEST).toUpperCase() + "_H";
		msg[i++] = DEFINE + (this.msgID + REQUEST).toUpperCase() + "_H";
		msg[i] = "";
		
		return msg;
	}
	
	public String[] getResponseHeaderStart() {
		/**
		 * /*
		 * * Session Setup message
		 * * /
		 * #ifndef SESSIONSETUPRESPONSE_H
		 * #define SESSIONSETUPRESPONSE_H
		 * 
		 */
		int i = 0;
		String[] msg = new String[6];
		msg[i++] = "/*";
		msg[i++] = " * " + this.msgDescription;
		msg[i++] = " */";
		msg[i++] = IF_NOT_DEF + (this.msgID + RESPONSE).toUpperCase() + "_H";
		msg[i++] = DEFINE + (this.msgID + RESPONSE).toUpperCase() + "_H";
		msg[i] = "";
		
		return msg;
	}
	
	/**
	 * This closes the guard opened by either header start; the comment names msgID without a
	 * suffix.
	 */
	public String getHeaderEnd() {
		/**
		 * #endif /* END OF SessionSetup HEADER * /
		 * 
		 */
		
		return END_IF + "/* END OF " + this.msgID + " HEADER */";
	}
	
	public String[] getVBRequestStart() {
		/**
		 * '
		 * ' Session Setup message
		 * '
		 * Module SessionSetupRequest
		 */
		int i = 0;
		// Five slots hold four lines plus a trailing blank line.
		String[] msg = new String[5];
		msg[i++] = " '";
		msg[i++] = " ' " + this.msgDescription;
		msg[i++] = " '";
		msg[i++] = VB_MODULE_NAME_KEY + this.msgID + REQUEST;
		msg[i] = "";
		
		return msg;
	}
	
	public String[] getVBResponseStart() {
		/**
		 * '
		 * ' Session Setup message
		 * '
		 * Module SessionSetupResponse
		 */
		int i = 0;
		String[] msg = new String[5];
		msg[i++] = " '";
		msg[i++] = " ' " + this.msgDescription;
		msg[i++] = " '";
		msg[i++] = VB_MODULE_NAME_KEY + this.msgID + RESPONSE;
		msg[i] = "";
		
		return msg;
	}
	
	/**
	 * One closing line serves both the request and response modules.
	 */
	public String getVBModuleEnd() {
		/**
		 * End Module ' END OF SessionSetup HEADER
		 */
		
		return "End Module ' END OF " + this.msgID + " HEADER";
	}

	/**
	 * @return the requestMsg
	 */
	public ArrayList getRequestMsg() {
		return this.requestMsg;
	}

	/**
	 * @param responseMsg the responseMsg to set
	 */
	public void setResponseMsg(ArrayList responseMsg) {
		this.responseMsg = responseMsg;
	}

	/**
	 * @return the mainPackage
	 */
	public String getMainPackage() {
		return this.mainPackage;
	}

	/**
	 * @param mainPackage the mainPackage to set
	 */
	public void setMainPackage(String mainPackage) {
		this.mainPackage = mainPackage;
	}

	/**
	 * @return the responseMsg
	 */
	public ArrayList getResponseMsg() {
		return this.responseMsg;
	}

	/**
	 * @param requestMsg the requestMsg to set
	 */
	public void setRequestMsg(ArrayList requestMsg) {
		this.requestMsg = requestMsg;
	}

	/**
	 * @return the requestName
	 */
	public String getRequestName() {
		return this.requestName;
	}

	/**
	 * @return the responseName
	 */
	public String getResponseName() {
		return this.responseName;
	}

	/**
	 * @return the requestDoneFlag
	 */
	public boolean isRequestDoneFlag() {
		return this.requestDoneFlag;
	}

	/**
	 * @param requestDoneFlag the requestDoneFlag to set
	 */
	public void setRequestDoneFlag(boolean requestDoneFlag) {
		this.requestDoneFlag = requestDoneFlag;
	}
}
