/*
 * Builds message format definitions from SAX events and registers them with the IMSMessageMgr
 * singleton. A Msg_Type start creates a new IMSMsgFormatDfn, and each Field start appends a
 * FieldFormatDfn to it in document order. The Msg_Type end registers the definition under its id
 * and direction. Elements are matched on localName, which needs a namespace-aware parser.
 */
package symevex.xml;

import java.util.ArrayList;

import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.msglog.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX event handler for message specification XML.
 *
 */

public class MsgSpecificationHandler extends DefaultHandler
{
    private Logger errLog = null;
    private String specName = "";
    private IMSMsgFormatDfn msgFormatDfn = null;
    /**
     * Collects the ids of request ("Q") message types over the whole parse. The same list is
     * handed to the manager after each message type, and a repeated id is added again.
     */
    private ArrayList messageIdList = new ArrayList();


    /**
     * The Constructor.
     * @param errorLog Logger
     */
    public MsgSpecificationHandler(Logger errorLog)
    {
	errLog = errorLog;
    }


    /**
     * The end element event handler for the SAX Parser.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
	if (localName.equals(MsgFormatElements.SPECIFICATION))
	{
	    errLog.error("Specification Complete.", null);
	}
	else if (localName.equals(MsgFormatElements.MESSAGE_TYPE))
	{
	    String msgId = msgFormatDfn.getId();
	    String direction = msgFormatDfn.getDirection();
	    IMSMessageMgr.getInstance().addMessageDfn(msgId, direction, msgFormatDfn);
	    
	    // Only this comparison trims the direction, so " Q" counts as a request while it is
	    // registered with the untrimmed value.
	    if (direction.trim().equals("Q"))
	    {
		messageIdList.add(msgId);
	    }
	    IMSMessageMgr.getInstance().setMsgIdList(messageIdList);
	}
	else if (localName.equals(MsgFormatElements.FIELD))
	{
	    // Do Nothing, All Fields Built by Msg_Type.
	}
    }

    /**
     * The start element event handler for the SAX Parser.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts ) throws SAXException
    {
	if (localName.equals(MsgFormatElements.SPECIFICATION))
	{
	    errLog.debug("Name Space = " + uri + ", Qualified Name = " + qName,null);
	    // Takes the first attribute whatever its name; with no attributes getValue returns null.
	    specName = atts.getValue(0);
	    errLog.error("Specification Name = " + specName,null);
	}
	else if (localName.equals(MsgFormatElements.MESSAGE_TYPE))
	{
		// Replaces the current definition. A Field that comes after a Msg_Type end but before the
		// next start is added to the definition already registered, and one before any Msg_Type
		// finds msgFormatDfn null.
		msgFormatDfn = new IMSMsgFormatDfn();

		int atrCnt = atts.getLength();
		// Unrecognised attributes are ignored.
		for ( int i = 0; i < atrCnt; i++ )
		{
		    if ( atts.getLocalName(i).equals(MsgElementAttributes.MSG_ID) )
		    {
			msgFormatDfn.setId(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.DIRECTION) )
		    {
			msgFormatDfn.setDirection(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.MESSAGE_FORMAT) )
		    {
			msgFormatDfn.setFormat(atts.getValue(i));
		    }
		}
	}
	else if (localName.equals(MsgFormatElements.FIELD))
	{
		FieldFormatDfn fieldFormat = new FieldFormatDfn();

		int atrCnt = atts.getLength();
		for ( int i = 0; i < atrCnt; i++ )
		{
		    if ( atts.getLocalName(i).equals(MsgElementAttributes.SEQUENCE) )
		    {
			fieldFormat.setSequence(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.ID) )
		    {
			fieldFormat.setId(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.FIELD_NAME) )
		    {
			fieldFormat.setName(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.LENGTH) )
		    {
			  // A missing or unparsable length leaves 0. For "abc" the error is logged and the
			  // field gets length 0, so a Spring-renumbered next field starts at the same
			  // position.
			  int len = 0;
			  
			  try
			  {
			    len = Integer.parseInt(atts.getValue(i));
			  }
			  catch (Exception e)
			  {
			    errLog.error("Problem Parsing an Integer from XML.", e);
			  }
			  fieldFormat.setLength(len);
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.FORMAT_ID) )
		    {
			fieldFormat.setFormatId(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.JUSTIFY) )
		    {
			fieldFormat.setJustify(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.FILL_VALUE) )
		    {
			fieldFormat.setFill(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.DEFAULT_VALUE) )
		    {
			fieldFormat.setDefaultValue(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.OVERRIDE) )
		    {
			fieldFormat.setOverride(atts.getValue(i));
		    }
		    else if ( atts.getLocalName(i).equals(MsgElementAttributes.REQUIRED) )
		    {
			fieldFormat.setRequired(atts.getValue(i));
		    }
		}
		msgFormatDfn.addFieldFormatElement(fieldFormat);
	}
    }
}
