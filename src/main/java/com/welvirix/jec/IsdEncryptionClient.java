package com.welvirix.jec;

import com.welvirix.jec.crypto.CryptoException;
import com.welvirix.jec.crypto.EncryptionManager;
import com.welvirix.jec.util.DecimalUtil;
import com.welvirix.jec.util.HexConvert;
import com.welvirix.jec.util.HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The <code>IsdEncryptionClient</code> provides static services for invoking symmetric encryption.
 * Encryption is provided by the unique key supplied at every installation 
 */
public class IsdEncryptionClient
{
	private static String VERSION_PROPERTY_NAME = "project.version";

	/**
	 * Returns a byte array containing the cleartext encrypted by the unique installation key. 
	 * The clear text parameter cannot be null, that will cause an CryptoException to be thrown. 
	 * 
	 * @param keyfileContents - contents of the key file. this must adhere to the
	 * 			documented format for the isd key file.
	 * @param clearText - data to be encrypted. 
	 * @return byte array containing the encrypted cleartext data
	 * @throws CryptoException if the key file contents is null
	 * @throws CryptoException if the clear text is null
	 */
	public static byte[] isdencrypt(byte[] keyfileContents, byte[] clearText) throws CryptoException {
		// if the key file contents are null
		if (keyfileContents == null) {
			throw new CryptoException("input key was null");
		}
		
		// check preconditions for the clear text data
		if (clearText == null) {
			throw new CryptoException("input clear text was null");
		}
		
		// get the encryption manager for the given key file.
		EncryptionManager manager = EncryptionManager.obtainInstanceFromHexEncodedBytes(keyfileContents);
		
		// return the bytes representing the encrypted cleartext
		return manager.encrypt(clearText);
	}
	
	public static String createisdtoken(byte[] fileContents, String keyid, String plainText, String expirationDate) throws CryptoException, IllegalArgumentException {		
		//Preliminary variables
		String encryptedValue = null;
	    	java.lang.StringBuffer plainTextBuf = new java.lang.StringBuffer();
	    
		if (fileContents == null)
		{
			throw new IllegalArgumentException("input key was null");
		}
		if (fileContents.length != 96)
		{
			throw new IllegalArgumentException("input key was not 96bytes in length");
		}
		if (!HexUtil.isHexArray(fileContents))
		{
			throw new IllegalArgumentException("input key did not contain valid hex");
		}
		if (keyid == null)
		{
			throw new IllegalArgumentException("input key id was null");
		}
		if (keyid.equals(""))
		{
			throw new IllegalArgumentException("input key id was empty");
		}
		if (!DecimalUtil.isDecimalString(keyid))
		{
			throw new IllegalArgumentException("input key id was not numeric");
		}
		if (keyid.length() > 9)
		{
			throw new IllegalArgumentException("input key id was more than 9 digits");
		}
		if (plainText == null)
		{
			throw new IllegalArgumentException("input account number was null");
		}
		if (plainText.equals(""))
		{
			throw new IllegalArgumentException("input account number was empty");
		}
		if (!DecimalUtil.isDecimalString(plainText))
		{
			throw new IllegalArgumentException("input account number was not numeric");
		}
		if (plainText.length() > 19)
		{
			throw new IllegalArgumentException("input account number was more than 19 digits");
		}
		if (expirationDate == null)
		{
			throw new IllegalArgumentException("input expiration date was null");
		}
		if (expirationDate.equals(""))
		{
			throw new IllegalArgumentException("input expiration date was emtpy");
		}
		if (!DecimalUtil.isDecimalString(expirationDate))
		{
			throw new IllegalArgumentException("input expiration date was not numeric (format is YYMM)");
		}
		if (expirationDate.length() != 4)
		{
			throw new IllegalArgumentException("input expiration date was not 4bytes in length (Format is YYMM)");
		}
		//Right justify and pad the text with zeros
		plainTextBuf.append(padNumericData(plainText, 19));
		plainTextBuf.append(expirationDate);

		//Hex encode the bytes
		encryptedValue = HexConvert.bytesToHexString(isdencrypt(fileContents, plainTextBuf.toString().getBytes()));
		
		// returning the encoded token
		return padNumericData(keyid, 9) + encryptedValue;
	}

	
	
	/**
	 * this is a helper method to hex encode data. 
	 * @param data the bytes to encode
	 * @return the hex encoded data
	 */
	public static String hexencode(byte [] data) throws IllegalArgumentException {
		byte [] output = null;
		
		if (data != null ) { 
			if (data.length == 0) { 
				output = "".getBytes(); 
			}
		}
		
		if (data == null) {
			throw new IllegalArgumentException("null value passed as data");
		}
		
		if (output == null) {
			output = HexConvert.bytesToHex(data);
		}
		
		if (output != null) {
			return new String(output);
		}
		else {
			throw new IllegalArgumentException("error encoding. null value returned while attempting to convert.");
		}
	}
	
	/**
	 * Returns a hex encoded string containing the cleartext encrypted by the unique installation key.
	 * The clear text parameter cannot be null, that will cause an IllegalArgumentException to be thrown.
	 *
	 * @param keyfileContents - contents of the key file. this must adhere to the
	 *          documented format for the isd key file.
	 * @param clearText - data to be encrypted.
	 * @return hex encoded string containing the encrypted cleartext data
	 * @throws CryptoException if the key file contents is null
	 */
	public static String isdencrypttohex(byte [] keyfileContents,byte[] clearText)  throws CryptoException {
		byte [] encrypted = null;
		if (clearText == null) {
			throw new IllegalArgumentException("requested encryption of a null value");
		}
		else {
			encrypted = isdencrypt(keyfileContents, clearText);
		}
		return hexencode(encrypted);
	}
	
	/**
	 * Using the system class loader to load the version property file located
	 * in the CLASSPATH return the version of the JEC being requested.
	 *
	 * @return String containing the version of the jec.
	 */
	public static String getVersion() {
		String retVal = "unknown";
		try
		{
			Properties propertyConfig = new Properties();
			InputStream stream = ClassLoader.getSystemResourceAsStream("Version.properties");
			if (stream != null) {
				propertyConfig.load(stream);
				stream.close();
				retVal = propertyConfig.getProperty(VERSION_PROPERTY_NAME);
				if (retVal == null) {
					retVal = "unknown";
				}
			}
		}
		catch (IOException ioe)
		{
			retVal = "unknown";
		}
		
		return retVal;
	}
	
	/**
	 * Right justify and pad the text with zeros
	 * 
	 * @return String containing text padded to fieldSize
	 * @note If the textData is a null, a null is returned
	 */
	private static String padNumericData( String textData, int fieldSize )
	{
		String returnValue = null;
		
		if (textData != null)
		{
			returnValue = textData;
			
			//Pad the data
			while (returnValue.length() < fieldSize)
			{
				returnValue = "0"+returnValue;
			}
		}
		return returnValue;
	}
}
