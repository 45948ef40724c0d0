/*
 * Part of the stand-in for the ISD authorization host (see isdhost.IsdHostStandIn); not part of
 * the library. The host issues installation keys; this issues them the same way, by wrapping new
 * random key material with the library's EncryptionManager.createKey, which is package-private,
 * hence this package.
 */
package com.welvirix.jec.crypto;

import com.welvirix.jec.util.HexConvert;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.security.SecureRandom;

public class StandInKeyIssuer
{
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Returns a new key in the key file's hex form (96 characters).
	 */
	public static String newKey() throws Exception
	{
		byte[] material = new byte[32];
		random.nextBytes(material);

		// createKey needs an instance, and instances are otherwise made only from a key that
		// already exists.
		Constructor<EncryptionManager> constructor = EncryptionManager.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		ByteArrayOutputStream wrapped = new ByteArrayOutputStream();
		constructor.newInstance().createKey(wrapped, material);
		return HexConvert.bytesToHexString(wrapped.toByteArray());
	}
}
