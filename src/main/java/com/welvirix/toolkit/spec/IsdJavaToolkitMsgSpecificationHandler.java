/*
 * Builds message format definitions from a message specification XML as a SAX handler and
 * registers them with the IMSMessageMgr singleton. Each Msg_Type start element creates a new
 * IMSMsgFormatDfn from its msg_id, direction and format attributes. Each Field element then
 * appends a FieldFormatDfn to that definition, so a Msg_Type must start before its fields. At the
 * Msg_Type end, the definition is registered under its id and direction. Ids whose direction is Q
 * are collected and pushed to the manager.
 */
package com.welvirix.toolkit.spec;

import java.util.ArrayList;

import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsdJavaToolkitMsgSpecificationHandler extends DefaultHandler {
	@SuppressWarnings("unused")
	private String specName = "";
	/**
	 * Definition under construction between a Msg_Type start and its end; it is replaced at each
	 * new Msg_Type.
	 */
	private IMSMsgFormatDfn msgFormatDfn = null;
	/**
	 * Accumulates ids across the whole document, and the same list object is handed to the manager
	 * after every message.
	 */
	private ArrayList messageIdList = new ArrayList();

	public IsdJavaToolkitMsgSpecificationHandler() {
	}

	@Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

		if (localName.equals("Msg_Type")) {
			String id = msgFormatDfn.getId();
			String direction = msgFormatDfn.getDirection();

			IMSMessageMgr.getInstance().addMessageDfn(id, direction, msgFormatDfn);
			// Trimming lets a padded value such as " Q " still count, and only these ids enter the
			// list.
			if (direction.trim().equals("Q")) {
				messageIdList.add(id);
			}
			IMSMessageMgr.getInstance().setMsgIdList(messageIdList);
		}

	}

	@Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (localName.equals("Specification")) {
			// Takes the first attribute by position, whatever its name.
			specName = attributes.getValue(0);
		}

		else if (localName.equals("Msg_Type")) {
			msgFormatDfn = new IMSMsgFormatDfn();
			
			int attscnt = attributes.getLength(); 
			for (int i=0; i< attscnt; i++){
				if (attributes.getLocalName(i).equals("msg_id")) {
					msgFormatDfn.setId(attributes.getValue(i));
				} else if(attributes.getLocalName(i).equals("direction")) {
					msgFormatDfn.setDirection(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("format")) {
					msgFormatDfn.setFormat(attributes.getValue(i));
				}	
			}
			
		} // end elseif - Msg_Type

		else if (localName.equals("Field")) {
			FieldFormatDfn field = new FieldFormatDfn();
			
			
			int attscnt = attributes.getLength(); 
			for (int i=0; i< attscnt; i++){
				
				if (attributes.getLocalName(i).equals("sequence")) {
					field.setSequence(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("id")) {
					field.setId(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("name")) {
					field.setName(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("length")) {
					// A non-numeric length leaves this at 0, so length="ab" yields a field length
					// of 0.
					int len = 0;
					try{
						len = Integer.parseInt(attributes.getValue(i));
					}catch(Exception e) {}
					field.setLength(len); 
				} else if (attributes.getLocalName(i).equals("format_id")) {
					field.setFormatId(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("justification")) {
					field.setJustify(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("fill_value")) {
					field.setFill(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("default_value")) {
					field.setDefaultValue(attributes.getValue(i));
					
				}  else if (attributes.getLocalName(i).equals("override")) {
					field.setOverride(attributes.getValue(i));
					
				}  else if (attributes.getLocalName(i).equals("required")) {
					field.setRequired(attributes.getValue(i));
				} 
			}
			// Fields are appended in document order, not ordered by their sequence attribute.
			msgFormatDfn.addFieldFormatElement(field);
			
		} 
	}
}
