package ixdalor.comm;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import cydalin.comm.CommException;
import cydalin.comm.SocketConnection;
import cydalin.comm.SocketDataSettings;

import ixdalor.shared.SessionCallback;

public class MspTcpConnection implements Runnable, Connection
{
	// Instance Variables //
	private int port = 0;
	private String host = "127.0.0.1";
	private int status = 0; // 0 means NOT connected. 1 means connected.
	private int timeoutValue = 0; // Seconds to wait for a response before reporting a timeout
	private SocketConnection socketConnect = null;
	private Thread myThread = null;
	protected SessionCallback myCallBack = null;

	protected MsgTimeoutTask myTimeoutTask = null;
	protected Timer myMsgTimer = null;
	protected boolean maintainConnection = false; //when false the connection is closed after each response

	// Constructors ////////////////////////////////////////////////////////////////
	public MspTcpConnection(String host, int port)
	{
		this.port = port;
		this.host = host;
		String dataType = "A";
		// No callback yet (setMyCallBack gives it): the fixed format's settings, no delimiter and
		// ASCII lengths.
		int delimiter = 0x00;
		int charType = SessionCallback.CHARSET_ASCII;
		// the EBCDIC character set uses EBCDIC length fields
		if(charType == SessionCallback.CHARSET_EBCDIC)
			dataType = "E";

		//set up configuration
		HashMap settings = new HashMap();
		settings.put("SOCK_ADDRESS", host);
		settings.put("SOCK_PORT", String.valueOf(port));
		settings.put("SOCK_FIXED_REQU_LENGTH", "0");
		settings.put("SOCK_FIXED_RESP_LENGTH", "0");
		settings.put("SOCK_HEADER_LENGTH", "0");
		settings.put("SOCK_LENGTH_OFFSET", "0");
		settings.put("SOCK_LENGTH_SIZE", "4");
		settings.put("SOCK_LENGTH_TYPE", dataType);
		settings.put("SOCK_EOT_CHAR", Integer.toString(delimiter));
		settings.put("SOCK_RECV_TIMEOUT","1000");
		settings.put("SOCK_READ_TIMEOUT","5000");
		settings.put("SOCK_LINGER","1");

		SocketDataSettings socketSettings = new SocketDataSettings(settings);
		socketConnect = new SocketConnection(socketSettings);
		myThread = new Thread(this, "MspTcpConnection");
	}

	/**
	 * mySCB must be non-null because the delimiter and character set are read from it here. Host
	 * and port are fixed into the socket settings now; setAddress and setPort later change only
	 * the fields.
	 */
	public MspTcpConnection(SessionCallback mySCB, String host, int port)
	{
		this.myCallBack = mySCB;
		this.port = port;
		this.host = host;
		String dataType = "A";
		int delimiter = this.myCallBack.getMsgDelimiter();
		int charType = this.myCallBack.getCharacterSet();
		// the EBCDIC character set uses EBCDIC length fields
		if(charType == SessionCallback.CHARSET_EBCDIC)
			dataType = "E";

		//set up configuration
		HashMap settings = new HashMap();
		settings.put("SOCK_ADDRESS", host);
		settings.put("SOCK_PORT", String.valueOf(port));
		settings.put("SOCK_FIXED_REQU_LENGTH", "0");
		settings.put("SOCK_FIXED_RESP_LENGTH", "0");
		settings.put("SOCK_HEADER_LENGTH", "0");
		settings.put("SOCK_LENGTH_OFFSET", "0");
		settings.put("SOCK_LENGTH_SIZE", "4");
		settings.put("SOCK_LENGTH_TYPE", dataType);
		settings.put("SOCK_EOT_CHAR", Integer.toString(delimiter));
		settings.put("SOCK_RECV_TIMEOUT","1000");
		settings.put("SOCK_READ_TIMEOUT","5000");
		settings.put("SOCK_LINGER","1");

		SocketDataSettings socketSettings = new SocketDataSettings(settings);
		socketConnect = new SocketConnection(socketSettings);
		myThread = new Thread(this, "MspTcpConnection");
	}

	/**
	 * Sets the operational time out value. In other words, how long should the connection wait for a response before reporting an error.
	 *
	 * @param timeoutValue
	 */
	public void setTimeoutValue(int timeoutValue)
	{
		this.timeoutValue = timeoutValue;
	}

	public void setMyCallBack(SessionCallback mySCB)
	{
		this.myCallBack = mySCB;
	}

	// Connection management methods //
	/**
	 * Connect to host:port.
	 */
	public void connect() throws CommException
	{
		try
		{
			this.socketConnect.connect();
			// status becomes 1 only after a successful connect; notify wakes a run loop waiting
			// for it.
			status = 1;
			synchronized(this)
			{
				this.notify();
			}
		}
		catch (CommException ce)
		{
			throw ce;
		}
	}

	/**
	 * Send the request message without the header to the pipe
	 * @param byte_in
	 * @throws CommException
	 */
	public void sendRequest(byte[] byte_in) throws CommException
	{
		// Verify the connection status //
		if ( (status < 1) || (socketConnect == null) )
		{
			throw new CommException("Connection not established, send failed", CommException.WRITE_ERROR, null);
		}

		this.socketConnect.send(byte_in, byte_in.length);
		// The timer starts only after send returns; a send that throws starts none.
		startMsgTimer();
	}

	/**
	 * Disconnect.
	 */
	public void disconnect() throws CommException
	{
		// status is cleared before close, so sendRequest refuses even if close throws.
		status = 0;
		socketConnect.close();
	}

	// Implementation of Runnable //
	public void run()
	{
		byte[] byte_resp = null;
		boolean readMsg = false;
		query_loop:
		while (myThread == Thread.currentThread())
		{
			// One read per activation: after any attempt, success or failure, readMsg is true and
			// the next pass exits.
			if ( (readMsg == false) && (socketConnect.getStatus() == SocketConnection.STATUS_ACTIVE) )
			{
				try
				{
					byte_resp = socketConnect.read(0);
					readMsg = true;
				}
				catch (CommException ce)
				{
					myCallBack.handleLostResponse(ce);
					deactivate();
					stopMsgTimer();
					readMsg = true;
				}
				if (byte_resp != null)
				{
					// The timer stops before the callback so slow handling is not reported as a
					// timeout; unless maintainConnection is set, the socket is closed before the
					// client sees the response.
					stopMsgTimer();
					manageConnection();
					// Return data to the client //
					myCallBack.handleResponse(byte_resp);
					byte_resp = null;
				}
				continue;
			}
			else if (readMsg == false)
			{
				try
				{
					synchronized(this)
					{
						// rechecked under the lock that connect and deactivate notify under
						if (myThread == Thread.currentThread() && socketConnect.getStatus() != SocketConnection.STATUS_ACTIVE)
							this.wait();
					}
				}
				catch (InterruptedException ie)
				{
				}
			}
			else
			{
				break query_loop;
			}
		} // end while
	}

	private void manageConnection()
	{
		if(!this.maintainConnection)
		{
			try
			{
				this.disconnect();
			}
			catch(Exception e)
			{
			}
		}
	}

	public void activate()
	{
		myThread.start();
	}

	public void deactivate()
	{
		myThread = null;
		try
		{
			this.disconnect();
		}
		catch(CommException e)
		{
			// Ignore - We are just trying to close connection
		}
		synchronized(this)
		{
			this.notify();
		}
	}

	public void setAddress(String tx_addr)
	{
		host = tx_addr;
	}

	public void setPort(int v)
	{
		port = v;
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setMaintainConnection(boolean maintain)
	{
		this.maintainConnection = maintain;
	}

    /**
     * Schedules the response timeout task, unless one is already scheduled.
     */
    private synchronized void startMsgTimer()
    {
		myCallBack.getErrorLogger().trace("Scheduling a timer task after "+timeoutValue+" seconds", null);

    	// Schedules only if none is pending; stopMsgTimer clears the field so the next send can
    	// schedule again.
    	if (myMsgTimer == null) {
			// For example 30 seconds gives 30000 ms; 0 fires at once, and values above 2147483
			// overflow to negative and make schedule throw.
			int timeoutMS = this.timeoutValue * 1000;
        	myMsgTimer = new Timer();
			myTimeoutTask = new MsgTimeoutTask(this);
			myMsgTimer.schedule(myTimeoutTask, timeoutMS);
    	}
    }

    /**
     * Stop any msg timer
     *
     */
    private synchronized void stopMsgTimer()
    {
    	if (myMsgTimer != null) {
    		myMsgTimer.cancel();
    		myMsgTimer = null;
    	}
    }

	/**
	 * Runs on the Timer's own thread; cancelling that Timer from inside its task is allowed and
	 * lets this task finish.
	 */
	protected void processMsgTimeout()
	{
		myCallBack.getErrorLogger().trace("Timer task started...", null);
		myCallBack.handleTimedoutResponse();
        //Treat the timeout as fatal and close the socket
        stopMsgTimer();
        deactivate();
		myCallBack.getErrorLogger().trace("Timer task finished.", null);
	}

    /**
     * Static so the task holds only the explicit owner reference.
     */
    private static class MsgTimeoutTask extends TimerTask
    {
    	private final MspTcpConnection owner;

    	private MsgTimeoutTask(MspTcpConnection connection)
    	{
    		this.owner = connection;
    	}

    	public void run()
    	{
    		this.owner.processMsgTimeout();
    	}
    }
}
