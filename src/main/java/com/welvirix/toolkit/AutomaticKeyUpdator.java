package com.welvirix.toolkit;

import com.welvirix.jec.crypto.IsdJavaToolkitKeyManager;
import com.welvirix.toolkit.format.IsdJavaToolkitFixedFormatProcessor;

import org.apache.log4j.Logger;

public class AutomaticKeyUpdator implements Runnable {
  	private Logger log = Logger.getLogger(AutomaticKeyUpdator.class);
	private static AutomaticKeyUpdator updater = null;
	private static volatile boolean updating = false;
  	IsdJavaToolkitFixedFormatProcessor processor = new IsdJavaToolkitFixedFormatProcessor();
  	private static Object updateSynch = new Object();
  	
  	/*
  	 * If no update is in progress, start a new thread to update the encryption key
  	 */
  	public static void startKeyUpdate(){
  		if(!updating){
  			synchronized(updateSynch){
  				// checked again under the lock: another caller may have started an update
  				if(updating){
  					return;
  				}
  				if(updater == null){
  					// One instance is reused; each accepted call still starts a fresh Thread on
  					// it.
  					updater = new AutomaticKeyUpdator();
  				}
  				// Set under the lock before the thread starts, so later callers skip until
  				// updateKey clears it.
  				updating = true;
  				new Thread(updater).start();
  			}
  		}
	}
  
  	// make the call to update the key and process the response
  	private void updateKey(){
  		//UpdateKeyRequest
  		IsdMessageContainer cont = new IsdMessageContainer();
  		cont.setValue("MESS_ID","KM");
  		try{
  			IsdJavaToolkit.processTransaction(cont,30);
  			
  			String keyId = cont.getValue("KEY_ID");
  			String newKey = cont.getValue("CURR_KEY");
  			
  			// The key manager receives the new key before the processor does.
  			IsdJavaToolkitKeyManager.getInstance().processKeyUpdate(keyId,newKey);
  			processor.setEncryptionKey(newKey,keyId);
  		} catch(Exception e){
  			log.error("error completing update request",e);
  		}
  		// Cleared after success or failure alike, so a failed request never blocks a later
  		// startKeyUpdate call from retrying.
  		synchronized(updateSynch){
  			updating = false;
  		}
  	}
	
  	public static void setKeyFile(String file){
		IsdJavaToolkitKeyManager.getInstance().setKeyFileName(file);
	}


	public void run(){
  		updateKey();
	}
}
