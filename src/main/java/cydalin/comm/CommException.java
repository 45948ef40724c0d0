package cydalin.comm;

/**
 * This class is used to return exceptions from the comm class methods
 */
public class CommException extends Exception {

    /**
     * One of the constants below; NOT_SPECIFIED (0) when none is given.
     */
    private int reason = NOT_SPECIFIED;

    // reasons
    // the constructor for the exception contains the supplied error string
    // the value contained in the REASON is an index to this list
    public static final int CONNECT_ERROR = 1;

    public static final int INVALID_PARAMETER = 2;

    public static final int INVALID_ADDRESS_PORT = 3;

    public static final int READ_ERROR = 4;

    public static final int WRITE_ERROR = 5;

    public static final int TIMED_OUT = 6;

    public static final int CLOSE_ERROR = 7;

    public static final int ALREADY_ACTIVATED = 8;

    public static final int OPTION_UNSUPPORTED = 9;

    public static final int OPTION_BAD_VALUE = 10;

    public static final int NOT_ACTIVATED = 11;

    public static final int ACCEPT_ERROR = 12;

    public static final int NOT_SPECIFIED = 0;

    public static final int OPEN_ERROR = 13;

    public static final int INTERNAL_BUFFER_OVERFLOW = 14;

    /**
     * Only super(msg) is called, so this is not the standard cause and getCause() returns null
     * unless initCause is called.
     */
    private Throwable lastException = null;

    /**
     * construct an exception with a message, a reason code and the causing exception
     * 
     * @param msg
     */
    public CommException(String msg, int reason, Throwable lastException) {

        super(msg);
        this.reason = reason;
        this.lastException = lastException;

    }

    /**
     * construct an exception with a message and a reason code
     * 
     * @param msg
     */
    public CommException(String msg, int reason) {

        this(msg, reason, null);

    }

    /**
     * construct an exception with a message and no reason code
     * 
     * @param msg
     */
    public CommException(String msg) {

        this(msg, NOT_SPECIFIED, null);

    }

    /**
     * Get the reason code for this exception
     */
    public int getReason() {

        return reason;
    }

    /**
     * Get the last exception that precipitated this exception
     */
    public Throwable getLastException() {

        return lastException;

    }

}
