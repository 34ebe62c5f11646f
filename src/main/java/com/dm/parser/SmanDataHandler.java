package com.dm.parser;

import android.util.Log;

import com.dm.model.Sman;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one Sman per Sman element. Tag names match case-insensitively on localName, so the parser
 * must be namespace-aware for any tag to match.
 */
public class SmanDataHandler extends DefaultHandler {

	private Sman sman;
	private ArrayList<Sman> smanList = new ArrayList<Sman>();
	private boolean isInSman = false, isInConPerId = false,
			isInUser_Name = false, isInRank = false,isInReporting=false;
	// The text read since the last start tag; SAX may hand one field's text over in several chunks.
	private StringBuilder text = new StringBuilder();

	@Override
	public void startDocument() {
		Log.i("DataHandler", "Start of XML document");
	}

	@Override
	public void endDocument() {
		Log.i("DataHandler", "End of XML document");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		text.setLength(0);

		if (localName.equalsIgnoreCase("Sman")) {
			isInSman = true;
			sman = new Sman();
		}

		if (localName.equalsIgnoreCase("ConPerId")) {
			isInConPerId = true;
		}

		if (localName.equalsIgnoreCase("User_Name")) {
			isInUser_Name = true;
		}

		if (localName.equalsIgnoreCase("Rank")) {
			isInRank = true;
		}

		if (localName.equalsIgnoreCase("Reporting")) {
			isInReporting = true;
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		if (localName.equalsIgnoreCase("Sman")) {
			isInSman = false;
			// Appends the Sman created at the matching start tag. Repeated parses with this
			// handler keep adding to the same list.
			smanList.add(sman);
		}

		if (localName.equalsIgnoreCase("ConPerId")) {
			isInConPerId = false;
		}

		if (localName.equalsIgnoreCase("User_Name")) {
			isInUser_Name = false;
		}

		if (localName.equalsIgnoreCase("Rank")) {
			isInRank = false;
		}

		if (localName.equalsIgnoreCase("Reporting")) {
			isInReporting = false;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length) {

		String content = text.append(ch, start, length).toString().trim();

		// Whitespace between tags also reaches this method, but only text inside a flagged field
		// is stored, trimmed; each chunk stores the text so far. The checks run in order, so
		// ConPerId wins if fields nest.
		if (isInConPerId) {
			sman.setConPerId(content.toString());
		} else if (isInUser_Name) {
			sman.setUser_Name(content.toString());
		} else if (isInRank) {
			sman.setRank(content.toString());
		} else if(isInReporting){
			sman.setReporting(content.toString());
		}

	}


	/**
	 * Returns the handler's own list, not a copy.
	 */
	public ArrayList<Sman> getData() {
		return smanList;
	}

	public void printData() {

		for (int i = 0; i < smanList.size(); i++) {
			
		}

	}

}
