/*
 * Runs one CC authorization through an MspISDFixedSession whose connection manager is a lambda.
 * Given the connection info and the session, the lambda builds an MspTcpConnection, wires the
 * session in as its callback, then connects and activates it. The reply reaches the test through
 * the response queue set on SessionConfig.
 */
package ixdalor.comm;

import static org.junit.Assert.assertEquals;

import com.welvirix.sdk.IsdInterfaceRoutingTest;

import isdhost.IsdHostStandIn;

import java.util.HashMap;

import org.junit.Test;

import cydalin.comm.CommException;
import cydalin.common.ISDException;
import cydalin.msglog.Logger;
import cydalin.msglog.LoggingProperties;
import ixdalor.session.ConnRequestIface;
import ixdalor.session.MspISDFixedSession;
import ixdalor.shared.MspMessageQueue;
import symevex.imd.models.ConnectionInfo;
import symevex.imd.models.SessionConfig;

/**
 * A fixed session whose connection manager builds each connection from host and port alone and
 * hands the session to it afterwards, against the stand-in host started by StandInRunListener.
 */
public class MspTcpConnectionTest
{
    @Test
    public void aConnectionBuiltFromHostAndPortCarriesAnAuthorization() throws Exception
    {
        LoggingProperties.getInstance().setLogDirectoryPath(IsdInterfaceRoutingTest.LOG_DIR, 4000);
        SessionConfig config = new SessionConfig();
        config.setErrLog(Logger.getLogger(Logger.ERRLOG, "tcp_test"));
        config.setMsgLog(Logger.getLogger(Logger.MSGLOG, "tcp_test"));
        MspMessageQueue responses = new MspMessageQueue();
        config.setResponseQueue(responses);
        config.setTimeout(30);
        // The callback is set before connect, and a CommException from connect is rethrown as
        // ISDException.
        ConnRequestIface manager = (info, session) -> {
            MspTcpConnection connection = new MspTcpConnection(info.getIpAddress(), Integer.parseInt(info.getPort()));
            connection.setMyCallBack(session);
            try {
                connection.connect();
            } catch (CommException e) {
                throw new ISDException(e.toString());
            }
            connection.activate();
            return connection;
        };

        // Port 4002 is where StandInRunListener starts IsdHostStandIn.
        MspISDFixedSession session = new MspISDFixedSession(config, new ConnectionInfo("0", "localhost", "4002"), manager);
        HashMap request = new HashMap();
        request.put("MESS_ID", "CC");
        request.put("JOUR_KEY", "TCPHOST001");
        request.put("ACCO_NUMB", "5523125448568");
        request.put("TEND_AMOU", "250");
        session.processTransaction(request);
        // The reply arrives on the queue, not from processTransaction; the loop waits at most 100
        // × 50 ms = 5 s.
        for (int i = 0; i < 100 && responses.getQueueSize() < 1; i++) {
            Thread.sleep(50);
        }

        HashMap response = responses.getMessage();
        // The journal key is trimmed before comparing, so padding in the fixed-width reply field
        // does not matter.
        assertEquals("TCPHOST001", String.valueOf(response.get("JOUR_KEY")).trim());
        assertEquals(IsdHostStandIn.APPROVED, response.get("RESP_MESS"));
    }
}
