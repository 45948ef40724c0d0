package com.welvirix.toolkit.error;

/**
 * Base for toolkit errors. Each subclass supplies a fixed numeric code that getMessage and
 * getLocalizedMessage put in front of the text.
 */
public abstract class AbsJavaToolkitException extends Exception
{
    /**
     * Maintains a reference to the Throwable that generated an instance of this exception.
     * If this exception is created without a Throwable parameter, the fillInStackTrace() method is invoked 
     * to record where in the code it was created, and this refers to the exception itself.  
     */ 
    protected Throwable throwable = null;

    
    /**
     * Constructs an exception with no detail message.
     */
    public AbsJavaToolkitException()
    {
        super();
        // fillInStackTrace returns this exception, so throwable points to itself when no cause is
        // given.
        throwable = this.fillInStackTrace();
    }
    
    
    /**
     * Constructs an exception with the specified detail message.
     * 
     * @param s String detail message; describes the specific cause of the error.
     */
    public AbsJavaToolkitException(String s)
    {
        super(s);
        throwable = this.fillInStackTrace();
    }

    
    /**
     * Constructs an exception with the specified detail message and 
     * nested Throwable.
     * 
     * @param s String detail message; describes the specific cause of the error.
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public AbsJavaToolkitException(String s, Throwable t)
    {
        // The nested Throwable is kept only in the throwable field; the superclass is built
        // without a cause.
        super(s);
        throwable = t;
    }

    
    /**
     * Constructs an exception with the specified nested Throwable.
     * 
     * @param t Throwable nested reference to an exception that occurred within the Toolkit.
     */
    public AbsJavaToolkitException(Throwable t)
    {
        // There is no detail message, so getMessage gives "(Error Code #N) <null>".
        super();
        throwable = t;
    }

    
    /**
     * Returns the native Toolkit error code for this particular exception.  All the subclasses of 
     * this object must implement this method, each returning its own particular error code.  
     * 
     * @return  int nativeItkErrorCode; native Toolkit error code for the particular exception.
     */
    public abstract int getNativeItkErrorCode();

    
	/**
     * This overrides the default getMessage function for an exception.  
     * The error message will now have the error code prepended to it.
     * 
	 * @see java.lang.Throwable#getMessage()
	 * 
	 * @return  String messageStr; native Toolkit error code with the error message.
	 */
	public String getMessage() 
    {
		// For example, code 210 with message "x" gives "(Error Code #210) <x>".
		return "(Error Code #" + getNativeItkErrorCode() + ") <" + super.getMessage() + ">";
	}

    
	/**
     * This overrides the default getLocalizedMessage function for an exception.  
     * The error message will now have the error code prepended to it.
     * 
     * @see java.lang.Throwable#getLocalizedMessage()
     * 
	 * @return  String messageStr; native Toolkit error code with the error message.
	 */
	public String getLocalizedMessage() 
    {
		// Throwable.getLocalizedMessage would call getMessage, which already adds the code.
		return "(Error Code #" + getNativeItkErrorCode() + ") <" + super.getMessage() + ">";
	}

}
