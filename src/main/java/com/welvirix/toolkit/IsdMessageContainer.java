package com.welvirix.toolkit;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Holds key/value pairs as byte arrays in two maps. The setters write only requestMap; the plain
 * readers prefer the response entry and fall back to the request entry.
 */
public class IsdMessageContainer
{
    /**
     * Map used to store the container's data
     */
    protected HashMap requestMap = null;
    protected HashMap responseMap = null;
    
    /**
     * Log4j Logger
     */
    private Logger log = Logger.getLogger(IsdMessageContainer.class);
    
    /**
     * Constructor
     */
    public IsdMessageContainer()
    {
        requestMap = new HashMap();
        responseMap = new HashMap();
    }
    
    /**
     * Method to insert a string value into the map
     *  
     * @param   key     String
     * @param   value   String
     */
    public void setValue(String key, String value)
    {
        // getBytes uses the platform default charset, and the string readers decode with the same
        // default. A null value is passed on and rejected, so it never clears an existing entry.
        if (value != null)
        {
            setBinaryValue(key, value.getBytes());
        }
        else
        {
            setBinaryValue(key, null);
        }
    }
    
    /**
     * Method to insert a byte[] value into the map
     *  
     * @param   key     String
     * @param   value   byte[]
     */
    public void setBinaryValue(String key, byte[] value)
    {
        // A null key or value is logged and dropped without throwing. The array is stored by
        // reference, not copied, and a repeated key replaces the earlier value. The trace line
        // prints the array's identity, not its bytes.
        if (key != null && value != null) {
            
            // Logging message
            log.debug("inserting value for key='" + key + "'");
            
            // Add the value to the request map 
            requestMap.put(key, value);
            
            // Logging message
            log.trace("inserted <key,value>=<" + key + "," + value + ">");
            
        } else {
            
            // Logging message
            log.error("error attempting to insert value for key='" + key + "'");
            log.trace("error caused by attempt to insert key='" + key + "' and value='" + value + "'.");
        }        
    }
    
    /**
     * Method to retrieve a string value
     * from the map
     * 
     * @param   key     String
     * 
     * @return  String
     */
    public String getValue(String key)
    {
        // A non-empty response value wins; an empty or missing one falls back to the request map.
        // For example, response "" with request "abc" gives "abc". The result is never null.
        // First check the response value
        if (getResponseValue(key).equals("")) {
            
            // Return the request value
            return getRequestValue(key);
        }
        else
        {
            // Return the response value
            return getResponseValue(key);
        }
    }
    
    /**
     * Method to retrieve a string value
     * from the request map
     * 
     * @param   key     String
     * 
     * @return  String
     */
    public String getRequestValue(String key)
    {
        byte[] bValue = null;
        
        bValue = getRequestBinaryValue(key);
        
        // Logging message
        log.trace("retrieved <key,value>=<'" + key + "','" + bValue + "'>");
        
        // getRequestBinaryValue never returns null, so a missing key decodes to "".
        return new String(bValue);
    }

    /**
     * Method to retrieve a string value
     * from the response map
     * 
     * @param   key     String
     * 
     * @return  String
     */
    public String getResponseValue(String key)
    {
        byte[] bValue = null;
        
        bValue = getResponseBinaryValue(key);
        
        // Logging message
        log.trace("retrieved <key,value>=<'" + key + "','" + bValue + "'>");
        
        return new String(bValue);
    }
    

    
    /**
     * Method to retrieve a byte[] value from
     * the map
     * 
     * @param   key     String
     * 
     * @return  byte[]
     */
    public byte[] getBinaryValue(String key)
    {
        // A zero-length response array counts as absent, so a stored empty response is shadowed by
        // the request value.
        byte[] bValue = null;
        
        // First check response value else request value
        if (getResponseBinaryValue(key).length == 0) {
            
            bValue = getRequestBinaryValue(key);
            
        } else {
            
              // Return the response value
              bValue = getResponseBinaryValue(key);
        }
        
        return bValue;
    }

    /**
     * Method to retrieve a byte[] value from
     * the request map
     * 
     * @param   key     String
     * 
     * @return  byte[]
     */
    public byte[] getRequestBinaryValue(String key)
    {
        byte[] bValue = null;
        
        // The stored array itself is returned, so writing into it changes the map entry. A null
        // key or a missing entry gives a new zero-length array.
        if (key != null)
        {
            // Logging message
            log.debug("retrieving binary value for key='" + key + "'");
            
            
            // If the key exists in the request map, return its byte[] 
            // otherwise return a byte[] of zero length
            bValue = (requestMap.get(key) != null) ? (byte[])requestMap.get(key) : new byte[0];    
            
            // NULL is an invalid response byte[], so convert it to a byte[] of zero length
            if (bValue == null)
            {
                bValue = new byte[0];
            }
        }
        else
        {
            // Logging message
            log.error("error attempting to retrieve binary request value with key='" + key + "'");
            
            // Technically, because the pass-in key was null, this will return a null byte[]
            // so just return a byte[] of zero length here for consistency
            bValue = new byte[0];
        }
        
        return bValue;
    }
    
    /**
     * Method to retrieve a byte[] value from
     * the response map
     * 
     * @param   key     String
     * 
     * @return  byte[]
     */
    public byte[] getResponseBinaryValue(String key)
    {
        byte[] bValue = null;
        
        if (key != null)
        {
            // Logging message
            log.debug("retrieving binary value for key='" + key + "'");
            
            // If the key exists in the response map, return its byte[] 
            // otherwise return a byte[] of zero length
            bValue = (responseMap.get(key) != null) ? (byte[])responseMap.get(key) : new byte[0];    
            
            // NULL is an invalid response byte[], so convert it to a byte[] of zero length
            if (bValue == null)
            {
                bValue = new byte[0];
            }
        }
        else
        {
            // Logging message
            log.error("error attemtping binary response value for key='" + key + "'");
            
            // Technically, because the pass-in key was null, this will return a null byte[]
            // so just return a byte[] of zero length here for consistency
            bValue = new byte[0];
        }
        
        return bValue;
    }
}
