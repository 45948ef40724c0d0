package cydalin.common.format;

import java.util.HashMap;

import cydalin.common.ISDException;
import cydalin.common.container.mf.IMSMessageMgr;

/**
 * An example message specific delegate for the fixed format processing of
 * the framework, looking up the message definition by the message id.
 */
public class MspISDFixedProcessor
    extends ISDFixedFormatProcessor
{
    private String currrentMsgID = "";

    public MspISDFixedProcessor()
    {
        super();
    }

    public byte[] createISDFixedFormat_Message(java.util.HashMap dataMap, String schema)
        throws ISDException
    {
        // The message id is remembered so that parseISDFixedFormat_Message uses the same
        // definition.
        this.currrentMsgID = (String)dataMap.get("MESS_ID");
        return encodeMessage(dataMap, IMSMessageMgr.getInstance().getMessageDfn(currrentMsgID, schema));
    }

    public Object parseISDFixedFormat_Message(byte[] stuff, String schema)
    {
        HashMap data = new HashMap();
        // Decoding uses the id stored by the last create call on this instance; before any create,
        // it is the empty string.
        decodeMessage(stuff, data, IMSMessageMgr.getInstance().getMessageDfn(currrentMsgID, schema));
        return data;
    }
}
