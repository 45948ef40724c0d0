package com.welvirix.jec.crypto;

import com.welvirix.jec.util.HexConvert;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The <code>KeyManager</code> Controls access to the needed encryption key.
 */
final class KeyManager
{
	private SecretKey key = null;
	
	/**
	 * Instances are obtained through getInstance(), hence the constructor is private.
	 */
	private KeyManager()
	{
	}
	
	/**
	 * Called as needed to obtain an instance of this manager.
	 * 
	 * @return an instance of the key manager
	 */
	static KeyManager getInstance()
	{
		return (new KeyManager());
	}

	/**
	 * Returns the secret key, decrypting the encrypted key material with
	 * the built-in key on first use.
	 * 
	 * Make sure to keep this synchronized
	 * 
	 * @param encrypted the encrypted key material
	 * @return SecretKey the secret key built from the decrypted key material
	 */
	SecretKey getSecretKey(byte[] encrypted) throws CryptoException
	{
		synchronized (this)
		{
			if (key != null)
			{
				return (key);
			}
			else
			{
				// Build a Secret Key based on the constants in CryptoConstants.
				SecretKeySpec skey = new SecretKeySpec(HexConvert.hexToBytes(CryptoConstants.KEYBYTES),CryptoConstants.CRYPTO_ALGORITHM);
				byte[] decrypted = null;
				Cipher deCipher;
				try
				{
					deCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
					deCipher.init(Cipher.DECRYPT_MODE, skey);
					decrypted = deCipher.doFinal(encrypted);
				}
				catch (Throwable t)
				{
					throw new CryptoException("Failed.", t);
				}
				key = new SecretKeySpec(decrypted, CryptoConstants.CRYPTO_ALGORITHM);
				return (key);
			}
		}
	}

	public static SecretKey buildKeyFromEncoded(byte[] pEncryptedKeyMaterial) throws CryptoException {
		// Wrap the given bytes as a key for the configured algorithm
		return new SecretKeySpec(pEncryptedKeyMaterial,CryptoConstants.CRYPTO_ALGORITHM);
	}

	
}
