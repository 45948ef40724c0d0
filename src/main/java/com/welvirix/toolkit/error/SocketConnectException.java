package com.welvirix.toolkit.error;

/**
 * All constructors pass through to the base class. The nested Throwable is kept only in its
 * throwable field, not as the superclass cause.
 */
public class SocketConnectException extends AbsJavaToolkitException
{
    /**
     * Constructs a SocketConnectException with no detail message.
     * The error code will be ITK_SOCKET_CONNECT_FAILED.
     */
    public SocketConnectException()
    {
        super();
    }
    
    
    /**
     * Constructs a SocketConnectException with the specified detail message. <br>
     * The error code will be ITK_SOCKET_CONNECT_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public SocketConnectException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a SocketConnectException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_SOCKET_CONNECT_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public SocketConnectException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a SocketConnectException with the specified nested Throwable. <br>
     * The error code will be ITK_SOCKET_CONNECT_FAILED.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public SocketConnectException(Throwable t)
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
        // The same code for every instance. A message "m" renders as "(Error Code #302) <m>".
        return 302;
    }

}
