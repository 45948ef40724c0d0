package com.welvirix.toolkit.error;

/**
 * The constructors delegate unchanged, so the message layout and the handling of the cause come
 * from AbsJavaToolkitException.
 */
public class SocketReceiveFailedException extends AbsJavaToolkitException
{
    /**
     * Constructs a SocketReceiveFailedException with no detail message.
     * The error code will be ITK_SOCKET_RECV_FAILED.
     */
    public SocketReceiveFailedException()
    {
        super();
    }
    
    
    /**
     * Constructs a SocketReceiveFailedException with the specified detail message. <br>
     * The error code will be ITK_SOCKET_RECV_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public SocketReceiveFailedException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a SocketReceiveFailedException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_SOCKET_RECV_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public SocketReceiveFailedException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a SocketReceiveFailedException with the specified nested Throwable. <br>
     * The error code will be ITK_SOCKET_RECV_FAILED.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public SocketReceiveFailedException(Throwable t)
    {
        super(t);
    }

    
    /**
     * Returns the native Toolkit error code for this exception.
     * 
     * @see com.welvirix.toolkit.error.AbsJavaToolkitException#getNativeItkErrorCode()
     * 
     * @return  int nativeItkErrorCode; native Toolkit error code for the particular exception.
     */
    public int getNativeItkErrorCode()
    {
        // A fixed code for every instance. A message "m" renders as "(Error Code #305) <m>", and
        // localized text uses the same layout.
        return 305;
    }

}
