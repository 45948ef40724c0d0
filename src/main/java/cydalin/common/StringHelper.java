/*
 * Static string helpers used across the program: right-padding with spaces, left-padding with
 * zeros, digit checks, leading-zero trimming, casting an Object array to a String array, and
 * turning a trailing signed overpunch character into a plain digit with an optional minus sign.
 * The methods share no state and can be called in any order.
 */
package cydalin.common;

/**
* <p>
* The StringHelper class has various helper methods regarding strings.
*/

public class StringHelper {

  	/**
  	 * Right-pads with spaces and never truncates: a string already at or past length comes back as
  	 * is. For example, padSpaces("AB", 4) copies A and B, then fills two spaces, giving "AB  ".
  	 */
  	static public String padSpaces(String str, int length)
	{
  		int strlen = str.length();
  		if (strlen >= length)
  			return str;
  		
    	byte[] newBytes = new byte[length];
    	byte[] strBytes = str.getBytes();    	
    	
    	for (int i = 0; i < length; ++i)
    	{
    		if (i < strlen)
    			newBytes[i] = strBytes[i];
    		else
    			newBytes[i] = ' ';    			    		
    	}
		return new String(newBytes);
	}


	/*
	 *  isNumeric
	 *  
	 *  Args: String str
	 *  
	 *  Checks whether the input string is made up of digits only.
	 *  Tests each character in the String to see if it is a number.
	 *  
	 *  returns boolean					
	 */

	static public boolean isNumeric(String str)
	{
	    boolean isNum = true;
	    // An empty string is false, and a null one throws on length(). Character.isDigit also
	    // accepts non-ASCII Unicode digits.
	    if (str.length() == 0)
	        return false;
	    
	    for (int i = 0; i < str.length(); i++)
	    {
	        if (!Character.isDigit(str.charAt(i)))
	            return false;
	    }

	    return isNum; 
	}

	public static boolean isNumber(String str)
	{
		boolean isnumber = true;
		// Trimming comes first, so " 12 " counts as a number. A null input throws inside the try
		// and gives false rather than an exception.
		try{
			char[] chars = str.trim().toCharArray();
			if(chars.length > 0){
				for(int i = 0; i < chars.length; i++){
					// Only the ASCII characters '0' to '9' pass, so "-3" and "1.5" are false. The
					// loop runs on after a failure, but the result stays false.
					if((chars[i] < 48) || (chars[i] > 57)){
						isnumber = false;
					}
				}
			}else{
				isnumber = false;
			}
		}catch(Exception e){
				isnumber = false;
		}

		return isnumber;
	}
	
		
	/**
	 * Each element is cast, so any element that is not a String throws ClassCastException.
	 */
	public static String[] createStringArray(Object[] objArray)
	{
		int recordCount = objArray.length;
		String retArray[] = new String[recordCount];

		for (int i=0; i<recordCount; ++i)
			retArray[i] = (String) objArray[i];

		return retArray;
	}


	/**
	 * Skips leading zeros and spaces together and keeps any zeros after the first other character.
	 * "00 12" gives "12". An empty input, or one that is all zeros and spaces, gives "0".
	 */
	public static String trimLeadingZeros(String input)
	{
		int len = input.length();
		int i = len;
		for (i=0; i < len; i++)
		{
			if (input.charAt(i) != '0' && input.charAt(i) != ' ')
				break;
		}

		String ret = null;

		if (i >= len)
		{
			ret = "0";
		} else
		{
			ret = input.substring(i, len);
		}
		return ret;
	}


	public static String padZeros(String str, int length)
	{
		// strlen is taken before null or empty becomes "0", so for those inputs nothing is copied
		// and the result is length zeros. For example, padZeros(null, 3) gives "000".
		int strlen = (str == null) ? 0 : str.length();
		
		if (str == null || str.equals(""))
			str = "0";
        
        if (strlen >= length && strlen <= 0)
  			return str;
    	
		
  		
    	byte[] newBytes = new byte[length];
    	byte[] strBytes = str.getBytes();
		    	
    	// Copies from the right end of both arrays. padZeros("42", 5) places '2' at index 4 and
    	// '4' at index 3, then zeros, giving "00042". A longer input keeps only its last length
    	// bytes, so padZeros("12345", 3) gives "345".
    	int strIndex = strlen-1;
    	
    	for(int i = length-1; i >= 0; i--)
    	{
    		if (strIndex >= 0)
    			newBytes[i] = strBytes[strIndex];
    		else
    			newBytes[i] = '0';
    		
    		strIndex--;
    	}
    			
		return new String(newBytes);
	}


	/**
	 * Convert EBCIDIC signed input points to signed ASCII chars.
	 * 
	 * @param value	The signed EBCIDIC character.
	 * @return				The unsigned coverted AsCII character replaced by the
	 *                      EBCIDIC sign.
	 */

	 public static String ebcdicToSignedAscii(String value) {
        // Determine sign of value and convert to unsigned.
     	char byte_value = '0';
        int sign_to_apply = 1;
        int unsigned_converted_value = 0;

     	int len = value.length();
     	int last_index = len-1;
     	// Only the last character can carry the sign. An empty value makes last_index -1, and
     	// charAt throws.
     	byte_value = value.charAt(last_index);

        String retVal = value;
        
        // A trailing digit has no overpunch, so the input is returned unchanged.
        if (!Character.isDigit(byte_value))
        {
        	char[] valueCharArray = retVal.toCharArray();
        	
	        switch (byte_value) {
	        case '{':  // unisign
	        		unsigned_converted_value = 0;
	                break;
	        case '}':  // uninegtn
	                sign_to_apply = -1;
	                unsigned_converted_value = 0;
	                break;
	        default:
	                // 'A' to 'I' give 1 to 9 as positive through the modulo. 'J' to 'R' are past
	                // 9, so they start at 1 with a minus sign and add (code-64)%10. For example,
	                // 'J' gives 1+0=1 and 'R' gives 1+8=9, both negative.
	                if (byte_value > 'A' && byte_value <= 'R')
	                {
	                	if (byte_value-64>9)
	                	{
	                		unsigned_converted_value = 1;
	                		sign_to_apply = -1;
	                	}
	                }
	                	
	                unsigned_converted_value += (byte_value-64)%10;
	                break;
	        }
	
	        // The sign character is replaced in place, and a minus is put in front only for
	        // negatives. "12J" gives "-121", while "12C" gives "123".
	        valueCharArray[last_index] = Character.forDigit(unsigned_converted_value, 10);
    		String convertedToken = new String(valueCharArray);
    		
    		if (sign_to_apply == -1)
        	{
        		StringBuffer signedToken = new StringBuffer("-");
        		retVal = signedToken.append(convertedToken).toString();
        	}
    		else
    		{
    			retVal = convertedToken;
    		}
        }
 		
     	return retVal;
	}

	/**
	 * Sample run: every leading zero is dropped and the zeros after the 6 stay, so it prints
	 * "result =1234560000".
	 */
	public static void main(String[] args){
		String datainput = "00000000000000000000000000001234560000";
		String output = StringHelper.trimLeadingZeros(datainput);
		System.out.println("result =" + output);
	}	
}
