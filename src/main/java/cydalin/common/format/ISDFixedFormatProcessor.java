package cydalin.common.format;

import java.util.ArrayList;
import java.util.HashMap;

import cydalin.common.ISDException;
import cydalin.common.container.RawMsgValue;
import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMsgFormatDfn;

/**
 * A physical IMS format message processor which is dedicated
 * to encoding and/or decoding message Maps which are related
 * to fixed length IMS messages. The processor uses specified
 * Message Definition (MD) objects which defined exactly which field
 * are required in this IMS Message and details as to the specific
 * length, justification and possible padding; this last item is
 * especially necessary for fixed length IMS messages.
 */
public
class ISDFixedFormatProcessor
    extends PhysFormatProcessor
{
    /**
     * The output is a 4-byte ASCII decimal length that counts the header itself, followed by
     * fields 1..n-1 of the definition. Field 0 is skipped here and in decodeMessage. The whole
     * message must fit the 3000-byte work buffer.
     */
    public byte[] encodeMessage(HashMap msgMap, IMSMsgFormatDfn msgFormat) throws ISDException
    {
        ArrayList fieldDefs = msgFormat.getFieldFormatList();
        int loop = fieldDefs.size();
        FieldFormatDfn formatDfn = null;
        int recSize = 0;
        byte[] b1 = new byte[3000];
        byte[] iso_struct = null;

        // Reserve the first four bytes for the overall message length,
        // which is filled in once all fields are encoded.
        byte[] messLen = "0000".getBytes();
        // Header digits the length does not cover stay '0'.
        for(int i=0;i < 4; i++)
        {
            b1[i] = messLen[i];
        }
        recSize = 4;

        /** Loop through and encode all the provided Data Fields */
        errLog.trace("START: Encoding Fix Format Data Fields",null);
        byte[] portion = null;
        for(int i=1;i < loop; i++)
        {
            formatDfn = (FieldFormatDfn)fieldDefs.get(i);
            String fmt = formatDfn.getFormatId();
            if(fmt == null)
                fmt = "";
            // An 'E' field with no map value falls through to string encoding, so it is sent as
            // fill characters.
            if(fmt.equals("B"))
            {
                portion = encodeBinaryDataField(formatDfn, msgMap);
            }
            else if(fmt.equals("E") && (msgMap.get(formatDfn.getName()) != null))
            {
                portion = encodeEncryptedDataField(formatDfn, msgMap);
            }
            else
            {
                portion = encodeStringDataField(formatDfn, msgMap);
            }

            if(portion == null)
            {
                throw new ISDException("The Processing of an ISD Data Field has resulted in a NULL byte array. This Request is invalid and will be turned around.");
            }

            for(int j = 0; j < portion.length; j++)
            {
                b1[recSize] = portion[j];
                recSize++;
            }
        }
        errLog.trace("Encoding Fix Format Data Fields: COMPLETED",null);

        /** Encode and Insert the Overall message Length. */
        iso_struct = new byte[recSize];
        System.arraycopy(b1, 0, iso_struct, 0, recSize);
        //-- Create a String type field for the Length
        String tempField = recSize + "";
        // Writes the length right-aligned over the "0000" placeholder. For example, recSize 123
        // gives "0123".
        byte[] bb = tempField.getBytes();
        int position = 3;
        for(int i= bb.length-1;i >= 0;i--)
        {
            iso_struct[position] = bb[i];
            position--;
        }
        return iso_struct;
    }

    /**
     * Processes (encodes) a Field case which has been marked as being of type 'E' or
     * encrypted. The map value is expected to already hold the bytes to place in the
     * field; they are padded or truncated to the length of the format definition.
     * */
    private byte[] encodeEncryptedDataField(FieldFormatDfn dfn, HashMap msgMap)
    {
        byte[] data = null;
        errLog.debug("encodeEncryptedDataField called",null);

        byte[] processedBytes = new byte[dfn.getLength()];
        String lastValue = null;
        String key = dfn.getName();
        Object inputVal = msgMap.get(key);
        try
        {
            data = (byte[])msgMap.get(key);
        }
        catch(ClassCastException e)
        {
            // Error casting stored value to a byte array
            if(inputVal instanceof String)
            {
                errLog.debug(
                       "Invalid value in message map for KEY='" + key
                       + "'. Should have been byte array but was a string. Attempting to continue with this value."
                       , null);
                data = ((String)inputVal).getBytes();
            }
            else
            {
                errLog.error(
                       "Possible invalid message format definition for encrypted field. Error casting stored value to a byte array :: "
                       + " for KEY = " + key);
                lastValue = "Encrypted Cast Exception Found: this field MUST be a byte array";
                data = new byte[70];
                for(int i = 0; i < (lastValue.length()); i++)
                {
                    data[i] = (byte) lastValue.charAt(i);
                }
            }
        }

        // This changes the shared definition object, so "_" stays a space for every later use of
        // this field.
        if(dfn.getFill().equals("_"))
        {
            dfn.setFill(" ");
        }
        // With "R", the fill goes on the left. For example, length 5 and data "AB" with fill " "
        // gives "   AB". Longer data keeps its leftmost bytes.
        if(dfn.getJustify().equals("R"))
        {
            if(data.length < dfn.getLength())
            {
                for(int i = 0; i < processedBytes.length - data.length; i++)
                    processedBytes[i] = (byte) dfn.getFill().charAt(0);

                int k = 0;
                for(int j = (processedBytes.length - data.length); j < processedBytes.length; j++)
                {
                    processedBytes[j] = data[k];
                    k++;
                }
            }
            else
            {
                // Same length or longer: copy as much as fits
                for(int j = 0; j < dfn.getLength(); j++)
                {
                    processedBytes[j] = data[j];
                }
            }
        }
        else
        {
            // With any other justification, the data comes first and the fill trails it.
            if(data.length < dfn.getLength())
            {
                for(int i = 0; i < data.length; i++)
                {
                    processedBytes[i] = data[i];
                }

                for(int j = data.length; j < processedBytes.length; j++)
                {
                    processedBytes[j] = (byte) dfn.getFill().charAt(0);
                }

            }
            else
            {
                if(data.length > dfn.getLength())
                {
                    errLog.error("input length of " + data.length + "bytes was longer than the expected length of " + dfn.getLength() + "bytes! Truncating field.");
                }
                for(int j = 0; j < dfn.getLength(); j++)
                {
                    processedBytes[j] = data[j];
                }
            }
        }

        errLog.trace("given bytes: " + new String(data), null);
        errLog.trace("processed bytes: " + new String(processedBytes), null);

        return processedBytes;
    }

    /**
     * Reading starts at offset 4, past the length header, whose value is not checked. A failing
     * field sets ERROR_FLAG to "Y" once, and decoding continues with the next field, after the
     * failed field's length.
     */
    public
    void decodeMessage(byte[] rawMessage, HashMap msgMap, IMSMsgFormatDfn msgFormat) {
        ArrayList fieldDefs = msgFormat.getFieldFormatList();
        int loop = fieldDefs.size();
        FieldFormatDfn formatDfn = null;
        int position = 4;
        int errorFlag = 0;

        errLog.trace("START: Decoding Fix Format Data Fields",null);
        for(int i = 1; i < loop; i++)
        {
            formatDfn = (FieldFormatDfn)fieldDefs.get(i);

            String fmt = formatDfn.getFormatId();
            if(fmt == null)
                fmt = "";

            try
            {
                if(fmt.equals("B"))
                {
                    position = position +
                          parseBinaryDataField(position, rawMessage, msgMap, formatDfn);
                }
                else
                {
                    position = position +
                          parseStringDataField(position, rawMessage, msgMap, formatDfn);
                }
            }
            catch(ISDException e)
            {
                if (errorFlag == 0)
                {
                    msgMap.put("ERROR_FLAG", "Y");
                    errorFlag = 1;
                }
                position = position + formatDfn.getLength();
                errLog.error("Problem Decoding Message ");
            }
        }
        errLog.trace("Decoding Fix Format Data Fields: COMPLETED",null);
    }

    /**
     * The field is stored as a RawMsgValue tagged "B". A failure is logged and thrown, and the
     * caller sets ERROR_FLAG and advances the offset past the field.
     */
    private int parseBinaryDataField(int position, byte[] rawMessage,HashMap msgMap, FieldFormatDfn dfn)
        throws ISDException
    {
        int dataLen = 0;
        RawMsgValue msgVal = null;
        String dataName = "";

        try
        {
            dataLen = dfn.getLength();
            dataName = dfn.getName();

            //********* Retrieve the Buffer
            byte[] b1 = new byte[dataLen];
            System.arraycopy(rawMessage, position, b1, 0, dataLen);
            msgVal = new RawMsgValue(dataName, b1, "B");

            validateBinary(msgVal, dfn);

            msgMap.put(dataName, msgVal);
        }
        catch (IndexOutOfBoundsException e)
        {
            errLog.error("Format for field: " + dataName + " Inconsistent with Message Recieved.");
            throw new ISDException("Format Inconsistent with Response Recieved.");
        }
        catch (Exception e)
        {
            errLog.error("Error Parsing Binary Data for field: " + dataName);
            throw new ISDException("Error Parsing Binary Data for field.");
        }
        return dataLen;
    }

    private int parseStringDataField(int position, byte[] rawMessage, HashMap msgMap, FieldFormatDfn dfn) throws ISDException
    {
        int dataLen = 0;
        String dataName = "";
        try
        {
            dataLen = dfn.getLength();
            dataName = dfn.getName();
            byte[] b1 = new byte[dataLen];    //********* Retrieve the Buffer
            System.arraycopy(rawMessage, position, b1, 0, dataLen);
            // The map gets the validated string, decoded from the raw bytes with the platform
            // default charset.
            msgMap.put(dataName, validateString(new String(b1), dfn));
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            errLog.error("Format for field: " + dataName + " Inconsistent with Response Recieved.");
            errLog.error("Initial Position: " + position + " :: Length: " + dataLen,null);
            throw new ISDException("Format Inconsistent with Response Recieved.");
        }
        catch (Exception e)
        {
            errLog.error("Error Parsing String Data for field: " + dataName);
            throw new ISDException("Error Parsing String Data for field.");
        }
        return dataLen;
    }

    private byte[] encodeStringDataField(FieldFormatDfn dfn, HashMap msgMap)
    {
        String value = null;
        String key = dfn.getName();
        try
        {
            // A value that is not a String is logged and encoded as an empty, fully padded field.
            value = (String)msgMap.get(key);
        }
        catch(ClassCastException e)
        {
            //Error casting stored value to String
            errLog.error(
                    "Possible invalid message format definition for field. Error casting stored value to String"
                    + " for KEY = " + key);
        }
        if(value == null) value = "";

        value = validateString(value, dfn);
        // The validated value is written back, so the caller's map is changed by encoding.
        msgMap.put(key, value);
        return formatFromString(value, dfn);
    }

    /**
     * Converts the binary value stored in the given map (for the given key name)
     * to an array of bytes padded or truncated to the field length.
     *
     * @param msgMap contains stored data to be inserted into the request
     * @param dfn describes the attributes of the field to be formatted
     * @return bytes formatted according to the given dfn specifications
     */
    private byte[] encodeBinaryDataField(FieldFormatDfn dfn, HashMap msgMap)
    {
        RawMsgValue content = null;
        String key = dfn.getName();
        try
        {
            // A value that is not a RawMsgValue is logged and encoded as if absent, which gives a
            // field of fill bytes.
            content = (RawMsgValue)msgMap.get(key);
            validateBinary(content, dfn);
        }
        catch(ClassCastException e)
        {
            //Error casting stored value to a binary message container
            errLog.error(
                    "Possible invalid message format definition for field. Error casting stored value to a binary message container :: "
                    + " for KEY = " + key);
        }

        return formatFromBinary(content, dfn);
    }

    private byte[] formatFromBinary(RawMsgValue content, FieldFormatDfn dfn)
    {
        byte defChar = 0;
        byte[] processedBytes = null;
        int padCount = 0;
        String msg = "";
        String key = dfn.getName();
        String uncheckedDefChar = dfn.getFill();
        // For binary fields, the fill is a decimal byte value, so "32" gives 0x20. An empty,
        // missing or unparsable fill gives 0.
        if((uncheckedDefChar != null) && (uncheckedDefChar.length() > 0))
        {
            try
            {
                defChar = (byte)Integer.parseInt(uncheckedDefChar);
            }
            catch(Exception e)
            {
                errLog.info(
                        "Problem Parsing Data Field Fill Value for KEY = " + key
                        + ". Defaulting to zero.");
            }
        }

        // Factors of the Format Dfn
        try
        {
            int fieldLen = dfn.getLength();

            //Sanity check that we have bytes
            if(content != null && content.getDataValue() != null)
                processedBytes = content.getDataValue();
            else
            {
                processedBytes = new byte[fieldLen];

                // Fill the Array with the Default Char
                for(int ii = 0; ii < fieldLen; ii++)
                    processedBytes[ii] = defChar;
            }

            // Truncation keeps the leading bytes.
            if(processedBytes.length > fieldLen)
            {
                msg = "Record Truncation for Key = " + key;
                errLog.trace(msg,null);
                byte[] temp = new byte[fieldLen];
                System.arraycopy(processedBytes, 0, temp, 0, fieldLen);
                processedBytes = temp;
            }
            else if(processedBytes.length < fieldLen)
            {
                // Binary padding always goes on the left, whatever the justification. For example,
                // length 4 and value {1,2} with fill 0 gives {0,0,1,2}.
                padCount = fieldLen - processedBytes.length;
                byte[] temp = new byte[fieldLen];
                int i = 0, j = 0;
                for(i = 0; i < padCount; i++)
                {
                    // Fill the Array with the Default Char
                    temp[i] = defChar;
                }
                for(;i < fieldLen; i++)
                {
                    temp[i] = processedBytes[j++];
                }
                processedBytes = temp;
            }

        }
        catch(NumberFormatException e)
        {
            //Problem with String field data
            msg = "MAX Field Length Configuration INVALID for KEY = " + key;
            errLog.error(msg);
        }

        return processedBytes;
    }

    /**
     * This method assumes that validation as already been performed on
     * the input string, and that it is in a valid format id.
     */
    private byte[] formatFromString(String stuff, FieldFormatDfn dfn)
    {
        int padCount = 0;
        byte[] processedBytes = null;
        String debugStatement = "";
        String key = dfn.getName();
        int actualLen = stuff.length();
        String justification = dfn.getJustify();
        String mask = dfn.getFill();
        // An empty or "_" fill becomes "0" for numeric formats N and F, and a space otherwise.
        if(mask != null && (mask.equals("") || mask.equals("_")))
        {
            String format = dfn.getFormatId();

            if(format != null && (format.equals("N") || format.equals("F")))
                mask = "0";
            else
                mask = " ";
        }

        try
        {
            int fieldLen = dfn.getLength();
            if(actualLen != fieldLen)
            {
                if(actualLen < fieldLen)
                {
                    padCount = fieldLen - actualLen;
                    // With "R", padding goes on the left. For example, "42" in a 6-long N field
                    // gives "000042". Any other justification pads on the right.
                    if(justification != null && justification.equals("R"))
                    {
                        for(int i = 0; i < padCount; i++)
                            stuff = mask + stuff;
                    }
                    else // Default is Left Justified
                    {
                        for(int i = 0; i < padCount; i++)
                            stuff = stuff + mask;
                    }
                }
                else if(actualLen > fieldLen)
                {
                    debugStatement = "Record Truncation for Key = " + key;
                    errLog.trace(debugStatement,null);
                    stuff = stuff.substring(0, fieldLen);

                }
            }

            processedBytes = stuff.getBytes();
            // Multi-byte characters can make the byte count differ from the character count. That
            // is only logged, and the bytes are returned as they are.
            if(processedBytes.length != fieldLen)
            {
                debugStatement = "Processed String Record Bytes = " + processedBytes.length + " should have = " + fieldLen + ", potential error processing field.";
                errLog.error(debugStatement,null);
            }
        }
        catch(NumberFormatException e)
        {
            //Problem with String field data
            debugStatement = "MAX Field Length Configuration INVALID for KEY = " + key;
            errLog.error(debugStatement);
        }



        return processedBytes;
    }
}
