/*
 * Loads and holds the logging settings: a message-log directory, an error-log directory and a
 * default priority, either read from a properties resource through PropertiesFileMgr or set
 * directly with setLogDirectoryPath. getInstance lazily creates one shared object, and until
 * loadProperties or setLogDirectoryPath succeeds the getters return null paths and
 * LoggingIdIface.ERROR as the priority. setFileName must be called before loadProperties to read
 * something other than logging.properties. Each accepted path must be an existing directory that
 * the process can both read and write, or an ISDException is thrown.
 */
package cydalin.msglog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import cydalin.common.ISDException;
import cydalin.common.ids.LoggingIdIface;
import cydalin.props.PropertiesFileMgr;

public class LoggingProperties
{
  private String errorLogPath = null;
  private String messageLogPath = null;
  private String fileName = "logging.properties";
  private int defaultPriority = LoggingIdIface.ERROR;
  public static final String MESSAGE_LOG_PATH = "MESSAGE_LOG_PATH";
  public static final String ERROR_LOG_PATH = "ERROR_LOG_PATH";
  public static final String DEFAULT_PRIORITY = "DEFAULT_PRIORITY";
  private static LoggingProperties myInstance = null;

  private LoggingProperties()
  {
  }

  public void loadProperties()
    throws ISDException
  {
    PropertiesFileMgr pfm = new PropertiesFileMgr();
    try
    {
      // A missing resource or a malformed file both arrive here as FileNotFoundException and are
      // rewrapped as ISDException. The three fields are assigned one after another, so if the
      // error path or the priority fails, the fields set before it keep their new values.
      Map props = pfm.loadDataFromFile(this.fileName);

      this.messageLogPath = getPath(props, "MESSAGE_LOG_PATH");

      this.errorLogPath = getPath(props, "ERROR_LOG_PATH");

      this.defaultPriority = getPriority(props, "DEFAULT_PRIORITY");
    }
    catch (FileNotFoundException e)
    {
      throw new ISDException("unable to load logging properties from " + this.fileName + ": " + e.toString());
    }
  }

  public String getMessageLogPath()
  {
    return this.messageLogPath;
  }

  public String getErrorLogPath()
  {
    return this.errorLogPath;
  }

  public static LoggingProperties getInstance()
  {
    if (myInstance == null) {
      myInstance = new LoggingProperties();
    }
    return myInstance;
  }

  /**
   * Returns true only when the path exists, is a directory and is readable and writable; a plain
   * file or a missing path gives false.
   */
  private boolean checkFilePath(String path)
  {
    boolean exists = false;

    File testFentry = new File(path);
    if ((testFentry.isDirectory()) && (testFentry.canWrite()) && (testFentry.canRead()))
    {
      exists = true;
    }
    return exists;
  }

  /**
   * A missing key makes props.get return null, trim throws NullPointerException, and the catch
   * leaves value blank, so an absent key and a blank entry raise the same "not defined" error.
   */
  private String getPath(Map props, String key)
    throws ISDException
  {
    String value = "";
    try {
      value = ((String)props.get(key)).trim();
    }
    catch (NullPointerException e)
    {
    }
    if ("".equals(value)) {
      throw new ISDException(key + " is not defined logging properties file");
    }
    if (!checkFilePath(value)) {
      throw new ISDException(key + " does not define a read/writable directory");
    }
    return value;
  }

  public int getDefaultPriority()
  {
    return this.defaultPriority;
  }

  /**
   * Uses the same missing-or-blank handling as getPath, then parses the trimmed text as a decimal
   * int, so " 3 " gives 3 and "abc" throws ISDException. The number is not checked against the
   * LoggingIdIface levels, unlike in setLogDirectoryPath.
   */
  public int getPriority(Map props, String key)
    throws ISDException
  {
    int result = 0;
    String valueToCastAsInt = "";
    try {
      valueToCastAsInt = ((String)props.get(key)).trim();
    }
    catch (NullPointerException e)
    {
    }
    if ("".equals(valueToCastAsInt)) {
      throw new ISDException(key + " is not defined logging properties file");
    }
    try
    {
      result = Integer.parseInt(valueToCastAsInt);
    }
    catch (NumberFormatException e) {
      throw new ISDException("logging property " + key + "=" + valueToCastAsInt + "is not numeric");
    }

    return result;
  }

  /**
   * Accepts only the four levels ERROR, INFO, DEBUG and TRACE, and points both the error and the
   * message log at the same directory.
   */
  public void setLogDirectoryPath(String aPath, int level)
    throws ISDException
  {
    boolean badPriority = true;

    if ((LoggingIdIface.ERROR == level) || (LoggingIdIface.INFO == level) || (LoggingIdIface.DEBUG == level) || (LoggingIdIface.TRACE == level))
    {
      badPriority = false;
    }
    if (badPriority)
    {
      throw new ISDException(level + " is not a correct logging level. " + "Please see the documentation on the LoggingIdIface " + "interface within the cydalin.common.ids package " + "for the correct values.");
    }

    if (!checkFilePath(aPath))
    {
      throw new ISDException(aPath + " does not define a read/writable directory.");
    }

    // Nothing changes unless both the level and the directory are good.
    this.defaultPriority = level;
    this.errorLogPath = aPath;
    this.messageLogPath = aPath;
  }

  public void setFileName(String aFile)
  {
    this.fileName = aFile;
  }
}
