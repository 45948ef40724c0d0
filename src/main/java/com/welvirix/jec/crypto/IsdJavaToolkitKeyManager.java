package com.welvirix.jec.crypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * This class maintains a single key entry object.
 * The key entry object is accessible via the 
 * method getKeyStoreEntry().
 * Key updates are stored in the entry and written to the key file.
 */
public class IsdJavaToolkitKeyManager  
{
	//Logger for this class
	Logger log = Logger.getLogger(IsdJavaToolkitKeyManager.class);

	// Key File format constants
	public static final byte LINE_TERMINATING_CHAR = 0x0A;
	private String exportFileVersion = "1.0";
	public static final String CLIENT_DESCRIPTION = "CLIENT_KEY";

	// Key Manager singleton and configuration file
	public static IsdJavaToolkitKeyManager manager = null;
	
	//File name and locking objects
	static private String keyFileName = null;
	static private Object keyFileAccessObject = new Object();
	static private Object keyStoreEntryAccessObject = new Object();

	//Object used to store the key internally
	static KeyStoreEntry keystoreEntry = new KeyStoreEntry();
	
	/**
	 * Returns the instance of this class.  If an instance has not been
	 * created one will be created
	 * 
	 * @return IsdJavaToolkitKeyManager
	 */
	public static IsdJavaToolkitKeyManager getInstance() {
		if (manager == null) {
			manager = new IsdJavaToolkitKeyManager();
		}
		return (manager);
	}
	
	/**
	 * This returns the key entry.
	 * It will always return the same entry unless the key is updated.
	 * @return KeyStoreEntry
	 */
	public KeyStoreEntry getKeyStoreEntry() {
		synchronized (keyStoreEntryAccessObject) {
			return keystoreEntry;
		}
	}
	
	
	
	/**
	 * This method is used to parse the key data from the file
	 */
	private void parseKeyFile() {
		synchronized (keyFileAccessObject) {
			File exportKeyFile = null;
			BufferedReader br = null;
			try
			{
				exportKeyFile = new File(keyFileName);

				br = new BufferedReader(new FileReader(exportKeyFile));
				//Burn the version line
				br.readLine();

				//Burn the type line
				br.readLine();

				//Set the key id
				keystoreEntry.setId(br.readLine());
				keystoreEntry.setKeyValue(br.readLine());
			}
			catch (FileNotFoundException e)
			{
				log.error("could not find the  file '"+keyFileName+"' (ignore this error if this is the first run with this file)", e);
			}
			catch (IOException e)
			{
				log.error("unable to read from key information from file '"+keyFileName+"'", e);
			}
			finally
			{
				if (br != null) try { br.close(); } catch (IOException e) { }
			}
		}
	}
	
	public void processKeyUpdate(String pKeyId, String pKeyFromServer) {
		FileOutputStream os = null;
		File exportKeyFile = null;

		if (pKeyId != null && pKeyFromServer != null) {
			// Save the key in memory
			keystoreEntry.setId(pKeyId);
			keystoreEntry.setKeyValue(pKeyFromServer);
			synchronized (keyFileAccessObject) {
				if (keyFileName != null && pKeyId != null && pKeyFromServer != null) {
					exportKeyFile = new File(keyFileName);
					try {
						os = new FileOutputStream(exportKeyFile);

						// write the version
						os.write(exportFileVersion.getBytes("US-ASCII"));

						// write the newline
						os.write(LINE_TERMINATING_CHAR);

						// write the client description
						os.write(CLIENT_DESCRIPTION.getBytes("US-ASCII"));

						// write the newline
						os.write(LINE_TERMINATING_CHAR);

						// write the ID
						os.write(pKeyId.getBytes("US-ASCII"));

						// write the newline
						os.write(LINE_TERMINATING_CHAR);

						// write the key
						os.write(pKeyFromServer.getBytes("US-ASCII"));

						// write the newline
						os.write(LINE_TERMINATING_CHAR);
						os.flush();
					} catch (FileNotFoundException e) {
						log.error("could not find the file '" + keyFileName + "'", e);
					} catch (IOException e) {
						log.error("unable to write key information to file '" + keyFileName + "'", e);
					} finally {
						if (os != null) try { os.close(); } catch (IOException e) { }
					}
				}
			}
		}
	}



	public void setKeyFileName(String pKeyFileName){
		keyFileName = pKeyFileName;
		//Load the key from the file when a file name is set
		if (keyFileName != null){
			parseKeyFile();
		}
	}
	
	public String getKeyFileName(){
		return keyFileName;
	}
}
