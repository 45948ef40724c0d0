/*
 * Holds one field's layout settings and renders them either as a self-closing Field XML element or
 * as a Spring map entry that builds a MessageField bean. It extends MsgFieldEntry but declares
 * private fields under the same names, so these getters and setters read and write only this
 * class's copies, not the inherited ones. String setters turn null into an empty string, which
 * isComplete depends on when it checks for blanks. getXMLSpringElementStart leaves the bean and
 * entry open, and getXMLSpringElementEnd must follow it to close them.
 */
package cydalin.common.container.mf;

public class FieldFormatDfn
	extends MsgFieldEntry
{
	/**
	 * Opens a quoted attribute value. Callers append the value and then the closing quote.
	 * IMSMsgFormatDfn uses it as well.
	 */
	public static final String EQUAL_SIGN = "=\"";
	private int length = 0;
	private String override = "";
	private String required = "";
	private String formatId = "";
	private String justify = "";
	private String fill = "";
	private String sequence = "";
	private String defaultValue = "";
	private String name = "";
	private String id = "";
	private int position = 0;

    /**
     * Defaults to false. It reaches the Spring output only when true.
     */
    private boolean shared;

	public int getLength()
	{
		return length;
	}
	public void setLength(int length)
	{
		this.length = length;
	}
	public String getOverride()
	{
		return override;
	}
	public void setOverride(String override)
	{
		// Null becomes "" so that the equals checks in isComplete and the XML builders never meet
		// a null.
		if ( override == null)
			override = "";

		this.override = override;
	}
	public String getRequired()
	{
		return required;
	}
	public void setRequired(String required)
	{
		if (required == null)
			required = "";

		this.required = required;
	}
	public String getFormatId()
	{
		return formatId;
	}
	public void setFormatId(String formatId)
	{
		if (formatId == null)
			formatId = "";

		this.formatId = formatId;
	}
	public String getJustify()
	{
		return justify;
	}
	public void setJustify(String justify)
	{
		if (justify == null)
			justify = "";

		this.justify = justify;
	}
	public String getFill()
	{
		return fill;
	}
	public void setFill(String fill)
	{
		if (fill == null)
			fill = "";

		this.fill = fill;
	}
	public String getSequence()
	{
		return sequence;
	}
	public void setSequence(String sequence)
	{
		if (sequence == null)
			sequence = "";

		this.sequence = sequence;
	}
	public String getDefaultValue()
	{
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue)
	{
		if (defaultValue == null)
			defaultValue = "";

		this.defaultValue = defaultValue;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		if (name == null)
			name = "";

		this.name = name;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		if (id == null)
			id = "";

		this.id = id;
	}
	public int getPosition()
	{
		return position;
	}
	public void setPosition(int position)
	{
		this.position = position;
	}
	public boolean isShared()
	{
		return shared;
	}
	public void setShared(boolean shared)
	{
		this.shared = shared;
	}


	/**
	 * True only when length is positive and all eight string settings are non-empty. The id and
	 * position values are not checked.
	 */
	public boolean isComplete()
	{
		boolean isComplete = true;

		if (length <= 0)
			isComplete = false;
		
		if (	defaultValue.equals("") ||
				fill.equals("") ||	formatId
				.equals("") || 
				justify.equals("") ||
			   name.equals("") ||
			   override.equals("") ||
			   required.equals("") ||
			   sequence.equals("") )
			isComplete = false;

		return isComplete;
	}


	/**
	 * The element is self-closing, which is why getXMLElementEnd returns an empty string. length
	 * is written as its decimal text.
	 */
	public String getXMLElementStart()
	{
		StringBuffer retValBuff = new StringBuffer();
		retValBuff.append("	<Field").append(" ");
		retValBuff.append("sequence").append(EQUAL_SIGN).append(sequence).append("\" ");
		retValBuff.append("id").append(EQUAL_SIGN).append(id).append("\" ");
		retValBuff.append("name").append(EQUAL_SIGN).append(name).append("\" ");
		retValBuff.append("length").append(EQUAL_SIGN).append(length).append("\" ");
		retValBuff.append("format_id").append(EQUAL_SIGN).append(formatId).append("\" ");
		retValBuff.append("justification").append(EQUAL_SIGN).append(justify).append("\" ");
		retValBuff.append("fill_value").append(EQUAL_SIGN).append(fill).append("\" ");
		retValBuff.append("default_value").append(EQUAL_SIGN).append(defaultValue).append("\" ");
		retValBuff.append("override").append(EQUAL_SIGN).append(override).append("\" ");
		retValBuff.append("required").append(EQUAL_SIGN).append(required).append("\"").append("/>");

		return retValBuff.toString();
	}
	public String getXMLElementEnd()
	{
		return "";
	}
	
	// Builds the Spring map entry describing this field under the given key.
	public String getXMLSpringElementStart(String specKey)
	{
		String format = "";
		String ret = "";
		boolean overrideB = false;
		boolean requiredB = false;

		// The format code is trimmed before matching: C, F and T map to STRING, N to DECIMAL and B
		// to BINARY. Any other code leaves format empty in the output.
		if (formatId.trim().equals("C") || formatId.trim().equals("F") || formatId.trim().equals("T"))
			format = "STRING";
		if (formatId.trim().equals("N"))
			format = "DECIMAL";		
		if (formatId.trim().equals("B"))
			format = "BINARY";

		// Only an exact "Y" sets the flag. "y" or " Y" gives false, because override and required
		// are not trimmed.
		if (override.equals("Y"))
			overrideB = true;

		if (required.equals("Y"))
			requiredB = true;

		int addShared = 0;

		if (isShared())
			addShared = 1;


		// The Spring entry gives "_" as " "; the field's own fill stays as it is.
		String springFill = fill.equals("_") ? " " : fill;

		
		StringBuffer retValBuff = new StringBuffer();
		// The entry and bean tags are left open here. getXMLSpringElementEnd closes them.
		retValBuff.append("	<entry key").append(EQUAL_SIGN).append(specKey).append("\"").append(">").append("\n");
		retValBuff.append("		").append("<bean class").append(EQUAL_SIGN).append("com.welvirix.message.MessageField").append("\"").append(">").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("sequence").append("\"").append(">").append("<value>").append(sequence).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("size").append("\"").append(">").append("<value>").append(length).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("position").append("\"").append(">").append("<value>").append(position).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("format").append("\"").append(">").append("<value>").append(format).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("justification").append("\"").append(">").append("<value>").append(justify).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("fillValue").append("\"").append(">").append("<value>").append(springFill).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("defaultValue").append("\"").append(">").append("<value>").append(defaultValue).append("</value>").append("</property>").append("\n");
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("override").append("\"").append(">").append("<value>").append(overrideB).append("</value>").append("</property>").append("\n");
		// There is no newline after the last property, so the shared line below begins with its
		// own newline.
		retValBuff.append("		").append("<property name").append(EQUAL_SIGN).append("required").append("\"").append(">").append("<value>").append(requiredB).append("</value>").append("</property>");

		ret = retValBuff.toString();

		String temp = "";
		// Appended only when addShared is 1, so the written value is always true and a false value
		// is omitted.
		temp = "\n		<property name=\"shared\"><value>" + shared + "</value>" + "</property>";

		if (addShared == 1)
			ret = ret + temp;



		return ret;
	}

	/**
	 * Closes the bean and entry in the reverse of the order getXMLSpringElementStart opened them.
	 */
	public String getXMLSpringElementEnd()
	{
		return "\n		</bean>\n	</entry>";
	}
}
