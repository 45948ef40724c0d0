package cydalin.common.ids;

/**
 * The logging levels a logger priority and LoggingProperties.setLogDirectoryPath accept. A logger
 * writes an entry whose level is at least its priority, so TRACE keeps every entry and ERROR only
 * errors.
 */
public interface LoggingIdIface
{
  public static final int TRACE = 1000;
  public static final int DEBUG = 2000;
  public static final int INFO = 3000;
  public static final int ERROR = 4000;
}
