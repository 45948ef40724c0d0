/*
 * Checked exception that carries a description string kept apart from the standard message and
 * cause. Each constructor chooses which of message or cause it passes to the superclass, and the
 * description can be replaced later through the setter.
 */
package com.welvirix.jec.crypto.Exception;

public class ISDException extends java.lang.Exception
{
	private String description;

	public ISDException ()
	{
		super();
		// Starts as an empty string rather than null, so getDescription returns non-null after
		// this constructor.
		description = "";
	}

	/**
	 * @param description
	 */
	public ISDException (String description)
	{
		super();
		this.description = description;
	}


	/**
	 * @param description
	 */
	public ISDException (String description, Exception e)
	{
		super(e);
		this.description = description;
	}

	/**
	 * @param description
	 */
	public ISDException (String description, String msg)
	{
		super(msg);
		this.description = description;
	}

    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
}
