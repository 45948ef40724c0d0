/*
 * Contract for a transport that sends a request and reports the reply, a lost reply or a timeout
 * to a SessionCallback from a reader thread started by activate.
 */
package ixdalor.comm;

import cydalin.comm.CommException;

import ixdalor.shared.SessionCallback;

public interface Connection
{
    public void setTimeoutValue(int seconds);

    public void setMyCallBack(SessionCallback mySCB);

    public void connect() throws CommException;

    public void sendRequest(byte[] byte_in) throws CommException;

    public void disconnect() throws CommException;

    public void setAddress(String tx_addr);

    public void setPort(int v);

    public void activate();

    public void deactivate();
}
