/*
 * Sends one XML request to an HTTP URL and delivers the reply asynchronously. The address taken
 * from the ConnectionInfo is a full URL that connect opens, activate starts a reader thread that
 * waits, and sendRequest writes the body, marks the state read-ready and wakes the reader, which
 * reads the whole reply and hands it to the SessionCallback. A timer armed by sendRequest races
 * the reader; whichever first leaves the read-ready state through takeReadReady reports to the
 * callback, and then deactivate ends the reader loop.
 */
package ixdalor.comm;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import cydalin.comm.CommException;

import symevex.imd.models.ConnectionInfo;

import ixdalor.shared.SessionCallback;

public class MspHttpConnection implements Runnable, Connection
{
    /**
     * Seconds to wait for a reply; multiplied by 1000 when the timer is scheduled.
     */
    private int timeoutSecs;

    //Constants
    private static final String STATUS_READ_READY = "ready.to.read";
    private static final String STATUS_NOT_READ_READY = "not.read.ready";

    //Instance Variables
    private String status = STATUS_NOT_READ_READY;
    private String urlAddress;
    private URLConnection urlc;
    /**
     * The run loop continues only while this names the running thread, so deactivate stops the
     * loop by setting it to null.
     */
    private Thread myThread = null;
    private SessionCallback myCallBack = null;
    /**
     * startMsgTimer schedules only while this is null; once created it is cancelled on expiry but
     * not cleared here.
     */
    protected Timer timeoutMsgTimer = null;


    public MspHttpConnection(ConnectionInfo curConInfo, SessionCallback scb)
    {
        this.urlAddress = curConInfo.getIpAddress();
        myCallBack = scb;
        // Created but not started; activate starts it.
        myThread = new Thread(this, "MspHttpConnection");
    }

    public void setTimeoutValue(int timeoutValue)
    {
        this.timeoutSecs = timeoutValue;
    }

    public void connect() throws CommException
    {
        // check to make sure url address was specified
        if (this.urlAddress == null)
        {
            throw new CommException("URL was not specified.");
        }

        try
        {
            URL url = new URL(this.urlAddress);
            // openConnection only builds the connection object; the exchange starts when
            // sendRequest asks for the output stream.
            urlc = url.openConnection();
            urlc.setRequestProperty("Content-Type", "text/xml");
            // Enabling output makes an HTTP URL connection send the body as a POST; the reply is
            // read later by readResponse.
            urlc.setDoOutput(true);
            urlc.setDoInput(true);

        }
        catch (Exception e)
        {
            throw new CommException(e.getMessage());
        }
    }

    public void sendRequest(byte[] byte_in) throws CommException
    {
        try
        {

            PrintWriter pw = new PrintWriter(urlc.getOutputStream());
            // The PrintWriter encodes characters with the platform default charset, the same
            // charset used to decode byte_in here.
            String s = new String(byte_in);
            char[] c = s.toCharArray();
            pw.write(c, 0, c.length);
            pw.flush();
            // Closing the output stream ends the request body; the reader thread then reads the
            // reply.
            pw.close();

            // The status is set before notify so the woken reader sees it read-ready; the timer
            // checks the same flag to tell whether a reply is still pending.
            this.status = STATUS_READ_READY;
            synchronized(this)
            {
                this.notify();
            }

        }
        catch (Exception e)
        {
            throw new CommException(e.getMessage());
        }
        finally
        {
            // In finally, so the timeout is armed even when the write fails.
            startMsgTimer();
        }
    }

    /**
     * Start Message Timer
     */
    private void startMsgTimer()
    {
        //Enforce timeout for the current message being sent
        if(timeoutMsgTimer == null) {
            // For example, timeoutSecs 30 gives 30000 ms, and 0 runs the task at once.
            int timeoutMS = timeoutSecs * 1000;
            timeoutMsgTimer = new java.util.Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    processTimeoutSecsExpired();
                }
            };
            timeoutMsgTimer.schedule(task, timeoutMS);
        }
    }

    final void processTimeoutSecsExpired()
    {
        System.out.println("process timeout secs expired called.");
        // takeReadReady clears the flag under the lock, so if the reader already took it this
        // branch is skipped and the callback gets only one of response or timeout.
        if (takeReadReady())
        {
            System.out.println("We are in a read ready state, waiting to hear back.  Since we did not hear back, we will consider it a valid timeout.");
            myCallBack.handleTimedoutResponse();
            deactivate();
            synchronized(this)
            {
                this.notify();
            }
        }
        else
        {
            System.out.println("We must have recieved a response since the status is not in a read ready state.");
        }
        if (timeoutMsgTimer != null)
        {
            // Cancelling ends the timer's background thread once its single task has run.
            timeoutMsgTimer.cancel();
        }
    }

    public void disconnect() throws CommException
    {
    }

    public void setAddress(String tx_addr)
    {
        this.urlAddress = tx_addr;
    }

    /**
     * The port is part of the URL, so it is not set separately.
     */
    public void setPort(int v)
    {
        // Ignore, not applicable    
    }


    public void activate()
    {
        // Call once and before deactivate: a Thread cannot be started twice, and deactivate sets
        // myThread to null.
        myThread.start();
    }

    public void deactivate()
    {
        myThread = null;
        try
        {
            disconnect();
        }
        catch (CommException e)
        {
            //ignore disconnect failures
        }
        finally
        {
            synchronized(this)
            {
                notify();
            }
        }
    }

    public void run()
    {
        byte[] byte_resp = null;
        query_loop:
        while (myThread == Thread.currentThread())
        {
            // urlc stays null until connect, so the reader waits instead of reading before a
            // connection exists.
            if (urlc != null && status.equals(STATUS_READ_READY))
            {
                try
                {
                    byte_resp = this.readResponse();
                }
                catch (CommException ce)
                {
                    // deactivate clears myThread, so the loop ends after the failure is reported.
                    deactivate();
                    myCallBack.handleLostResponse(ce);
                }
                if (byte_resp != null)
                {
                    // False when the timeout already fired; the reply is then dropped and the loop
                    // ends, because the timeout's deactivate cleared myThread.
                    if (takeReadReady())
                    {
                        myCallBack.handleResponse(byte_resp);
                        byte_resp = null;
                        synchronized(this)
                        {
                            this.deactivate();
                        }
                    }
                }
                continue;
            }
            // Exits when deactivate ran between the loop test and here, instead of waiting on a
            // notify that has already happened.
            if (myThread == null) break query_loop;
            /// Else - External condition holding -- wait
            synchronized(this)
            {
                try
                {
                    // rechecked under the lock that sendRequest and deactivate notify under
                    if (myThread == Thread.currentThread() && !status.equals(STATUS_READ_READY))
                        this.wait();
                }
                catch (Exception e)
                {
                }
            }
        } // end while
    }

    public byte[] readResponse() throws CommException
    {
        BufferedReader br = null;
        int iRead = 0;
        char[] buff = null;
        StringBuffer fullBuff = null;
        byte[] retByte = null;
        try
        {
            br = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
            buff = new char[500];
            fullBuff = new StringBuffer();
            // Reads chunks of up to 500 characters until read returns -1 at end of stream; a
            // 1200-character reply arrives as 500, 500 and 200.
            while ((iRead = br.read(buff)) > 0)
            {
                char[] cbuff = new char[iRead];
                System.arraycopy(buff, 0, cbuff, 0, iRead);
                fullBuff.append(cbuff);
            }
            br.close();
            // An empty body gives null, which run treats as no reply, so the read-ready state
            // stays set.
            if (fullBuff.toString().getBytes().length > 0)
            {
                retByte = fullBuff.toString().getBytes();
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            // Closes the reader before wrapping the failure, since the close in the try block was
            // skipped.
            if (br != null) try { br.close(); } catch (Exception ce) { }
            throw new CommException(e.getMessage());
        }

        if (retByte != null)
        {
            System.out.println("response bytes = " + new String(retByte));
        }

        return retByte;
    }

    /**
     * Leaves the read-ready state, reporting whether it was in it, so that a response and a
     * timeout cannot both be handled.
     */
    private synchronized boolean takeReadReady()
    {
        if (!status.equals(STATUS_READ_READY))
            return false;
        status = STATUS_NOT_READ_READY;
        return true;
    }

    public void setMyCallBack(SessionCallback mySCB)
    {
        this.myCallBack = mySCB;
    }
}
