package com.dm.parser;

import android.util.Log;

import com.dm.model.LedgerModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DataHandler - parses the nodes of the XML
 */
public class LedgerDataHandler extends DefaultHandler {


    // Flags for elements within the document
    private boolean isInLedger = false;

    /**
     * Each flag is true only between its start and end tag. The characters method reads the flags
     * to send text to the matching setter.
     */
    private boolean isInDocid = false;
    private boolean isInV_SNo = false;
    private boolean isInV_Type = false;
    private boolean isInv_Prefix = false;
    private boolean isInV_No = false;
    private boolean isInV_Date = false;
    private boolean isInSite_Code = false;
    private boolean isInParty_Code = false;
    private boolean isInSubCode = false;
    private boolean isInAmtCr = false;
    private boolean isInAmtDr = false;
    private boolean isInContrasub = false;
    private boolean isInChq_No = false;
    private boolean isInChq_Date = false;
    private boolean isInClg_Date = false;
    private boolean isInNarration = false;
    private boolean isInUsr_id = false;
    private boolean isInUsr_Recstatus = false;
    private boolean isInUsr_AffectDate = false;
    private boolean isIndistributor_id = false;


    // List of parsed ledger entries
    private ArrayList<LedgerModel> ledgerList = new ArrayList<LedgerModel>();

    // Ledger entry currently being parsed, added to the list on its end tag
    private LedgerModel ledger;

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
     * startElement - called when a start tag (e.g. <Ledger>) is found
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        // Tags are matched by localName, which is filled in only by a namespace-aware parser, and
        // case is ignored.
        if (localName.equalsIgnoreCase("Ledger")) {
            isInLedger = true;
            // A new LedgerModel is created only here. Text for a field that comes before the first
            // Ledger fails on the null reference. Text between two Ledgers lands in the previous
            // entry, which is already in the list.
            ledger = new LedgerModel();
        }


        if (localName.equalsIgnoreCase("Docid")) {
            isInDocid = true;
        }

        if (localName.equalsIgnoreCase("V_SNo")) {
            isInV_SNo = true;
        }

        if (localName.equalsIgnoreCase("V_Type")) {
            isInV_Type = true;
        }

        if (localName.equalsIgnoreCase("v_Prefix")) {
            isInv_Prefix = true;
        }

        if (localName.equalsIgnoreCase("V_No")) {
            isInV_No = true;
        }
        if (localName.equalsIgnoreCase("V_Date")) {
            isInV_Date = true;
        }

        if (localName.equalsIgnoreCase("Site_Code")) {
            isInSite_Code = true;
        }

        if (localName.equalsIgnoreCase("Party_Code")) {
            isInParty_Code = true;
        }

        if (localName.equalsIgnoreCase("SubCode")) {
            isInSubCode = true;
        }

        if (localName.equalsIgnoreCase("AmtCr")) {
            isInAmtCr = true;
        }
        if (localName.equalsIgnoreCase("AmtDr")) {
            isInAmtDr = true;
        }
        if (localName.equalsIgnoreCase("Contrasub")) {
            isInContrasub = true;
        }

        if (localName.equalsIgnoreCase("Chq_No")) {
            isInChq_No = true;
        }
        if (localName.equalsIgnoreCase("Chq_Date")) {
            isInChq_Date = true;
        }
        if (localName.equalsIgnoreCase("Narration")) {
            isInNarration = true;
        }


        if (localName.equalsIgnoreCase("Usr_id")) {
            isInUsr_id = true;
        }

        if (localName.equalsIgnoreCase("Usr_Recstatus")) {
            isInUsr_Recstatus = true;
        }
        if (localName.equalsIgnoreCase("Usr_AffectDate")) {
            isInUsr_AffectDate = true;
        }
        if (localName.equalsIgnoreCase("distributor_id")) {
            isIndistributor_id = true;
        }


    }

    /**
     * endElement - called when an end tag is found (e.g. </Ledger>)
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // This adds the object created at the matching start tag, giving one list entry per Ledger
        // end tag.
        if (localName.equalsIgnoreCase("Ledger")) {
            isInLedger = false;
            // Add the finished LedgerModel object to the ledgerList array
            ledgerList.add(ledger);
        }


        if (localName.equalsIgnoreCase("Docid")) {
            isInDocid = false;
        }

        if (localName.equalsIgnoreCase("V_SNo")) {
            isInV_SNo = false;
        }

        if (localName.equalsIgnoreCase("V_Type")) {
            isInV_Type = false;
        }

        if (localName.equalsIgnoreCase("v_Prefix")) {
            isInv_Prefix = false;
        }

        if (localName.equalsIgnoreCase("V_No")) {
            isInV_No = false;
        }
        if (localName.equalsIgnoreCase("V_Date")) {
            isInV_Date = false;
        }

        if (localName.equalsIgnoreCase("Site_Code")) {
            isInSite_Code = false;
        }

        if (localName.equalsIgnoreCase("Party_Code")) {
            isInParty_Code = false;
        }

        if (localName.equalsIgnoreCase("SubCode")) {
            isInSubCode = false;
        }

        if (localName.equalsIgnoreCase("AmtCr")) {
            isInAmtCr = false;
        }
        if (localName.equalsIgnoreCase("AmtDr")) {
            isInAmtDr = false;
        }
        if (localName.equalsIgnoreCase("Contrasub")) {
            isInContrasub = false;
        }

        if (localName.equalsIgnoreCase("Chq_No")) {
            isInChq_No = false;
        }
        if (localName.equalsIgnoreCase("Chq_Date")) {
            isInChq_Date = false;
        }
        if (localName.equalsIgnoreCase("Narration")) {
            isInNarration = false;
        }


        if (localName.equalsIgnoreCase("Usr_id")) {
            isInUsr_id = false;
        }

        if (localName.equalsIgnoreCase("Usr_Recstatus")) {
            isInUsr_Recstatus = false;
        }
        if (localName.equalsIgnoreCase("Usr_AffectDate")) {
            isInUsr_AffectDate = false;
        }
        if (localName.equalsIgnoreCase("distributor_id")) {
            isIndistributor_id = false;
        }
    }

    /**
     * characters - called to retrieve the text for an element;
     * the text is stored in the current LedgerModel
     */


    @Override
    public void characters(char[] ch, int start, int length) {
        // trim reduces whitespace-only text between tags to an empty string.
        String inputString = text.append(ch, start, length).toString().trim();

        // The first raised flag in this order wins. Flags are not cleared here, only in
        // endElement. So each text chunk of an element stores the text read since its start tag,
        // and the field ends with the whole text. Whitespace after an end tag is not stored,
        // because the flag is already lowered by then.
        if (isInDocid) {
            ledger.setWebcode(inputString.toString());

        } else if (isInV_SNo) {
            ledger.setV_sno(inputString.toString());

        } else if (isInV_Type) {
            ledger.setV_type(inputString.toString());

        } else if (isInv_Prefix) {
            ledger.setV_prefix(inputString.toString());

        } else if (isInV_No) {
            ledger.setV_no(inputString.toString());

        } else if (isInV_Date) {
            ledger.setV_date(inputString.toString());

        } else if (isInSite_Code) {
            ledger.setSite_code(inputString.toString());

        } else if (isInParty_Code) {
            ledger.setParty_code(inputString.toString());

        } else if (isInSubCode) {
            ledger.setSubcode(inputString.toString());
        }
        else if (isInAmtCr) {
            ledger.setAmtcr(inputString.toString());

        }
        else if (isInAmtDr) {
            ledger.setAmtdr(inputString.toString());
        }
        else if (isInContrasub) {
            ledger.setContrasub(inputString.toString());
        }
        else if (isInChq_No) {
            ledger.setChq_no(inputString.toString());

        }
        else if (isInChq_Date) {
            ledger.setChq_date(inputString.toString());
        }
        else if (isInNarration) {
            ledger.setNarration(inputString.toString());
        }
        else if (isInUsr_id) {
            ledger.setUsr_id(inputString.toString());
        }
        else if (isInUsr_Recstatus) {
            ledger.setUsr_recstatus(inputString.toString());

        }
        else if (isIndistributor_id) {
            ledger.setDistributor_id(inputString.toString());
        }

    }

    /**
     * Retrieves the array list of parsed ledger entries
     */
    public ArrayList<LedgerModel> getData() {
        // This returns the live list, not a copy. Reusing the handler for another document appends
        // to it.
        return ledgerList;
    }

    /**
     * printData - iterates over the ledgerList array without output
     */
    public void printData() {
        for (int i = 0; i < ledgerList.size(); i++) {

        }
    }

}
