package com.welvirix.toolkit.error;

/**
 * The constructors delegate unchanged. The Throwable-only form has no detail text, so its message
 * renders as "(Error Code #1700) <null>".
 */
public class ParseXmlResponseFailedException extends AbsJavaToolkitException
{
    /**
     * Constructs a ParseXmlResponseFailedException with no detail message.
     * The error code will be ITK_PARSE_XML_RESPONSE_FAILED.
     */
    public ParseXmlResponseFailedException()
    {
        super();
    }
    
    
    /**
     * Constructs a ParseXmlResponseFailedException with the specified detail message. <br>
     * The error code will be ITK_PARSE_XML_RESPONSE_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public ParseXmlResponseFailedException(String s)
    {
        super(s);
    }

    
    /**
     * Constructs a ParseXmlResponseFailedException with the specified detail message and 
     * nested Throwable.
     * The error code will be ITK_PARSE_XML_RESPONSE_FAILED.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public ParseXmlResponseFailedException(String s, Throwable t)
    {
        super(s, t);
    }

    
    /**
     * Constructs a ParseXmlResponseFailedException with the specified nested Throwable. <br>
     * The error code will be ITK_PARSE_XML_RESPONSE_FAILED.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public ParseXmlResponseFailedException(Throwable t)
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
        // A constant for every instance. A message "m" renders as "(Error Code #1700) <m>".
        return 1700;
    }

}
