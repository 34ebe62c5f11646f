package com.dm.parser;

import android.util.Log;

import com.dm.model.OpenBal;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DataHandler - parses the nodes of the XML
 */
public class OpenBalDataHandler extends DefaultHandler {


    // Flags for elements within the document
    private boolean isInGetPartyOpningBalance = false;

    private boolean isInopenBal = false;
    private boolean isInparty_code = false;

    // List of parsed opening balances
    private ArrayList<OpenBal> openBals = new ArrayList<OpenBal>();

    // Opening balance currently being parsed, added to the list on its end tag
    private OpenBal openBal;

    // The text read since the last start tag; SAX may hand one field's text over in several chunks.
    private StringBuilder text = new StringBuilder();

    /**
     * startDocument - called when the document parsing is started
     */
    @Override
    public void startDocument() {
        Log.i("DataHandler", "Start of XML document");
    }

    /**
     * endDocument - called when the document parsing is complete
     */
    @Override
    public void endDocument() {
        Log.i("DataHandler", "End of XML document");
    }

    /**
     * startElement - called when a start tag (e.g. <GetPartyOpningBalance>) is found
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        // The record tag is matched by this exact spelling, ignoring case. Each occurrence starts
        // a fresh OpenBal.
        if (localName.equalsIgnoreCase("GetPartyOpningBalance")) {
            isInGetPartyOpningBalance = true;
            openBal = new OpenBal();
        }


        // Case is ignored, so an element named OPENBAL also sets this flag.
        if (localName.equalsIgnoreCase("openBal")) {
            isInopenBal = true;
        }

        if (localName.equalsIgnoreCase("party_code")) {
            isInparty_code = true;
        }

    }

    /**
     * endElement - called when an end tag is found (e.g. </GetPartyOpningBalance>)
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equalsIgnoreCase("GetPartyOpningBalance")) {
            isInGetPartyOpningBalance = false;
            // Add the finished OpenBal object to the openBals array
            openBals.add(openBal);
        }


        if (localName.equalsIgnoreCase("openBal")) {
            isInopenBal = false;
        }

        if (localName.equalsIgnoreCase("party_code")) {
            isInparty_code = false;
        }
    }

    /**
     * characters - called to retrieve the text for an element;
     * the text is stored in the current OpenBal
     */

    @Override
    public void characters(char[] ch, int start, int length) {
        String inputString = text.append(ch, start, length).toString().trim();

        // Flags stay raised until their end tag, so each call of a value split across several
        // calls stores the text read so far. If both flags are raised, openBal is served first.
        // Text before the first record fails on the null openBal.
        if (isInopenBal) {
            openBal.setOpen_bal(inputString.toString());


        } else if (isInparty_code) {
            openBal.setParty_Code(inputString.toString());
        }
    }

        /**
         * Retrieves the array list of parsed opening balances
         */
        public ArrayList<OpenBal> getData () {
            // This returns the live list, not a copy, so later parses with this handler append to
            // it.
            return openBals;
        }

        /**
         * printData - iterates over the openBals array without output
         */
        public void printData () {
            for (int i = 0; i < openBals.size(); i++) {

            }
        }

    }
