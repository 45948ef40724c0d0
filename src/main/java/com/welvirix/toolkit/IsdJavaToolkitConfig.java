package com.welvirix.toolkit;

import com.welvirix.toolkit.error.ConfigReadException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Properties;

import org.apache.log4j.Level;

/**
 * Holds the three server endpoints and the toolkit settings that readConfig fills in. The string
 * getters never return null, but the port getters return -1 for a port that was never set.
 */
public class IsdJavaToolkitConfig
{
    /**
     * PrimaryIpAddress
     */
    protected String PrimaryIpAddress = null;
    
    /**
     * SecondaryIpAddress
     */
    protected String SecondaryIpAddress = null;
    
    /**
     * TertiaryIpAddress
     */
    protected String TertiaryIpAddress = null;
    
    /**
     * PrimaryPort
     */
    protected int PrimaryPort = -1;
    
    /**
     * SecondaryPort
     */
    protected int SecondaryPort = -1;
    
    /**
     * TertiaryPort
     */
    protected int TertiaryPort = -1;
    
    /**
     * LogFile
     */
    protected String LogFile = null;
    
    /**
     * LogLevel
     */
    protected String LogLevel = null;
    
    /**
     * Uri
     */
    protected String Uri = null;
    
    /**
     * AutomaticEncryption
     */
    protected String AutomaticEncryption = null;
    
    /**
     * HkmKeyFile
     */
    protected String HkmKeyFile = null;
    
    /**
     * Constructor
     */
    public IsdJavaToolkitConfig() 
    {
        // The default configuration has no data in it
        PrimaryIpAddress = null;
        SecondaryIpAddress = null;
        TertiaryIpAddress = null;
        PrimaryPort = -1;
        SecondaryPort = -1;
        LogFile = null;
        LogLevel = null;
        Uri = null;
        AutomaticEncryption = null;
        HkmKeyFile = null;
    }
    
    /**
     * Copy Constructor
     */
    public IsdJavaToolkitConfig(IsdJavaToolkitConfig source)
    {
        // Every field is copied, TertiaryPort included. A null source field stays null, so the
        // copy's getters report the same defaults as the source.
        PrimaryIpAddress = (source.PrimaryIpAddress != null) ? new String(source.PrimaryIpAddress) : null;
        SecondaryIpAddress = (source.SecondaryIpAddress != null) ? new String(source.SecondaryIpAddress) : null;
        TertiaryIpAddress = (source.TertiaryIpAddress != null) ? new String(source.TertiaryIpAddress) : null;
        PrimaryPort = source.PrimaryPort;
        SecondaryPort = source.SecondaryPort;
        TertiaryPort = source.TertiaryPort;
        LogFile = (source.LogFile != null) ? new String(source.LogFile) : null;
        LogLevel = (source.LogLevel != null) ? new String(source.LogLevel) : null;
        Uri = (source.Uri != null) ? new String(source.Uri) : null;
        AutomaticEncryption = (source.AutomaticEncryption != null) ? new String(source.AutomaticEncryption) : null;
        HkmKeyFile = (source.HkmKeyFile != null) ? new String(source.HkmKeyFile) : null;
    }
    
    /**
     * Method to check if config is initialized completely
     * 
     * @return  true if all IP addresses and ports have values, false if any of them 
     *          does not have a value
     */
    protected boolean isInitialized()
    {
        // Each port must be strictly positive, so the -1 default, a missing key and an explicit 0
        // all count as not initialized. An address only has to be non-null, so an empty value such
        // as "primary.ipaddress=" passes.
        boolean isInitialized = true;
        
        // See if the IP address is set yet
        isInitialized = (isInitialized && (PrimaryIpAddress != null));
        isInitialized = (isInitialized && (SecondaryIpAddress != null));
        isInitialized = (isInitialized && (TertiaryIpAddress != null));
        
        // See if the port number is set yet
        isInitialized = (isInitialized && (PrimaryPort > 0));
        isInitialized = (isInitialized && (SecondaryPort > 0));
        isInitialized = (isInitialized && (TertiaryPort > 0));
        
        return isInitialized;
    }
    
    /**
     * Method to read and store the contents of a configuration file. A value already set, for
     * example through the toolkit's setters, is kept; the file supplies the others.
     *  
     * @param   inputStream   InputStream
     * 
     * @throws  ConfigReadException
     */
    public void readConfig(InputStream inputStream) throws ConfigReadException
    {
        Properties configFileProperties = new Properties();
        
        // Make sure we actually got a stream to read from
        if (inputStream == null)
        {
            // Thrown before any field is touched, so the previous settings stay intact.
            throw new ConfigReadException("read configuration from a null source not possible");
        }
        
        // Read the configuration properties from the file stream
        try
        {
            // Properties.load reads ISO 8859-1 text and leaves the stream open; the caller must
            // close it.
            configFileProperties.load(inputStream);
        }
        catch (IOException ioexception)
        {
            throw new ConfigReadException("I/O error while reading configuration", ioexception);
        }
        
        // Get the IP address property
        if (this.PrimaryIpAddress == null) this.PrimaryIpAddress = configFileProperties.getProperty("primary.ipaddress");
        if (this.SecondaryIpAddress == null) this.SecondaryIpAddress = configFileProperties.getProperty("secondary.ipaddress");
        if (this.TertiaryIpAddress == null) this.TertiaryIpAddress = configFileProperties.getProperty("tertiary.ipaddress");
        
        // Only fields still unset (null, or a port below 0) are read, so a key missing from this
        // stream leaves its field as it was. parseInt accepts a signed value such as "-5",
        // which is stored and then fails isInitialized. Trailing spaces after the number make it
        // throw.
        try
        {
            // Get the port number property
            if (this.PrimaryPort < 0) this.PrimaryPort = 
                (configFileProperties.getProperty("primary.port") != null) 
                    ? Integer.parseInt(configFileProperties.getProperty("primary.port")) 
                    : -1;
            
                    if (this.SecondaryPort < 0) this.SecondaryPort = 
                (configFileProperties.getProperty("secondary.port") != null) 
                    ? Integer.parseInt(configFileProperties.getProperty("secondary.port")) 
                    : -1;
            if (this.TertiaryPort < 0) this.TertiaryPort =
                (configFileProperties.getProperty("tertiary.port") != null)
                    ? Integer.parseInt(configFileProperties.getProperty("tertiary.port"))
                    : -1;
        }
        catch (NumberFormatException numberformatexception)
        {
            // A bad port throws after the address fields have already been filled in, which leaves
            // the object partly updated. The message reads "(Error Code #210) <port number parsing
            // failed>".
            throw new ConfigReadException("port number parsing failed", numberformatexception);
        }
        
        // Get the URI property
        if (this.Uri == null) this.Uri = configFileProperties.getProperty("uri");
        
        // Get the ofile property
        if (this.LogFile == null) this.LogFile = configFileProperties.getProperty("ofile");
        
        // Get the olevel property
        if (this.LogLevel == null) this.LogLevel = configFileProperties.getProperty("olevel");
        
        // Get the AutomaticEncryption property
        if (this.AutomaticEncryption == null) this.AutomaticEncryption = configFileProperties.getProperty("autoencrypt");
        
        // Get the hkm.keyfile property
        if (this.HkmKeyFile == null) this.HkmKeyFile = configFileProperties.getProperty("hkm.keyfile");
    }
    
    /**
     * getPrimaryIpAddress
     * 
     * @return  String
     */
    public String getPrimaryIpAddress()
    {
        // Returns an empty string, never null, when the address was not read. The other address
        // getters follow the same rule.
        String tempPrimaryIpAddress = "";
        
        if (this.PrimaryIpAddress != null)
        {
            tempPrimaryIpAddress = this.PrimaryIpAddress;
        }
        
        return tempPrimaryIpAddress;
    }
    
    /**
     * getSecondaryIpAddress
     *
     * @return String
     */
    public String getSecondaryIpAddress()
    {
        String tempSecondaryIpAddress = "";
        
        if (this.SecondaryIpAddress != null)
        {
            tempSecondaryIpAddress = this.SecondaryIpAddress;
        }

        return tempSecondaryIpAddress;
    }
    
    /**
     * getTertiaryIpAddress
     *
     * @return String
     */
    public String getTertiaryIpAddress()
    {
        String tempTertiaryIpAddress = "";
        
        if (this.TertiaryIpAddress != null)
        {
            tempTertiaryIpAddress = this.TertiaryIpAddress;
        }

        return tempTertiaryIpAddress;
    }

    
    /**
     * getPrimaryPort
     * 
     * @return  int
     */
    public int getPrimaryPort()
    {
        // Unlike the string getters, this returns -1 for an unset port rather than a neutral
        // value.
        return PrimaryPort;
    }
    
    /**
     * getSecondaryPort
     * 
     * @return  int
     */
    public int getSecondaryPort()
    {
        return SecondaryPort;
    }
    
    /**
     * getTertiaryPort
     * 
     * @return  int
     */
    public int getTertiaryPort()
    {
        return TertiaryPort;
    }
    
    /*
     * getUri
     * 
     * @return  String
     */
    public String getUri()
    {
        String tempUri = "";
        
        if (this.Uri != null)
        {
            tempUri = this.Uri;
        }
        
        return tempUri;
    }
    
    /**
     * getLogFile
     * 
     * @return  String
     */
    public String getLogFile()
    {
        String tempLogFile = "";
        
        if (this.LogFile != null)
        {
            tempLogFile = this.LogFile;
        }
        
        return tempLogFile;
    }
    
    /**
     * getAutomaticEncryption
     * 
     * @return  String
     */
    public String getAutomaticEncryption()
    {
        // Defaults to "N" when the key is absent. Any value that is present, even an empty one, is
        // returned unchanged.
        String automaticEncryption = "N";
        
        if (this.AutomaticEncryption != null)
        {
            automaticEncryption = this.AutomaticEncryption;
        }
        
        return automaticEncryption;
    }
    
    /**
     * getHkmKeyFile
     * 
     * @return  String
     */
    public String getHkmKeyFile()
    {
        String hkmKeyFile = "";
        
        if (this.HkmKeyFile != null)
        {
            hkmKeyFile = this.HkmKeyFile;
        }
        
        return hkmKeyFile;
    }
    
    /**
     * Returns the Log4j Level object that'll either be the actual Log level enum used or the default Level.ERROR, if one hasn't been set in the config file.
     * @return The Log4j Level object that'll be used for logging.
     */
    public Level getLogLevel()
    {
        // Matching is exact and case-sensitive. Any other value, such as "warn", "OFF" or "ALL",
        // falls back to ERROR, as does an unset or empty one.
        Level level = Level.ERROR;
        
        if(null != LogLevel && ! "".equals(LogLevel))
        {
            if("FATAL".equals(LogLevel))
            {
                level = Level.FATAL;
            }
            
            if("ERROR".equals(LogLevel))
            {
                level = Level.ERROR;
            }
            
            if("WARN".equals(LogLevel))
            {
                level = Level.WARN;
            }
            
            if("DEBUG".equals(LogLevel))
            {
                level = Level.DEBUG;
            }
            
            if("INFO".equals(LogLevel))
            {
                level = Level.INFO;
            }
            
            if("TRACE".equals(LogLevel))
            {
                level = Level.TRACE;
            }
        }
        
        return level;
    }
    
    /**
     * One config is equal to another if each of its members is equal to the other config's member.
     * @param compare The config instance to compare to.
     * @return True of False depending on equality of configs (true means equal, false otherwise).
     */
    public boolean equals(Object compare)
    {
        // A null argument, or any object that cannot be cast to this class, is unequal. Subclass
        // instances are compared on these fields alone. Every field must match, ports included,
        // and two null strings count as equal.
        boolean configsAreEqual = true;
        
        try
        {
            IsdJavaToolkitConfig config = (IsdJavaToolkitConfig)compare;
            
            if(config != null)
            {
                // Check IP addresses
                configsAreEqual = 
                    configsAreEqual && 
                    (config.PrimaryIpAddress == PrimaryIpAddress || (config.PrimaryIpAddress != null && config.PrimaryIpAddress.equals(PrimaryIpAddress)));
                
                configsAreEqual =
                    configsAreEqual &&
                    (config.SecondaryIpAddress == SecondaryIpAddress || (config.SecondaryIpAddress != null && config.SecondaryIpAddress.equals(SecondaryIpAddress)));
                
                configsAreEqual =
                    configsAreEqual &&
                    (config.TertiaryIpAddress == TertiaryIpAddress || (config.TertiaryIpAddress != null && config.TertiaryIpAddress.equals(TertiaryIpAddress)));
                
                // Check URI
                configsAreEqual =
                    configsAreEqual &&
                    (config.Uri == Uri || (config.Uri != null && config.Uri.equals(Uri)));
                
                // Check log file
                configsAreEqual =
                    configsAreEqual &&
                    (config.LogFile == LogFile || (config.LogFile != null && config.LogFile.equals(LogFile)));
                
                // Check log level
                configsAreEqual =
                    configsAreEqual &&
                    (config.LogLevel == LogLevel || (config.LogLevel != null && config.LogLevel.equals(LogLevel)));
                
                // Check automatic encryption config setting
                configsAreEqual =
                    configsAreEqual &&
                    (config.AutomaticEncryption == AutomaticEncryption || (config.AutomaticEncryption != null && config.AutomaticEncryption.equals(AutomaticEncryption)));
                
                // Check HKM 
                configsAreEqual =
                    configsAreEqual &&
                    (config.HkmKeyFile == HkmKeyFile || (config.HkmKeyFile != null && config.HkmKeyFile.equals(HkmKeyFile)));
                
                // Assuming we didn't fail above, we can check ports since that's not an object and if it's not set, it's 
                // still a valid object member.
                configsAreEqual =
                    configsAreEqual &&
                    (config.PrimaryPort == PrimaryPort);
                
                configsAreEqual =
                    configsAreEqual &&
                    (config.SecondaryPort == SecondaryPort);
                
                configsAreEqual =
                    configsAreEqual &&
                    (config.TertiaryPort == TertiaryPort);
            }
            else
            {
                configsAreEqual = false;
            }
        }
        catch(ClassCastException cce)
        {
            configsAreEqual = false;
        }
        
        return configsAreEqual;
    }
    
    /**
     * Hash code built from the same members that equals compares.
     */
    public int hashCode()
    {
        return Objects.hash(PrimaryIpAddress, SecondaryIpAddress, TertiaryIpAddress, Uri, LogFile, LogLevel,
            AutomaticEncryption, HkmKeyFile, PrimaryPort, SecondaryPort, TertiaryPort);
    }
}
