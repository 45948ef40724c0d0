/*
 * Runs one fixed-format transaction over a TCP session. The constructor copies the loggers,
 * response queue, address and timeout from the session configuration. It then tries to connect and
 * starts the session. buildRequest turns the current request map into a fixed-format byte message
 * tagged "Q". handleResponse parses the reply bytes tagged "S" back into a map, adds
 * RESP_ERROR_FLAG, puts the map on the shared response queue and stops processing. Both directions
 * are first rendered as name-value text and passed through the logging mask filter.
 */
package ixdalor.session;

import java.util.HashMap;

import cydalin.common.ISDException;
import cydalin.common.format.MspISDFixedProcessor;
import cydalin.common.format.MspNvpProcessor;
import cydalin.msglog.AuthLoggingFilter;

import symevex.imd.models.ConnectionInfo;
import symevex.imd.models.SessionConfig;

public class MspISDFixedSession extends AbsSession {

    private MspISDFixedProcessor fixedProcessor = null;


    public MspISDFixedSession(SessionConfig sc, ConnectionInfo connInfo, Object inMyConnMgr) throws ISDException {
        super();

        this.errLog = sc.getErrLog();
        this.msgLog = sc.getMsgLog();
        this.connInfo = connInfo;
        this.responseQueue = sc.getResponseQueue();


        this.ipAddress = connInfo.getIpAddress();
        // The port arrives as text, so a non-numeric value throws NumberFormatException out of the
        // constructor before any connection is tried.
        this.portNumber = Integer.parseInt(connInfo.getPort());

        this.timeout = sc.getTimeout();
        this.myConnMgr = (ConnRequestIface) inMyConnMgr;

        // The fixed processor is given the session's error log. In this class the NVP processor is
        // used only to render maps as text for the masking filter.
        fixedProcessor = new MspISDFixedProcessor();
        this.fixedProcessor.setErrLog(errLog);
        nvpProcessor = new MspNvpProcessor();

        // Every field is assigned before connect() and start(), because both run inside the
        // constructor. Without a host now, the transaction retries once and is then turned around.
        try { connect(); } catch (ISDException e) { }
        start();
    }


    public void handleResponse(byte[] response) {
        HashMap respMap = null;

        respMap = (HashMap) fixedProcessor.parseISDFixedFormat_Message(response, "S");
        String errorFlag = (String) respMap.get("ERROR_FLAG");
        // The flag counts as set when its value ends in Y, so "Y" gives TRUE, while "N" or a
        // missing ERROR_FLAG gives FALSE.
        if(errorFlag != null && errorFlag.endsWith("Y"))
        {
            respMap.put("RESP_ERROR_FLAG", "TRUE");
        }
        else
        {
            respMap.put("RESP_ERROR_FLAG", "FALSE");
        }

        // Mask sensitive data in the response
        AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(respMap).getBytes(), false, false);

        // The response map is queued before currentMsg is cleared and processing stops, so the
        // result is already available when the session winds down.
        responseQueue.addMessage(respMap);

        currentMsg = null;
        stopProcessing();
    }



    public int getMsgDelimiter() {
        return 0x00;
    }

    public int getCharacterSet() {
        return CHARSET_ASCII;
    }

    /**
     * The building of the fixed service.
     */
    protected byte[] buildRequest() throws ISDException 
    {
        byte[] outMsg = null;

        try {
            errLog.trace("Building Request...", null);

            AuthLoggingFilter.maskMessage(nvpProcessor.createNVP_Message(currentMsg).getBytes(), true, false);

            outMsg = fixedProcessor.createISDFixedFormat_Message(currentMsg, "Q");            

            errLog.trace("Request Built.", null);
            return outMsg;

        } catch (ISDException ae) {
            // On a format failure the request is turned around first, and the same exception is
            // then rethrown to the caller.
            turnRequestAround();
            throw ae;
        }
    }

}
