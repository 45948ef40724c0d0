/*
 * Checks that processTransaction refuses each piece of work it cannot carry out with its own
 * exception. The first case runs with no initialize call at all. The rest run with all three hosts
 * pointed at closed local ports: a too-short timeout, a container without MESS_ID, and a valid
 * request that no host accepts.
 */
package com.welvirix.toolkit;

import static org.junit.Assert.fail;

import com.welvirix.sdk.IsdInterfaceRoutingTest;
import com.welvirix.toolkit.error.InvalidInputException;
import com.welvirix.toolkit.error.InvalidTimeoutException;
import com.welvirix.toolkit.error.NotInitializedException;
import com.welvirix.toolkit.error.SocketConnectException;

import org.junit.Test;

/**
 * The errors processTransaction raises, in one JVM of its own: first before initialize, then
 * with every host on a closed port.
 */
public class IsdJavaToolkitErrorsTest
{
    @Test
    public void processTransactionRejectsWhatItCannotSend() throws Exception
    {
        // A well-formed authorization still fails here, so the initialization check comes before
        // any other check.
        try {
            IsdJavaToolkit.processTransaction(IsdJavaToolkitTest.authorization("ERR0000001", "1"), 30);
            fail("not initialized");
        } catch (NotInitializedException expected) {
        }

        // With closed ports, the timeout and input cases below pass only if they are rejected
        // before any connection is tried.
        IsdJavaToolkit.setPrimaryConnection("127.0.0.1", IsdInterfaceRoutingTest.closedPort());
        IsdJavaToolkit.setSecondaryConnection("127.0.0.1", IsdInterfaceRoutingTest.closedPort());
        IsdJavaToolkit.setTertiaryConnection("127.0.0.1", IsdInterfaceRoutingTest.closedPort());
        IsdJavaToolkit.initialize();

        try {
            IsdJavaToolkit.processTransaction(IsdJavaToolkitTest.authorization("ERR0000002", "1"), 9);
            fail("timeout below 10 s");
        } catch (InvalidTimeoutException expected) {
        }
        try {
            IsdJavaToolkit.processTransaction(new IsdMessageContainer(), 30);
            fail("no MESS_ID");
        } catch (InvalidInputException expected) {
        }
        // Only this valid request reaches the connect step, and with every host closed it ends in
        // SocketConnectException.
        try {
            IsdJavaToolkit.processTransaction(IsdJavaToolkitTest.authorization("ERR0000003", "1"), 30);
            fail("no host");
        } catch (SocketConnectException expected) {
        }
    }
}
