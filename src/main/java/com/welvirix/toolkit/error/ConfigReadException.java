package com.welvirix.toolkit.error;

/**
 * Thrown by readConfig for a null stream, an I/O failure or a non-numeric port. The constructors
 * only delegate.
 */
public class ConfigReadException extends AbsJavaToolkitException
{
	/**
     * Constructs a ConfigReadException with no detail message.
	 * The error code will be ITK_CONFIG_READ_ERROR.
	 */
	public ConfigReadException() 
	{
		super();
	}
    

	/**
	 * Constructs a ConfigReadException with the specified detail message. <br>
	 * The error code will be ITK_CONFIG_READ_ERROR.
	 * 
	 * @param s String detail message; describes the specific cause of the error.
	 */
	public ConfigReadException(String s) 
	{
		super(s);
	}
    

	/**
	 * Constructs a ConfigReadException with the specified detail message and 
	 * nested Throwable.
	 * The error code will be ITK_CONFIG_READ_ERROR.
	 * 
	 * @param s String detail message; describes the specific cause of the error.
	 * @param t Throwable nested reference to an exception that occurred within the Toolkit.
	 */
	public ConfigReadException(String s, Throwable t) 
	{
		super(s, t);
	}
    

	/**
	 * Constructs a ConfigReadException with the specified nested Throwable. <br>
	 * The error code will be ITK_CONFIG_READ_ERROR.
	 * 
	 * @param t Throwable nested reference to an exception that occurred within the Toolkit.
	 */
	public ConfigReadException(Throwable t) 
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
		// The same for every instance; the port failure shows as "(Error Code #210) <port number
		// parsing failed>".
		return 210;
	}

}
