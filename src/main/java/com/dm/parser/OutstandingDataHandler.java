package com.dm.parser;

import android.util.Log;

import com.dm.model.OutStanding;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each GetOutstanding element into one OutStanding record, kept in document
 * order. Tags are matched on localName ignoring case, so the parser must be namespace-aware;
 * otherwise localName may be empty and nothing matches.
 */
public class OutstandingDataHandler extends DefaultHandler {

    /**
     * Nothing clears this list, so one instance reused for several documents keeps the records of
     * every earlier parse.
     */
    private ArrayList<OutStanding> outStandings = new ArrayList<OutStanding>();

    // if you follow the Xml structure, then define a boolean type for each child
    // if you want to parse in future also, please copy the boolean type and value which
    // you want to read

    private OutStanding outStanding;

    // The text read since the last start tag; SAX may hand one field's text over in several chunks.
    private StringBuilder text = new StringBuilder();
    
    /**
     * One flag per tag, set by its start tag and cleared by its end tag. Each tag string in
     * startElement must match the one in endElement, or its flag stays set.
     */
    private boolean isInGetOutstanding = false;
    private boolean isInV_Date = false;
    private boolean isInBillNo = false;
    private boolean isInPartyCode = false;
    private boolean isInTotAmtDue = false;
    private boolean isInAmtNetDue = false;
    private boolean isInAmtExcess = false;
    private boolean isInBalance = false;
    

    @Override
    public void startDocument() {
        Log.i("DataHandler", "Start of XML document");
    }

    @Override
    public void endDocument() {
        Log.i("DataHandler", "End of XML document");
    }

    // this function is called when a new start tag is found in Xml file

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);

        // a GetOutstanding tag starts a new record
        if (localName.equalsIgnoreCase("GetOutstanding")) {
        	isInGetOutstanding = true;
        	// A new object per record, so records already in the list never share fields.
        	outStanding = new OutStanding();
        }
        
        if (localName.equalsIgnoreCase("V_Date")) {
        	isInV_Date = true;
        }
        
        if (localName.equalsIgnoreCase("BillNo")) {
        	isInBillNo = true;
        }
        
        if (localName.equalsIgnoreCase("PartyCode")) {
        	isInPartyCode = true;
        }
        
        if (localName.equalsIgnoreCase("TotAmtDue")) {
        	isInTotAmtDue = true;
        }
        
        if (localName.equalsIgnoreCase("AmtNetDue")) {
        	isInAmtNetDue = true;
        }
        
        if (localName.equalsIgnoreCase("AmtExcess")) {
        	isInAmtExcess = true;
        }
        
        if (localName.equalsIgnoreCase("Balance")) {
        	isInBalance = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {

        // the end of a GetOutstanding tag completes the current record

        if (localName.equalsIgnoreCase("GetOutstanding")) {
        	isInGetOutstanding = false;
        	// The record is added even if none of its child tags appeared; its fields then keep
        	// whatever the OutStanding constructor set.
        	outStandings.add(outStanding);
        }
        
        if (localName.equalsIgnoreCase("V_Date")) {
        	isInV_Date = false;
        }
        
        if (localName.equalsIgnoreCase("BillNo")) {
        	isInBillNo = false;
        }
        
        if (localName.equalsIgnoreCase("PartyCode")) {
        	isInPartyCode = false;
        }
        
        if (localName.equalsIgnoreCase("TotAmtDue")) {
        	isInTotAmtDue = false;
        }
        
        if (localName.equalsIgnoreCase("AmtNetDue")) {
        	isInAmtNetDue = false;
        }
        
        if (localName.equalsIgnoreCase("AmtExcess")) {
        	isInAmtExcess = false;
        }
        
        if (localName.equalsIgnoreCase("Balance")) {
        	isInBalance = false;
        }
    }


    @Override
    public void characters(char ch[], int start, int length) {

        // Text between tags also arrives here and is ignored because no field flag is set. A field
        // tag outside any GetOutstanding element leaves outStanding null, so this method throws
        // NullPointerException when it sets that field. Trimming turns a whitespace-only field
        // into an empty string.
        String characters =  text.append(ch, start, length).toString().trim();

        // store the text read so far in the field of the tag that is currently open

        if (isInV_Date) {
        	outStanding.setV_Date(characters.toString());
        }
        
        else if (isInBillNo) {
        	outStanding.setBillNo(characters.toString());
        }
        
        else if (isInPartyCode) {
        	outStanding.setParty_Code(characters.toString());
        }
        
        else if (isInTotAmtDue) {
        	outStanding.setTotAmtDue(characters.toString());
        }
        
        else if (isInAmtNetDue) {
        	outStanding.setAmtNetDue(characters.toString());
        }
        
        else if (isInAmtExcess) {
        	outStanding.setExc_amt(characters.toString());
        }
        
        else if (isInBalance) {
        	outStanding.setBalance(characters.toString());
        }
    }

    /**
     * Returns the handler's own list, not a copy.
     */
    public ArrayList<OutStanding> getData() {
        return outStandings;
    }

    public void printData() {

        for(int i = 0; i < outStandings.size(); i++) {
        }
    }
}
