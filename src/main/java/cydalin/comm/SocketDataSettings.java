package cydalin.comm;

import java.util.HashMap;

/**
 * Class for retrieving properties specific to this connection
 */
public class SocketDataSettings {

	public static final String SERVER_PORT = "SERVER_PORT";

	public static final String SERVER_TIMEOUT = "SERVER_TIMEOUT";

	public static final String SOCK_LENGTH_OFFSET = "SOCK_LENGTH_OFFSET";
	
	public static final String SOCK_LENGTH_SIZE = "SOCK_LENGTH_SIZE";
	
	public static final String SOCK_LENGTH_TYPE = "SOCK_LENGTH_TYPE";
	
	public static final String SOCK_HEADER_LENGTH = "SOCK_HEADER_LENGTH";
	
	public static final String SOCK_FIXED_REQU_LENGTH = "SOCK_FIXED_REQU_LENGTH";
	
	/**
	 * Response size in bytes. Above 0, it replaces parsing of the length field.
	 */
	public static final String SOCK_FIXED_RESP_LENGTH = "SOCK_FIXED_RESP_LENGTH";

	public static final String SOCK_PORT = "SOCK_PORT";

	/**
	 * A value starting with a digit is used as given; anything else is resolved as a host name.
	 */
	public static final String SOCK_ADDRESS = "SOCK_ADDRESS";
		
    /**
     * name of the socket property for socket linger.  Number of
     * seconds to linger after socket close.
     */
	public static final String SOCK_LINGER = "SOCK_LINGER";
	
	/**
	 * name of the socket property for special end of message character.
	 */
	public static final String SOCK_EOT_CHAR= "SOCK_EOT_CHAR";
	
	/**
	 * name of the socket property for time to wait for the first byte
	 * of a response
	 */
	public static final String SOCK_READ_TIMEOUT= "SOCK_READ_TIMEOUT";

    /**
     * name of the socket property for time to wait for additional input
     * after some has already been received.
     */
    public static final String SOCK_RECV_TIMEOUT= "SOCK_RECV_TIMEOUT";
	
	/**
	 * Maps setting names to string values. SocketConnection parses most of them as integers.
	 */
	private HashMap settings;
	
	/**
	 * Keeps the given map itself, so later changes to that map are seen here.
	 */
	public SocketDataSettings(HashMap settings) {
		this.settings = settings;
	}
	
	public SocketDataSettings() {
		settings = new HashMap();
	}
	
	public String getValue(String i) {
		// Returns null for a missing key. A value that is not a String throws ClassCastException.
		return (String)settings.get(i);
	}
	
	public void putValue(String i, String s) {
		settings.put(i, s);
	}
}
