package cydalin.common.container;

import cydalin.common.ifaces.FieldDataTypes;

/**
 * <p>
 * Contains raw data values within a 
 * key-value binary format.  Data values
 * are stored and retrieved within a 
 * byte[] format
 */

public class RawMsgValue 
	implements FieldDataTypes
{
	protected String key = "";
    protected byte[] value=null;
    protected String type = "";

    public static final String NAME = "RawMsgValue";
    
	/*
	 *  Constructors
	 */
	
    public RawMsgValue()
	{	
    }
    
    /**
     * Keeps a reference to the caller's array, so later changes to it show through getDataValue.
     */
    public RawMsgValue(String key, byte[] value, String type)
	{	
		this.key = key;
        this.value = value;
        this.type = type;
    }

    public void setDataType(String type)
	{
        this.type = type;
    }
    
    public String getDataType()
	{		
        return this.type;
    }
    
    public void setDataKey(String key)
	{
        this.key = key;
    }
    
    public String getDataKey()
	{
        return this.key;
    }
	
    public void setDataValue(byte[] value)
	{
        this.value = value;
    }
    
    public byte[] getDataValue()
	{		
        return this.value;
    }
    
	/**
	 * Always returns NAME and never the key or the bytes.
	 */
	public String toString()
	{
		return NAME;
	}	
	
}
