/*
 * Checks the toolkit's fixed and XML processors, which take and return field values as byte
 * arrays, against the shared test definition from FormatProcessorsTest.
 */
package com.welvirix.toolkit.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.format.FormatProcessorsTest;

public class ToolkitProcessorsTest
{
    @Test
    public void fixedProcessorTranslatesByteValuesBothWays() throws Exception
    {
        HashMap request = new HashMap();
        request.put("MESS_ID", "CC".getBytes());
        request.put("TEND_AMOU", "42".getBytes());
        request.put("RAW", new byte[] {1, 2});

        IsdJavaToolkitFixedFormatProcessor processor = new IsdJavaToolkitFixedFormatProcessor();
        byte[] encoded = processor.encodeMessage(request, FormatProcessorsTest.definition("CC", "Q"));
        // The length is 21 = 4 + 2 + 6 + 6 + 3; the absent USER_DATA becomes six spaces, and 42
        // becomes 000042.
        assertEquals("0021CC      000042", new String(encoded, 0, 18));

        HashMap response = new HashMap();
        processor.decodeMessage(encoded, response, FormatProcessorsTest.definition("CC", "S"));
        assertArrayEquals("000042".getBytes(), (byte[])response.get("TEND_AMOU"));
        // The two RAW bytes in a three-byte field come back as {0, 1, 2}, and decoded values are
        // byte arrays again.
        assertArrayEquals(new byte[] {0, 1, 2}, (byte[])response.get("RAW"));
    }

    @Test
    public void xmlProcessorTranslatesByteValuesBothWays()
    {
        // XB is registered for direction Q in the IMSMessageMgr singleton before the processor
        // encodes an XB request.
        IMSMessageMgr.getInstance().addMessageDfn("XB", "Q", FormatProcessorsTest.definition("XB", "Q"));
        HashMap request = new HashMap();
        request.put("MESS_ID", "XB".getBytes());
        request.put("USER_DATA", "a&b".getBytes());

        IsdJavaToolkitXMLProcessor processor = new IsdJavaToolkitXMLProcessor();
        byte[] xml = processor.encodeMessage(request, FormatProcessorsTest.definition("XB", "Q"));
        HashMap response = new HashMap();
        processor.decodeMessage(xml, response, null);
        assertArrayEquals("a&b".getBytes(), (byte[])response.get("USER_DATA"));
        // With no definition, encodeMessage returns null rather than a message.
        assertNull(processor.encodeMessage(request, null));
    }
}
