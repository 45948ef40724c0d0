/*
 * Checked exception for crypto failures; the constructors given a cause fold its message into this
 * one's and keep the cause in the cause field.
 */
package com.welvirix.jec.crypto;

/**
 * The <code>CryptoException</code> Defines exceptions relating to encryption
 */
public class CryptoException extends Exception
{
	private static final long serialVersionUID = 3258412837289537847L;

	Throwable cause = null;

	public CryptoException()
	{
		super();
	}

	public CryptoException(String message)
	{
		super(message);
	}

	public CryptoException(Throwable cause)
	{
		// A null cause throws NullPointerException here.
		super (cause.getMessage());
		this.cause = cause;
	}

	public CryptoException(String message, Throwable cause)
	{
		super (message + "(" + cause.getMessage() + ")");
		this.cause = cause;
	}
}
