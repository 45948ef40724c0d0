/*
 * Builds one log line from a timestamp, the caller's file and line when a source object is given,
 * an optional tag, the message and the throwable, with each text part after the location followed
 * by a tab. The String and byte[] versions produce the same layout; the byte[] one decodes the
 * message with the platform charset and encodes the finished line back the same way. header and
 * footer give open and close banners with the current date and time.
 */
package cydalin.msglog;

import java.text.DateFormat;
import java.util.Date;

public class DefaultLogFormatter extends LogFormatter {
	
	public String format(String tag, Object msgObj, Throwable t,  Object source) {
		StringBuffer sb = new StringBuffer();
		
		String stamp = this.getTimeStamp();
		sb.append(stamp);
		
		if(source != null){
			// LogLocation scans the current stack for the source's class, so the reported file and
			// line belong to the code that called the logger, not to this formatter.
			LogLocation loc = this.getLocation(source);
			
			sb.append(" (");
			sb.append("Line");
			sb.append(":");
			sb.append(loc.getLineNumber());
			sb.append(")  \t");
			sb.append(loc.getFileName());

			if(tag != null){
				sb.append(" :: ");
				sb.append(tag.toString());
			}
			sb.append(" :: ");
			
			loc = null;
		}		
		
		if(msgObj != null){
			sb.append(msgObj.toString());
			sb.append("\t");
		}
				
		if(t != null){
			sb.append(t);
			sb.append("\t");
		}
		
		return sb.toString();
	}	
	
	public byte[] format(String tag, byte[] msgObj, Throwable t,  Object source) {
		String str = "";
		
		String msg = null;
		
		if(msgObj != null){
			// Decoded with the platform default charset, matching the getBytes call that encodes
			// the result.
			msg = new String(msgObj);
		}
		
		String stamp = this.getTimeStamp();
		str = stamp;
		
		
		if(source != null){
			LogLocation loc = this.getLocation(source);
			str = str + " (";
			str = str + "Line";
			str = str + ":";
			str = str + loc.getLineNumber();
			str = str + ")  \t";
			str = str + loc.getFileName();

			if(tag != null){
				str = str + " :: ";
				str = str + tag.toString();
			}
			str = str + " :: ";
			
			loc = null;
		}		
		
		if(msg != null){
			str = str + msg;
			str = str + "\t";
		}
				
		if(t != null){
			str = str + t;
			str = str + "\t";
		}
		
		return str.getBytes();
	}	
	
	

	public String header(boolean bin) {
		String hdr = "Opened Log File:";
		// Short date style paired with full time style.
		DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.FULL);
		hdr += fmt.format(new Date());
		return hdr;		
	}
	
	public String footer() {
		String footer = "Closed Log File:";
		DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.FULL);
		footer += fmt.format(new Date());
		return footer;	
	}
	

	
}
