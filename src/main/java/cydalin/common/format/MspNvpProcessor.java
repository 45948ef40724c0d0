package cydalin.common.format;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts between message maps and name-value-pair text, KEY=VALUE pairs joined by '&'. The
 * sessions add and strip the message delimiter themselves.
 */
public class MspNvpProcessor
{
    public MspNvpProcessor()
    {
        super();
    }

    /**
     * Writes every entry as KEY=VALUE, each value as its fieldText.
     */
    public String createNVP_Message(Map msgMap)
    {
        StringBuffer nvp = new StringBuffer();
        Iterator iter = msgMap.entrySet().iterator();
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            Object value = entry.getValue();
            if(nvp.length() > 0)
                nvp.append('&');
            nvp.append(entry.getKey()).append('=');
            nvp.append(fieldText(value));
        }
        return nvp.toString();
    }

    /**
     * The text of a field value: a byte[] (such as an encrypted field) as the text of its bytes,
     * anything else through String.valueOf.
     */
    static String fieldText(Object value)
    {
        return value instanceof byte[] ? new String((byte[])value) : String.valueOf(value);
    }

    /**
     * Splits the text at each '&' and each pair at its first '='; a pair without '=' is kept with
     * an empty value.
     */
    public HashMap parseNVP_Message(String nvpMsg)
    {
        HashMap msgMap = new HashMap();
        String[] pairs = nvpMsg.split("&");
        for(int i = 0; i < pairs.length; i++)
        {
            if(pairs[i].length() == 0)
                continue;
            int equals = pairs[i].indexOf('=');
            if(equals < 0)
                msgMap.put(pairs[i], "");
            else
                msgMap.put(pairs[i].substring(0, equals), pairs[i].substring(equals + 1));
        }
        return msgMap;
    }
}
