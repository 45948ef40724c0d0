package com.welvirix.jec.crypto;

import com.welvirix.jec.util.HexConvert;

import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The <code>EncryptionManager</code> Controls encryption and decryption by allowing access to regulated by the KeyManager.
 */
public class EncryptionManager
{
	private SecretKey key = null;
	private Cipher enCipher = null;
	private Cipher deCipher = null;
	private boolean initialized = false;
	private byte[] encryptedKey = null;
	
	/**
	 * Instances are obtained through the obtainInstance methods, hence the constructor is private.
	 */
	private EncryptionManager()
	{
		// NOP
	}
	
	/**
	 * Called as needed to obtain an initialized instance of this manager.
	 * 
	 * @return an instance of the encryption manager
	 */
	public static EncryptionManager obtainInstance(byte[] encryptedKey) throws CryptoException
	{
		if (encryptedKey == null)
		{
			throw new CryptoException("Encrypted key from file is null.");
		}
		
		EncryptionManager manager = new EncryptionManager();
		manager.setEncryptedKey(encryptedKey);
		manager.initialize();
		
		return (manager);
	}
	
	/**
	 * Obtains an initialized instance of this manager from a hex encoded
	 * encrypted key.
	 * 
	 * @param encryptedKey the hex encoded encrypted key
	 * @return EncryptionManager the encryption manager instance
	 * @throws CryptoException
	 */
	public static EncryptionManager obtainInstanceFromHexEncodedBytes(byte[] encryptedKey) throws CryptoException
	{
		if (encryptedKey == null)
		{
			throw new CryptoException("Encrypted key from file is null.");
		}
		
		EncryptionManager manager = new EncryptionManager();
		manager.setEncryptedKey(HexConvert.hexToBytes(new String(encryptedKey))); // convert from hex to bytes
		manager.initialize();
		return (manager);
	}
	
	
	/**
	 * Used internally to perform the needed initialization. This initialization is
	 * performed just once - but can be called anytime.
	 *
	 */
	private void initialize() throws CryptoException
	{
		synchronized (this)
		{
			if (initialized)
				return;
			
			key = KeyManager.getInstance().getSecretKey(getEncryptedKey());
			
			try
			{
				enCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
				enCipher.init(Cipher.ENCRYPT_MODE, key);
				deCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
				deCipher.init(Cipher.DECRYPT_MODE, key);
			}
			catch (NoSuchAlgorithmException e)
			{
				throw new CryptoException("No such algorithm.", e);
			}
			catch (NoSuchPaddingException e)
			{
				throw new CryptoException("No such padding.", e);
			}
			catch (InvalidKeyException e)
			{
				throw new CryptoException("Invalid key.", e);
			}
			
			initialized = true;
		}
	}
	
	/**
	 * Encrypt a byte array containing the "clear text"
	 * @param toBeEncrypted the clear text
	 * @return the encrypted bytes
	 * @throws CryptoException
	 */
	public byte[] encrypt(byte[] toBeEncrypted) throws CryptoException
	{
		byte [] output = null;
		
		try
		{
			synchronized (enCipher)
			{
				output = enCipher.doFinal(toBeEncrypted);
			}
		}
		catch (IllegalStateException e)
		{
			throw new CryptoException("Failed to encrypt. Illegal state.", e);
		}
		catch (IllegalBlockSizeException e)
		{
			throw new CryptoException("Failed to encrypt. Illegal block size.", e);
		}
		catch (BadPaddingException e)
		{
			throw new CryptoException("Failed to encrypt. Bad padding.", e);
		}
		
		return (output);
	}

	/**
	 * Create the key file
	 * @throws CryptoException 
	 */
	void createKey(OutputStream pOutputStream, byte[] pKeyMaterial) throws CryptoException {
		// Build a Secret Key based on the constants in CryptoConstants.
		SecretKeySpec aesKey = new SecretKeySpec(HexConvert.hexToBytes(CryptoConstants.KEYBYTES), CryptoConstants.CRYPTO_ALGORITHM);

		try {
			Cipher localEnCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
			localEnCipher.init(Cipher.ENCRYPT_MODE, aesKey);
			// Write the encrypted key material to the stream
			pOutputStream.write(localEnCipher.doFinal(pKeyMaterial));
			pOutputStream.flush();
			pOutputStream.close();
		} catch (Exception pException) {
			throw new CryptoException(pException);
		}
	}

	/**
	 * @return Returns the encryptedKey.
	 */
	private byte[] getEncryptedKey()
	{
		return encryptedKey;
	}

	/**
	 * @param encryptedKey The encryptedKey to set.
	 */
	private void setEncryptedKey(byte[] encryptedKey)
	{
		this.encryptedKey = encryptedKey;
	}
}
