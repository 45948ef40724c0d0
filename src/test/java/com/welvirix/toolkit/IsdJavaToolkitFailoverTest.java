/*
 * Sends one authorization while the primary host refuses connections and the secondary and
 * tertiary both name the IsdHostStandIn host on port 4002, so an approval shows the toolkit moved
 * past the failed primary.
 */
package com.welvirix.toolkit;

import static org.junit.Assert.assertEquals;

import com.welvirix.sdk.IsdInterfaceRoutingTest;

import isdhost.IsdHostStandIn;

import org.junit.Test;

/**
 * Hosts set before initialize, in a JVM of its own: the primary on a closed port.
 */
public class IsdJavaToolkitFailoverTest
{
    @Test
    public void transactionFailsOverToTheSecondaryHost() throws Exception
    {
        IsdJavaToolkit.setPrimaryConnection("127.0.0.1", IsdInterfaceRoutingTest.closedPort());
        IsdJavaToolkit.setSecondaryConnection("localhost", 4002);
        IsdJavaToolkit.setTertiaryConnection("localhost", 4002);
        IsdJavaToolkit.initialize();

        IsdMessageContainer container = IsdJavaToolkitTest.authorization("TKFAILOVER", "10");
        IsdJavaToolkit.processTransaction(container, 30);

        // The approval text comes from IsdHostStandIn, and amount "10" is one it approves.
        assertEquals(IsdHostStandIn.APPROVED, container.getResponseValue("RESP_MESS"));
    }
}
