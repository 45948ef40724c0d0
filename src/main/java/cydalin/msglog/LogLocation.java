/*
 * Finds the source position of a logging call by printing a new exception's stack trace into a
 * shared buffer and keeping the one frame line that follows the logger's last frame. The getters
 * cut the class, file, line and method out of that kept text on first use and cache each piece.
 * Each returns "?" when no frame was found or the piece is absent.
 */
package cydalin.msglog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogLocation {
    static final String LINE_SEP = System.getProperty("line.separator");
    static final int LINE_SEP_LEN = LINE_SEP.length();
    static final String UKNOWN = "?";
	
	private String fullInfo;
	private transient String lineNumber;
	private transient String fileName;
	private transient String className;
	private transient String methodName;	

    private static StringWriter sw = new StringWriter();
    private static PrintWriter pw = new PrintWriter(sw);
    
	public LogLocation(Object source) {
	    Exception ex = new Exception();
	    String sourceName = source.getClass().getName();
	    String stack;
	    // The writer pair is static, so printing, reading and clearing must happen under one lock
	    // or concurrent traces would interleave.
	    synchronized(sw) {
	        ex.printStackTrace(pw);
	        stack = sw.toString();
	        sw.getBuffer().setLength(0);
	    }
        // A java.util.logging.Logger frame is preferred, else the last frame naming the source's
        // class; the line after that frame is the caller.
        int startPos = stack.lastIndexOf("java.util.logging.Logger");
        if (startPos == (-1))
            startPos = stack.lastIndexOf(sourceName);
        if (startPos == (-1)) return;
        int endPos = stack.indexOf(LINE_SEP,startPos);
        if (endPos == (-1)) return;
        startPos = endPos + LINE_SEP_LEN;
        endPos = stack.indexOf(LINE_SEP,startPos);
        if (endPos == (-1)) return;
        // For the line "\tat pkg.Caller.run(Caller.java:42)" this keeps
        // "pkg.Caller.run(Caller.java:42)".
        startPos = stack.lastIndexOf("at ",endPos);
        if (startPos == (-1)) return;
        startPos += 3;
        fullInfo = stack.substring(startPos,endPos);
	}

	public String getClassName() {
       if (this.fullInfo==null) return UKNOWN;
	    if (className == null) {
	        int lastParenPos = fullInfo.lastIndexOf('(');
	        if (lastParenPos == (-1)) {
	            className = UKNOWN;
	        } else {
                // Text before the last dot ahead of '(' is the class, "pkg.Caller" in the example.
                int lastDotPos = fullInfo.lastIndexOf('.',lastParenPos);
                int startPos = 0;
                if (lastDotPos == (-1))
                    className = UKNOWN;
                else
                    className = fullInfo.substring(startPos,lastDotPos);
	        }
	    }
		return className;
	}

	public String getFileName() {
       if (this.fullInfo==null) return UKNOWN;
	    if (fileName == null) {
	        int lastColonPos = fullInfo.lastIndexOf(':');
	        if (lastColonPos == (-1)) {
	            fileName = UKNOWN;
	        } else {
	            // Between '(' and the last ':' lies "Caller.java"; a frame such as "(Native
	            // Method)" has no colon and yields "?".
	            int lastParenPos = fullInfo.lastIndexOf('(',lastColonPos - 1);
	            fileName = fullInfo.substring(lastParenPos + 1,lastColonPos);
	        }
	    }
		return fileName;
	}

	public String getLineNumber() {
       if (this.fullInfo==null) return UKNOWN;
	    if (lineNumber == null) {
	        int lastParenPos = fullInfo.lastIndexOf(')');
	        int lastColonPos = fullInfo.lastIndexOf(':',lastParenPos - 1);
	        if (lastColonPos == (-1)) {
	            lineNumber = UKNOWN;
	        } else {
	            // Between the last ':' and ')' lies "42".
	            lineNumber = fullInfo.substring(lastColonPos + 1,lastParenPos);
	        }
	    }
		return lineNumber;
	}

	public String getMethodName() {
       if (this.fullInfo==null) return UKNOWN;
	    if (methodName == null) {
	        int lastParenPos = fullInfo.lastIndexOf('(');
	        int lastDotPos = fullInfo.lastIndexOf('.',lastParenPos);
	        if (lastDotPos == (-1)) {
	            methodName = UKNOWN;
	        } else {
	            methodName = fullInfo.substring(lastDotPos + 1,lastParenPos);
	        }
	    }
		return methodName;
	}

	/**
	 * Null when the constructor found no frame.
	 */
	public String toString() {
	    return fullInfo;
	}
}
