package com.welvirix.toolkit.error;

/**
 * The constructors delegate unchanged. Built from a Throwable alone, the message text is null and
 * prints as "<null>".
 */
public class InvalidTimeoutException extends AbsJavaToolkitException
{
    /**
     * Constructs an InvalidTimeoutException with no detail message.
     * The error code will be ITK_INVALID_TIMEOUT.
     */
    public InvalidTimeoutException()
    {
        super();
    }
    
    
    /**
     * Constructs an InvalidTimeoutException with the specified detail message. <br>
     * The error code will be ITK_INVALID_TIMEOUT.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public InvalidTimeoutException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs an InvalidTimeoutException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_INVALID_TIMEOUT.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public InvalidTimeoutException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs an InvalidTimeoutException with the specified nested Throwable. <br>
     * The error code will be ITK_INVALID_TIMEOUT.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public InvalidTimeoutException(Throwable t)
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
        // The same code for every instance. A message "m" renders as "(Error Code #1300) <m>".
        return 1300;
    }

}
