/*
 * Sends a CC request through MspNVPSession in two cases. Sent to IsdHostStandIn, the reply carries
 * API_ERROR_FLAG FALSE. Sent to a closed port with turn-around on, the request itself comes back
 * flagged TRUE.
 */
package ixdalor.session;

import static org.junit.Assert.assertEquals;

import isdhost.IsdHostStandIn;

import java.util.HashMap;

import org.junit.Test;

import com.welvirix.sdk.IsdInterfaceRoutingTest;

import cydalin.msglog.Logger;
import cydalin.msglog.LoggingProperties;
import ixdalor.shared.MspMessageQueue;

/**
 * Name-value-pair sessions over TCP with SessionMgr as their connection manager, against the
 * stand-in host started by StandInRunListener.
 */
public class MspNVPSessionTest
{
    static HashMap transact(int port, boolean turnAround) throws Exception
    {
        LoggingProperties.getInstance().setLogDirectoryPath(IsdInterfaceRoutingTest.LOG_DIR, 4000);
        Logger errLog = Logger.getLogger(Logger.ERRLOG, "nvp_test");
        Logger msgLog = Logger.getLogger(Logger.MSGLOG, "nvp_test");
        SessionMgr.getInstance().setErrorLogger(errLog);
        MspMessageQueue responses = new MspMessageQueue();

        MspNVPSession session = new MspNVPSession(responses, 1, "127.0.0.1", port, 30, errLog, msgLog, SessionMgr.getInstance());
        session.setRequestTurnAround(turnAround);
        HashMap request = new HashMap();
        request.put("MESS_ID", "CC");
        request.put("JOUR_KEY", "NVP0000001");
        request.put("ACCO_NUMB", "5523125448568");
        request.put("TEND_AMOU", "250");
        session.processTransaction(request);

        for (int i = 0; i < 100 && responses.getQueueSize() < 1; i++) {
            Thread.sleep(50);
        }
        return responses.getMessage();
    }

    @Test
    public void requestAndReplyTravelAsNameValuePairs() throws Exception
    {
        HashMap response = transact(4002, false);

        assertEquals("NVP0000001", response.get("JOUR_KEY"));
        assertEquals(IsdHostStandIn.APPROVED, response.get("RESP_MESS"));
        assertEquals("FALSE", response.get("API_ERROR_FLAG"));
    }

    @Test
    public void aHostThatCannotBeReachedTurnsTheRequestAround() throws Exception
    {
        // A port nobody listens on, with turn-around on, so the failure comes back as a response
        // on the queue.
        HashMap response = transact(IsdInterfaceRoutingTest.closedPort(), true);

        assertEquals("TRUE", response.get("API_ERROR_FLAG"));
        // The original journal key shows the response is built from the request that could not be
        // sent.
        assertEquals("NVP0000001", response.get("JOUR_KEY"));
    }
}
