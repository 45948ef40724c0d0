/*
 * Reports whether every byte of an array, or of a string's default-charset bytes, is a hexadecimal
 * digit in either case. An empty input counts as hex; null does not.
 */
package com.welvirix.jec.util;

public class HexUtil
{
	public static boolean isHexArray(byte[] array)
	{
		boolean isHex = false;
		String hex = "0123456789abcdef";

		if (array != null && array.length == 0)
		{
			isHex = true;
		}
		
		for (int i = 0; array != null && i < array.length; ++i)
		{
			// Lowercasing lets 'A' to 'F' match. A negative byte casts to a char far outside ASCII
			// and never matches.
			if (hex.indexOf(Character.toLowerCase((char)array[i])) != -1)
			{
				if (i == array.length - 1)
				{
					isHex = true;
				}
			}
			else	// One of the characters in the string is not hex.
			{
				break;
			}
		}
		
		return isHex;
	}
	
	public static boolean isHexString(String str)
	{
		boolean isHex = false;
		
		if (str != null)
		{
			isHex = HexUtil.isHexArray(str.getBytes());
		}
		
		return isHex;
	}

}
