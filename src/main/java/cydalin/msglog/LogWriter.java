package cydalin.msglog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Callers only enqueue formatted entries; a dedicated thread writes them. State moves INACTIVE,
 * OPENING, READY, CLOSING, back to INACTIVE.
 */
public class LogWriter implements Runnable {
	protected SimpleDateFormat fmt = null;  //filename formatter
	private int state = STATE_INACTIVE;
    static final int STATE_INACTIVE = 0;
    static final int STATE_OPENING = 1;
    static final int STATE_READY = 2;
    static final int STATE_CLOSING = 3;
    
	private LogFormatter formatter = null;
	private LinkedList asyncQueue = new LinkedList();
	private PrintStream filePrinter = null;
	private String filename = "default.txt";
	private	int priority = 5000;
	private Thread myThread = null;

	//---------------------------------------------------------------------------
	/**
	 * Opens the log
	 * 1.$ If the log is already open, return.
	 * 2.$ Validate the filename.
	 * 3.$ If the LogFormatter is undefined, use the default formatter.
	 * 4.$ Open the log file.  Return false if failed.
	 * 5.$ Launch writer thread
	 * @return true if successfully opened the log, false otherwise.
	 */
	//---------------------------------------------------------------------------	
	public boolean open() {
		//Is this thing busy?
		if(state != STATE_INACTIVE) {
			return false;
		}
		
		if(this.filename == null || this.filename.length() == 0){
			System.err.println("Attempting to open log without a filename.");
			return false;
		}
		
		//Commit to opening
		this.state = STATE_OPENING;
		
		//If the formatter is undefined, then use the default.
		if(this.formatter == null){
			this.formatter = LogFormatter.createDefaultLogFormatter();
		}
		
		// On failure reopenLogFile has already reset state to INACTIVE, so open can be retried.
		if(!reopenLogFile()){
			//couldn't open the file
			return false;
		}		
		
		//Create the thread
		this.myThread = new Thread(this, "LogWriter_" + this.getFilename());		
		// The thread starts before state becomes READY; writes in between are dropped.
		this.myThread.start();
				
		//Now available to begin writing to the log
		this.state = STATE_READY;
		
		return true;
	}
	
	//---------------------------------------------------------------------------
	/**
	 * Write a message to the log. 
	 * 1.$ Method NOT synchronized. Implemented by using an asynch queue.
	 */
	//---------------------------------------------------------------------------
	public void write(String tag, Object msg, Throwable t,  Object source) {
		// Entries arriving while not READY, including during opening or closing, are discarded
		// silently.
		if(this.state != STATE_READY){
			return;
		}
		
		if(msg == null){
			msg = "";
		}
		
		// Anything other than a String is cast to byte[]; any other type throws
		// ClassCastException.
		if(msg.getClass().getName() == "java.lang.String"){
			String text = this.formatter.format(tag, msg, t, source);
			synchronized(this.asyncQueue){
				this.asyncQueue.addLast(text);
				this.asyncQueue.notifyAll();
			}	
		} else {
			byte[] b = this.formatter.format(tag, (byte[])msg, t, source);
			synchronized(this.asyncQueue){
				this.asyncQueue.addLast(b);
				this.asyncQueue.notifyAll();
			}
		}
	}
	
	//---------------------------------------------------------------------------
	/**
	 * Closes the log.
	 * 1.$ If the log is not open, return.
	 * 2.$ Stop the writer thread and wait for it to drain the queue.
	 * 3.$ Close the log file.
	 */
	//---------------------------------------------------------------------------	
	public void close() {
		if(this.state != STATE_READY) {
			return;
		}
		
		this.state = STATE_CLOSING;
		
		Thread th = this.myThread;
		// run() loops only while it is myThread; clearing this ends the loop after the current
		// entry.
		this.myThread = null;	//Signals run() to leave its loop
		
		synchronized(this.asyncQueue){
			// Wakes the writer so it does not wait out its timeout before noticing.
			asyncQueue.notifyAll();
		}
				
		boolean interrupted = false;
		while(th.isAlive()){
			try{
				// Closing the file must wait until the writer has drained the queue.
				th.join();
			} catch(InterruptedException e){
				interrupted = true;
			}
		}
		
		closeLogFile();		
		
		this.state = STATE_INACTIVE;
		if(interrupted){
			Thread.currentThread().interrupt();
		}
	}
	
	//---------------------------------------------------------------------------
	/**
	 * The workhorse of the class. Handles the underlying writes to the log.
	 */
	//---------------------------------------------------------------------------
	public void run() {
		while(Thread.currentThread() == this.myThread) {
			Object obj = null;
			
			synchronized(this.asyncQueue){
				if(this.asyncQueue.isEmpty()){
					try{
						// Wakes every 10 seconds to recheck myThread even without a notify.
						this.asyncQueue.wait(10000);
					}catch(InterruptedException e){}
				}else{
					obj = this.asyncQueue.removeFirst();
				}
			}
			
			if(obj != null){
				writeToFile(obj);
			}
			obj = null;
		}

		//Dump the rest if there are any.
		while(!this.asyncQueue.isEmpty()) {
			writeToFile(this.asyncQueue.removeFirst());
		}
	}
	
	//---------------------------------------------------------------------------
	/**
	 * Rolls the current log to disk and creates a new one.
	 * 1.$ Method synchronized to prevent clobbering critical resources with
	 *     multiple invocations.
	 * 2.$ If we are not in the proper state for a rollover, return.
	 * 3.$ If the new file does not exist, then make it so
	 */
	//---------------------------------------------------------------------------	
	protected synchronized void rollover() {
		//Is this thing busy?
		if(this.state != STATE_READY && this.state != STATE_CLOSING){
			return;
		}
		
		File f = null;
		String nfname = null;

		// The filename must contain a '.'; otherwise substring throws.
		int i = this.filename.lastIndexOf('.');
		nfname = this.filename.substring(0, i) + "_" + this.fmt.format(new Date()) + this.filename.substring(i);
					
		f = new File(nfname);
		
		//If the new name already exists, just write
		if(!f.exists()){			 
			int current = this.state;
			closeLogFile();
			// A new file that cannot be opened leaves the log open; the next entry tries again.
			if(!reopenLogFile())
				this.state = current;
		}
	}
	
	protected void writeToFile(Object obj) {
		rollover();
		if(this.filePrinter == null){
			return;
		}
		if(obj.getClass().getName() == "java.lang.String"){
			this.filePrinter.println(obj.toString());
		} else {
			byte[] ba = (byte[])obj;
			this.filePrinter.write(ba, 0, ba.length);
			this.filePrinter.println();
		}
	}
	
	protected boolean reopenLogFile() {
		String nfname = "";
		// Appending lets a reopen on the same day continue the existing file.
		boolean append = true;
		
		int i = this.filename.lastIndexOf('.');
		nfname = this.filename.substring(0, i) + "_" + this.fmt.format(new Date()) + this.filename.substring(i);
				
		try{
			this.filePrinter = new PrintStream(new FileOutputStream(nfname, append));
		} catch(FileNotFoundException fnf) {
			System.err.println("ERROR: Unable to open logfile " + nfname);	
			this.state = STATE_INACTIVE;
			return false;
		}	
		
		return true;
	}
	
	protected boolean closeLogFile() {
		if(this.filePrinter == null){
			return true;
		} else {
			this.filePrinter.flush();
			this.filePrinter.close();
			this.filePrinter = null;
		}
		
		return true;
	}
	
	public LogWriter(){
		super();
		this.state = STATE_INACTIVE;
		// Must be set before open, since reopenLogFile uses it.
		this.fmt = new SimpleDateFormat("MMddyyyy"); 
	}
	
	
	//Getters and Setters
	public LogFormatter getFormatter() {
		return this.formatter;
	}

	public void setFormatter(LogFormatter formatter) {
		this.formatter = formatter;
	}
	

	/**
	 * @return Returns the file name.
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @param fname The file name to log to.
	 */
	public void setFilename(String fname) {
		this.filename = fname;
	}

}
