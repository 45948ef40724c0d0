/*
 * Holds the text attributes of one message field and renders them as source lines in three styles:
 * a VB comment block with a Public Const, a C header block guarded by #ifndef, and a Java doc
 * comment with a public static final String constant. Each renderer builds a string array of fixed
 * size, adds one slot for a non-blank long description and one for a non-blank format, and ends
 * with an empty string. Fields start empty; setting one to null makes isComplete or the renderers
 * throw NullPointerException.
 */
package cydalin.common.container.mf;

public class MsgFieldSpecDfn {

	private static final String FORMAT = "Format: ";
	private static final String SIZE = "Size: ";
	private static final String KEY_VALUE = "Key Value: ";
	private static final String KEY_DFN = "public static final String ";
	private static final String HEADER_KEY_DFN = "#define ";
	private static final String IF_NOT_DEF = "#ifndef ";
	private static final String END_IF = "#endif ";
	private static final String VB_CONSTANT_PREFIX = "Public Const ";
		
	private String fieldName = "";
	private String fieldKey = "";
	private String fieldValue = "";
	private String fieldLength = "";
	private String fieldType = "";
	private String fieldFormat = "";
	private String shortDescription = "";
	private String longDescription = "";
		
	public MsgFieldSpecDfn() {
		super();
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return this.fieldName;
	}

	/**
	 * @param fieldName the fieldName to set
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * @return the fieldType
	 */
	public String getFieldType() {
		return this.fieldType;
	}

	/**
	 * @param fieldType the fieldType to set
	 */
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * @return the fieldValue
	 */
	public String getFieldValue() {
		return this.fieldValue;
	}

	/**
	 * @param fieldValue the fieldValue to set
	 */
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	/**
	 * @return the longDescription
	 */
	public String getLongDescription() {
		return this.longDescription;
	}

	/**
	 * @param longDescription the longDescription to set
	 */
	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	/**
	 * @return the shortDescription
	 */
	public String getShortDescription() {
		return this.shortDescription;
	}

	/**
	 * @param shortDescription the shortDescription to set
	 */
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	/**
	 * Only name, length, type, value and key are checked, and only an exact empty string counts as
	 * missing, so a value of spaces passes while descriptions and format may stay empty.
	 */
	public boolean isComplete() {
		boolean complete = true;
		if (this.fieldName.equals("") || this.fieldLength.equals("") || 
			this.fieldType.equals("") ||this.fieldValue.equals("") || 
			this.fieldKey.equals("")) {
			complete = false;
		}
		return complete;
	}
	
	public String[] getVB_FieldDfn() {
		/**
		 * '
		 * ' iWindowPid
		 * ' This contains the window pid of the client who is making the request
		 * ' Size: 2 3-4
		 * ' Key Value: ipi
		 * '
		 * Public Const kIWINDOW_PID = "ipi"
		 */
		String shortDesc = "	 ' ";
		String longDesc = "";
		String format = "";
		// Counts the optional lines. It must match the slots filled below, or the array ends with
		// a null or overflows.
		int extraLines = 0; 
		
		// A blank short description still keeps its slot as a bare comment marker, so the fixed
		// line count stays right.
		if (!this.shortDescription.trim().equals("")) {
			shortDesc = "	 ' " + shortDescription;
		}
		
		if (!this.longDescription.trim().equals("")) {
			longDesc = "	 ' " + this.longDescription;
			extraLines++;
		}
		
		if (!this.fieldFormat.trim().equals("")) {
			format = "	 ' " + FORMAT + this.fieldFormat;
			extraLines++;
		}

		int i = 0;
		// The 8 fixed slots are the opening marker, name, short description, size, key value,
		// closing marker, constant and trailing blank. With a long description and a blank format
		// the array holds 9 lines.
		String[] dfn = new String[8 + extraLines];
		dfn[i++] = "	 '";
		dfn[i++] = "	 ' " + this.fieldName;
		dfn[i++] = shortDesc;
		// longDesc is non-empty exactly when the trim check above added to extraLines, so the two
		// conditions must change together.
		if (!longDesc.equals("")) {
			dfn[i++] = longDesc;
		}
		if (!format.equals("")) {
			dfn[i++] = format;
		}
		
		// Length and type are joined by one space, so length "2" and type "3-4" give "Size: 2
		// 3-4".
		dfn[i++] = "	 ' " + SIZE + this.fieldLength + " " + this.fieldType;
		dfn[i++] = "	 ' " + KEY_VALUE + this.fieldValue;
		dfn[i++] = "	 '";
		// The key becomes the constant name and the value its quoted literal, so key kIWINDOW_PID
		// and value ipi give Public Const kIWINDOW_PID = "ipi".
		dfn[i++] = "	" + VB_CONSTANT_PREFIX + this.fieldKey + " = \"" + this.fieldValue + "\"";
		// The last slot is an empty string that leaves a blank line after the block.
		dfn[i] = "";

		return dfn;
	}
	
	public String[] getFormattedHeaderFieldDfn() {
		/**
		 *	/ *
		 * * iWindowPid
		 * * This contains the window pid of the client who is making the request
		 * * Size: 2 3-4
		 * * Key Value: ipi
		 * * /
		 * #ifndef kIWINDOW_PID
		 * #define kIWINDOW_PID "ipi"
		 * #endif 
		 */
		String shortDesc = "	 * ";
		String longDesc = "";
		String format = "";
		int extraLines = 0; 
				
		if (!this.shortDescription.trim().equals("")) {
			shortDesc = "	 * " + shortDescription;
		}
		
		if (!this.longDescription.trim().equals("")) {
			longDesc = "	 * " + this.longDescription;
			extraLines++;
		}
		
		if (!this.fieldFormat.trim().equals("")) {
			format = "	 * " + FORMAT + this.fieldFormat;
			extraLines++;
		}
		
		int i = 0;
		// There are 10 fixed slots because the header form adds the #ifndef, #define and #endif
		// lines to the comment opener, name, short description, size, key value, closer and
		// trailing blank.
		String[] dfn = new String[10 + extraLines];
		dfn[i++] = "	/*";
		dfn[i++] = "	 * " + this.fieldName;
		dfn[i++] = shortDesc;
		if (!longDesc.equals("")) {
			dfn[i++] = longDesc;
		}
		if (!format.equals("")) {
			dfn[i++] = format;
		}
		
		dfn[i++] = "	 * " + SIZE + this.fieldLength + " " + this.fieldType;
		dfn[i++] = "	 * " + KEY_VALUE + this.fieldValue;
		dfn[i++] = "	 */";
		dfn[i++] = "	" + IF_NOT_DEF + this.fieldKey;
		// The #ifndef guard on the same key keeps a repeated definition from being redefined when
		// several headers declare it.
		dfn[i++] = "	" + HEADER_KEY_DFN + this.fieldKey + " \"" + this.fieldValue + "\"";
		dfn[i++] = "	" + END_IF;
		dfn[i] = "";
		
		return dfn;
	}

	public String[] getFormattedFieldDfn() {
		/**
		 * / **
		 * * iWindowPid <BR>
		 * * This contains the window pid of the client who is making the request <p>
		 * * Size: 2 3-4<br>
		 * * Key Value: ipi<br>
		 * * /
		 * public static final String kIWINDOW_PID = "ipi";
		 */
		String shortDesc = "	 * <p>";
		String longDesc = "";
		String format = "";
		int extraLines = 0; 
				
		if (!this.shortDescription.trim().equals("")) {
			shortDesc = "	 * " + shortDescription + " <p>";
		}
		
		if (!this.longDescription.trim().equals("")) {
			longDesc = "	 * " + this.longDescription + "<br>";
			extraLines++;
		}
		
		if (!this.fieldFormat.trim().equals("")) {
			format = "	 * " + FORMAT + this.fieldFormat + "<br>";
			extraLines++;
		}
		
		int i = 0;
		// The slot count matches the VB form: 8 fixed lines plus the optional long description and
		// format.
		String[] dfn = new String[8 + extraLines];
		dfn[i++] = "	/**";
		dfn[i++] = "	 * " + this.fieldName + " <BR>";
		dfn[i++] = shortDesc;
		if (!longDesc.equals("")) {
			dfn[i++] = longDesc;
		}
		if (!format.equals("")) {
			dfn[i++] = format;
		}
		
		dfn[i++] = "	 * " + SIZE + this.fieldLength + " " + this.fieldType + "<br>";
		dfn[i++] = "	 * " + KEY_VALUE + this.fieldValue + "<br>";
		dfn[i++] = "	 */";
		// The line ends with a semicolon, so key kIWINDOW_PID and value ipi give public static
		// final String kIWINDOW_PID = "ipi";.
		dfn[i++] = "	" + KEY_DFN + this.fieldKey + " = \"" + this.fieldValue + "\";";
		dfn[i] = "";
		
		return dfn;
	}
	
	public String getFieldFormat() {
		return fieldFormat;
	}

	public void setFieldFormat(String fieldFormat) {
		this.fieldFormat = fieldFormat;
	}

	public String getFieldLength() {
		return fieldLength;
	}

	public void setFieldLength(String fieldLength) {
		this.fieldLength = fieldLength;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}
}
