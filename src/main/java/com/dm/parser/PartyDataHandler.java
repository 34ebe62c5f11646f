/*
 * Collects party records from a SAX parse of XML into a list of Party objects. startElement
 * empties the shared text buffer and raises the flag of a recognised tag, creating a fresh Party
 * when PartyNew opens. characters appends each text chunk to that buffer and passes the trimmed
 * text to the setter picked by the first raised field flag. endElement lowers the flag and, when
 * PartyNew closes, appends the current Party to the list. Callers run the parse first and then
 * read the records with getData.
 */
package com.dm.parser;

import android.util.Log;

import com.dm.model.Party;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PartyDataHandler extends DefaultHandler {

    /**
     * Finished records in document order; one is added at each PartyNew end tag. Nothing clears
     * this list, not even startDocument, so parsing a second document with the same handler
     * appends its records after the first document's.
     */
    private ArrayList<Party> partyList = new ArrayList<Party>();

    // if you follow the Xml structure, then define a boolean type for each child
    // if you want to parse in future also, please copy the boolean type and value which
    // you want to read
    
    private Party party;

    // The text read since the last start tag; SAX may hand one field's text over in several chunks.
    private StringBuilder text = new StringBuilder();
    
    /**
     * One flag per recognised tag, raised at its start tag and lowered at its end tag. The field
     * flags decide which setter characters calls; if more than one is raised at once, the first
     * one in the characters chain wins.
     */
    private boolean isInPartyNew = false;
    private boolean isInId = false;
    private boolean isInBeatId = false;
    private boolean isInAreaId = false;
    private boolean isInRouteId = false;
    private boolean isInPartyCode = false;
    private boolean isInIndustryId = false;
    private boolean isInName = false;
    private boolean isInTypeId = false;
    private boolean isInConPer = false;
    private boolean isInAddress1 = false;
    private boolean isInAddress2 = false;
    private boolean isInPin = false;
    private boolean isInCtyCode_P1 = false;
    private boolean isInStd = false;
    private boolean isInPhone = false;
    private boolean isInMobile1 = false;
    private boolean isInMobile2 = false;
    private boolean isInRating = false;
    private boolean isInFax = false;
    private boolean isInEmail1 = false;
    private boolean isInWeb = false;
    private boolean isInRegistered = false;
    private boolean isInIsBlicked = false;
    private boolean isInLstNumber = false;
    private boolean isInPotential = false;
    private boolean isInCstNumber = false;
    private boolean isInVatTinNumber = false;
    private boolean isInServiceTaxNumber = false;
    private boolean isInCreatedDate = false;
    private boolean isInUserId = false;
    private boolean isInBlockedReason = false;
    private boolean isInBlock_Date = false;
    private boolean isInBlockedBy = false;
    private boolean isInVillage = false;
    private boolean isInBlock = false;
    private boolean isInCreditLimit = false;
    private boolean isInCreditdays = false;
    private boolean isInCreditOrder = false;
    

    /**
     * Only logs. The tag DataHandler is also used by OutstandingDataHandler, so these lines do not
     * show which handler wrote them.
     */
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
        // The buffer is emptied here, and only at start tags, so one field's text does not run
        // into the next. Without this, a Name value would begin with the previous field's text and
        // the whitespace between the tags. Text that follows an end tag still goes into the
        // buffer, but no setter receives it because the field's flag is already down.
        text.setLength(0);

        // a PartyNew tag starts a new record
        if (localName.equalsIgnoreCase("PartyNew")) {
        	// Each PartyNew gets its own object, so records already in partyList are not changed
        	// by later fields. A field tag met before the first PartyNew finds party null, and
        	// characters then throws a NullPointerException.
        	isInPartyNew = true;
        	party = new Party();
        }
        
        // Matching uses localName, which SAX reports as an empty string when namespace processing
        // is off. In that case no tag matches and getData returns an empty list. Because
        // equalsIgnoreCase is used, ID or id match as well.
        if (localName.equalsIgnoreCase("Id")) {
        	isInId = true;
        }
        
        if (localName.equalsIgnoreCase("Beat_Id")) {
        	isInBeatId = true;
        }
        
        if (localName.equalsIgnoreCase("Area_Id")) {
        	isInAreaId = true;
        }
        
        if (localName.equalsIgnoreCase("Route_Id")) {
        	isInRouteId = true;
        }
        
        // Party_Code is a separate tag from Id: Id goes to setCode, while Party_Code goes to
        // setPartycode.
        if (localName.equalsIgnoreCase("Party_Code")) {
        	isInPartyCode = true;
        }
        
        if (localName.equalsIgnoreCase("Industry_Id")) {
        	isInIndustryId = true;
        }
        
        if (localName.equalsIgnoreCase("Name")) {
        	isInName = true;
        }
        
        if (localName.equalsIgnoreCase("Type_Id")) {
        	isInTypeId = true;
        }
        
        if (localName.equalsIgnoreCase("ConPer")) {
        	isInConPer = true;
        }
        
        if (localName.equalsIgnoreCase("Add1")) {
        	isInAddress1 = true;
        }
        
        if (localName.equalsIgnoreCase("Add2")) {
        	isInAddress2 = true;
        }
        
        if (localName.equalsIgnoreCase("Pin")) {
        	isInPin = true;
        }
        
        if (localName.equalsIgnoreCase("CtyCode_P1")) {
        	isInCtyCode_P1 = true;
        }
        
        if (localName.equalsIgnoreCase("STD_P1")) {
        	isInStd = true;
        }
        
        if (localName.equalsIgnoreCase("Phone1")) {
        	isInPhone = true;
        }
        
        if (localName.equalsIgnoreCase("Mobile1")) {
        	isInMobile1 = true;
        }
        
        if (localName.equalsIgnoreCase("Mobile2")) {
        	isInMobile2 = true;
        }
        
        if (localName.equalsIgnoreCase("Rating")) {
        	isInRating = true;
        }
        
        if (localName.equalsIgnoreCase("Fax")) {
        	isInFax = true;
        }
        
        if (localName.equalsIgnoreCase("Email1")) {
        	isInEmail1 = true;
        }
        
        if (localName.equalsIgnoreCase("Web")) {
        	isInWeb = true;
        }
        
        // The tag is IsRegistered but its flag is isInRegistered. The next tag, IsBlicked, is
        // matched exactly as spelled apart from case, so any other spelling is ignored and that
        // field stays unset.
        if (localName.equalsIgnoreCase("IsRegistered")) {
        	isInRegistered = true;
        }
        
        if (localName.equalsIgnoreCase("IsBlicked")) {
        	isInIsBlicked = true;
        }
        
        if (localName.equalsIgnoreCase("Potential")) {
        	isInPotential = true;
        }
        
        if (localName.equalsIgnoreCase("LST_No")) {
        	isInLstNumber = true;
        }
        
        if (localName.equalsIgnoreCase("CST_No")) {
        	isInCstNumber = true;
        }
        
        if (localName.equalsIgnoreCase("VatTin_No")) {
        	isInVatTinNumber = true;
        }
        
        if (localName.equalsIgnoreCase("ServiceTaxReg_No")) {
        	isInServiceTaxNumber = true;
        }
        
        if (localName.equalsIgnoreCase("Created_Date")) {
        	isInCreatedDate = true;
        }
        
        if (localName.equalsIgnoreCase("Usr_Id")) {
        	isInUserId = true;
        }
        
        if (localName.equalsIgnoreCase("BlockedReason")) {
        	isInBlockedReason = true;
        }
        
        if (localName.equalsIgnoreCase("Block_Date")) {
        	isInBlock_Date = true;
        }
        
        if (localName.equalsIgnoreCase("BlockedBy")) {
        	isInBlockedBy = true;
        }
        
        if (localName.equalsIgnoreCase("Village")) {
        	isInVillage = true;
        }
        
        // equalsIgnoreCase compares whole names, so Block does not also match Block_Date or
        // BlockedBy; each of these raises only its own flag.
        if (localName.equalsIgnoreCase("Block")) {
        	isInBlock = true;
        }
        
        if (localName.equalsIgnoreCase("CreditLimit")) {
        	isInCreditLimit = true;
        }
        
        if (localName.equalsIgnoreCase("Creditdays")) {
        	isInCreditdays = true;
        }
        
        if (localName.equalsIgnoreCase("CreditOrder")) {
        	isInCreditOrder = true;
        }
        
    }

    /**
     * Lowering the flag at the end tag stops text and whitespace that follow a closed field from
     * reaching that field's setter.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {

        // the end of a PartyNew tag completes the current record

        if (localName.equalsIgnoreCase("PartyNew")) {
        	isInPartyNew = false;
        	// The list holds this same object, and party keeps pointing at it until the next
        	// PartyNew opens. A field tag that appears between two PartyNew elements would
        	// therefore overwrite a value in the record already stored. A PartyNew end tag without
        	// a matching start adds the previous object a second time.
        	partyList.add(party);
        }
        
        if (localName.equalsIgnoreCase("Id")) {
        	isInId = false;
        }
        
        if (localName.equalsIgnoreCase("Beat_Id")) {
        	isInBeatId = false;
        }
        
        if (localName.equalsIgnoreCase("Area_Id")) {
        	isInAreaId = false;
        }
        
        if (localName.equalsIgnoreCase("Route_Id")) {
        	isInRouteId = false;
        }
        
        if (localName.equalsIgnoreCase("Party_Code")) {
        	isInPartyCode = false;
        }
        
        if (localName.equalsIgnoreCase("Industry_Id")) {
        	isInIndustryId = false;
        }
        
        if (localName.equalsIgnoreCase("Name")) {
        	isInName = false;
        }
        
        if (localName.equalsIgnoreCase("Type_Id")) {
        	isInTypeId = false;
        }
        
        if (localName.equalsIgnoreCase("ConPer")) {
        	isInConPer = false;
        }
        
        if (localName.equalsIgnoreCase("Add1")) {
        	isInAddress1 = false;
        }
        
        if (localName.equalsIgnoreCase("Add2")) {
        	isInAddress2 = false;
        }
        
        if (localName.equalsIgnoreCase("Pin")) {
        	isInPin = false;
        }
        
        if (localName.equalsIgnoreCase("CtyCode_P1")) {
        	isInCtyCode_P1 = false;
        }
        
        if (localName.equalsIgnoreCase("STD_P1")) {
        	isInStd = false;
        }
        
        if (localName.equalsIgnoreCase("Phone1")) {
        	isInPhone = false;
        }
        
        if (localName.equalsIgnoreCase("Mobile1")) {
        	isInMobile1 = false;
        }
        
        if (localName.equalsIgnoreCase("Mobile2")) {
        	isInMobile2 = false;
        }
        
        if (localName.equalsIgnoreCase("Rating")) {
        	isInRating = false;
        }
        
        if (localName.equalsIgnoreCase("Fax")) {
        	isInFax = false;
        }
        
        if (localName.equalsIgnoreCase("Email1")) {
        	isInEmail1 = false;
        }
        
        if (localName.equalsIgnoreCase("Web")) {
        	isInWeb = false;
        }
        
        if (localName.equalsIgnoreCase("IsRegistered")) {
        	isInRegistered = false;
        }
        
        if (localName.equalsIgnoreCase("IsBlicked")) {
        	isInIsBlicked = false;
        }
        
        if (localName.equalsIgnoreCase("Potential")) {
        	isInPotential = false;
        }
        
        if (localName.equalsIgnoreCase("LST_No")) {
        	isInLstNumber = false;
        }
        
        if (localName.equalsIgnoreCase("CST_No")) {
        	isInCstNumber = false;
        }
        
        if (localName.equalsIgnoreCase("VatTin_No")) {
        	isInVatTinNumber = false;
        }
        
        if (localName.equalsIgnoreCase("ServiceTaxReg_No")) {
        	isInServiceTaxNumber = false;
        }
        
        if (localName.equalsIgnoreCase("Created_Date")) {
        	isInCreatedDate = false;
        }
        
        if (localName.equalsIgnoreCase("Usr_Id")) {
        	isInUserId = false;
        }
        
        if (localName.equalsIgnoreCase("BlockedReason")) {
        	isInBlockedReason = false;
        }
        
        if (localName.equalsIgnoreCase("Block_Date")) {
        	isInBlock_Date = false;
        }
        
        if (localName.equalsIgnoreCase("BlockedBy")) {
        	isInBlockedBy = false;
        }
        
        if (localName.equalsIgnoreCase("Village")) {
        	isInVillage = false;
        }
        
        if (localName.equalsIgnoreCase("Block")) {
        	isInBlock = false;
        }
        
        if (localName.equalsIgnoreCase("CreditLimit")) {
        	isInCreditLimit = false;
        }
        
        if (localName.equalsIgnoreCase("Creditdays")) {
        	isInCreditdays = false;
        }
        
        if (localName.equalsIgnoreCase("CreditOrder")) {
        	isInCreditOrder = false;
        }  
        
    }

    /**
     * Example: if the parser delivers a Name as " Ram" and then "esh ", the first call sets "Ram"
     * and the second sets "Ramesh". The value left on the Party is the one from the last chunk,
     * which holds the whole text.
     */
    @Override
    public void characters(char ch[], int start, int length) {

        // Whitespace between tags reaches this method too and is dropped because no field flag is
        // set then. Each chunk stores the field's text so far; trimming turns a whitespace-only
        // field into an empty string before it reaches the setter.
        String characters =  text.append(ch, start, length).toString().trim();

        // store the text in the field of the tag that is currently open

        if (isInId) {
        	// The checks run in this order and stop at the first raised flag. The tag Id feeds
        	// setCode.
        	party.setCode(characters.toString());
        }
        
        else if (isInBeatId) {
        	party.setBeat_id(characters.toString());
        }
        
        else if (isInAreaId) {
        	party.setArea_id(characters.toString());
        }
        
        else if (isInRouteId) {
        	party.setRoute_id(characters.toString());
        }
        
        else if (isInPartyCode) {
        	party.setPartycode(characters.toString());
        }
        
        else if (isInIndustryId) {
        	party.setIndustry_id(characters.toString());
        }
        
        else if (isInName) {
        	party.setParty_name(characters.toString());
        }
        
        else if (isInTypeId) {
        	party.setParty_type_id(characters.toString());
        }
        
        else if (isInConPer) {
        	party.setContactPerson(characters.toString());
        }
        
        else if (isInAddress1) {
        	party.setAddress1(characters.toString());
        }
        
        else if (isInAddress2) {
        	party.setAddress2(characters.toString());
        }
        
        else if (isInPin) {
        	party.setPincode(characters.toString());
        }
        
        else if (isInCtyCode_P1) {
        	party.setCitycode_p1(characters.toString());
        }
        
        else if (isInStd) {
        	party.setStd_p1(characters.toString());
        }
        
        else if (isInPhone) {
        	party.setPhone(characters.toString());
        }
        
        else if (isInMobile1) {
        	party.setMobile1(characters.toString());
        }
        
        else if (isInMobile2) {
        	party.setMobile2(characters.toString());
        }
        
        else if (isInRating) {
        	party.setRating(characters.toString());
        }
        
        else if (isInFax) {
        	party.setFax(characters.toString());
        }
        
        else if (isInEmail1) {
        	party.setEmail(characters.toString());
        }
        
        else if (isInWeb) {
        	party.setWeb(characters.toString());
        }
        
        else if (isInRegistered) {
        	party.setRegistered(characters.toString());
        }
        
        else if (isInIsBlicked) {
        	party.setIsblicked(characters.toString());
        }
        
        else if (isInLstNumber) {
        	party.setLst_no(characters.toString());
        }
        
        else if (isInPotential) {
        	party.setPotential(characters.toString());
        }
        
        else if (isInCstNumber) {
        	party.setCst_no(characters.toString());
        }
        
        else if (isInVatTinNumber) {
        	party.setVattin_no(characters.toString());
        }
        
        else if (isInServiceTaxNumber) {
        	party.setServicetaxreg_No(characters.toString());
        }
        
        else if (isInCreatedDate) {
        	party.setCreated_date(characters.toString());
        }
        
        else if (isInUserId) {
        	// This is the only field converted from text. parseInt runs on every chunk, so text
        	// that is empty after trimming, contains non-digits or is outside the int range throws
        	// NumberFormatException, which leaves characters and stops the parse. Example: " 42 "
        	// is trimmed to "42" and stored as 42.
        	party.setUsr_id(Integer.parseInt(characters.toString()));
        }
        
        else if (isInBlockedReason) {
        	party.setBlockedReason(characters.toString());
        }
        
        else if (isInBlock_Date) {
        	party.setBlock_Date(characters.toString());
        }
        
        else if (isInBlockedBy) {
        	party.setBlockedBy(characters.toString());
        }
        
        else if (isInVillage) {
        	party.setVillage(characters.toString());
        }
        
        else if (isInBlock) {
        	party.setBlock(characters.toString());
        }
        
        else if (isInCreditLimit) {
        	// CreditLimit, Creditdays and CreditOrder are passed to the cr_ setters as text, with
        	// no number check here.
        	party.setCr_amt(characters.toString());
        }
        
        else if (isInCreditdays) {
        	party.setCr_days(characters.toString());
        }
        
        else if (isInCreditOrder) {
        	party.setCr_ords(characters.toString());
        }
    }

    /**
     * Returns the list the handler fills, not a copy, so changes the caller makes show up in later
     * getData calls. Read it after the parse ends, because a record is added only when its
     * PartyNew closes.
     */
    public ArrayList<Party> getData() {
        return partyList;
    }

}
