/*
 * Drives IsdJavaToolkit end to end: approvals and declines through the configured hosts, and UI
 * messages whose text must survive XML special characters and non-ASCII characters. It also makes
 * two direct sendTransactionToHost calls against throwaway server sockets, one that replies with a
 * 0xFF byte and one whose accept queue is full. The authorization helper builds the CC request
 * that the other toolkit tests reuse.
 */
package com.welvirix.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.welvirix.toolkit.error.TimeoutException;

import isdhost.IsdHostStandIn;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The toolkit configured from the shipped isdjavatoolkit.properties, against the stand-in host
 * started by StandInRunListener.
 */
public class IsdJavaToolkitTest
{
    /**
     * Runs once per class; no host setters are called, so initialize takes its hosts from the
     * properties file on the class path.
     */
    @BeforeClass
    public static void initialize() throws Exception
    {
        IsdJavaToolkit.initialize();
    }

    /**
     * Builds a CC authorization with a fixed 13-digit account number; the caller supplies the
     * journal key, which the tests use to match replies, and the amount, which decides whether
     * IsdHostStandIn approves or declines.
     */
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
        // After processing, getValue also returns reply fields, and JOUR_KEY comes back equal to
        // the request's key.
        assertEquals(IsdHostStandIn.APPROVED, approved.getValue("RESP_MESS"));
        assertEquals("TKAPPROVE1", approved.getValue("JOUR_KEY"));

        // An amount of 0 is what IsdHostStandIn declines, while 10000 above was approved.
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
        // The last map IsdHostStandIn received holds USER_DATA exactly as set, so the angle
        // brackets and ampersand passed through the XML form unchanged.
        assertEquals("<x> & y", IsdHostStandIn.RECEIVED.get(IsdHostStandIn.RECEIVED.size() - 1).get("USER_DATA"));
    }

    @Test
    public void uiReplyKeepsTextThatIsNotAscii() throws Exception
    {
        IsdMessageContainer container = new IsdMessageContainer();
        container.setValue("MESS_ID", "UI");
        container.setValue("JOUR_KEY", "TKUI\u00e9\u00e8");

        IsdJavaToolkit.processTransaction(container, 30);

        // Both accented characters must come back intact in the reply's journal key.
        assertEquals("TKUI\u00e9\u00e8", container.getResponseValue("JOUR_KEY"));
    }

    @Test
    public void replyWithByteFFIsReadAndTheSocketClosed() throws Exception
    {
        final ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final byte[] reply = ("0050CCTKFF000001" + "5523125448568      " + "T44556APPROVE\u00ffN").getBytes("ISO-8859-1");
        // A one-element array lets the lambda hand its result back to the test thread.
        final int[] afterReply = { 0 };
        Thread hostThread = new Thread(() -> {
            try (Socket socket = host.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] length = new byte[4];
                in.readFully(length);
                // The four ASCII length digits include themselves, so only length minus 4 bytes of
                // body remain to be read.
                in.readFully(new byte[Integer.parseInt(new String(length)) - 4]);
                socket.getOutputStream().write(reply);
                socket.setSoTimeout(5000);
                // With the 5 s read timeout, -1 here means the toolkit closed its end after taking
                // the reply; -2 marks any IOException, the timeout included.
                afterReply[0] = in.read();
            } catch (IOException e) {
                afterReply[0] = -2;
            }
        });
        hostThread.start();

        IsdMessageContainer container = authorization("TKFF000001", "10");
        IsdJavaToolkit.sendTransactionToHost(container, host.getInetAddress().getHostAddress(), host.getLocalPort(), 10);
        // Joining before the asserts ensures afterReply holds the host thread's final value.
        hostThread.join();
        host.close();

        assertEquals("TKFF000001", container.getResponseValue("JOUR_KEY"));
        assertEquals("the toolkit closes its socket after the reply", -1, afterReply[0]);
    }

    @Test(timeout = 30000)
    public void connectToAHostThatDropsItGivesUpWithinTheTimeout() throws Exception
    {
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        InetSocketAddress address = new InetSocketAddress(host.getInetAddress(), host.getLocalPort());
        // connections nobody accepts fill the host's queue; then its system drops new attempts
        for (int i = 0; i < 10; i++) {
            try {
                // Each attempt waits at most 1 s, and a timeout means new attempts are now
                // dropped; at most ten attempts are made.
                new Socket().connect(address, 1000);
            } catch (SocketTimeoutException queueFull) {
                break;
            }
        }

        try {
            // With the queue full, the connect cannot complete, and the toolkit must give up with
            // TimeoutException inside the test's 30 s limit.
            IsdJavaToolkit.sendTransactionToHost(authorization("TKSILENT01", "10"), address.getHostString(), address.getPort(), 10);
            fail("connected to a host that drops connection attempts");
        } catch (TimeoutException expected) {
        }
        host.close();
    }
}
