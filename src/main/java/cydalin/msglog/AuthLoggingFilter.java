package cydalin.msglog;

/**
 * Masking rules, one per index across six parallel arrays, so every row must set all six at the
 * same index before i is advanced.
 */
public class AuthLoggingFilter extends LoggingFilter {
	protected static int FIELD_COUNT = 4;
	protected static String[] fieldkeys = new String[FIELD_COUNT];
	protected static String[] messageid = new String[FIELD_COUNT];
	protected static int[] fieldend = new int[FIELD_COUNT];
	protected static int[] fieldstart = new int[FIELD_COUNT];
	protected static boolean[] isRequest = new boolean[FIELD_COUNT];
	protected static int[] unmaskedlen = new int[FIELD_COUNT];
	
	static {
		int i = 0;
		//SV request
		messageid[i] = "SV";
		fieldkeys[i] = "TRAC_DATA";
		isRequest[i] = true;
		unmaskedlen[i] = 0;	//mask the whole field
		fieldstart[i] = 117;
		fieldend[i++] = 196;
		
		//CC request
		messageid[i] = "CC";
		fieldkeys[i] = "TRAC_DATA";
		isRequest[i] = true;
		unmaskedlen[i] = 0;	//mask the whole field
		fieldstart[i] = 147;
		fieldend[i++] = 226;
		
		
		//request - all message types
		messageid[i] = "";
		fieldkeys[i] = "ACCO_NUMB";
		isRequest[i] = true;
		unmaskedlen[i] = 4;	//last four characters stay visible
		fieldstart[i] = 25;
		fieldend[i++] = 44;
		
		//response - all message types
		messageid[i] = "";
		fieldkeys[i] = "ACCO_NUMB";
		isRequest[i] = false;
		unmaskedlen[i] = 4;	//last four characters stay visible
		fieldstart[i] = 25;
		fieldend[i++] = 44;
	}
	
	/**
	 * Applies each matching row in table order, masking the given array in place and returning it.
	 * Rows for the other direction are skipped; fixed picks positional masking, otherwise masking
	 * by key name.
	 */
	public static byte[] maskMessage(byte[] message, boolean request, boolean fixed) {
		String id = parseMessageId(fixed, message);
		for(int i = 0; i < AuthLoggingFilter.messageid.length; i++) {
			if(AuthLoggingFilter.messageid[i].equals(id) || AuthLoggingFilter.messageid[i].equals("")) {
				if(AuthLoggingFilter.isRequest[i] != request)
					continue;
				
				if(fixed)
					message = AuthLoggingFilter.maskFixed(message, AuthLoggingFilter.fieldstart[i], AuthLoggingFilter.fieldend[i], AuthLoggingFilter.unmaskedlen[i]);
				else
					message = AuthLoggingFilter.maskNVP(message, AuthLoggingFilter.fieldkeys[i], AuthLoggingFilter.unmaskedlen[i]);
			}
		}
		
		return message;
	}
	
	/**
	 * Fixed messages carry the id at bytes 4 and 5. A shorter message leaves zero bytes, so only
	 * empty-id rows match.
	 */
	private static String parseMessageId(boolean fixed, byte[] message) {
		byte[] idBytes = new byte[2];
		if(fixed) {
			try {
				idBytes[0] = message[4];
				idBytes[1] = message[5];
			} catch(Exception ex) {}
		} else {
			int index = new String(message).indexOf("MESS_ID");
			if(index > -1) {
				// Skips the key and one separator character, e.g. "MESS_ID=SV" yields "SV". A
				// shorter id at the end of the message leaves zero bytes, as for fixed messages.
				int offset = index + "MESS_ID".length() + 1;
				try {
					idBytes[0] = message[offset++];
					idBytes[1] = message[offset];
				} catch(Exception ex) {}
			}
		}
		
		return new String(idBytes);
	}
}
