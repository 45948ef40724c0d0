/*
 * Keeps one message field's descriptive strings and answers whether any of them begins with a
 * given text, ignoring case, so callers can filter a list of fields by what a user types. Each
 * getter and setter reads or writes one string directly.
 */
package cydalin.common.container.mf;

/**
 * One message field's identifying strings, with a case-insensitive prefix search across them.
 */
public class MsgField extends AbsData {

	/**
	 * Every string starts as "" rather than null, because isGivenValueFound calls toLowerCase on
	 * each of them; a field set to null makes that search throw NullPointerException.
	 */
	protected String id = "";
	protected String fieldName = "";
	protected String fieldKey = "";
	protected String fieldValue = "";
	protected String fieldLength = "";
	protected String fieldType = "";
	protected String fieldFormat = "";
	protected String shortDescription = "";

	public MsgField() {
		super();
	}

	/**
	 * Checks whether any of the fields starts with the given value, ignoring case.
	 */
	public boolean isGivenValueFound(String givenValue) {
		// The strings are checked in this order, and the first match returns true.
		String[] values = { this.id, this.fieldName, this.fieldKey, this.fieldValue,
				this.fieldLength, this.fieldType, this.fieldFormat, this.shortDescription };
		for (int i = 0; i < values.length; i++) {
			// Matching is by prefix only: "acc" matches a fieldName of "ACCO_NUMB", but "numb"
			// does not. An empty givenValue matches every field, and a null one throws.
			if (values[i].toLowerCase().startsWith(givenValue.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFieldName() {
		return this.fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldKey() {
		return this.fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFieldValue() {
		return this.fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getFieldLength() {
		return this.fieldLength;
	}

	public void setFieldLength(String fieldLength) {
		this.fieldLength = fieldLength;
	}

	public String getFieldType() {
		return this.fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldFormat() {
		return this.fieldFormat;
	}

	public void setFieldFormat(String fieldFormat) {
		this.fieldFormat = fieldFormat;
	}

	public String getShortDescription() {
		return this.shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
}
