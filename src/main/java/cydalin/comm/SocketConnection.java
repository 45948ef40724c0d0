package cydalin.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import cydalin.common.utilities.CharSetConversion;

/**Class initalized with a fully opened socket will accept data and return  a byte array
 * 
 *  connect, send or read will throw exception if socket is closed
 * 
 */
public class SocketConnection implements SocketStatusIface {

	private int msgLengthSize = 0;
	private int msgLengthOffset = 0;
	/**
	 * "A" means ASCII digits and "E" means EBCDIC digits; getMsgLength rejects "P" and any other
	 * value.
	 */
	private String msgLengthType = "A";
	/**
	 * When above 0, every response is exactly this many bytes and the length field is never read.
	 */
	private int msgFixedRespLength = 0;
	/**
	 * When above 0, send writes exactly this many bytes whatever datalen says.
	 */
	private int msgFixedRequLength = 0;
    /**
     * Added to the parsed length field. For example, field "0100" with header 12 means 112 bytes
     * counted from the first byte.
     */
    private int msgHeaderLength = 0;
	private int status = STATUS_CLOSED;
	private int readTimeout=0;
	private String showLeng;
	/**
	 * When above 0, reading stops at the first byte equal to this value and length settings are
	 * ignored.
	 */
	private int msgEotChar = 0;
	/**
	 * Milliseconds to wait for each further byte once a message has started.
	 */
	private int inputReceiveTimeout = 500;
	private static final int DEFAULT_SOCK_LINGER = 10;
	/**
	 * Largest message read accepts. A longer one closes the connection.
	 */
	private int BUFFER_LENGTH = 4096;
	

	/* Class Instance Data */
	/** port of the remote system that this class is connecting to */
	private int sockPort;

	/** address of the remote system that this class is connecting to */
	private String sockAddress;
	
    /** number of seconds to linger after socket close */
    private int sockLinger;

	/** current socket of this class */
	private Socket mySocket;

	/** building socket input stream for this class */
	private InputStream input;

	/** building socket output stream for this class */
	private OutputStream output;
	
    /** working inet address returned from the socket*/
    private InetAddress sockInet = null;
	

	/**
	 * Constructor for a connection that is opened later with connect
	 */
	public SocketConnection(SocketDataSettings prop) {

		loadSettings(prop);
		setStatus(STATUS_CLOSED);

	}// end of constructor

	/**
	 * Constructor for an already opened socket
	 * 
	 */
	public SocketConnection(Socket sck, SocketDataSettings prop) throws CommException {

		this.mySocket = sck;

		loadSettings(prop);
		setStatus(STATUS_ACTIVE);
		
		// Status is already ACTIVE here, so a close inside initSocket really closes the socket;
		// close throws without closing otherwise.
		initSocket ();


        try {

            // get the address of the remote system
            sockInet = mySocket.getInetAddress ();
            sockAddress = sockInet.getHostAddress ();
            sockPort = mySocket.getPort();

            input = mySocket.getInputStream();
            output = mySocket.getOutputStream();

        } catch (IOException ex) {

            try{
                close();
            } catch (CommException e1){}

            throw new CommException("socket error: ",
                                    CommException.NOT_ACTIVATED,
                                    ex);
        }

	}// end of constructor

	/** socket send method
	 ********************************************************************************/
	public int send(byte[] data, int datalen) throws CommException {
		int writelen = datalen;

		if (getStatus() == STATUS_ACTIVE) {

			// data must hold at least this many bytes. A shorter array makes write throw, which
			// closes the connection and reports WRITE_ERROR.
			if (msgFixedRequLength>0) {
				writelen = msgFixedRequLength;				
			}
			
			try { 
				output.write(data, 0, writelen);
				output.flush();
				return writelen;
			} catch (IOException ex) {
				try {
					close();
				} catch (CommException e) {
				}
				throw new CommException("Error writing to socket"
						+ sockAddress + ":" + sockPort, 
						CommException.WRITE_ERROR, 
						ex);
			} catch (Exception ex) {
				try {
					close();
				} catch (CommException e) {
				}
				ex.printStackTrace();
				throw new CommException(
						"Unexpected exception writing to socket:" + ex,
						 CommException.WRITE_ERROR, 
						 ex);
			}
		} else {
			throw new CommException("Connection closed, send failed",
					CommException.NOT_ACTIVATED, null);
		}
	}// end of send with length

	/** socket read method; a timeout of -1 uses the configured read timeout ****************** */
	public byte[] read(int timeOut) throws CommException {

		// Returns null when no first byte arrives in time, otherwise the whole message including
		// length field and delimiter. Overflow, remote close and read errors close the connection;
		// a timeout after the first byte does not.
		int msglen = 0;
		int bytesread = 0;
		// The length is parsed when the byte after the field arrives. With offset 2 and size 4,
		// that is the seventh byte.
		int modelength = msgLengthOffset + msgLengthSize;
		byte b;
		boolean readModeSet = false;
		boolean messageInput = false;
	
		byte[] responseBytes = null;
		byte resp[] = new byte[BUFFER_LENGTH];
		String msgLenFound = "Looking for message length field";

		if (getStatus() == STATUS_ACTIVE) {
			// 0 means wait without limit, as for SO_TIMEOUT.
			if (timeOut == -1) {
				timeOut = readTimeout;}

			// if server is in fixed length mode adjust
			// length before going into the read loop
			if (msgFixedRespLength > 0) {
				// A fixed response length bypasses both the length field and getMsgLength.
				readModeSet = true;
				msglen = msgFixedRespLength;
			}
			
			//set the time out for the initial read
			setSocketTimeout (timeOut);
			try {

				// A timeout on the first byte means no message, so null is returned and the
				// connection stays open.
				b = readByte();
			} catch (CommException ce) {

				if (ce.getReason() == CommException.TIMED_OUT) {

					return null;
				} else {
					try {
						close();
					} catch (CommException e1) {
					}
					throw ce;
	
				}

			}
			
			//change to the input receive timeout
			setSocketTimeout (inputReceiveTimeout);
		
			//receive remainder of input message
			while (getStatus() == STATUS_ACTIVE) {
				
				// Checked before storing, so a message of exactly BUFFER_LENGTH bytes still
				// completes and one more byte overflows.
				if (bytesread >= BUFFER_LENGTH) {
					String errorText = "Received "+bytesread+" bytes"+
				                       " Buffer size is "+BUFFER_LENGTH+" Unable to receive"+
				                       " full message";
					
					try {
						close();
					} catch (CommException e1) {
					}
					throw new CommException(errorText,CommException.INTERNAL_BUFFER_OVERFLOW);
				}
					
				
				//keep the byte even if it is part of the length field or the end of message delimiter
				resp[bytesread] = b;
				
				//if end of message function is in use then who cares what length is
				if (msgEotChar > 0 && msgEotChar == (b & 0xFF)) {
					
					// The delimiter is counted and returned with the message.
					messageInput = true;
					bytesread++;
					break;
				}//end of if end of message character found
				
				//if server is not in reading bytes of a certain length
				if (!readModeSet && bytesread >= modelength && msgEotChar <= 0) {
				
					// msglen counts from the first byte. If it is already no more than the bytes
					// held, the message ends with this byte.
					msglen = getMsgLength(resp); //returns message length
					readModeSet = true;
					msgLenFound = "";
					
					
				}//end if first response
				bytesread++;
				
				//if server determined length and we have that many
				if (readModeSet) {
					
					// With msglen 112, reading stops after the 112th byte, and nothing beyond it
					// is taken from the stream.
					if (bytesread >= msglen) {
						
						messageInput = true;
						break;
					}//end of if all bytes read
					
				}//end of if ready mode is set

				//get another byte

				try {

					b = readByte();
					
				} catch (CommException ce) {
					if (ce.getReason() == CommException.TIMED_OUT) {

						String expectedDesc = null;
						
						if (msgEotChar <= 0) {
							expectedDesc = " expected "+msglen+" byte message. "+msgLenFound;
						} else {
							
							expectedDesc = " expected end of message delimiter=X'"+Integer.toHexString(msgEotChar)+"'";
						}
						
						// The connection stays open and the bytes received so far are discarded.
						throw new CommException("Read timed out after receiving "
								+ bytesread + " bytes. " + expectedDesc,
								CommException.TIMED_OUT, ce);
					} else {
						try {
							close();
						} catch (CommException e1) {
						}
						throw ce;
					}

				}// end of catch exception

			}//end of while status is active

			// Otherwise the loop ended because status changed, and null is returned.
			if (messageInput) {
				responseBytes = new byte[bytesread];
				System.arraycopy(resp, 0, responseBytes, 0, bytesread);
				
			}//end of if message input

			return responseBytes;

		} else {
			throw new CommException("connection not available, read failed: ",
					CommException.NOT_ACTIVATED, null);
		}// end of ifelse status is connected

	}// end of read method with length

	/** close socket ********************************************************** */
	public void close() throws CommException {

		// Closing a connection that is not active throws CONNECT_ERROR. The internal callers catch
		// and ignore it.
		if (getStatus() == STATUS_ACTIVE) {
			try {

				// Status changes first, so the read loop stops and a second close throws instead
				// of closing twice.
				setStatus (STATUS_CLOSED);
				if (mySocket != null) {
					mySocket.close();
				} 

				if (input != null) {
					input.close();
				}

				if (output != null) {
					output.close();
				}

				return;
			} catch (Exception ex) {
				throw new CommException(
						"error closing connection: " + sockAddress + ":"
								+ sockPort, CommException.CLOSE_ERROR,
						ex);
			}

		} else { // close was requested when not connected
			throw new CommException("socket not open, close failed: ",
					CommException.CONNECT_ERROR, null);
		}
	}// end of public void close

    /**
     * Method opens the socket to the configured address and port.
     * @throws CommException
     */
    public void connect () throws CommException {

        InetAddress addr;

        if (getStatus () == STATUS_ACTIVE) {
            throw new CommException ("Connection already established, connect failed",
                                     CommException.CONNECT_ERROR);
        }
        
        String ipAddress = null;
        // A leading digit is taken as a numeric address and not resolved; an empty address throws
        // StringIndexOutOfBoundsException here.
        if (Character.isDigit (sockAddress.charAt (0))) {
            //it is the ip address so use it
            ipAddress = sockAddress;
        } else {
            //resolve the host name to an ip address
            try {
                addr = InetAddress.getByName (sockAddress);
            } catch (UnknownHostException ex) {
                try{
                    close();
                } catch (CommException e1){}

                throw new CommException ("Connection failed, unable to determine host - " + sockAddress,
                                         CommException.CONNECT_ERROR,
                                         ex );
            }//end exception
            
            ipAddress = addr.getHostAddress ();
        }//end if-else not an ipaddress

        try {
            mySocket = new Socket (ipAddress, sockPort);
            initSocket (); 
            input = mySocket.getInputStream();
            output = mySocket.getOutputStream();

        } catch (UnknownHostException ex) {

            try{
                close();
            } catch (CommException e1){}

            throw new CommException ("Unknown host: " + sockAddress + ":" + sockPort,
                                     CommException.CONNECT_ERROR,
                                     ex);

        } catch (IOException ex) {

            try{
                close();
            } catch (CommException e1){}
            closeUnactivatedSocket();

            throw new CommException ("Error opening socket to " + sockAddress + ":" + sockPort,
                                     CommException.CONNECT_ERROR,
                                     ex);

        } catch (CommException ex) {
            // initSocket's own close refuses a connection that is not yet active.
            closeUnactivatedSocket();
            throw ex;
        }


        // at this point the socket is fully open and ready for i/o
        setStatus (STATUS_ACTIVE);

        return;

    }//end of connect method

    /** Closes a socket that opened but whose connection never became active. */
    private void closeUnactivatedSocket () {
        if (mySocket != null) {
            try {
                mySocket.close ();
            } catch (IOException e1) {}
        }
    }

	
	/**
	 * Every numeric key except SOCK_PORT must be present and numeric. Otherwise
	 * NumberFormatException leaves the constructor, because parseInt also rejects null.
	 */
	private void loadSettings(SocketDataSettings props) {
		msgLengthOffset = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_LENGTH_OFFSET));
		msgLengthSize = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_LENGTH_SIZE));
		msgLengthType = props.getValue(SocketDataSettings.SOCK_LENGTH_TYPE);
		msgHeaderLength = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_HEADER_LENGTH));
		msgFixedRespLength = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_FIXED_RESP_LENGTH));
		msgFixedRequLength = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_FIXED_REQU_LENGTH));
		msgEotChar = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_EOT_CHAR));
		try {

			sockPort = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_PORT));

		} catch (NumberFormatException nfe) {

			// A missing or non-numeric port becomes 0 instead of failing.
			sockPort = 0;
		}
		sockLinger = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_LINGER));
		sockAddress = props.getValue(SocketDataSettings.SOCK_ADDRESS);
		readTimeout = Integer.parseInt(props.getValue(SocketDataSettings.SOCK_READ_TIMEOUT));
		inputReceiveTimeout = Integer.parseInt(props.getValue( SocketDataSettings.SOCK_RECV_TIMEOUT));
	}
	

	/** code for getting the status of the socket ********** */
	public int getStatus() {
		// Read under the object lock so a status set by close in another thread is seen.
		int status;
		synchronized (this) {
			status = this.status;
		}
		return status;

	}// end of getStatus

	private void initSocket () throws CommException {

        try {

            // Linger is in seconds. 0 or less turns it off, so close returns without waiting for
            // unsent data.
            if (sockLinger > 0) {
                //linger for the configured number of seconds
                mySocket.setSoLinger (true, sockLinger);
                
            } else {

                mySocket.setSoLinger (false, 0);
                
            }//end of else
            
        } catch (java.net.SocketException sex) {
            
            try{
                close();
            } catch (CommException e1){}

            throw new CommException ("Socket close, failed to set socket linger to " + sockLinger + ":" + sex);
        }

        try {

            //set socket keep alive so it can't get lost
            boolean sockKeepAlive = true;
            // Keep-alive lets an idle connection whose peer has gone away be detected.
            mySocket.setKeepAlive (sockKeepAlive);
            
        } catch (java.net.SocketException sex) {
            
            try{
                close();
            } catch (CommException e1){}

            throw new CommException ("Socket close, failed to set keep alive to " + true + ":" + sex);
        }
	}// end of initSocket

    /**Method determines message length
     * 
     * @throws CommException
     */
    private int getMsgLength (byte[] dataBuffer) throws CommException {

        String msgLength;
        int msglen;
        int expectedLength = 0;
        byte lb[] = null;
        
        // read only calls this when neither the delimiter nor a fixed length is set.
        if (msgEotChar > 0) {
            
            //end of message will be returned to the caller
            return 0;
        }

        // if server is in fixed length mode pass that length back to caller
        if (msgFixedRespLength > 0) {
            
            return msgFixedRespLength;
            
        }//end of if fixed length mode

    	// The type is checked before the buffer is touched, and every rejection closes the
    	// connection.
    	if (msgLengthType.equals("A") || msgLengthType.equals("E")) {
			if (this.msgLengthSize == 0) {
				
				try{
					close();
				} catch (CommException e1){}
                
				throw new CommException ("The size of the message length field = 0," +
                                         " does not appear to be properly configured",
                		
                                         CommException.INVALID_PARAMETER, 
                                         null);
			}//end of if length size = 0
			
		} else if (msgLengthType.equals("P")) {
			
			try{
				close();
			} catch (CommException e1){}
			
			throw new CommException ("Configuration indicates the message length" +
                                     " data type=" + msgLengthType
                                     + ", Cannot process Packed data",
                                     CommException.INVALID_PARAMETER, 
                                     null);
						
		} else {
			
			try{
				close();
			} catch (CommException e1){}
			
			throw new CommException ("Invalid message length configuration = "
                                     + msgLengthType 
                                     + ", cannot determine message length",
                                     CommException.INVALID_PARAMETER, 
                                     null);
		}
		
    	if (msgLengthType.equals("E")) {
    		
    		//message length is ebcdic at this point
    		byte[] lengthBytes = new byte[msgLengthSize];
    		
    		//copy to correct byte array
    		System.arraycopy(dataBuffer, msgLengthOffset, lengthBytes, 0, msgLengthSize);
    		// EBCDIC digits are converted to ASCII before parsing.
    		lb = CharSetConversion.ebcdicToAscii(lengthBytes, lengthBytes.length);
    		
    		msgLength = new String (lb);
    		
    	} else {
    		
    		//msgLengthType is "A"
	    	//get packet length
    		
    		msgLength = new String(dataBuffer, msgLengthOffset, msgLengthSize);    		
    	}
		
    	showLeng = msgLength;

    		try {

	            // The digits must fill the field: "0100" gives 100, while " 100" fails because
	            // parseInt does not accept spaces.
	            msglen = Integer.parseInt (msgLength);
    		
	            //the msglen now needs the message header size added
	            expectedLength = msglen + msgHeaderLength;
	            
	        } catch (NumberFormatException nfe) {

	            try{
	                close();
	            } catch (CommException e1){}
	            
	            throw new CommException ("Invalid message length =" + showLeng,
	                                     CommException.READ_ERROR, 
	                                     nfe);
	        }
	        
    	
      

		return expectedLength;

	}// end of getMsgLength
			
	public int getPort() {
		return sockPort;
	}
	public String getAddress() {
		return sockAddress;
	}
	public void setPort(int sockPort) {
		this.sockPort = sockPort;
	}
	public void setAddress(String sockAddress) {
		this.sockAddress = sockAddress;
	}
	
	private void setStatus(int status) {
		synchronized (this) {
			this.status = status;
		}

	}// end of setStatus
	
	private byte readByte () throws CommException {
		int intByte = -1;

		try {
		    //Blocks until byte is available or timeout occurs
		    intByte = input.read(); 
		} catch (InterruptedIOException ex) {
		    // SocketTimeoutException is an InterruptedIOException, so an expired SO_TIMEOUT
		    // surfaces as TIMED_OUT.
		    throw new CommException ("Read timed out", 
			                         CommException.TIMED_OUT, 
			                         ex);
		} catch (Exception ex) {
		    throw new CommException ("Exception reading from socket:" + ex.getMessage(),
			                         CommException.READ_ERROR, 
			                         ex);
		}

		// -1 means the remote end closed the stream.
		if (intByte < 0) {
		    throw new CommException ("Socket closed by remote, read failed",
			                         CommException.READ_ERROR,
			                         null);
		}
		return (byte) intByte;
	}
	
	private void setSocketTimeout (int timeout) throws CommException{
	    
	    try {
            // The timeout is only set when it differs from the current value, since read calls
            // this twice per message.
            if (timeout != mySocket.getSoTimeout()) {
                //set the timeout
                mySocket.setSoTimeout(timeout);
            }
            
        } catch (SocketException ex) {
            
            try{
                close();
            } catch (CommException e1){}

            throw new CommException("set of SO_TIMEOUT failed, value=" + timeout, 
                                    CommException.NOT_ACTIVATED, 
                                    ex);
            
        } catch (IllegalArgumentException ex) {
            
            try{
                close();
            } catch (CommException e1){}

            // A negative timeout is rejected by setSoTimeout.
            throw new CommException("invalid SO_TIMEOUT parameter, value=" + timeout, 
                                     CommException.NOT_ACTIVATED,
                                     ex);
        }

	}
}// end of SocketConnection
