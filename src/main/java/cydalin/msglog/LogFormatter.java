/*
 * Abstract base for log formatters: subclasses supply the line, header and footer text, and reuse
 * the shared timestamp and a LogLocation for the calling frame.
 */
package cydalin.msglog;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class LogFormatter {
	
	/**
	 * A single formatter is shared by every LogFormatter instance; it is used under its own lock.
	 */
	protected static SimpleDateFormat sdf = null; 
	
	static { 
        sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss:SSS"); 
	}	

	public static LogFormatter createDefaultLogFormatter() {
		return new DefaultLogFormatter();
	}
	
	public abstract String format(String tag, Object msgObj, Throwable t, Object source);
	
	public abstract byte[] format(String tag, byte[] msgObj, Throwable t,  Object source);

	public abstract String header(boolean bin);

	public abstract String footer();
	
	protected String getTimeStamp() {
		String stamp;
		
		// SimpleDateFormat keeps mutable state, so every instance formats through the one static
		// formatter under its lock.
		synchronized (sdf) {
			stamp = this.sdf.format(new Date());
		}
		
		return stamp;
	}
	
	protected LogLocation getLocation(Object source) {
		return new LogLocation(source);
	}
}
