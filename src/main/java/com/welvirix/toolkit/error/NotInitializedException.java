package com.welvirix.toolkit.error;

/**
 * The constructors only delegate. Without a nested Throwable, the throwable field points to this
 * exception itself.
 */
public class NotInitializedException extends AbsJavaToolkitException
{
    /**
     * Constructs a NotInitializedException with no detail message.
     * The error code will be ITK_NOT_INITIALIZED.
     */
    public NotInitializedException()
    {
        super();
    }
    
    
    /**
     * Constructs a NotInitializedException with the specified detail message. <br>
     * The error code will be ITK_NOT_INITIALIZED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public NotInitializedException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a NotInitializedException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_NOT_INITIALIZED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public NotInitializedException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a NotInitializedException with the specified nested Throwable. <br>
     * The error code will be ITK_NOT_INITIALIZED.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public NotInitializedException(Throwable t)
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
        // The same code for every instance. A message "m" renders as "(Error Code #400) <m>".
        return 400;
    }

}
