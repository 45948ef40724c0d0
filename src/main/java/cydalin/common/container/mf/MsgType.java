package cydalin.common.container.mf;

/**
 * One message type's identifying strings, with a case-insensitive prefix search across them.
 */
public class MsgType extends AbsData {
	
	protected String msgId = "";
	protected String msgName = "";
	protected String msgPackage = "";
	protected String description = "";
	protected String mainPackage = "";
	
	public MsgType() {
		super();
	}
			
	/**
	 * Checks whether any of the fields starts with the given value, ignoring case.
	 */
	public boolean isGivenValueFound(String givenValue) {
		boolean isFound = false;
		// Both sides are lowercased, so the match ignores case but still anchors at the start of
		// each field.
		if (this.msgId.toLowerCase().startsWith(givenValue.toLowerCase())) {
			isFound = true;
		}
		if (this.msgName.toLowerCase().startsWith(givenValue.toLowerCase())) {
			isFound = true;
		}
		if (this.msgPackage.toLowerCase().startsWith(givenValue.toLowerCase())) {
			isFound = true;
		}
		if (this.description.toLowerCase().startsWith(givenValue.toLowerCase())) {
			isFound = true;
		}
		if (this.mainPackage.toLowerCase().startsWith(givenValue.toLowerCase())) {
			isFound = true;
		}
		return isFound;
	}


	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}
	
	
	/**
	 * @param pDescription the description to set
	 */
	public void setDescription(String pDescription) {
		this.description = pDescription;
	}


	/**
	 * @return the mainPackage
	 */
	public String getMainPackage() {
		return this.mainPackage;
	}
	
	
	/**
	 * @param pMainPackage the mainPackage to set
	 */
	public void setMainPackage(String pMainPackage) {
		this.mainPackage = pMainPackage;
	}


	/**
	 * @return the msgId
	 */
	public String getMsgId() {
		return this.msgId;
	}

	/**
	 * @param msgId the msgId to set
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @return the msgName
	 */
	public String getMsgName() {
		return this.msgName;
	}

	/**
	 * @param pName the msgName to set
	 */
	public void setMsgName(String pName) {
		this.msgName = pName;
	}

	/**
	 * @return the msgPackage
	 */
	public String getMsgPackage() {
		return this.msgPackage;
	}

	/**
	 * @param pPackage the msgPackage to set
	 */
	public void setMsgPackage(String pPackage) {
		this.msgPackage = pPackage;
	}
	
}
