package com.welvirix.toolkit.error;

/**
 * The constructors delegate unchanged. Built from a Throwable alone, the message text is null.
 */
public class TimeoutException extends AbsJavaToolkitException
{
    /**
     * Constructs a TimeoutException with no detail message.
     * The error code will be ITK_TIMEOUT.
     */
    public TimeoutException()
    {
        super();
    }
    
    
    /**
     * Constructs a TimeoutException with the specified detail message. <br>
     * The error code will be ITK_TIMEOUT.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public TimeoutException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a TimeoutException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_TIMEOUT.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public TimeoutException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a TimeoutException with the specified nested Throwable. <br>
     * The error code will be ITK_TIMEOUT.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public TimeoutException(Throwable t)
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
        // A constant for every instance. A message "m" renders as "(Error Code #306) <m>".
        return 306;
    }

}
