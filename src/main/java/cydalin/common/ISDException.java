/*
 * Checked exception that can carry, besides its message, a separate display text and an error code
 * from ErrorConditionKeys.
 */
package cydalin.common;

/**
 * General exception carrying an optional display message and
 * error condition id.
 */
public class ISDException extends Exception
{
    /**
     * Unless a constructor or setter sets them, the display text is empty and the code is -1, the
     * NO_ERROR value.
     */
    private String displayMsg="";
    private int    errorConditionId=-1;
    
    public ISDException(String s,int errorCode) 
    {
        // Each constructor chains down to the one-string constructor, so the message always
        // reaches Exception.
        this(s);
        errorConditionId=errorCode;
    }

    public ISDException(String s)
    {
        super(s);
    }
    
    public ISDException(String s1,String s2) 
    {
        this(s1);
        displayMsg=s2;
    }

    public ISDException(String s1,String s2,int errorCode) 
    {
        this(s1,errorCode);
        displayMsg=s2;
    }

    public ISDException() 
    {
        super();
    }

    public int getErrorConditionId()
    {
      return errorConditionId;
    }
    
    public void setErrorConditionId(int errorConditionId)
    {
      this.errorConditionId = errorConditionId;
    }
    
    public String getDisplayMsg()
    {
      return displayMsg;
    }
    
    public void setDisplayMsg(String displayMsg)
    {
      this.displayMsg = displayMsg;
    }
}
