package cydalin.common.format;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;

/**
 * Converts between message maps and the XML message form: one Field element per field, its name
 * in the name attribute and its value as the element text.
 */
public class XMLProcessor
{
    public XMLProcessor()
    {
        super();
    }

    /**
     * Writes the fields of the map that the message's definition names, in the definition's order
     * (field 0, the fixed format's length header, is skipped). The definition is looked up by the
     * map's MESS_ID and the given direction; null is returned when there is none. A byte[] value
     * (the MESS_ID included) is taken as the text of its bytes.
     */
    public String createISDXMLFormatMessage(Map msgMap, String direction)
    {
        Object idValue = msgMap.get("MESS_ID");
        if(idValue == null)
            return null;
        String msgId = MspNvpProcessor.fieldText(idValue);
        IMSMsgFormatDfn dfn = IMSMessageMgr.getInstance().getMessageDfn(msgId, direction);
        if(dfn == null)
            return null;

        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\"?>\n");
        xml.append("<Message msg_id=\"").append(escape(msgId)).append("\" direction=\"").append(escape(direction)).append("\">\n");
        ArrayList fields = dfn.getFieldFormatList();
        for(int i = 1; i < fields.size(); i++)
        {
            String name = ((FieldFormatDfn)fields.get(i)).getName();
            Object value = msgMap.get(name);
            if(value == null)
                continue;
            xml.append(" <Field name=\"").append(escape(name)).append("\">").append(escape(MspNvpProcessor.fieldText(value))).append("</Field>\n");
        }
        xml.append("</Message>\n");
        return xml.toString();
    }

    /**
     * Reads every Field element into a map of names to text. The message names its own fields, so
     * the definition may be null. A message that cannot be parsed gives the fields read so far
     * with ERROR_FLAG set to "Y", as the fixed format decoder does for a field it cannot read.
     */
    public HashMap decodeMessage(byte[] xmlMsg, IMSMsgFormatDfn msgFormat)
    {
        HashMap msgMap = new HashMap();
        ISDXMLMsgHandler handler = new ISDXMLMsgHandler();
        handler.setMsgMap(msgMap);
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new ByteArrayInputStream(xmlMsg), handler);
        }
        catch(Exception e)
        {
            msgMap.put("ERROR_FLAG", "Y");
        }
        return msgMap;
    }

    private static String escape(String text)
    {
        StringBuffer out = new StringBuffer(text.length());
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch(c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
