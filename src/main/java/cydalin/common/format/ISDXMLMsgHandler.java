package cydalin.common.format;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An overwritten SAX Event handler which supports the
 * decoding of an IMS XML data structured message with
 * the assumption that this data payload is in the Message
 * HashMap format of the IMS Message Router.
 */
public
class ISDXMLMsgHandler
    extends DefaultHandler
{
   /**
    * The map is created on the first Field only, so it stays null when no Field is seen and none
    * was set. setMsgMap lets a caller collect fields into an existing map.
    */
   Map msgMap = null;
   private String msgId = null;
   private StringBuffer buffer = null;
   private String currFieldName = null;

   public ISDXMLMsgHandler()
   {
      super();
   }

   //===========================================================
   // SAX DocumentHandler methods
   //===========================================================
   public void characters (char ch[], int start, int length)
      throws SAXException
   {
     // SAX may deliver one element's text in several chunks, so they are appended.
     if(buffer == null)
         buffer = new StringBuffer();
     buffer.append(ch, start, length);
   }

   public void startElement (String uri, String localName,
                             String qName, Attributes atts)
      throws SAXException
   {
     // Clearing at every start tag means only the text after the last start tag inside a Field is
     // kept.
     buffer = null;
     // Only non-namespaced Field elements count. Their name attribute becomes the map key, and a
     // missing attribute gives a null key.
     if (("".equals (uri)) && (qName.equals ("Field")))
     {
       currFieldName = atts.getValue("name");
     }
   }

   public void endElement(String uri, String localName, String qName)
      throws SAXException
   {
      // An empty Field still stores "" rather than being skipped.
      if(buffer == null)
      	buffer = new StringBuffer();
      if ("".equals (uri))
      {
         if (qName.equals ("Field"))
         {
            updateMapField(currFieldName, buffer.toString());
         }
         buffer = null;
      }
   }

   private void updateMapField(String key, String value)
   {
     if(msgMap == null)
         msgMap = new HashMap();
     msgMap.put(key,value);
   }

   public Map getMsgMap() {
		return msgMap;
	}

	public void setMsgMap(Map msgMap) {
		this.msgMap = msgMap;
	}

}
