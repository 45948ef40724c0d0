/*
 * Keeps one logger per identifier and type in a static map, each writing through its own LogWriter
 * to a file under a log directory. getLogger creates, stores and opens a logger on first request
 * and returns the stored one afterwards; stopAllLoggers closes every logger and empties the map.
 * Level methods compare constants from LoggingIdIface with the logger's priority and pass the
 * message, with the logger as source, to the writer's queue. Once close has cleared the writer,
 * error-level messages go to stderr and lower ones are dropped.
 */
package cydalin.msglog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cydalin.common.ids.LoggingIdIface;

public class Logger implements LoggingIdIface {

    public static final String MSGLOG = "msglog";

    public static final String ERRLOG = "errlog";

    /**
     * These five default names share one value, so loggers built from them would share one file.
     */
    public static final String DEFAULT_POE_LOG_NAME = "MS_poe";

    public static final String DEFAULT_AUTH_LOG_NAME = "MS_poe";

    public static final String DEFAULT_CLIENT_LOG_NAME = "MS_poe";

    public static final String DEFAULT_LOG_NAME = "MS_poe";

    public static final String DEFAULT_STATISTICS_LOG_NAME = "MS_poe";

    public static final String DEFAULT_APP_CONTROL_LOG_NAME = "MS_control";

    public static final String DEFAULT_AUTH_LOG_PREFIX = "MS_auth_";

    public static final String DEFAULT_DIAL_AUTH_LOG_NAME = "MS_dial_access";

    public static final String DEFAULT_MSWEB_LOG_NAME = "MS_msweb";

    public static final String DEFAULT_TOR_LOGGER = "MS_saf";

    /**
     * Messages below this threshold are dropped; getLogger replaces it with the configured
     * default.
     */
    protected int priority = ERROR;

    protected String fileloc = "";

    protected boolean async = true; //Default

    protected String name = "Default Logger";

    /**
     * Static and set only while null, by the first getLogger call whose type is MSGLOG or ERRLOG;
     * every later logger of either type reuses that path.
     */
    protected static String filepath = null;

    protected String filename = "default.log";

    /**
     * A non-blank value still ends up with the default formatter, as open shows.
     */
    protected String formatter = "";

    protected LogWriter logWriter = null;

    private Logger thelog = null;

    /**
     * Keyed by "identifier_type" and guarded by its own lock in getLogger, findLogger and
     * stopAllLoggers.
     */
    protected static Map loggers = new HashMap();

    /**
     * Instances are created through getLogger.
     */
    protected Logger() {
        super();
    }
    
    public static Logger getLogger(String type, String identifier ){
        Logger log = null;
        // Identifier "auth" with type "msglog" gives "auth_msglog", opened as filepath +
        // "/auth_msglog.txt", which LogWriter turns into "auth_msglog_" plus the date before
        // ".txt".
        String name = identifier + "_" + type;
        synchronized(loggers) {
            log = (Logger)loggers.get(name);
            if(log == null){
                log = new Logger();
                log.setName(name);
                log.name = name;
                loggers.put(name, log);
                log = (Logger)loggers.get(name);
                log.setPriority(LoggingProperties.getInstance().getDefaultPriority());
                if (filepath == null) {
                    try {
                        if (type.equals(MSGLOG))
                            filepath = LoggingProperties.getInstance()
									.getMessageLogPath();
                        if (type.equals(ERRLOG))
                            filepath = LoggingProperties.getInstance()
									.getErrorLogPath();
                    }
                    catch (Exception ex) {
                        // If loading fails, filepath stays null and the path built below starts
                        // with "null/".
                        System.out.println("no config loaded : " + ex);
                    }
                }

                // A logger whose open fails stays in the map with an inactive writer, so its
                // writes are dropped and later getLogger calls return it without reopening.
                if(!log.open(filepath + "/" + name + ".txt") )
                {
                    System.err.println("ERROR. Logger: "+name + "\tgetLogger(String, String): Error opening log.");
                }
            }
        }
        return log;
    }

    /**
     * Creates a new writer each call, picks a formatter and returns whether LogWriter.open started
     * its thread, which fails on an empty filename or a file that cannot be created.
     */
    public boolean open(String thefilename) {
        synchronized (this) {
            this.logWriter = new LogWriter();
            this.logWriter.setFilename(thefilename);

            this.priority = getPriority();
            LogFormatter logFormatter = null;

            if (this.formatter != null) {
                this.formatter = this.formatter.trim();
            }

            if (this.formatter == null || this.formatter.length() == 0) {
                logFormatter = LogFormatter.createDefaultLogFormatter();
            } else {
                // No named formatter is looked up, so any non-blank name falls back to the default
                // with a warning.
                logFormatter = null;
                if (logFormatter == null) {
                    System.err
                            .println("WARNING. Logger: "
                                    + this.name
                                    + "\tUsing default log formatter as fallback.");
                    logFormatter = LogFormatter.createDefaultLogFormatter();
                }
            }

            this.logWriter.setFormatter(logFormatter);

            return this.logWriter.open();
        }

    }

    /**
     * LogWriter.close joins the writer thread after it drains the queue, so this blocks until
     * pending entries are written; clearing the field sends later error calls to stderr.
     */
    public synchronized boolean close() {
        if (this.logWriter != null) {
            this.logWriter.close();
            this.logWriter = null;
        }
        return true;
    }

    /**
     * Stops and releases all loggers.
     */
    public static void stopAllLoggers() {

        Logger log = null;

        // Closing under the map lock stops getLogger from adding loggers mid-shutdown; each close
        // waits for its writer thread.
        synchronized(loggers){
            Iterator itr = Logger.loggers.values().iterator();
            while(itr.hasNext()){
                    log = (Logger)itr.next();
                    log.close();
            }
            loggers.clear();
        }

        System.out.println("All loggers shutdown");
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Returns the map itself, so callers iterating it should hold its lock as the methods here do.
     */
    public static Map getAllLoggers() {
        return loggers;
    }

    /**
     * Error messages skip the priority check and are always queued; without a writer they are
     * printed to stderr instead.
     */
    public void error(String tag, byte[] msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                System.err.println("ERROR. Logger: " + this.name + "\t"
                        + msgObj + "\t" + t);
                System.err.flush();
                return;
            }
            // Passing this as source makes LogLocation use the last Logger frame, so convenience
            // overloads such as error(String) are skipped and the caller's line is reported.
            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void error(String tag, String msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                System.err.println("ERROR. Logger: " + this.name + "\t"
                        + msgObj + "\t" + t);
                System.err.flush();
                return;
            }
            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void error(String msgObj, Throwable t) {
        error(null, msgObj, t);
    }

    public void error(String msgObj) {
        error(null, msgObj, null);
    }

    public void info(String tag, byte[] msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                return;
            }

            // Written only when this logger's priority is INFO or lower.
            if (INFO < priority) {
                return;
            }

            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void info(String tag, String msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                return;
            }

            // Same threshold rule as the byte[] version above.
            if (INFO < priority) {
                return;
            }

            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void info(String msgObj, Throwable t) {
        info(null, msgObj, t);
    }

    public void info(String msgObj) {
        info(null, msgObj, null);
    }

    public void debug(String tag, byte[] msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                return;
            }

            // Written only when this logger's priority is DEBUG or lower.
            if (DEBUG < priority) {
                return;
            }

            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void debug(String tag, String msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                return;
            }

            // Same threshold rule as the byte[] version above.
            if (DEBUG < priority) {
                return;
            }

            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void debug(String msgObj, Throwable t) {
        debug(null, msgObj, t);
    }

    public void trace(String tag, byte[] msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                return;
            }

            // Written only when this logger's priority is TRACE or lower.
            if (TRACE < priority) {
                return;
            }

            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void trace(String tag, String msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                return;
            }

            // Same threshold rule as the byte[] version above.
            if (TRACE < priority) {
                return;
            }

            logWriter.write(tag, msgObj, t, this);
            return;
        }
    }

    public void trace(String msgObj, Throwable t) {
        trace(null, msgObj, t);
    }

    public void log(String tag, int ipriority, byte[] msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                // Without a writer only messages at ERROR or above reach stderr; the rest are
                // dropped.
                if (ipriority >= ERROR) {
                    System.err.println("Logger: " + this.name + "\t" + msgObj
                            + "\t" + t);
                    System.err.flush();
                }
                return;
            }

            // Written when the message priority reaches the logger's threshold, or at ERROR and
            // above whatever the threshold is.
            if (ipriority >= priority
                    || ipriority >= ERROR) {
                logWriter.write(tag, msgObj, t, this);
                return;
            }
        }
    }

    public void log(String tag, int ipriority, String msgObj, Throwable t) {
        synchronized (this) {
            if (this.logWriter == null) {
                if (ipriority >= ERROR) {
                    System.err.println("Logger: " + this.name + "\t" + msgObj
                            + "\t" + t);
                    System.err.flush();
                }
                return;
            }

            if (ipriority >= priority
                    || ipriority >= ERROR) {
                logWriter.write(tag, msgObj, t, this);
                return;
            }
        }
    }

    public void log(int ipriority, String msgObj, Throwable t) {
        log(null, ipriority, msgObj, t);
    }

    /**
     * Lookup only: returns null for a logger getLogger has not created, and never opens one.
     */
    static public Logger findLogger(String type, String identifier ){
        Logger log = null;
        String name = identifier + "_" + type;
        synchronized(loggers) {
            log = (Logger)loggers.get(name);
        }
        return log;
    }
    
    public String getName(){
        return name;
    }
    
    public void setName(String name){
        this.name = name;
    }
}
