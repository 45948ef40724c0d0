/*
 * Exception type whose only content is the message passed to its single constructor.
 */
package com.welvirix.jec.crypto.Exception;

public class InvalidInputException extends Exception
{
   public InvalidInputException(String description)
    {
        super(description);
    }
}
