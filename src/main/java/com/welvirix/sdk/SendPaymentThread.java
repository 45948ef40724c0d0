package com.welvirix.sdk;

import java.util.HashMap;

import ixdalor.shared.MspQueue;

/**
 * Places a request on the request queue from its own thread.
 */
public class SendPaymentThread implements Runnable
{
    Thread t;
    HashMap myRequest          = new HashMap();
    MspQueue myRequestQueue;


    /**
     * Starts the thread right away.
     */
    SendPaymentThread( MspQueue requestQueue, HashMap request )
    {
        // The fields are assigned before t.start(), which makes them visible to run() on the new
        // thread.
        this.myRequest = request;
        this.myRequestQueue = requestQueue;
        t = new Thread(this);
        t.start();
    }

    public void run()
    {
    	// Runs on the new thread, so the caller is not held up while the message is added.
    	myRequestQueue.addMessage(myRequest);
    }
}
