package com.welvirix.jec.util;

public final class HexConvert
{
    /**
     * Private Constructor to prevent this class from being instantiated.
     */
    private HexConvert()
    {
    }

    /**
     * Translates the byte array into an array of hex values.
     * 
     * @param byteArray
     *            byte array to translated in to ascii coded hex values
     * @return translated byte array. Null is returned if byteArray is null
     */
    public static byte[] bytesToHex(final byte[] byteArray)
    {
        if (byteArray == null)
        {
            return null;
        }

        // Two ASCII characters per input byte, high nibble first; e.g. {0x1F, (byte)0xA0} gives
        // "1FA0".
        byte[] hexArray = new byte[byteArray.length * 2];

        int index = 0;
        for (int i = 0; i < byteArray.length; ++i)
        {
            byte[] hex = toHex(byteArray[i]);

            hexArray[index++] = hex[0];
            hexArray[index++] = hex[1];
        }

        return hexArray;
    }

    /**
     * Translates the byte array into an array of hex values.
     * <p>
     * The first byte array row contains ascii chars
     * <p>
     * If a given byte is invalid an ascii '.' is placed
     * <p>
     * The second byte array row contains the first byte of the byte to hex
     * translation
     * <p>
     * The third byte array row contains the second byte of the byte to hex
     * translation
     * 
     * @param byteArray
     *            byte array to be translated
     * @return translated byte array. Null is returned if byteArray is null
     */
    public static byte[][] bytesToOverUnderHexArrays(final byte[] byteArray)
    {
        if (byteArray == null)
        {
            return null;
        }

        // Three rows, each one column per input byte: the printable character, the high hex digit,
        // then the low hex digit.
        byte[][] threeRowByteArray = new byte[3][byteArray.length];

        byte[][] hexArrays = bytesToHexArrays(byteArray);

        for (int i = 0; i < byteArray.length; ++i)
        {
            // A byte can never reach 0x80, so 0x21 to 0x7F print as themselves. Space, control
            // codes and negative bytes (0x80-0xFF) show as '.'.
            if (byteArray[i] > 0x20 && byteArray[i] < 0x80)
            {
                threeRowByteArray[0][i] = byteArray[i];
            }
            else
            { // If we get here the data was not valid ascii
                threeRowByteArray[0][i] = '.';
            }

            threeRowByteArray[1][i] = hexArrays[i][0];
            threeRowByteArray[2][i] = hexArrays[i][1];
        }

        return threeRowByteArray;
    }

    /**
     * Translates the byte array into a two dimension byte array where each row
     * is a byte to hex conversion
     * 
     * @param byteArray
     *            byte array to be translated
     * @return translated byte array. Null is returned if byteArray is null
     */
    public static byte[][] bytesToHexArrays(final byte[] byteArray)
    {
        if (byteArray == null)
        {
            return null;
        }

        // One row per input byte holding its two hex characters; e.g. (byte)-1 gives {'F','F'}.
        byte[][] hexArray = new byte[byteArray.length][2];

        int index1 = 0;
        for (int i = 0; i < byteArray.length; ++i)
        {
            byte[] hexRow = toHex(byteArray[i]);

            hexArray[index1][0] = hexRow[0];
            hexArray[index1++][1] = hexRow[1];
        }

        return hexArray;
    }

    /**
     * Translates the unsigned byte value into its equivalent value represented
     * by 2 bytes.
     * 
     * @param b
     *            The byte to be converted.
     * @return An array of bytes, representing the unsigned byte.
     */
    public static byte[] toHex(final byte b)
    {
        final int loff = 0;
        final byte[] buf = new byte[2];

        // A negative byte is mapped to its unsigned value 128-255. E.g. -1: (byte)(0xFFFFFFFF ^
        // 0x80) = 0x7F, then | 0x80 = 255. And -128: 0 | 0x80 = 128.
        int value = b;
        if (b < 0)
        {
            value = (byte) (b ^ 0x80);
            value |= 0x80;
        }

        // For value 0-255, /16 gives the high nibble and %16 the low one; e.g. 255 gives 15 and
        // 15, so "FF".
        buf[loff + 0] = hexalize((byte) (value / 16));
        buf[loff + 1] = hexalize((byte) (value % 16));

        return buf;
    }

    /**
     * Translates nibble values to their ascii hex equivalents
     * 
     * @param nibble
     *            nibble value to be translated
     * @return ascii nibble value
     */
    private static byte hexalize(final byte nibble)
    {
        // Expects a nibble 0-15. 0-9 map to '0'-'9' and 10-15 map to upper-case 'A'-'F'.
        if (nibble < 10)
        {
            return (byte) (nibble + '0');
        }

        return (byte) (nibble - 10 + 'A');
    }

    /**
     * Translates the ascii encoded hex string to a byte array
     * 
     * @param hexStr
     *            string to extract bytes
     * @return String to Translate
     */
    public static byte[] hexToBytes(final String hexStr)
    {
        // Each pair of characters gives one byte, high nibble first; e.g. "0AFF" gives {0x0A,
        // (byte)0xFF}.
        byte[] l = new byte[(hexStr.length() + 1) / 2];
        byte[] hexbuf = new byte[2];
        int i = 0;
        int lIndex = 0;

        for (; i < hexStr.length() - 1; i += 2)
        {
            hexbuf[0] = (byte) hexStr.charAt(i);
            hexbuf[1] = (byte) hexStr.charAt(i + 1);
            l[lIndex++] = toByte(hexbuf);
        }

        return l;
    }

    /**
     * Translates the 2 bytes of ascii hex data to an unsigned byte value
     * 
     * @param hexPair
     *            the two bytes to extract the byte value from
     * @return byte value
     */
    private static byte toByte(final byte[] hexPair)
    {
        final int loff = 0;
        byte b = 0x00;

        // Compound += narrows to byte, so results above 127 wrap. For 'F','F': 15*16 = 240 is
        // stored as -16, then adding 15 gives -1, i.e. 0xFF.
        b += (dehexalize(hexPair[loff]) * 16);
        b += dehexalize(hexPair[loff + 1]);

        return b;
    }

    /**
     * Decodes the ascii hex nibble value to an integer
     * 
     * @param hex
     *            the byte value to be deccoded from ascii encoded hex
     * @return the extracted nibble value of the parameterized hex
     */
    private static final byte dehexalize(final byte hex)
    {
        // Expects '0'-'9' or upper-case 'A'-'F'. Anything below 'A' is treated as a digit.
        if (hex < 'A')
        {
            return (byte) (hex - '0');
        }

        return (byte) ((hex - 'A') + 10);
    }

    /**
     * Encodes a byte array into a string of hexadecimal values
     * 
     * @param buf
     *            will be encoded
     * @return null if buf is null else a string value with 2 characters (0-9
     *         and A-F) to represent each byte in buf
     */
    public static String bytesToHexString(final byte[] buf)
    {
        if (buf == null)
        {
            return null;
        }
        byte[] tmp = bytesToHex(buf);
        // The bytes are all ASCII hex digits, so any ASCII-compatible default charset gives the
        // same string.
        return new String(tmp);

    }

    public static void main(String[] args)
    {
        // -128 and -1 exercise the negative-byte path and print as 80 and FF.
        byte[] rawData = {0x01,0x02,0x03,0x04,0x05,0x06,0x08,0x09,0x0a,0x0b,0x0c,0x0d,0x0e,0x0f,0x10,0x7f,-128,-1 };
        byte[][] hexData = HexConvert.bytesToHexArrays(rawData);
        byte[][] ouData = HexConvert.bytesToOverUnderHexArrays(rawData);     
        
        
     
        System.out.println(new String(ouData[0]));
        System.out.println(new String(ouData[1]));
        System.out.println(new String(ouData[2]));

        for(int i=0;i<hexData.length;i++) {
            System.out.print(new String(hexData[i]));
            System.out.print(" ");
            
        }
        System.out.println();
    }
}
