package symevex.xml;

import java.io.File;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import cydalin.common.ISDException;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds one SAXParser bound to one handler. State kept in the handler carries over between parse
 * calls on the same instance.
 */
public class SpecificationParser
{
  private DefaultHandler targethandler = null;
  private SAXParser targetSaxParser = null;

  /**
   * Constructor that takes a handler as a parameter.
   *
   *@param  targethandler the SAX handler receiving the parse events
   *@exception  ISDException if the parser cannot be created
   */
  public SpecificationParser(DefaultHandler targethandler ) throws ISDException
  {
    this.targethandler = targethandler ;
    create();
  }

  private void create() throws ISDException
  {
    try
    {
      SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
      // Needed so the handler receives localName values to match on.
      saxparserfactory.setNamespaceAware(true);
      // Documents must declare a DTD. Non-fatal validation errors go to the handler's error
      // method, which DefaultHandler ignores unless overridden.
      saxparserfactory.setValidating(true);
      // Keep DTD validation but resolve no external entities: an internal DTD is still read,
      // an external DTD or parameter entity is refused.
      saxparserfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxparserfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      
      targetSaxParser = saxparserfactory.newSAXParser();
      targetSaxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
    }
    catch (Throwable throwable)
    {
      // Any Throwable, including Errors and unsupported features, becomes ISDException with only
      // its toString text. The cause and stack trace are dropped.
      throw new ISDException(throwable.toString());
    }
  }

  /**
   *  Parses an XML document from a File.
   *
   * @param  file the XML file to parse
   * @exception  ISDException if parsing fails
   */
  public void parse(File file) throws ISDException
  {
    try
    {
      // Parse failures are wrapped the same way as creation failures.
      targetSaxParser.parse(file, targethandler );
    }
    catch (Throwable throwable)
    {
      throw new ISDException(throwable.toString());
    }
  }


  /**
   *  Parses an XML document from a System Id.
   *
   * @param  uri the system id of the XML document
   * @exception  ISDException if parsing fails
   */
  public void parse(String uri) throws ISDException
  {
    try
    {
      targetSaxParser.parse(uri, targethandler );
    }
    catch (Throwable throwable)
    {
      throw new ISDException(throwable.toString());
    }
  }

  /**
   *  Parses an XML document from an Input Stream.
   *
   * @param  stream the stream holding the XML document
   * @exception  ISDException if parsing fails
   */
  public void parse(InputStream stream) throws ISDException
  {
    try
    {
      targetSaxParser.parse(stream, targethandler );
    }
    catch (Throwable throwable)
    {
      throw new ISDException(throwable.toString());
    }
  }
}
