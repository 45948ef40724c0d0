package com.welvirix.toolkit.format;

import java.util.HashMap;

import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.common.format.XMLProcessor;

/**
 * The toolkit's XML processor: the XML processor writes the toolkit's byte[] values as text, and
 * decoded replies are turned back into byte[].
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
        String xml = createISDXMLFormatMessage(requestMap, msgFormat.getDirection());
        return xml == null ? null : xml.getBytes();
    }

    public void decodeMessage(byte[] xmlMsg, HashMap responseMap, IMSMsgFormatDfn msgFormat)
    {
        IsdJavaToolkitFixedFormatProcessor.putAsBytes(decodeMessage(xmlMsg, msgFormat), responseMap);
    }
}
