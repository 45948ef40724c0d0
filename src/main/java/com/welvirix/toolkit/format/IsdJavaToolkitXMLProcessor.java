package com.welvirix.toolkit.format;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.common.format.XMLProcessor;

/**
 * The toolkit's XML processor: translates the toolkit's byte[] maps to and from the XML message
 * form.
 */
public class IsdJavaToolkitXMLProcessor extends XMLProcessor
{
    /**
     * Returns the XML bytes of the request, or null when the message has no definition.
     */
    public byte[] encodeMessage(HashMap requestMap, IMSMsgFormatDfn msgFormat)
    {
        if(msgFormat == null)
            return null;
        HashMap msgMap = new HashMap();
        Iterator iter = requestMap.entrySet().iterator();
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            msgMap.put(entry.getKey(), new String((byte[])entry.getValue()));
        }
        String xml = createISDXMLFormatMessage(msgMap, msgFormat.getDirection());
        return xml == null ? null : xml.getBytes();
    }

    public void decodeMessage(byte[] xmlMsg, HashMap responseMap, IMSMsgFormatDfn msgFormat)
    {
        IsdJavaToolkitFixedFormatProcessor.putAsBytes(decodeMessage(xmlMsg, msgFormat), responseMap);
    }
}
