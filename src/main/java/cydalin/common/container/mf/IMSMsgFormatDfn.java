package cydalin.common.container.mf;

import java.util.ArrayList;

/**
 * Describes one message layout: its id, its direction, an ordered list of FieldFormatDfn objects,
 * a total size, a direction value and a format name. It renders the layout as a Msg_Type XML
 * element, as a Spring HashMap bean whose map holds the field entries, and as a set of message
 * bean declarations. Each start method leaves tags open and its end method closes them, so
 * FieldFormatDfn output written between them lands inside the element or map. Nothing shown here
 * reads format when building output.
 */
public class IMSMsgFormatDfn 
{
	public static final String FORMAT_XML = "xml";
	public static final String FORMAT_FIXED = "fixed";

	/**
	 * setFormat accepts any string, so the value need not be one of the two constants.
	 */
	private String format = FORMAT_FIXED;

	private String id = "";
	private String direction = "";
	private ArrayList fieldFormatList;
	/**
	 * totalSize is copied verbatim into the messageLength property. directionValue becomes part of
	 * the HashMap bean id.
	 */
	String totalSize = "";
	String directionValue = "";

	public IMSMsgFormatDfn()
	{
		fieldFormatList = new ArrayList();
	}

	public String getId() { return id; }
	public void setId(String id)   { this.id = id; }

	public String getDirection() { return direction; }
	public void setDirection(String direction)   { this.direction = direction; }


	/**
	 * Returns the list itself rather than a copy, so a caller's changes alter this definition.
	 */
	public ArrayList getFieldFormatList() { return fieldFormatList; }
	/**
	 * Fields stay in the order they were added, and output is written in that order.
	 */
	public void addFieldFormatElement(FieldFormatDfn dfn) 	{	fieldFormatList.add(dfn);}

	public  String getTotalSize() { return totalSize; }
	public void setTotalSize(String totalSize)   { this.totalSize = totalSize; }

	public  String getDirectionValue() { return directionValue; }
	public void setDirectionValue(String directionValue)   { this.directionValue = directionValue; }


	
	public String getXMLElementStart()
	{
		StringBuffer retStrBuff = new StringBuffer();
		retStrBuff.append("\n<Msg_Type").append(" ");
		retStrBuff.append("msg_id").append(FieldFormatDfn.EQUAL_SIGN).append(id).append("\" ");
		// The opening tag is left open until getXMLElementEnd.
		retStrBuff.append("direction").append(FieldFormatDfn.EQUAL_SIGN).append(direction).append("\"").append(">");

		return retStrBuff.toString();
	}
	public String getXMLElementEnd()
	{
		return "</Msg_Type>";
	}



	// <bean id="3101RequestFields" class="java.util.HashMap" singleton="false">
	//   	<constructor-arg>		
	//      	<map>
	public String getXMLSpringElementStart()
	{
		StringBuffer retStrBuff = new StringBuffer();
		// The bean id is id + directionValue + "Fields". For example, id "3101" with "Request"
		// gives "3101RequestFields". The refs in getXMLSpringDeclarationElementStart point to id +
		// "RequestFields" and id + "ResponseFields", so they resolve only when directionValue is
		// "Request" or "Response".
		retStrBuff.append("\n<bean id").append(FieldFormatDfn.EQUAL_SIGN).append(id).append(directionValue).append("Fields").append("\" ");
		retStrBuff.append("class").append(FieldFormatDfn.EQUAL_SIGN).append("java.util.HashMap").append("\"").append(" singleton");
		retStrBuff.append(FieldFormatDfn.EQUAL_SIGN).append("false").append("\"").append(">");
		retStrBuff.append("\n").append("  <constructor-arg> ").append("\n");
		retStrBuff.append("   <map> ");

		return retStrBuff.toString();
	}
	public String getXMLSpringElementEnd()
	{
		return "   </map>\n" +
			   " </constructor-arg>\n" +
			   "</bean>\n";
		
	}

	/**
	 * Builds a base bean id + "Message" of AbstractISDMessage that refers to the request and
	 * response field maps. Three child beans then inherit from it through the parent attribute.
	 */
	public String getXMLSpringDeclarationElementStart()
	{
		StringBuffer toReturn = new StringBuffer();
		toReturn.append("\n <bean id").append(FieldFormatDfn.EQUAL_SIGN).append(id).append("Message").append("\"");
		toReturn.append("\n").append("\tclass").append(FieldFormatDfn.EQUAL_SIGN).append("com.welvirix.message.AbstractISDMessage").append("\"");
		toReturn.append("\n").append("\tsingleton").append(FieldFormatDfn.EQUAL_SIGN).append("false").append("\"").append(">");
		toReturn.append("\n").append("\t<property name").append(FieldFormatDfn.EQUAL_SIGN).append("requestFields").append("\"").append(">");
		toReturn.append("\n").append("\t\t<ref bean").append(FieldFormatDfn.EQUAL_SIGN).append(id).append("RequestFields").append("\"").append("/>");
		toReturn.append("\n").append("\t</property>");
		toReturn.append("\n").append("\t<property name").append(FieldFormatDfn.EQUAL_SIGN).append("responseFields").append("\"").append(">");
		toReturn.append("\n").append("\t\t<ref bean").append(FieldFormatDfn.EQUAL_SIGN).append(id).append("ResponseFields").append("\"").append("/>");
		toReturn.append("\n").append("\t</property>");
		toReturn.append("\n").append("\t<property name").append(FieldFormatDfn.EQUAL_SIGN).append("corporation").append("\"").append(">");
		// corporation, company and subsidiary are always written as 0.
		toReturn.append("\n").append("\t\t<value>").append(0).append("</value>");
		toReturn.append("\n").append("\t</property>");
		toReturn.append("\n").append("\t<property name").append(FieldFormatDfn.EQUAL_SIGN).append("company").append("\"").append(">");
		toReturn.append("\n").append("\t\t<value>").append(0).append("</value>");
		toReturn.append("\n").append("\t</property>");
		toReturn.append("\n").append("\t<property name").append(FieldFormatDfn.EQUAL_SIGN).append("subsidiary").append("\"").append(">");
		toReturn.append("\n").append("\t\t<value>").append(0).append("</value>");
		toReturn.append("\n").append("\t</property>");
		toReturn.append("\n").append(" </bean>");

		toReturn.append("\n");

		String declare2PartOne = "";


			   // Prefixed with the id like the other bean ids, so each message has its own.
			   declare2PartOne = "\n <bean id" + FieldFormatDfn.EQUAL_SIGN + id + "TestAbstractISDMessage" + "\"" +
									"\n" +
									"\tclass" + FieldFormatDfn.EQUAL_SIGN + "com.welvirix.message.TestAbstractISDMessage" +
								    "\"" +
									"\n" +
									"\tsingleton" + FieldFormatDfn.EQUAL_SIGN + "false" + "\"" +
									"\n" +
									"\tparent" + FieldFormatDfn.EQUAL_SIGN + id + "Message" + "\"" + ">" +
									"\n" +
									" </bean>" +
									"\n";

	String declare2PartTwo = "\n <bean id" + FieldFormatDfn.EQUAL_SIGN + id + "NvpFormatMessage" + "\"" +
								"\n" +
								"\tclass" + FieldFormatDfn.EQUAL_SIGN + "com.welvirix.message.NvpFormatMessage" +
								"\"" +
								"\n" +
								"\tsingleton" + FieldFormatDfn.EQUAL_SIGN + "false" + "\"" +
								"\n" +
								"\tparent" + FieldFormatDfn.EQUAL_SIGN + id + "Message" + "\"" + ">" +
								"\n" +
								" </bean>" +
								"\n";
	
		// Of the three children, only the fixed-format bean sets messageLength, taken as is from
		// the totalSize string.
		String declare2PartThree = "\n <bean id" + FieldFormatDfn.EQUAL_SIGN + id + "FixedFormatMessage" + "\"" +
								"\n" +
								"\tclass" + FieldFormatDfn.EQUAL_SIGN + "com.welvirix.message.FixedFormatMessage" +
								"\"" +
								"\n" +
								"\tsingleton" + FieldFormatDfn.EQUAL_SIGN + "false" + "\"" +
								"\n" +
								"\tparent" + FieldFormatDfn.EQUAL_SIGN + id + "Message" + "\"" + ">" +
			  "\n\t<property name" + FieldFormatDfn.EQUAL_SIGN + "messageLength" + "\"" + ">" + "\n\t\t<value>" + totalSize + "</value>" + "\n" + "\t</property>" +
								"\n" +
								" </bean>" +
								"\n";

		// The result is the base bean, then the test, NVP and fixed-format children, in that
		// order.
		declare2PartOne = toReturn.toString() + declare2PartOne + declare2PartTwo + declare2PartThree;

		return declare2PartOne;
	}

	public String getFormat()
	{
		return format;
	}
	public void setFormat(String format)
	{
		this.format = format;
	}



}
