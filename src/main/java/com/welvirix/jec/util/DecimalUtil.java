/*
 * Reports whether every byte of an array, or of a string's default-charset bytes, is an ASCII
 * digit. An empty input counts as decimal; null does not.
 */
package com.welvirix.jec.util;

public class DecimalUtil
{
	public static boolean isDecimalArray(byte[] array)
	{
		boolean isDecimal = false;
		String decimal = "0123456789";

		if (array != null && array.length == 0)
		{
			isDecimal = true;
		}
		
		for (int i = 0; array != null && i < array.length; ++i)
		{
			// The byte is taken as a character code, so a negative byte never matches.
			if (decimal.indexOf(array[i]) != -1)
			{
				if (i == array.length - 1)
				{
					// Set only once the last byte has passed, so any earlier non-digit leaves
					// false.
					isDecimal = true;
				}
			}
			else	// One of the characters in the string is not decimal.
			{
				break;
			}
		}
		
		return isDecimal;
	}
	
	public static boolean isDecimalString(String str)
	{
		boolean isDecimal = false;
		
		if (str != null)
		{
			isDecimal = isDecimalArray(str.getBytes());
		}
		
		return isDecimal;
	}

}
