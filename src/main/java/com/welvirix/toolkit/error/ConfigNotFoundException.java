package com.welvirix.toolkit.error;

/**
 * All constructors delegate unchanged, so the message format and the handling of the nested
 * Throwable come from AbsJavaToolkitException.
 */
public class ConfigNotFoundException extends AbsJavaToolkitException
{
    /**
     * Constructs a ConfigNotFoundException with no detail message.
     * The error code will be ITK_CONFIG_NOT_FOUND.
     */
    public ConfigNotFoundException()
    {
        super();
    }
    

    /**
     * Constructs a ConfigNotFoundException with the specified detail message. <br>
     * The error code will be ITK_CONFIG_NOT_FOUND.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public ConfigNotFoundException(String s)
    {
        super(s);
    }
    

    /**
     * Constructs a ConfigNotFoundException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_CONFIG_NOT_FOUND.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public ConfigNotFoundException(String s, Throwable t)
    {
        super(s, t);
    }
    

    /**
     * Constructs a ConfigNotFoundException with the specified nested Throwable. <br>
     * The error code will be ITK_CONFIG_NOT_FOUND.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public ConfigNotFoundException(Throwable t)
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
        // The same code for every instance, whichever constructor built it. A message "m" renders
        // as "(Error Code #200) <m>".
        return 200;
    }
}
