/*
 * Cuts the package's cipher settings out of one byte array when the class loads; EncryptionManager
 * and KeyManager use CRYPTO_ALL to get each Cipher, and KEYBYTES with CRYPTO_ALGORITHM to build
 * the built-in key.
 */
package com.welvirix.jec.crypto;

/**
 * The <code>CryptoConstants</code> Defines constants needed for processing.
 */
final class CryptoConstants
{
	// cipher transformation followed by the hex encoded built-in key
	private static byte[] allBytes =
	{
		65,69,83,47,69,67,66,47,80,75,67,83,53,80,
		97,100,100,105,110,103,
		48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,
		48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,
		48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,
		48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48
	};

	private static byte[] offsets =
	{
		0, 6, 7, 3, 11, 12, 0, 23, 23, 48
	};


	static String CRYPTO_ALGORITHM = null;
	static String CRYPTO_MODE = null;
	static String CRYPTO_PADDING = null;
	static String CRYPTO_ALL = null;
	static String KEYBYTES = null;
	static
	{
		// The arguments are offset then length, so the transformation covers indices 0 to 19 and
		// the 64-character key text starts at index 20.
		CRYPTO_ALGORITHM = new String(allBytes, 0, 3);
		CRYPTO_MODE = new String(allBytes, 4, 3);
		CRYPTO_PADDING = new String(allBytes, 8, 12);
		CRYPTO_ALL = new String(allBytes, 0, 20);
		KEYBYTES = new String(allBytes, 20, 64);
	}
	
	private static void bytePrint(String pInput) {
		System.out.println(pInput + " is: ");
		for (int i=0; i < pInput.length(); i++) {
			System.out.print((byte)pInput.charAt(i) + ",");
		}
		System.out.println("");
	}
}
