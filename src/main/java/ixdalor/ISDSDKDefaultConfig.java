package ixdalor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;

import symevex.imd.models.ConnectionInfo;

public class ISDSDKDefaultConfig implements ISDSDKConfig
{
	private static final String DEFAULT = "default";

	private ResourceBundle rb = null;
	private boolean configFileTakesPrecedence = false;
	protected ConnectionInfo defaultConnInfo = null;
	private Properties rbProperties = null;
	private HashMap connectionMap = new HashMap();

	/////////////////////////////////////////////

	public ISDSDKDefaultConfig()
	{
	}

	public void setConfigProp(Properties rbProperties)
	{
		this.rbProperties = rbProperties;
	}

	/**
	 * Builds the connection lists for the fixed and the XML format.
	 */
	public void initialize()
	{
		// Lists are built once from the properties present at this call, so load the bundle and
		// set the Properties first.
		buildConnectionList("fixedFormat");
		buildConnectionList("xmlFormat");
	}

	public void loadPropertyFile(String propFileName) throws Exception
	{
		rb = ResourceBundle.getBundle(propFileName);
	}
	
	public Object getProperty(String key)
	{
		//values from the Properties object override those of the resource bundle
		String propToUse = null;
		
		if(rb != null)
		{
			try
			{
				// A key missing from the bundle leaves null here, for the Properties object to
				// supply.
				propToUse = rb.getString(key);
			}
			catch(Exception e)
			{
				propToUse = null;
			}
		}
		
		if(rbProperties != null)
		{
			try
			{
				// A non-null value here overrides the bundle's value.
				if(rbProperties.getProperty(key)!=null)
					propToUse = rbProperties.getProperty(key);
			}
			catch(Exception e)
			{
				return propToUse;
			}
		}	
		return propToUse;
	}
	
	public ConnectionInfo getConnectionInfo(String format)
	{
		ConnectionInfo connInfo = null;
		
		if(configFileTakesPrecedence)
			connInfo = this.getConnectionInfoByPropertyFile(format);
		else
			connInfo = getConnectionInfoByAPIConfig(format);

		// In API mode setDefaultConnInfo must have been called, or this throws
		// NullPointerException; the format is written onto that shared object itself.
		connInfo.setFormat((String)getConnectionProperty(format, ISDSDKConfig.FORMAT));

		return connInfo;
	}

	
	public ConnectionInfo getConnectionInfoByPropertyFile(String format)
	{
		ConnectionInfo connInfo = new ConnectionInfo();

		// Finding format from propertyFile /////////////////////////////
		String fmt = (String)getConnectionProperty(format, ISDSDKConfig.FORMAT);
		// fmt comes from format.format or default.format; if both are absent it stays null and the
		// format's own address is used.
		connInfo.setFormat(fmt);
		/////////////////////////////////////////////////////////////////

		if(fmt != null && fmt.equals(getProperty(ISDSDKConfig.PROP_HEADER_FIXED+"."+ISDSDKConfig.FORMAT))){
			// When fmt matches fixedFormat.format, the fixed section's address is used whatever
			// format was asked for.
			connInfo.setIpAddress((String)getConnectionProperty(ISDSDKConfig.PROP_HEADER_FIXED, ISDSDKConfig.IP_ADDRESS));
			connInfo.setPort((String)getConnectionProperty(ISDSDKConfig.PROP_HEADER_FIXED, ISDSDKConfig.PORT));

		}else{
			//search thru the property file using the IP and PORT information
			connInfo.setIpAddress((String)getConnectionProperty(format, ISDSDKConfig.IP_ADDRESS));
			connInfo.setPort((String)getConnectionProperty(format, ISDSDKConfig.PORT));

		}
		return connInfo;
	}

	
	/**
	 * Returns the connection info that was set through the API.
	 */
	public ConnectionInfo getConnectionInfoByAPIConfig(String format)
	{
		return defaultConnInfo;
	}

	////////////////////////////////////////////////////////
	// Getters
	////////////////////////////////////////////////////////
	/**
	 * Strategy here is to pass in the format and more promenantly the property attribute needed (i.e., format, ipAddress, port, etc.)
	 * and this method will find it.  Order is format defined in property file, if not in property file will go to default and finding that.  
	 * If fail to find anywhere then return null.  
	 * 
	 * @param format
	 * @param propertyAttribute
	 * @return the property value, or null if none is found
	 */
	protected Object getConnectionProperty(String format, String propertyAttribute)
	{
		Object retobj = null;
		// For format xmlFormat and attribute port, this tries xmlFormat.port, then default.port.
		String key = buildKey(format, propertyAttribute);
		String defaultKey = buildKey(DEFAULT, propertyAttribute);

		if(getProperty(key) != null)
			retobj = getProperty(key);
		else
			retobj = getProperty(defaultKey);
		return retobj;
	}

	/**
	 * Like getConnectionProperty but with no default fallback; a missing key gives "" so callers
	 * can compare with equals.
	 */
	private Object getConnectionPropertyByFormat(String format, String propertyAttribute)
	{
		Object retobj = null;
		String key = buildKey(format, propertyAttribute);

		if(getProperty(key) != null)
			retobj = getProperty(key);
		else
			retobj = "";
		return retobj;
	}

	private String buildKey(String section, String key)
	{
		return section + "." + key;	
	}
	
	////////////////////////////////////////////////////////
	// Setters
	////////////////////////////////////////////////////////
	
	public void setConfigFilePrecedence(boolean b)
	{
		configFileTakesPrecedence = b;
	}
	
	public void setDefaultConnInfo(ConnectionInfo connec)
	{
		defaultConnInfo = connec;
	}

	/**
	 * Will always return a BLANK arraylist if none are found.
	 *
	 * @param format
	 * @return the connections of the format
	 */
	public ArrayList getConnectionList(String format)
	{
		// Returns the stored list itself, so changes by the caller show in later calls.
		ArrayList alist = (ArrayList)connectionMap.get(format);
		if(alist != null)
			return alist;
		else
			return new ArrayList();
	}
	
	/**
	 * Entries get ids "0", "1", "2" in order. The secondary is read only when the primary exists,
	 * and the tertiary only when the secondary does. An existing list for the format is replaced,
	 * and with no primary an empty list is stored.
	 */
	public void buildConnectionList(String format)
	{
		int i = 0;
		ArrayList outerlist = new ArrayList();
		
		String ip = null;
		String port = null;
		
		ip = (String)getConnectionPropertyByFormat(format,ISDSDKConfig.IP_ADDRESS);
		port = (String)getConnectionPropertyByFormat(format,ISDSDKConfig.PORT);
		
		//minimum to have an entry is the existence of the
		//primary IP and PORT to connect.
		if(!ip.equals("") && !port.equals(""))
		{
			ConnectionInfo primary = new ConnectionInfo(String.valueOf(i), ip, port);
			outerlist.add(primary);
		
			//now try to look for secondary IP and PORT
			ip = (String)getConnectionPropertyByFormat(format,ISDSDKConfig.SECONDARY_IP_ADDRESS);
			port = (String)getConnectionPropertyByFormat(format,ISDSDKConfig.SECONDARY_PORT);
		
			if(!ip.equals("") && !port.equals(""))
			{
				ConnectionInfo secondary = new ConnectionInfo(String.valueOf(++i), ip, port);
				outerlist.add(secondary);
		
				ip = (String)getConnectionPropertyByFormat(format,ISDSDKConfig.TERTIARY_IP_ADDRESS);
				port = (String)getConnectionPropertyByFormat(format,ISDSDKConfig.TERTIARY_PORT);	
		
				//will only add tertiary if the secondary above is set.
				if(!ip.equals("") && !port.equals(""))
				{
					ConnectionInfo tertiary = new ConnectionInfo(String.valueOf(++i), ip, port);
					outerlist.add(tertiary);
				}
			}
		}
		
		connectionMap.put(format, outerlist);
	}
}
