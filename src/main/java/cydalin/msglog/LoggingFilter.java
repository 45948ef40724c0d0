/*
 * Static masking helpers that overwrite message bytes in place with 'X' and return the same array:
 * maskFixed by byte position, maskNVP by the value after a key. Both leave the last unmaskedlen
 * characters of the field visible.
 */
package cydalin.msglog;

public abstract class LoggingFilter {
	
	
	protected static byte[] maskFixed(byte[] message, int fieldstart, int fieldend, int unmaskedlen) {
		// With start 25, end 44 and unmaskedlen 4, indexes 25 to 39 become 'X' and 40 to 43 stay;
		// the loop also stops at the message end.
		for(int i = fieldstart; i < fieldend - unmaskedlen && i < message.length; i++)
			message[i] = 'X';
		
		return message;
	}
	
	protected static byte[] maskNVP(byte[] message, String key, int unmaskedlen) {
		int startIndex = new String(message).indexOf(key);
		if(startIndex > -1) {
			// Skips the key and one separator, so "ACCO_NUMB=1234567890&" masks "123456" and keeps
			// "7890"; only the first occurrence of the key is masked.
			startIndex = startIndex + key.length() + 1;
			int endIndex = message.length;
			
			// the value ends at the next '&' or '~' separator
			for(int i = startIndex; i < message.length; i++) {
				if(message[i] == '&' || message[i] == '~') {
					endIndex = i;
					break;
				}
			}
			
			for(int i = startIndex; i < endIndex - unmaskedlen; i++)
				message[i] = 'X';
		}
		
		return message;
	}
	
}
