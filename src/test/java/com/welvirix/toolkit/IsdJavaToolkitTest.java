package com.welvirix.toolkit;

import static org.junit.Assert.assertEquals;

import isdhost.IsdHostStandIn;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The toolkit configured from the shipped isdjavatoolkit.properties, against the stand-in host
 * started by StandInRunListener.
 */
public class IsdJavaToolkitTest
{
    @BeforeClass
    public static void initialize() throws Exception
    {
        IsdJavaToolkit.initialize();
    }

    static IsdMessageContainer authorization(String journalKey, String amount)
    {
        IsdMessageContainer container = new IsdMessageContainer();
        container.setValue("MESS_ID", "CC");
        container.setValue("JOUR_KEY", journalKey);
        container.setValue("ACCO_NUMB", "5523125448568");
        container.setValue("TEND_AMOU", amount);
        return container;
    }

    @Test
    public void authorizationRepliesAreReadFromTheContainer() throws Exception
    {
        IsdMessageContainer approved = authorization("TKAPPROVE1", "10000");
        IsdJavaToolkit.processTransaction(approved, 30);
        assertEquals(IsdHostStandIn.APPROVED, approved.getValue("RESP_MESS"));
        assertEquals("TKAPPROVE1", approved.getValue("JOUR_KEY"));

        IsdMessageContainer declined = authorization("TKDECLINE1", "0");
        IsdJavaToolkit.processTransaction(declined, 30);
        assertEquals(IsdHostStandIn.DECLINED, declined.getResponseValue("RESP_MESS"));
    }

    @Test
    public void uiMessageGoesAsXmlToTheWebService() throws Exception
    {
        IsdMessageContainer container = new IsdMessageContainer();
        container.setValue("MESS_ID", "UI");
        container.setValue("JOUR_KEY", "TKUI000001");
        container.setValue("USER_DATA", "<x> & y");

        IsdJavaToolkit.processTransaction(container, 30);

        assertEquals("TKUI000001", container.getResponseValue("JOUR_KEY"));
        assertEquals(IsdHostStandIn.DECLINED, container.getResponseValue("RESP_MESS"));
        assertEquals("<x> & y", IsdHostStandIn.RECEIVED.get(IsdHostStandIn.RECEIVED.size() - 1).get("USER_DATA"));
    }
}
