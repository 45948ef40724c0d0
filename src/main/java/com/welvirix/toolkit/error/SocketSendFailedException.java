package com.welvirix.toolkit.error;

/**
 * All constructors only delegate. Without a given cause, the throwable field points to this
 * exception itself.
 */
public class SocketSendFailedException extends AbsJavaToolkitException
{
    /**
     * Constructs a SocketSendFailedException with no detail message.
     * The error code will be ITK_SOCKET_SEND_FAILED.
     */
    public SocketSendFailedException()
    {
        super();
    }
    
    
    /**
     * Constructs a SocketSendFailedException with the specified detail message. <br>
     * The error code will be ITK_SOCKET_SEND_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public SocketSendFailedException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a SocketSendFailedException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_SOCKET_SEND_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public SocketSendFailedException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a SocketSendFailedException with the specified nested Throwable. <br>
     * The error code will be ITK_SOCKET_SEND_FAILED.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public SocketSendFailedException(Throwable t)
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
        // The same code for every instance. A message "m" renders as "(Error Code #304) <m>".
        return 304;
    }

}
