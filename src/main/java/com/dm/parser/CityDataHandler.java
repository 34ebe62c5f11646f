/*
 * SAX callback that builds a list of City objects from XML. startElement clears the text buffer,
 * starts a new City on a City tag and raises the flag of the field being entered. characters
 * writes the buffered text into that field, and endElement lowers the flags and stores the
 * finished City. The current City and the flags are shared, so a City start tag must come before
 * its children.
 */
package com.dm.parser;

import android.util.Log;

import com.dm.model.City;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CityDataHandler extends DefaultHandler {
    private boolean isInCity = false;
    private boolean isInId = false;
    private boolean isInDescription = false;
    private boolean isInStateId = false;
    private City city;
    // The text read since the last start tag; SAX may hand one field's text over in several chunks.
    private StringBuilder text = new StringBuilder();
    private ArrayList<City> cityList = new ArrayList<City>();

    public void startDocument() {
        Log.i("DataHandler", "Start of XML document");
    }

    public void endDocument() {
        Log.i("DataHandler", "End of XML document");
    }

    /**
     * Tags are matched on localName with case ignored; SAX fills localName only when the parser is
     * namespace-aware.
     */
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) {
        text.setLength(0);
        if (localName.equalsIgnoreCase("City")) {
            isInCity = true;
            city = new City();
        }
        if (localName.equalsIgnoreCase("Id")) {
            isInId = true;
        }

        if (localName.equalsIgnoreCase("Description")) {
            isInDescription = true;
        }

        if (localName.equalsIgnoreCase("state_id")) {
            isInStateId = true;
        }
    }

    public void endElement(String uri, String localName, String qName) {

        if (localName.equalsIgnoreCase("city")) {
            isInCity = false;
            // cityList is never cleared, so reusing this handler for another document appends to
            // the cities already collected.
            cityList.add(city);
        }
        if (localName.equalsIgnoreCase("Id")) {
            isInId = false;
        }
        if (localName.equalsIgnoreCase("description")) {
            isInDescription = false;
        }
        if (localName.equalsIgnoreCase("state_id")) {
            isInStateId = false;
        }
    }

    public void characters(char ch[], int start, int length) {
        // Each chunk stores the field's text so far, trimmed. Whitespace between child elements is
        // skipped because no flag is set there.
        String data = text.append(ch, start, length).toString().trim();

        // For example, chunks "Pu" and "ne" within one Description set the name to "Pu" and then
        // to "Pune", so only the last call's value remains.
        if (isInId) {
            city.setCity_id(data.toString());
        } else if (isInDescription) {
            city.setCity_name(data.toString());
        } else if (isInStateId) {
            city.setState_id(data.toString());
        }
    }

    /**
     * Returns the handler's own list, not a copy, so later changes made by either side are shared.
     */
    public ArrayList<City> getData() {
        return cityList;
    }

}
