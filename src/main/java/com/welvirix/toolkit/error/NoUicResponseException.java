package com.welvirix.toolkit.error;

/**
 * All four constructors pass straight to AbsJavaToolkitException, so formatting and the nested
 * Throwable follow the base class.
 */
public class NoUicResponseException extends AbsJavaToolkitException
{
    /**
     * Constructs a NoUicResponseException with no detail message.
     * The error code will be ITK_NO_UIC_RESPONSE.
     */
    public NoUicResponseException()
    {
        super();
    }
    
    
    /**
     * Constructs a NoUicResponseException with the specified detail message. <br>
     * The error code will be ITK_NO_UIC_RESPONSE.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public NoUicResponseException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a NoUicResponseException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_NO_UIC_RESPONSE.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public NoUicResponseException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a NoUicResponseException with the specified nested Throwable. <br>
     * The error code will be ITK_NO_UIC_RESPONSE.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public NoUicResponseException(Throwable t)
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
        // A fixed code for every instance. A message "m" renders as "(Error Code #1600) <m>".
        return 1600;
    }

}
