/*
 * Holds one process-wide registry of IMSMsgFormatDfn objects, created lazily by getInstance.
 * destroy drops the instance, so the next getInstance starts with an empty map. msgIdList is kept
 * apart from the map and stays null until setMsgIdList is called.
 */
package cydalin.common.container.mf;

import java.util.ArrayList;
import java.util.HashMap;

public class IMSMessageMgr
{
	 private HashMap msgFormats;
	 private static IMSMessageMgr myInstance = null;
	 private IMSMessageMgr()
	 {
		 msgFormats = new HashMap();
	 }

	 private ArrayList msgIdList;
	 
	 public static IMSMessageMgr getInstance()
	 {
		if (myInstance == null)
		{
			myInstance = new IMSMessageMgr();
		}
		return myInstance;
	 }
	public static void destroy()
	{
		myInstance = null;
	}

	 public void addMessageDfn(String msgId,String direction,IMSMsgFormatDfn dfnToAdd)
	 {
		 // The key is the trimmed id and direction joined by "_", so (" 3101 ", "Request") is
		 // stored as "3101_Request". Adding the same key again replaces the earlier definition.
		 String key = msgId.trim() + "_" + direction.trim();
		 msgFormats.put(key, dfnToAdd);
	 }

	 public IMSMsgFormatDfn getMessageDfn(String msgId,String direction)
	 {
		 String key = msgId.trim() + "_" + direction.trim();
		 return (IMSMsgFormatDfn) msgFormats.get(key);
	 }

	 public Object[] getMsgDfnList()
	 {
		 return this.msgFormats.values().toArray();
	 }

	public ArrayList getMsgIdList()
	{
		return msgIdList;
	}
	public void setMsgIdList(ArrayList msgIdList)
	{
		this.msgIdList = msgIdList;
	}
}
