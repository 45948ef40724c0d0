/*
 * Drives IsdInterface end to end against the host that StandInRunListener starts. started
 * configures an interface, and exchange sends one request, waits for a reply and stops the
 * interface. The tests cover XML over HTTP, failover to a second host after a refused port, and a
 * request no host takes: with turnaround it comes back flagged, without it it is only logged. The
 * host's RECEIVED list and the log files show what was actually sent.
 */
package com.welvirix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import isdhost.IsdHostStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * XML over HTTP, failover and request turnaround through IsdInterface, against the stand-in host
 * started by StandInRunListener.
 */
public class IsdInterfaceRoutingTest
{
    /**
     * Every interface here logs into this directory, and the dropped-request test reads its files
     * back.
     */
    public static final String LOG_DIR = "C:\\isd\\logs";

    /**
     * Binds port 0 to get a free port from the system and then releases it, so connecting to the
     * returned number is refused.
     */
    public static int closedPort() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /**
     * All settings are applied before start(); log level 4000 is LoggingIdIface.ERROR.
     */
    static IsdInterface started(String remoteIp, int remotePort, Properties override, boolean turnAround) throws Exception
    {
        IsdInterface sdk = new IsdInterface();
        sdk.setLogFilePath(LOG_DIR);
        sdk.setLogLevel(4000);
        sdk.setRemoteIp(remoteIp);
        sdk.setRemoteIpPort(remotePort);
        sdk.setOverrideConfigProp(override);
        sdk.setTurnAround(turnAround);
        sdk.start();
        return sdk;
    }

    /** Sends the request and returns the first response within the wait, else null; then stops. */
    static HashMap exchange(IsdInterface sdk, HashMap request, long waitMillis) throws Exception
    {
        try {
            sdk.requestAuth(request);
            // Polls every 50 ms until a response is queued or the wait runs out.
            for (long end = System.currentTimeMillis() + waitMillis; System.currentTimeMillis() < end && sdk.getResponseQueueSize() < 1; ) {
                Thread.sleep(50);
            }
            return sdk.getResponseQueueSize() > 0 ? sdk.getResponse() : null;
        } finally {
            // The interface is stopped even when the request or the wait throws.
            sdk.stop();
        }
    }

    static HashMap authorization(String journalKey)
    {
        HashMap request = new HashMap();
        request.put("MESS_ID", "CC");
        request.put("JOUR_KEY", journalKey);
        request.put("ACCO_NUMB", "5523125448568");
        request.put("TEND_AMOU", "10000");
        return request;
    }

    @Test
    public void uiMessageGoesAsXmlOverHttp() throws Exception
    {
        HashMap request = new HashMap();
        request.put("MESS_ID", "UI");
        request.put("JOUR_KEY", "UIXML00001");
        // The value holds XML special characters. The host must record them unchanged, so escaping
        // on the way out has to be undone on the way in.
        request.put("USER_DATA", "a<b & c");

        Map response = exchange(started(null, 0, null, false), request, 10000);

        assertEquals("UIXML00001", response.get("JOUR_KEY"));
        assertEquals("FALSE", response.get("RESP_ERROR_FLAG"));
        // The most recent entry in the host's RECEIVED list is taken as this request.
        Map received = (Map)IsdHostStandIn.RECEIVED.get(IsdHostStandIn.RECEIVED.size() - 1);
        assertEquals("a<b & c", received.get("USER_DATA"));
    }

    @Test
    public void fixedMessageFailsOverToTheSecondaryHost() throws Exception
    {
        Properties override = new Properties();
        // Only the primary fixed-format port is pointed at a refused port, so an approved reply
        // proves the request reached the next host. The reply's JOUR_KEY is trimmed of padding.
        override.setProperty("fixedFormat.port", String.valueOf(closedPort()));

        Map response = exchange(started(null, 0, override, false), authorization("FAILOVER01"), 10000);

        assertEquals("FAILOVER01", String.valueOf(response.get("JOUR_KEY")).trim());
        assertEquals(IsdHostStandIn.APPROVED, response.get("RESP_MESS"));
    }

    @Test
    public void withTurnaroundARequestNoHostTakesComesBackFlagged() throws Exception
    {
        // A refused connection with turnaround on hands the request back with API_ERROR_FLAG
        // "TRUE" and its own journal key.
        Map response = exchange(started("127.0.0.1", closedPort(), null, true), authorization("TURNED0001"), 10000);

        assertEquals("TRUE", response.get("API_ERROR_FLAG"));
        assertEquals("TURNED0001", response.get("JOUR_KEY"));
    }

    @Test
    public void withoutTurnaroundARequestNoHostTakesIsLoggedAndDropped() throws Exception
    {
        // The time-based key keeps lines left by earlier runs in the same log directory from
        // satisfying the search.
        String journalKey = "DROP" + (System.currentTimeMillis() % 1000000);
        assertNull(exchange(started("127.0.0.1", closedPort(), null, false), authorization(journalKey), 3000));

        boolean logged = false;
        for (File log : new File(LOG_DIR).listFiles()) {
            for (String line : new String(Files.readAllBytes(log.toPath())).split("\n")) {
                // Only "# DP_Request" lines with this key in msp_comm_msglog files count, and each
                // must not contain the full account number.
                if (log.getName().startsWith("msp_comm_msglog") && line.contains("# DP_Request") && line.contains(journalKey)) {
                    logged = true;
                    assertFalse("account number masked: " + line, line.contains("5523125448568"));
                }
            }
        }
        assertTrue("dropped request is logged", logged);
    }

    @Test
    public void aStartAfterAFailedOneIsNotHeldToItsError() throws Exception
    {
        IsdInterface sdk = new IsdInterface();
        sdk.setLogFilePath(LOG_DIR);
        // the error the controller reports for a start that failed
        sdk.adapter.errorCallback(5, 17);
        // The test passes only if start() returns without throwing after the earlier error
        // callback; stop runs either way.
        try {
            sdk.start();
        } finally {
            sdk.stop();
        }
    }
}
