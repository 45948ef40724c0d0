package com.welvirix.toolkit.format;

import com.welvirix.jec.IsdEncryptionClient;
import com.welvirix.jec.crypto.CryptoException;
import com.welvirix.jec.crypto.IsdJavaToolkitKeyManager;
import com.welvirix.jec.crypto.KeyStoreEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cydalin.common.ISDException;
import cydalin.common.container.RawMsgValue;
import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.common.format.ISDFixedFormatProcessor;

/**
 * The toolkit's fixed format processor. The toolkit's maps hold byte[] values, so requests are
 * translated to the String, byte[] (E) and RawMsgValue (B) values the fixed format processor
 * encodes, and decoded replies back to byte[].
 * <p>
 * With automatic encryption on and a key known, every E-format field is encrypted with that key
 * and the key id is sent in the KEY_ID field. The flag and the key are shared by all instances.
 */
public class IsdJavaToolkitFixedFormatProcessor extends ISDFixedFormatProcessor
{
    private static boolean automaticEncryption = false;
    private static String encryptionKey = null;
    private static String encryptionKeyId = null;

    public static void setAutomaticEncryption(boolean isOn)
    {
        automaticEncryption = isOn;
    }

    /**
     * Takes a key as held in the key file (hex) and its id; until one is set, the key manager's
     * entry is used.
     */
    public void setEncryptionKey(String key, String keyId)
    {
        synchronized(IsdJavaToolkitFixedFormatProcessor.class)
        {
            encryptionKey = key;
            encryptionKeyId = keyId;
        }
    }

    public byte[] encodeMessage(HashMap requestMap, IMSMsgFormatDfn msgFormat) throws ISDException
    {
        if(msgFormat == null)
        {
            throw new ISDException("no message definition for this message");
        }
        String key, keyId;
        synchronized(IsdJavaToolkitFixedFormatProcessor.class)
        {
            key = encryptionKey;
            keyId = encryptionKeyId;
        }
        if(key == null)
        {
            KeyStoreEntry entry = IsdJavaToolkitKeyManager.getInstance().getKeyStoreEntry();
            key = entry.getKeyValue();
            keyId = entry.getId();
        }
        boolean encrypt = automaticEncryption && key != null && key.length() > 0;

        HashMap msgMap = new HashMap();
        ArrayList fields = msgFormat.getFieldFormatList();
        for(int i = 1; i < fields.size(); i++)
        {
            FieldFormatDfn dfn = (FieldFormatDfn)fields.get(i);
            String name = dfn.getName();
            byte[] value = (byte[])requestMap.get(name);
            if(encrypt && name.equals("KEY_ID") && keyId != null)
                value = keyId.getBytes();
            if(value == null)
                continue;

            if(dfn.getFormatId().equals("B"))
            {
                msgMap.put(name, new RawMsgValue(name, value, "B"));
            }
            else if(dfn.getFormatId().equals("E"))
            {
                if(encrypt)
                {
                    try
                    {
                        value = IsdEncryptionClient.isdencrypttohex(key.getBytes(), value).getBytes();
                    }
                    catch(CryptoException e)
                    {
                        throw new ISDException("encryption of field " + name + " failed: " + e.getMessage());
                    }
                }
                msgMap.put(name, value);
            }
            else
            {
                msgMap.put(name, new String(value));
            }
        }
        return super.encodeMessage(msgMap, msgFormat);
    }

    public void decodeMessage(byte[] rawMessage, HashMap responseMap, IMSMsgFormatDfn msgFormat)
    {
        HashMap msgMap = new HashMap();
        super.decodeMessage(rawMessage, msgMap, msgFormat);
        putAsBytes(msgMap, responseMap);
    }

    /**
     * Copies decoded values into a toolkit map as byte[]: Strings by their bytes, binary values
     * by their data.
     */
    static void putAsBytes(Map decoded, HashMap target)
    {
        Iterator iter = decoded.entrySet().iterator();
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            Object value = entry.getValue();
            if(value instanceof RawMsgValue)
                target.put(entry.getKey(), ((RawMsgValue)value).getDataValue());
            else
                target.put(entry.getKey(), String.valueOf(value).getBytes());
        }
    }
}
