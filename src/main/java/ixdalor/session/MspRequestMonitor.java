/*
 * Runs a single background thread that drains a shared request queue and processes each request in
 * turn. The thread takes the queue's monitor and reads a message. When the queue is empty,
 * signalled by NoSuchElementException, it waits until eventNotification or stop calls notifyAll.
 * Each request map is resolved to connection info and a session through the SessionMgr singleton,
 * and the session then processes it on this same thread. The loop runs while monitorThread still
 * names the running thread, so shutdown clears that field, wakes the thread and joins it.
 */
package ixdalor.session;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import cydalin.msglog.Logger;

import symevex.imd.models.ConnectionInfo;

import ixdalor.shared.MspQueue;
import ixdalor.shared.NotifyInterface;

public class MspRequestMonitor implements Runnable, NotifyInterface
{
    private MspQueue requestQueue = null;

    private Thread monitorThread = null;
    private Logger errLog = null;
    private Logger msgLog = null;


    public MspRequestMonitor(MspQueue requestQueue, Logger errLog, Logger msgLog)
    {
        this.requestQueue = requestQueue;
        this.errLog = errLog;
        this.msgLog = msgLog;

        // The thread starts during construction, so the queue and loggers must already be assigned
        // above.
        start();
    }


    public void run()
    {
        Map currentMsg = null;
        AbsSession newSession = null;
        ConnectionInfo connInfo = null;

        // The loop ends only once stop has replaced monitorThread and the running thread next
        // reaches this check.
        while (monitorThread == Thread.currentThread())
        {
            Object inRequest = null;

            try
            {
                synchronized (requestQueue)
                {
                    try
                    {
                        //Get message from queue
                        errLog.trace("Getting Request from Queue.", null);
                        // The read happens under the queue's lock, so the empty check and the wait
                        // that follows cannot miss a notifyAll sent in between.
                        inRequest = requestQueue.getMessage();
                        errLog.trace("Found Request on Queue.", null);

                        currentMsg = (Map) inRequest;
                    }
                    catch (NoSuchElementException ne)
                    {
                        try
                        {
                            errLog.trace("Going to Sleep...", null);
                            // wait releases the queue lock. After waking, inRequest is still null,
                            // so the loop goes round and reads the queue again.
                            requestQueue.wait();
                            errLog.trace("Waking Up...", null);
                        }
                        catch (InterruptedException ie)
                        {
                            errLog.debug("Woke up with vengence!", ie);
                        }
                    }
                }


                if (inRequest != null)
                {
                    // A missing MESS_ID or an unknown connection throws here, and the catch below
                    // logs it so the loop moves on to the next request.
                    connInfo = SessionMgr.getInstance().getConnectionInfo(currentMsg);

                    //Build Session
                    newSession = SessionMgr.getInstance().buildSession((HashMap) inRequest, connInfo);

                    errLog.trace("Assigned Session - ID :: ", null);

                    // processTransaction runs on this thread. No further request is taken until it
                    // returns.
                    //Call the Session
                    newSession.processTransaction((HashMap) inRequest);
                }
            }
            //Exception is swallowed so the monitor thread keeps running
            catch (Throwable t)
            {
                errLog.error("Request Monitor >> Error ", t);
            }
        }
        errLog.error("MSP Comm Request Monitor stopped.", null);
    }


    private void start()
    {
        if (monitorThread == null)
        {
            monitorThread = new Thread(this, "MspRequestMonitor");
            monitorThread.start();
        }
    }


    private void stop()
    {
        if (monitorThread == null)
        {
            errLog.error("MSP Request Monitor is not started, shutdown failed:", null);
            return;
        }


        // The reference is kept locally because clearing the field next is what tells run to exit.
        Thread myThread = monitorThread;
        errLog.info("Stopping MSP Request Monitor...", null);
        monitorThread = null;

        // notifyAll needs the queue's monitor. It wakes a thread waiting on an empty queue so that
        // thread can see the cleared field.
        synchronized (requestQueue)
        {
            requestQueue.notifyAll();
        }

        try
        {
            // join blocks until any request in progress finishes, since processing runs on the
            // monitor thread itself.
            myThread.join();
            errLog.info("MSP Request Monitor Stopped.", null);
        }
        catch (InterruptedException ie)
        {
            // Not much to do, already stopped processing externally
        }
    }


    /**
     * Wakes a monitor thread waiting on an empty queue, so it reads the queue again.
     */
    public void eventNotification()
    {
        synchronized (requestQueue)
        {
            errLog.trace("Message recipient notified.", null);
            requestQueue.notifyAll();
        }
    }


    public void shutdown()
    {
    	stop();
    }



}
