/*
 * Declares the client configuration contract: attribute names that a section such as fixedFormat,
 * xmlFormat or default prefixes with a dot to form a property key, a lookup over the loaded
 * properties, and access to each format's connection details and failover list.
 */
package ixdalor;

import java.util.ArrayList;
import java.util.Properties;

import symevex.imd.models.ConnectionInfo;

public interface ISDSDKConfig
{
	// Client Connection Managerial properties/////
	public static final String IP_ADDRESS = "ipAddress";
	public static final String PORT = "port";
	public static final String FORMAT = "format";
	/**
	 * The secondary and tertiary pairs are fallback hosts, listed after the primary.
	 */
	public static final String SECONDARY_IP_ADDRESS = "secondaryIpAddress";
	public static final String SECONDARY_PORT = "secondaryPort";
	public static final String TERTIARY_IP_ADDRESS = "tertiaryIpAddress";
	public static final String TERTIARY_PORT = "tertiaryPort";
	

	/////////////////////////////////////////////
	// Expected Property File Headers

	public static final String PROP_HEADER_FIXED = "fixedFormat";
	public static final String PROP_HEADER_XML = "xmlFormat";
	
	
	/**
	 * Loads the resource bundle with the given base name as the property source.
	 */
	public void loadPropertyFile(String propFileName) throws Exception;

	public Object getProperty(String key);
	
	public void setDefaultConnInfo(ConnectionInfo connec);
	
	/**
	 * When true, connection info comes from the properties instead of the object given to
	 * setDefaultConnInfo.
	 */
	public void setConfigFilePrecedence(boolean b);
	
	public void setConfigProp(Properties prop);
	
	public ConnectionInfo getConnectionInfo(String format);

	public void initialize();

	public ArrayList getConnectionList(String format);
}
