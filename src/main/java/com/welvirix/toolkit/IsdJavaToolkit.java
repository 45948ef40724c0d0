package com.welvirix.toolkit;

import com.welvirix.jec.crypto.IsdJavaToolkitKeyManager;
import com.welvirix.toolkit.error.ConfigNotFoundException;
import com.welvirix.toolkit.error.ConfigReadException;
import com.welvirix.toolkit.error.InvalidInputException;
import com.welvirix.toolkit.error.InvalidTimeoutException;
import com.welvirix.toolkit.error.NoUicResponseException;
import com.welvirix.toolkit.error.NotInitializedException;
import com.welvirix.toolkit.error.SocketConnectException;
import com.welvirix.toolkit.error.SocketReceiveFailedException;
import com.welvirix.toolkit.error.SocketSendFailedException;
import com.welvirix.toolkit.error.TimeoutException;
import com.welvirix.toolkit.format.IsdJavaToolkitFixedFormatProcessor;
import com.welvirix.toolkit.format.IsdJavaToolkitXMLProcessor;
import com.welvirix.toolkit.spec.IsdJavaToolkitMsgSpecificationHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

import cydalin.common.ISDException;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;

import symevex.xml.SpecificationParser;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.TTCCLayout;

/**
 * ISD Java Toolkit class providing the main entry point into the toolkit.
 */

public class IsdJavaToolkit {
  
  /**
   * Property configuration file shipped with the toolkit.
   */
  protected static String propConfigFileName = "isdjavatoolkit.properties";
  
  /**
   * Specification file shipped with the toolkit which provides information which
   * is static to the toolkit.
   */
  protected static String specFileName = "xml/ims_spec.xml";
  
  /**
   * Configuration information for the toolkit.
   */
  protected static IsdJavaToolkitConfig config = null;
  
  /**
   * Indication of whether the automatic encryption is enabled.
   */
  private static boolean autoEncrypt = false;
  
  /**
   * Indication that a thread is currently initializing the toolkit.  This member
   * is intended to prevent multiple threads trying to initialize the toolkit at the
   * same time.
   */
  private static volatile boolean initializing = false;
  
  /**
   * Number of threads currently waiting for initialization to complete.
   */
  private static int waitingInitializers = 0;
  
  /**
   * Log file appender added by the last initialize, replaced by the next one.
   */
  private static FileAppender logAppender = null;
  
  /**
   * Static logger object for this class.
   */
  private static Logger log = Logger.getLogger(IsdJavaToolkit.class);
  
  //
  // toolkit functionality
  //
  
  /**
   * Initializes the ISD Java Toolkit. Any configuration data has already been
   * set through a prior call is used to supplement the configuration data 
   * supplied in the property configuration file.  The specification files
   * shipped with the toolkit are loaded. 
   *
   * @throws ConfigNotFoundException if required config file is not avaiable
   * @throws ConfigReadException if config file is not readable/writable
   */
  public static void initialize() throws ConfigNotFoundException, ConfigReadException {
      
    // One caller does the work while later callers poll every 500 ms until initializing is
    // cleared. Every exit path must reset initializing and decrement waitingInitializers.
    InputStream configIn = null; 
    InputStream specIn = null;

    // by default, configure root logger to turn off
    Logger.getRootLogger().setLevel(Level.OFF);
    
    // increment the waiting count
    waitingInitializers++;
    
    // there are two possible states: 
    //   (1) no other thread is initializing: initialize the toolkit here
    //   (2) another thread is initializing the toolkit: block and wait until complete
    boolean initializer;
    synchronized(IsdJavaToolkit.class) {
      // don't allow other threads to initialize at the same time
      initializer = !initializing;
      initializing = true;
    }
    if(initializer) {
      
      // before undertaking initialization, attempt to find required files   
      configIn = ClassLoader.getSystemResourceAsStream(propConfigFileName);
      // The properties file supplements values already set through the setters. It may be
      // missing only when the setters have already created the configuration.
      if(null == config) {
        if (configIn == null) {
          // Every early exit undoes the increment made on entry and clears initializing. Without
          // this, waiting threads would spin forever. The count is clamped so it never goes below
          // zero.
          waitingInitializers = waitingInitializers > 0 ? waitingInitializers - 1 : 0;
          // done initializing
          initializing = false;
          throw new ConfigNotFoundException("could not load config properties file ('" + propConfigFileName + "')");
        }
      }
      
      // because the IMS specification file that ships with the toolkit is mandatory, do not
      // attempt entire initialization without finding it
      specIn = ClassLoader.getSystemResourceAsStream(specFileName);        
      if (specIn == null) {
        closeQuietly(configIn);
        // decrement the number waiting for completion of initialization
        waitingInitializers = waitingInitializers > 0 ? waitingInitializers - 1 : 0;
        // done initializing
        initializing = false;
        throw new ConfigNotFoundException("could not load specification file ('" + specFileName + "')");
      }
      
      // configure the message specifications
      try {
        // The specification is parsed on every initializing pass, even when config already exists.
        SpecificationParser sParser = new SpecificationParser(new IsdJavaToolkitMsgSpecificationHandler());
        sParser.parse(specIn);
      }
      catch (ISDException e) {
        closeQuietly(configIn);
        waitingInitializers = waitingInitializers > 0 ? waitingInitializers - 1 : 0;
        // done initializing
        initializing = false;
        // make sure to clean up any potentially allocated resources
        IMSMessageMgr.destroy();
        // exit
        throw new ConfigReadException("specification read exception", e);
      }
      finally {
        closeQuietly(specIn);
      }
      
      // initialize any unitialized values and establish log level, etc.
      try {
        
        // read the config file, keeping the values previously set through the
        // configuration methods
        if (null == config) {
          config = new IsdJavaToolkitConfig();
        }
        if (configIn != null) {
          try {
            // configure the toolkit object from the config file
            config.readConfig(configIn);
          }
          finally {
            closeQuietly(configIn);
          }
        }
  
        // if configuration is not initialized properly (required values not set), leave here
        if (!config.isInitialized()) {
          // This check also applies to a config built only through the setters.
          throw new ConfigReadException("required configuration values not present.");
        }
  
        // configure log file 
        //  - if none is specified, no logs
        //  - otherwise, use the passed in log level and log to the specified file
        if (!config.getLogFile().equals("")) {        
          // An empty log file name leaves the root logger at OFF, which was set on entry.
          File logFile = new File(config.getLogFile());
          // abort if the file neither exists nor is writable and cannot be created in its directory
          if(!(logFile.exists() || logFile.canWrite()) && 
              (logFile.getParentFile() == null || !logFile.getParentFile().canWrite()))
          {
            throw new ConfigReadException("specified log file '" + config.LogFile + "' could not be used.");
          }
          
          // configure the log appenders to use for log4j
          TTCCLayout layout = new TTCCLayout();
          // "DATE" picks the log4j named date format, not a SimpleDateFormat pattern.
          layout.setDateFormat("DATE");
          try {
            // The appender of an earlier pass is replaced, so each line is logged once.
            if (logAppender != null) {
              Logger.getRootLogger().removeAppender(logAppender);
              logAppender.close();
            }
            logAppender = new FileAppender(layout, config.getLogFile());
            Logger.getRootLogger().addAppender(logAppender);
            Logger.getRootLogger().setLevel(config.getLogLevel());
            
            // write a startup banner
            log.fatal("#######################################");
            // The banner is logged at fatal so that it appears at any enabled level.
            log.fatal("#           ISD Java Toolkit          #");
            log.fatal("#            Toolkit Statup           #");
            log.fatal("#######################################");
          }
          catch(IOException e) {
            throw new ConfigReadException("specified log file '" + config.LogFile + "' could not be used.", e);
          }
        }
          
        // kick off the automatic keyupdator if enabled
        if("Y".equals(config.getAutomaticEncryption())) {
          // These notices are logged at error so they still appear when the configured level is
          // ERROR.
          log.error("enabling automatic encryption");
          IsdJavaToolkit.autoEncrypt = true;
          IsdJavaToolkitFixedFormatProcessor.setAutomaticEncryption(true);  
          
          // The key file is handed on only when it is non-empty. Otherwise the updater keeps
          // whatever file it already has.
          if(!"".equals(config.getHkmKeyFile())) {
            log.error("setting key file to '" + config.getHkmKeyFile() + "'");
            AutomaticKeyUpdator.setKeyFile(config.getHkmKeyFile());
          }
          
          // start updating the keys
          AutomaticKeyUpdator.startKeyUpdate();
        }
      }
      catch (ConfigReadException e) {
        // use the exception already instantiated
        waitingInitializers = waitingInitializers > 0 ? waitingInitializers - 1 : 0;
        // done initializing
        initializing = false;
        // rethrow exception
        throw e;
      }
      
      // done initializing
      initializing = false;      
    }
    else {
      // block while another thread is initializing
      while(initializing) {        
        // sleep for half a second
        try { Thread.sleep(500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
      }
    }
    
    // decrement the number of threads waiting on initialization
    waitingInitializers = waitingInitializers > 0 ? waitingInitializers - 1 : 0;
    
  }
  
  /**
   * Closes a resource stream read by initialize, if any, ignoring a failure to close it.
   */
  private static void closeQuietly(InputStream in) {
    try { if (in != null) in.close(); } catch (IOException e) {}
  }
  
  /**
   * Returns whether the toolkit is initialized and ready to send transactions.  
   *
   * @return boolean indicating readiness to send transactions
   */
  public static boolean isInitialized() {
    // Setters alone can create a config, but readiness also needs the message specifications
    // parsed by initialize.
    boolean ready = true;
    
    // is there any configuration information
    ready = ready && config != null && config.isInitialized();
    
    // are the specifications loaded
    ready = ready && IMSMessageMgr.getInstance().getMsgIdList() != null;
    
    return ready;
  }
 
  /**
   * Sends a transaction based on the data stored in the ISD Message Container passed in.
   * Please see the package level documentation for more information about the contents of
   * the ISD Message Container.
   *
   * @param container ISD Message Container containing the data for the request and the response
   * @param timeout value to timeout in seconds
   * @throws NotInitializedException if toolkit has not yet been initialized
   * @throws InvalidInputException if the passed container or any the data in it are null or invalid
   * @throws SocketConnectException if socket connection fails or times out (does not include configured timeout)
   * @throws SocketReceiveFailedException if failure occurs while receiving from the host (does not include configured timeout)
   * @throws SocketSendFailedException if failure occurs while sending to host the host (does not include configured timeout)
   * @throws TimeoutException if timeout occurs during send to or receive from the host
   * @throws NoUicResponseException if receive of web service response fails
   */
  public static void processTransaction(IsdMessageContainer container, int timeout) throws NotInitializedException, 
      InvalidInputException, SocketConnectException, SocketReceiveFailedException, SocketSendFailedException,
      InvalidTimeoutException, TimeoutException, NoUicResponseException 
  {    
    // Hosts are tried in order: primary, then secondary, then tertiary. Each retry gets only the
    // whole seconds left from the caller's timeout.
    long processStartTime = System.currentTimeMillis();
    boolean isUiMessage = false;
    boolean primaryFailed = false;
    boolean secondaryFailed = false;
    boolean enoughTimeLeft = true;
    
    // abort if the toolkit is not initialized
    if(!isInitialized()) {
      String errorMessage = "toolkit has not been initialized. transactions cannot be processed at this time.";
      log.error(errorMessage);
      throw new NotInitializedException("toolkit must be initialized before transactions may be processed.");
    }
    
    // abort if container is null
    if(null == container) {
      String errorMessage = "a null ISD message container was passed in.";
      log.error(errorMessage);
      throw new InvalidInputException("an null ISD message container was passed in");
    }
    
    // Only SocketConnectException and SocketSendFailedException fall through to the next host. A
    // timeout, a receive failure or invalid input propagates to the caller at once.
    try {
      // check for the mess_id value in the container and choose the correct send method depending
      // on the value of th MESS_ID
      // if the MESS_ID was UI, send this as an xml message to the web service instead of as an isd fixed format message
      if(container.getValue("MESS_ID").equals("UI")) {
        isUiMessage = true;
        log.debug("attempting to send UI message to '" + config.getUri() +"'");
        sendTransactionToWebService(container, config.getUri(), timeout);
      }
      else {
        // send this as an isd fixed format message instead of the web service
        log.debug("attempting to send transaction to primary host '" + config.getPrimaryIpAddress() + ":" + config.getPrimaryPort() + "'");
        sendTransactionToHost(container, config.getPrimaryIpAddress(), config.getPrimaryPort(), timeout);
      }
    }
    catch(SocketConnectException e1) {
      // mark the primary as failed and log the failure
      primaryFailed = true;
      log.debug("send to primary host failed. socket could not connect.", e1);      
    }
    catch(SocketSendFailedException e1) {
      // mark the primary as failed and log the failure
      primaryFailed = true;
      log.debug("send to primary host failed. socket connected but could not send.", e1);
    }
    
    // compute how much time remains
    long now = System.currentTimeMillis();
    // This is the budget left after the primary attempt, in whole seconds, truncated. Example:
    // with a 30 s timeout and the primary failing after 12.5 s, 17500 ms remain, so tSecondsLeft
    // is 17.
    long timeLeft = (timeout * 1000) - (now - processStartTime);
    // determine whether there is enough time to go for another connection
    // aborting any potential retries when there is less than 10 seconds remaining
    //   allows enough time for one connection and transaction to be attempted before the
    //   timeout occurs
    int tSecondsLeft = (int)timeLeft / 1000;
    
    try {
      // retry with a secondary server
      //  retry only if there is at least 10 seconds left
      //  no retry for web service (MESS_ID = UI)
      if(primaryFailed && tSecondsLeft >= 10 && isUiMessage == false) {
        log.debug("attempting to send transaction to secondary host '" + config.getSecondaryIpAddress() + ":" + config.getSecondaryPort() + "'");
        // Only the seconds left are passed on as the timeout. The check above keeps this at 10 or
        // more, which is the lowest value sendTransactionToHost accepts.
        sendTransactionToHost(container, config.getSecondaryIpAddress(), config.getSecondaryPort(), tSecondsLeft);
      }
      else if(primaryFailed) {
        // This branch is also reached when a UI message fails to connect or send. Web service
        // messages never fail over, so the caller gets the "not enough time"
        // SocketConnectException.
        enoughTimeLeft = false;        
      }
    }
    catch(SocketSendFailedException e2) {
      // mark the secondary as failed and log the failure
      secondaryFailed = true;
      log.debug("send to secondary host failed. socket could not connect.", e2);      
    }
    catch(SocketConnectException e2) {
      // mark the secondary as failed and log the failure
      secondaryFailed = true;
      log.debug("send to secondary host failed. socket connected but could not send.", e2);      
    }
    
    // compute how much time remains
    now = System.currentTimeMillis();
    timeLeft = (timeout * 1000) - (now - processStartTime);
    // determine whether there is enough time to go for another connection
    // aborting any potential retries when there is less than 10 seconds remaining
    //   allows enough time for one connection and transaction to be attempted before the
    //   timeout occurs
    tSecondsLeft = (int)timeLeft / 1000;
    
    // retry with tertiary server
    //  retry only if there is at least 10 seconds left
    //  no retry for web service (MESS_ID = UI)
    if(secondaryFailed && tSecondsLeft >= 10 && isUiMessage == false) {
      // A tertiary failure is not caught here and reaches the caller unchanged.
      log.debug("attempting to send transaction to secondary host '" + config.TertiaryIpAddress + ":" + config.getTertiaryPort() + "'");
      sendTransactionToHost(container, config.getTertiaryIpAddress(), config.getTertiaryPort(), tSecondsLeft);
    }
    else if(secondaryFailed) {
      enoughTimeLeft = false;
    }
    
    // check for the case that time has timed out and no more retries should be made
    if(!enoughTimeLeft) {
      log.debug("could not send to host. less than 10 seconds left in timeout.");
      // This is reached only when a host failed and fewer than 10 s were left for the next one, or
      // when a UI message failed.
      throw new SocketConnectException("not enough time left to attempt another connection.");          
    }
  }
  
  
  
  /**
   * Sends one fixed-format request to a single host and decodes the reply into the container's
   * response map. The timeout is in seconds and must be between 10 and 1000.
   */
  public static void sendTransactionToHost(IsdMessageContainer container, String ipAddress, int port,
      int timeout) throws NotInitializedException, InvalidInputException, SocketConnectException, 
      SocketReceiveFailedException, SocketSendFailedException, InvalidTimeoutException, TimeoutException 
  {    
    // protocol objects which do the work of formatting the message   
    IsdJavaToolkitFixedFormatProcessor fmtProcessor = new IsdJavaToolkitFixedFormatProcessor();
    Socket transSock;
    OutputStream socketOs;
    InputStream socketIs;
    byte[] outBuff;
    String msgId;
    // variables to keep track of time outs   
    long startTime, initTime, currTime, timeoutMillis;
    
    // compute the amount of time available to attempt the socket operation
    startTime = System.currentTimeMillis();
    initTime = startTime;
    // The cast to long is done before multiplying, so the millisecond budget is computed in long
    // arithmetic.
    timeoutMillis = (long)timeout * 1000;
    
    // check whether the toolkit is initialized
    // if not, abort processing and indicate that the process could not complete
    if(!isInitialized()) {
      String errorMessage = "toolkit has not been initialized. transactions cannot be processed at this time.";
      log.error(errorMessage);
      throw new NotInitializedException("toolkit must be initialized before transactions may be processed.");
    }
    
    // do some parameter validation
    if(timeout < 10 || timeout > 1000) {
      // The accepted range is 10 to 1000 seconds, inclusive.
      String errorMessage = "invalid timeout of " + (timeout / 1000) + " seconds. a timout greater than 10 " +
          "seconds is required.";
      log.error(errorMessage);
      throw new InvalidTimeoutException("timeout must be at least than 10s and at most 1000s.");
    }
    
    if(null == container) {
      String errorMessage = "a null ISD message container was passed in.";
      log.error(errorMessage);
      throw new InvalidInputException("ISD message container passed in was null.");
    }
    
    // if the message ID is not present, abort immediately ...
    if(container != null && container.getValue("MESS_ID").equals("")) {
      String errorMessage = "message ID value must be present to process transaction but was empty.";
      log.error(errorMessage);
      throw new InvalidInputException("ISD message container does not contain a message ID.");
    }
    else {
      msgId = container.getValue("MESS_ID");
    }
    
    log.debug("processing message with message ID of '" + msgId + "'");
    
    try {
      // attempt to form a connection with the host
      log.debug("attempting to form socket connection with host '" + ipAddress + ":" + port + "'");
      // The connect is bounded by the caller's timeout. Whether a connect failure counts as a
      // timeout is decided only after the attempt returns.
      transSock = new Socket();
      transSock.connect(new InetSocketAddress(ipAddress, port), timeout * 1000);
    }
    catch(Exception e) {
      // compute current timestamp
      currTime = System.currentTimeMillis();
      
      // still some time to spare if:
      //  (1) current timestamp falls before expected time out and
      //  (2) more than 10 seconds are still left
      if(!(currTime > initTime + timeoutMillis || (currTime + 10000 >= startTime + timeoutMillis))){
        // More than 10 s of the budget must remain for this to count as a connect failure.
        // Example: with a 30 s timeout, a failure at 5 s gives 5 + 10 < 30, so
        // SocketConnectException is thrown and the caller may fail over. A failure at 25 s gives
        // 35 >= 30, so TimeoutException is thrown and no host is retried.
        String errorMessage = "error connecting to host '" + ipAddress + ":" + port + "'";
        log.error(errorMessage, e);
        throw new SocketConnectException("failed to connect to host '" + ipAddress + ":" + port + "'", e);
      }
      else {
        // if the connection failed because of a timeout
        String errorMessage = "timed out connecting to host '" + ipAddress + ":" + port + "'";
        log.error(errorMessage);
        throw new TimeoutException("timeout occurred on connection to '" + ipAddress + ":" + port + "'", e);
      }
    }
    
    // the socket serves this one transaction and is closed however it ends
    try {
    // the socket was not thrown an exception, so it should be connected
    // set the read blocking timeout to the full allotted time period
    try {
      log.debug("setting timeout to " + timeout + " seconds.");
      // SO_TIMEOUT limits each blocking read on its own, not the whole exchange. It is set to the
      // full timeout no matter how long the connect took. At most 1000 × 1000 ms, it fits in an
      // int.
      transSock.setSoTimeout(timeout * 1000);
    }
    catch(SocketException e) {
      String errorMessage = "failed to set timeout of " + timeout + " seconds on the socket.";
      log.error(errorMessage);
      throw new SocketConnectException("failed to set timeout on socket.", e);
    }
    
    try {
      // connection formed, so get the stream to write to the socket
      socketOs = transSock.getOutputStream();
    }
    catch(IOException e) {
      // could not get output stream, so no send was possible
      String errorMessage = "cout not get output stream on the socket.";
      log.error(errorMessage);
      throw new SocketSendFailedException("failed to send '" + msgId + "' to host '" + ipAddress + ":" + port + "'", e);
    }
    
    try {
      // get the stream to read the response from the socket
      socketIs = transSock.getInputStream();
    }
    catch(IOException e) {
      String errorMessage = "could not get input stream on the socket";
      log.error(errorMessage);
      throw new SocketReceiveFailedException("could not read off of the socket", e);
    }
    
    // Encoding errors surface as ISDException and are reported as InvalidInputException, so they
    // never trigger failover.
    try {
      // format the message which should come from somewhere that the format has been defined
      IMSMsgFormatDfn msgFmt = IMSMessageMgr.getInstance().getMessageDfn(msgId, "Q");
      // encode the message
      outBuff = fmtProcessor.encodeMessage(container.requestMap, msgFmt);

      // send message to host
      log.debug("sending message to host '" + ipAddress + ":" + port + "'");
      log.trace("sending message: '" + outBuff + "'");
      socketOs.write(outBuff);
      // flush the stream to really send off stream
      socketOs.flush();
    } 
    catch (IOException e) {
      // check possibility of timeout
      currTime = System.currentTimeMillis();
      // still some time to spare when:
      //  (1) current timestamp falls before expected time out and
      //  (2) more than 10 seconds are still left
      if(!(currTime > initTime + timeoutMillis || (currTime + 10000 >= startTime + timeoutMillis))){
        // could not send to the socket during the specified timeout
        String errorMessage = "failed to send to host '" + ipAddress + ":" + port + "'";
        log.error(errorMessage);
        throw new SocketSendFailedException("failed to send '" + msgId + "' to host '" + ipAddress + ":" + port + "'", e);
      }
      else {
        String errorMessage = "timed out on send of message to host '" + ipAddress + ":" + port + "'";
        log.error(errorMessage);
        throw new TimeoutException("timed out on send to host '" + ipAddress + ":" + port + "'", e);
      }
    } catch (ISDException e) {
      // could not format the message due to a data error or specification error
      String errorMessage = "failed to format message. invalid input.";
      log.error(errorMessage);
      throw new InvalidInputException("failed to format the '" + msgId + "' bound for '" + ipAddress + ":" + port + "'", e);
    }
    
    try {
      // receive a response from the host
      // read off the socket to get the first four bytes.  the first four bytes constitute
      // the length of the message being received
      byte[] inBuffer = new byte[4];
      // The reply is framed by a four-byte ASCII decimal length that counts the header itself. The
      // loop reads one byte at a time until nread reaches that length. msgLen stays -1 until the
      // fourth byte is in, so the loop cannot end early.
      int msgLen = -1, nread = 0;
      
      do {
        // read off the socket, returning -1 if the stream is ended
        int temp = socketIs.read();
        if(temp == -1) {
          // the stream ended unexpectedly
          String errorMessage = "failed to recieve entire message from host. read " + nread + "bytes but expected " + msgLen + "bytes.";
          log.error(errorMessage);
          throw new SocketReceiveFailedException("failed to receive entire message from host '" + ipAddress + ":" + port + "'");
        }
        // store off in the buffer
        inBuffer[nread] = (byte)temp;
        nread++;
          
        // store the message length once all four bytes are read
        if(nread == 4) {
          byte[] msgLenBuff = inBuffer;
          // Example: a header of "0012" gives 12, which means 8 more bytes follow. A non-numeric
          // header raises NumberFormatException, which is reported as
          // SocketReceiveFailedException. A header below 4 cannot hold even itself, so it is
          // rejected.
          msgLen = Integer.parseInt(new String(msgLenBuff));              
          if(msgLen < 4) {
            // this is likely an invalid message and the remaining message on the wire should be cleared off right here.  if not it has the potential to corrupt the next message
            // for now, abort the transaction immediately
            String errorMessage = "incoming message length had an inappropriate value of " + msgLen + "bytes";
            log.error(errorMessage);
            throw new SocketReceiveFailedException("incoming length had an inappropriate value of '" + msgLen + "'");              
          }
          // if the message length is valid, create the message
          else {
            // msgLenBuff still refers to the old four-byte array. It is copied into the front of
            // the new buffer, so the decoded buffer still starts with the length header.
            inBuffer = new byte[msgLen];
            // copy in the message length
            System.arraycopy(msgLenBuff, 0, inBuffer, 0, 4);
          }
        }
      } while(nread != msgLen);
        
      log.trace("incoming message was: '" + inBuffer + "'");

      IMSMsgFormatDfn msgFmt = IMSMessageMgr.getInstance().getMessageDfn(msgId, "S");			
      // The whole buffer goes to the decoder, length header included. The response uses the "S"
      // definition, and the request uses "Q".
      fmtProcessor.decodeMessage(inBuffer, container.responseMap, msgFmt);
      
      // start the automatic update if applicable
      if("Y".equals(container.getValue("ACTIVE_KEY_UPDATE")) && "Y".equals(config.getAutomaticEncryption())) {
        // kick off automatic key update
        AutomaticKeyUpdator.startKeyUpdate();
      }
			
    }
    catch(NumberFormatException e) {
      // message length was not a valid number
      String errorMessage = "incoming message length was not a valid number.";
      log.error(errorMessage);
      throw new SocketReceiveFailedException("incoming message length was not a valid number", e);
    }
    catch(IOException e) {
      // check possibility of timeout
      currTime = System.currentTimeMillis();
      // still some time to spare when:
      // (1) current timestamp falls before expected time out and
      // (2) more than 10 seconds are still left
      if(!(currTime > initTime + timeoutMillis || (currTime + 10000 >= startTime + timeoutMillis))) {
        // could not read from the socket
        String errorMessage = "could not read off of the socket.";
        log.error(errorMessage, e);
        throw new SocketReceiveFailedException("could not read off of the socket", e);
      }
      else {
        String errorMessage = "timeout occurred while receiving from '" + ipAddress + ":" + port + "'";
        log.error(errorMessage);
        throw new TimeoutException("timeout occurred while receiving from '" + ipAddress + ":" + port + "'", e);
      }
    }
    }
    finally {
      try { transSock.close(); } catch(IOException e) {}
    }
  }
  
  /**
   * Sends the container message to the Toolkit URL and returns the results. The method
   * determines how to process the containers and send the message, abstracting the caller
   * from the specific send logic required to send one message over the other.
   * 
   * @param container
   * @param urlString
   * @param timeout
   * @throws InvalidInputException
   * @throws InvalidTimeoutException
   * @throws NoUicResponseException
   */
  public static void sendTransactionToWebService(IsdMessageContainer container, String urlString, int timeout) throws 
      InvalidInputException, SocketSendFailedException, SocketConnectException,
      NoUicResponseException, TimeoutException, InvalidTimeoutException 
  {
    URL url = null;
    URLConnection connection = null;
    OutputStream os = null;
    InputStream is = null;
    byte[] outBuff = null;
    final String REQUEST_CONTENT_TYPE = "text/xml";
    // This is an absolute deadline in epoch milliseconds, not a duration. Both the write and read
    // loops compare the current time against it.
    long timeoutMillis = System.currentTimeMillis() + (timeout * 1000);
    
    // do some parameter validation
    
    // can't validate the format the URL to any decent certainty via String manipulation
    // but can handle the exception it creates when it's graiously (re)created the URL
    // from a string
    try {
      url = new URL(urlString);
    } catch (MalformedURLException e) {
      // this means the string passed in was probably not the actual URL format
      throw new InvalidInputException("specified URL '" + urlString + "' is not properly formatted.");
    }
    
    if(null == urlString) {
      String errorMessage = "URL input was null";
      log.error(errorMessage); 
      throw new InvalidInputException(errorMessage);
    }
    
    if(null == container) {
      String errorMessage = "ISD message container passed in was null";
      log.error(errorMessage);
      throw new InvalidInputException("message container cannot be null");
    }
    
    if(container.getValue("MESS_ID").equals("")) {
      String errorMessage = "an emtpy message ID was specified.";
      log.error(errorMessage);
      throw new InvalidInputException("message ID must be specified in order to format a message.");
    }
    
    if(timeout < 10 || timeout > 1000) {
      String errorMessage = "invalid timeout specified. timeout must be at least 10 and at most 1000 seconds.";
      log.error(errorMessage);
      throw new InvalidTimeoutException("invalid timeout specified.");
    }
    
    // use the XML processor to format the message
    log.debug("formatting message with message ID '" + container.getValue("MESS_ID"));   
    IsdJavaToolkitXMLProcessor fmtProc = new IsdJavaToolkitXMLProcessor();
    IMSMsgFormatDfn msgFmt = IMSMessageMgr.getInstance().getMessageDfn(container.getValue("MESS_ID"), "Q");

    // format the message according to the spec
    outBuff = fmtProc.encodeMessage(container.requestMap, msgFmt);

    // attempt to open a connection to the URL
    if(outBuff != null) {
      try {
        // attempt to get a connection up to the URL
        // not really opening a connection yet, as the InputStream or OutputStream is not
        // retrieved from it yet
        log.debug("connecting to web service at host '" +urlString+ "'");
        // For an HTTP URL this only creates the connection object. The network is not touched
        // until a stream is requested.
        connection = url.openConnection();
      }
      catch(IOException e) {
        log.error("could not open a connection to the specified URL '" +urlString+ "'", e);
        // this means the URL was not found, so the connection, the web service or the 
        // TCP/IP stack could be down
        throw new SocketConnectException("could not open a connection to the specified URL.", e);
      }
      finally {
        // check whether a connection could be opened
        if(connection == null) {
          // A null connection from openConnection is also reported as SocketConnectException.
          throw new SocketConnectException("connection to URL failed.");
        }
      }
              
      // set the content type specifying text/xml so that HTTP POST method will
      // access the resource identified and send it the message passed in
      connection.setRequestProperty("Content-Type", REQUEST_CONTENT_TYPE);
      // These must be set before getOutputStream, which connects. Setting doOutput to true is what
      // makes an HTTP connection send a POST.
      connection.setDoInput(true);
      connection.setDoOutput(true);
     
      // write the xml message to the URL
      try {
        os = connection.getOutputStream();
      }
      catch(IOException e) {
        String errorMessage = "error retrieving output stream on the socket";
        log.error(errorMessage, e);
        // this means that a problem opening the output stream occurred and thus
        // the send could not occur
        throw new SocketSendFailedException("could not get socket output stream.", e);
      }
      
      // write the XML out to the stream, incrementally and checking for timeouts
      // as the stream is written to
      try {
        // might as well log the message as a string
        log.trace("sending message to host '" +urlString+ "'" + ": '" + new String(outBuff) + "'");
        // The deadline is checked only between bytes, so a single blocked write is not cut short.
        for(int i = 0; i < outBuff.length; i++) {
          os.write(outBuff[i]);
          // time out if time out period occurred as send was occurring
          if(System.currentTimeMillis() >= timeoutMillis) {
            String errorMessage = "timeout occurred while sending message to host '" +urlString+ "'";
            log.error(errorMessage);
            throw new TimeoutException("timeout occurred while sending message");              
          }
        }
        os.close();
      }
      catch(IOException e) {
        String errorMessage = "send of message to host failed.";
        log.error(errorMessage, e);
        // error occurred while writing to the stream
        throw new SocketSendFailedException(errorMessage, e);
      }
      
      // retrieve an input stream from the connection to read the response from the URL
      try {
        is = connection.getInputStream();
      }
      catch(IOException e) {
        // For an HTTP connection, getInputStream completes the request. An error status from the
        // server also raises IOException here.
        String errorMessage = "error retrieving input stream on the socket";
        log.error(errorMessage, e);
        // this means that a problem opening the input stream occurred and thus
        // the receive could not occur
        throw new NoUicResponseException("failed to receive response from host (input closed by host).", e);
      }
      
      // read the XML out from the InputStream as it was sent
      ByteArrayOutputStream buff = new ByteArrayOutputStream();
      while(true) {
        try {
          // The deadline is checked after each read returns.
          int temp = is.read();
          
          // time out if time out period occurred as receive was occurring
          if(System.currentTimeMillis() >= timeoutMillis) {
            String errorMessage = "timeout occurred while sending message to host '" +urlString+ "'";
            log.error(errorMessage);
            throw new TimeoutException("timeout occurred while receiving response.");              
          }
          
          if(temp != -1) {
            buff.write(temp);
          }
          else {
            is.close();
            break;
          }
        }
        catch(IOException e) {
          log.error("failed to receive response from host '" +urlString+ "'", e);
          // error occurred while reading from the stream
          throw new NoUicResponseException("failed to receive response from host.", e);
        }
      }
      
      // parse the UIC message coming from the Web Service xml message
      msgFmt = IMSMessageMgr.getInstance().getMessageDfn(container.getValue("MESS_ID"), "S");
      // The response is decoded with the "S" definition for the same MESS_ID.
      fmtProc.decodeMessage(buff.toByteArray(), container.responseMap, msgFmt);
    }
    else {
      throw new SocketSendFailedException("error formatting message.");
    }
  }
  
  //
  // configuration methods of the toolkit
  // -------------------------------------------------
  // these methods are primarily useful when changing individual values at runtime
  // vs. the initialise() method that will either enable all of the methods or not enable
  // the toolkit at all
  //
  
  public static void setPrimaryConnection(String ipAddress, int port) throws InvalidInputException {
    // initialize the config object only if it is absolutely necessary
    if(config == null) {
      // A later initialize keeps the values set here and reads the rest from the properties file.
      config = new IsdJavaToolkitConfig();
    }
    
    // do some validation of the value
    if(ipAddress == null)
      throw new InvalidInputException("provided primary ip was null");
    // Port 0 and negative ports are rejected.
    if(port <= 0)
      throw new InvalidInputException("provided primary port was less than 1");
    
    // only reset the value if the property was not previously set, either from
    // the properties file or some other means of configuration
    if(config.PrimaryIpAddress == null && config.PrimaryPort < 0) {
      // The values are written only while the IP is still null and the port still negative. A
      // later call after a successful one changes nothing.
      config.PrimaryIpAddress = ipAddress;
      config.PrimaryPort = port;
    }
  }
  
  public static void setSecondaryConnection(String ipAddress, int port) throws InvalidInputException {
    // initialize the config object only if it is absolutely necessary
    if(config == null) {
      config = new IsdJavaToolkitConfig();
    }
    
    // do some validation of the value
    if(ipAddress == null)
      throw new InvalidInputException("provided secondary ip was null");
    if(port <= 0)
      throw new InvalidInputException("provided secondary port was less than 1");
    
    // only reset the value if the property was not previously set, either from
    // the properties file or some other means of configuration
    if(config.SecondaryIpAddress == null && config.SecondaryPort < 0) {
      // Same write-once rule as for the primary host.
      config.SecondaryIpAddress = ipAddress;
      config.SecondaryPort = port;
    }
  }
  
  public static void setTertiaryConnection(String ipAddress, int port) throws InvalidInputException {
    // initialize the config object only if it is absolutely necessary
    if(config == null) {
      config = new IsdJavaToolkitConfig();
    }
    
    // do some validation of the value
    if(ipAddress == null)
      throw new InvalidInputException("provided tertiary ip was null");
    if(port <= 0)
      throw new InvalidInputException("provided tertiary port was less than 1");
    
    // only reset the value if the property was not previously set, either from
    // the properties file or some other means of configuration
    if(config.TertiaryIpAddress == null && config.TertiaryPort < 0) {
      // Same write-once rule as for the primary host.
      config.TertiaryIpAddress = ipAddress;
      config.TertiaryPort = port;
    }
  }
  
  public static void setUrl(String uri) throws InvalidInputException {
    // initialize the config object only if it is absolutely necessary
    if(config == null) {
      config = new IsdJavaToolkitConfig();
    }
    
    // do some validation of the value
    if(uri == null)
      throw new InvalidInputException("uri provided was null");
    
    // only reset the value if the property was not previously set, either from
    // the properties file or some other means of configuration
    if(config.Uri == null) {
      // Written only while no URI has been set.
      config.Uri = uri;
    }
  }
  
  public static void setLog(String filename, String logLevel) throws InvalidInputException {
    // initialize the config object only if it is absolutely necessary
    if(config == null) {
      config = new IsdJavaToolkitConfig();
    }
    
    // do some validation of the value
    if(filename == null)
      throw new InvalidInputException("log file provided was null");
    if(logLevel == null)
      throw new InvalidInputException("log level provided was null");
    
    // only reset the value if the property was not previously set, either from
    // the properties file or some other means of configuration
    if(config.LogFile == null && config.LogLevel == null) {
      // Both values are written only when neither has been set. A file name of "" later means that
      // no log is kept.
      config.LogFile = filename;
      config.LogLevel = logLevel;
    }
  }
  
  public static void setAutomaticEncryption(boolean isOn) {
    // initialize the config object only if it is absolutely necessary
    if(config == null) {
      config = new IsdJavaToolkitConfig();
    }
        
    // set the automatic encryption flag
    config.AutomaticEncryption = isOn ? "Y" : "N";
    // Unlike the other setters, this one always overwrites. It takes effect on the fixed-format
    // processor at once, but the key updater is started only by initialize.
    IsdJavaToolkitFixedFormatProcessor.setAutomaticEncryption(isOn);
  }
  
  public static void setKeyFile(String fileName) {
    // This goes straight to the key manager, bypassing config and its write-once rule.
    IsdJavaToolkitKeyManager.getInstance().setKeyFileName(fileName);
  }
  
}
