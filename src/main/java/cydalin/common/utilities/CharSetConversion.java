package cydalin.common.utilities;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between the EBCDIC (code page 037) and ASCII character sets.
 */
public class CharSetConversion
{
  /**
   * Returns the ASCII bytes of the first length bytes of data, read as EBCDIC; for example the
   * EBCDIC digits F0 F1 F2 F3 give "0123".
   */
  public static byte[] ebcdicToAscii(byte[] data, int length)
  {
    try
    {
      return new String(data, 0, length, "Cp037").getBytes("US-ASCII");
    }
    catch (UnsupportedEncodingException e)
    {
      // Every JDK ships both character sets.
      throw new IllegalStateException(e.toString());
    }
  }
}
