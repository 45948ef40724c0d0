package com.welvirix.toolkit.error;

/**
 * The constructors add nothing of their own, so the cause is held only in the inherited throwable
 * field, not as the superclass cause.
 */
public class InvalidInputException extends AbsJavaToolkitException
{
    /**
     * Constructs an InvalidInputException with no detail message.
     * The error code will be ITK_INVALID_INPUT.
     */
    public InvalidInputException()
    {
        super();
    }
    
    
    /**
     * Constructs an InvalidInputException with the specified detail message. <br>
     * The error code will be ITK_INVALID_INPUT.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public InvalidInputException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs an InvalidInputException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_INVALID_INPUT.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public InvalidInputException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs an InvalidInputException with the specified nested Throwable. <br>
     * The error code will be ITK_INVALID_INPUT.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public InvalidInputException(Throwable t)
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
        // A constant code for every instance. A message "bad" renders as "(Error Code #800)
        // <bad>".
        return 800;
    }

}
