/*
 * Writes message specification data as text lines through the inherited pdsaConnection, cast to a
 * PrintWriter at each use. It produces plain and Spring-style XML entries for one message format,
 * a title line, and Java, C++ and VB interface text for one message type. Each writer prints a
 * start block, then lines for each field in list order, then an end block, flushing as it goes.
 * Any exception raised inside a writer's try is rewrapped as an ISDException carrying its message.
 * shutDown closes the writer and must come after all writes.
 */
package symevex.imsxml.da;

import java.io.PrintWriter;
import java.util.ArrayList;

import cydalin.common.ISDException;
import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.common.container.mf.MsgFieldSpecDfn;
import cydalin.common.container.mf.MsgTypeSpecDfn;
import cydalin.common.da.IMSSpecPdsa;

public class IMSSpecificationPdsa extends IMSSpecPdsa
{
    
    protected void loadMessageSpecification() throws ISDException
    {
    }

    protected Object loadMsgTypeSpecs() throws ISDException
    {
	return null;
    }
    
    /**
     * Emits one message format: its start element on its own line, then one line per field, then
     * its end element. The cast of msgFormat happens before the try, so an argument of another
     * type fails with an unwrapped ClassCastException. The two debug lines log the list size and
     * the number of lines written, which match when the loop completes.
     */
    protected void addMsgSpecificationEntry(Object msgFormat) throws ISDException
    {
	IMSMsgFormatDfn msgfmt = (IMSMsgFormatDfn)msgFormat;
	String theSpecXMLElementStart = "";
	int fieldCnt = 0;
	String theSpecXMLElementEnd = "";
	
	try
	{
	  theSpecXMLElementStart = msgfmt.getXMLElementStart();
	  ((PrintWriter)pdsaConnection).println(theSpecXMLElementStart);

	  ArrayList fieldFormatList = msgfmt.getFieldFormatList();
	  int fieldFormatListSize = fieldFormatList.size();
	  
	  String idDir = msgfmt.getId() + "_" + msgfmt.getDirection();
	  
	  errLog.debug((idDir + " Field Format List size is " + fieldFormatListSize), null);

	  for ( int j = 0; j < fieldFormatListSize; j++ )
	  {
	    FieldFormatDfn fieldFormat = (FieldFormatDfn)fieldFormatList.get(j);

	    String theFieldXMLElementStart = fieldFormat.getXMLElementStart();
	    String theFieldXMLElementEnd = fieldFormat.getXMLElementEnd();

	    // A field's start and end text are joined so that each field takes exactly one output
	    // line.
	    String fieldEntry = theFieldXMLElementStart + theFieldXMLElementEnd;

	    ((PrintWriter)pdsaConnection).println(fieldEntry);
            ((PrintWriter)pdsaConnection).flush();
	    fieldCnt++;
	  }
	  
	  errLog.debug((idDir + " Field Format List writter count is " + fieldCnt), null);
	  
	  theSpecXMLElementEnd = msgfmt.getXMLElementEnd();
	  ((PrintWriter)pdsaConnection).println(theSpecXMLElementEnd);
	  ((PrintWriter)pdsaConnection).flush();
	}
	catch (Exception e)
	{
	    throw new ISDException("Problem writing to IMS Specification XML File :: " + e.getMessage());
	}
    }
    /**
     * Spring-style variant that also fills in values on the definitions before writing. For
     * direction "Q" the message is a request: its total size comes from the first field's default
     * value, and a declaration block is prefixed to the start element. An empty field list then
     * throws and is rewrapped. "S" sets the direction value to Response, and any other direction
     * sets none and gets no declaration.
     */
    protected void addMsgSpringSpecificationEntry(Object msgFormat) throws ISDException
    {
	IMSMsgFormatDfn msgfmt = (IMSMsgFormatDfn)msgFormat;
	String theSpecXMLElementStart = "";
	int fieldCnt = 0;
	String theSpecXMLElementEnd = "";
	
	try
	{
	  if(msgfmt.getDirection().equals("Q")){
	  String totalSize = "";
	  ArrayList fieldFormatList = msgfmt.getFieldFormatList();
	  // The first field's default value carries the total message size
	  totalSize = ((FieldFormatDfn)fieldFormatList.get(0)).getDefaultValue();
	  msgfmt.setTotalSize(totalSize);
	  msgfmt.setDirectionValue("Request");
	  theSpecXMLElementStart = msgfmt.getXMLSpringDeclarationElementStart();
	  }
	  if(msgfmt.getDirection().equals("S")){
	   msgfmt.setDirectionValue("Response");
	  }
	  // For a message that is not "Q", theSpecXMLElementStart is still empty here, so only the
	  // Spring element start is printed.
	  theSpecXMLElementStart = theSpecXMLElementStart + msgfmt.getXMLSpringElementStart();
	  ((PrintWriter)pdsaConnection).println(theSpecXMLElementStart);
	  
	  ArrayList fieldFormatList = msgfmt.getFieldFormatList();
	  int fieldFormatListSize = fieldFormatList.size();
	  
	  String idDir = msgfmt.getId() + "_" + msgfmt.getDirection();
	  
	  errLog.debug((idDir + " Field Format List size is " + fieldFormatListSize), null);

	  for ( int j = 0; j < fieldFormatListSize; j++ )
	  {
	    FieldFormatDfn fieldFormat = (FieldFormatDfn)fieldFormatList.get(j);
	    
	    // Positions and sequences are renumbered from the preceding field
	    if(j == 0){
	    	// The first field starts at position 1 with sequence "1", whatever the XML gave.
	    	fieldFormat.setPosition(1);
	    	fieldFormat.setSequence("1");
	    }
	    else{
	    	// Each later position is the previous field's position plus its length, and the
	    	// sequence is one past the previous one, which was set in the prior pass. Example:
	    	// lengths 4, 8 and 2 give positions 1, 5 and 13 and sequences 1, 2 and 3. The values
	    	// are set on the FieldFormatDfn objects in the list, so they stay changed after this
	    	// call.
	    	fieldFormat.setPosition(((FieldFormatDfn)fieldFormatList.get(j-1)).getLength() + ((FieldFormatDfn)fieldFormatList.get(j-1)).getPosition() );
	    	int k = Integer.parseInt(((FieldFormatDfn)fieldFormatList.get(j-1)).getSequence() );
	    	k = k + 1 ;
	    	fieldFormat.setSequence(String.valueOf(k));
	    }
    	
	    String theFieldXMLElementStart = fieldFormat.getXMLSpringElementStart(fieldFormat.getName());
	    String theFieldXMLElementEnd = fieldFormat.getXMLSpringElementEnd();

	    String fieldEntry = theFieldXMLElementStart + theFieldXMLElementEnd;

	    ((PrintWriter)pdsaConnection).println(fieldEntry);
            ((PrintWriter)pdsaConnection).flush();
	    fieldCnt++;
	  }
	  
	  errLog.debug((idDir + " Field Format List writter count is " + fieldCnt), null);
	  
	  theSpecXMLElementEnd = msgfmt.getXMLSpringElementEnd();
	  ((PrintWriter)pdsaConnection).println(theSpecXMLElementEnd);
	  ((PrintWriter)pdsaConnection).flush();
	  
	}
	catch (Exception e)
	{
        // The stack trace is printed before the exception is rewrapped, unlike in the other
        // writers.
        e.printStackTrace();
	    throw new ISDException("Problem writing to IMS < Spring > Specification XML File :: " + e.getMessage());
	}
    }
    
    
    
    /**
     * Prints the title unchanged as one line; msgTitle must be a String.
     */
    protected void addMsgSpecTitleEntry(Object msgTitle) throws ISDException
    { 
	String theSpecTitle = (String)msgTitle;

	try
	{
	    ((PrintWriter)pdsaConnection).println(theSpecTitle);
	    ((PrintWriter)pdsaConnection).flush();
	}
	catch (Exception e)
	{
	    throw new ISDException("Problem writing to IMS Specification XML File :: " + e.getMessage());
	}
    }
    
    /**
     * Closes the writer and drops the reference, so a writer called afterwards hits a null
     * connection inside its try and raises ISDException.
     */
    public void shutDown()
    {
	((PrintWriter)pdsaConnection).close();
	pdsaConnection = null;
    }
    
    
    /**
     * Writes either the request or the response half of a message type, chosen by
     * isRequestDoneFlag: the start lines, each field's formatted Java lines in list order, then
     * the message end line. This method leaves the flag unchanged, so the caller must set it
     * between calls to get both halves.
     */
    protected void createJavaInterfaceFile(Object msgTypeSpec) throws ISDException
    {
	MsgTypeSpecDfn msgTypeSpecDfn = (MsgTypeSpecDfn)msgTypeSpec;

	ArrayList msgFormat = new ArrayList();
	String[] msgStart = {};

	if ( !msgTypeSpecDfn.isRequestDoneFlag() )
	{
	    msgFormat = msgTypeSpecDfn.getRequestMsg();
	    msgStart = msgTypeSpecDfn.getRequestMsgStart();
	}
	else
	{
	    msgFormat = msgTypeSpecDfn.getResponseMsg();
	    msgStart = msgTypeSpecDfn.getResponseMsgStart();
	}
	    
	try
	{
	    for ( int j = 0; j < msgStart.length; j++ )
	    {
		((PrintWriter)pdsaConnection).println(msgStart[j]);
		((PrintWriter)pdsaConnection).flush();
	    }
	    
	    for ( int i = 0; i < msgFormat.size(); i++ )
	    {
		MsgFieldSpecDfn fieldSpec = (MsgFieldSpecDfn)msgFormat.get(i);

		String[] writeJavaField = fieldSpec.getFormattedFieldDfn();


		for ( int k = 0; k < writeJavaField.length; k++ )
		{
		    ((PrintWriter)pdsaConnection).println(writeJavaField[k]);
		    ((PrintWriter)pdsaConnection).flush();
		}
	    }

	    ((PrintWriter)pdsaConnection).println(msgTypeSpecDfn.getMessageEnd());
	    ((PrintWriter)pdsaConnection).flush();
	}
	catch (Exception e)
	{

	    throw new ISDException("Problem writing to Java Interface File :: " + e.getMessage());
	}
    }
    
    
    /**
     * Same pattern as the Java writer, using the header start lines, each field's formatted header
     * lines and the header end.
     */
    protected void createCplusplusFile(Object msgTypeSpec) throws ISDException
    {
	MsgTypeSpecDfn msgTypeSpecDfn = (MsgTypeSpecDfn)msgTypeSpec;

	ArrayList msgFormat = new ArrayList();
	String[] msgStart = {};

	if ( !msgTypeSpecDfn.isRequestDoneFlag() )
	{
	    msgFormat = msgTypeSpecDfn.getRequestMsg();
	    msgStart = msgTypeSpecDfn.getRequestHeaderStart();
	}
	else
	{
	    msgFormat = msgTypeSpecDfn.getResponseMsg();
	    msgStart = msgTypeSpecDfn.getResponseHeaderStart();
	}
	    
	try
	{
	    for ( int j = 0; j < msgStart.length; j++ )
	    {
		((PrintWriter)pdsaConnection).println(msgStart[j]);
		((PrintWriter)pdsaConnection).flush();
	    }
	    
	    for ( int i = 0; i < msgFormat.size(); i++ )
	    {
		MsgFieldSpecDfn fieldSpec = (MsgFieldSpecDfn)msgFormat.get(i);

		String[] writeHeaderField = fieldSpec.getFormattedHeaderFieldDfn();


		for ( int k = 0; k < writeHeaderField.length; k++ )
		{
		    ((PrintWriter)pdsaConnection).println(writeHeaderField[k]);
		    ((PrintWriter)pdsaConnection).flush();
		}
	    }

	    ((PrintWriter)pdsaConnection).println(msgTypeSpecDfn.getHeaderEnd());
	    ((PrintWriter)pdsaConnection).flush();
	}
	catch (Exception e)
	{

	    throw new ISDException("Problem writing to C++ Interface File :: " + e.getMessage());
	}
    }
    
    
    
    /**
     * Same pattern for VB, using the VB start lines, each field's VB lines and the module end.
     */
    protected void createVBFile(Object msgTypeSpec) throws ISDException
    {
	MsgTypeSpecDfn msgTypeSpecDfn = (MsgTypeSpecDfn)msgTypeSpec;

	ArrayList msgFormat = new ArrayList();
	String[] msgStart = {};

	if ( !msgTypeSpecDfn.isRequestDoneFlag() )
	{
	    msgFormat = msgTypeSpecDfn.getRequestMsg();
	    msgStart = msgTypeSpecDfn.getVBRequestStart();
	}
	else
	{
	    msgFormat = msgTypeSpecDfn.getResponseMsg();
	    msgStart = msgTypeSpecDfn.getVBResponseStart();
	}
	    
	try
	{
	    for ( int j = 0; j < msgStart.length; j++ )
	    {
		((PrintWriter)pdsaConnection).println(msgStart[j]);
		((PrintWriter)pdsaConnection).flush();
	    }
	    
	    for ( int i = 0; i < msgFormat.size(); i++ )
	    {
		MsgFieldSpecDfn fieldSpec = (MsgFieldSpecDfn)msgFormat.get(i);

		String[] writeVBField = fieldSpec.getVB_FieldDfn();


		for ( int k = 0; k < writeVBField.length; k++ )
		{
		    ((PrintWriter)pdsaConnection).println(writeVBField[k]);
		    ((PrintWriter)pdsaConnection).flush();
		}
	    }

	    ((PrintWriter)pdsaConnection).println(msgTypeSpecDfn.getVBModuleEnd());
	    ((PrintWriter)pdsaConnection).flush();
	}
	catch (Exception e)
	{

	    throw new ISDException("Problem writing to VB Interface File :: " + e.getMessage());
	}
    }

    
}
