package com.dm.parser;

import android.util.Log;

import com.dm.model.Item;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DataHandler - parses the nodes of the XML
 */
public class ItemDataHandler extends DefaultHandler {


    // Flags for elements within the document
    private boolean isInItem = false;

    private boolean isInId = false;
    private boolean isInDescription = false;
    private boolean isInProductSubGroup_Id = false;
    private boolean isInUnit = false;
    private boolean isInCategory = false;
    private boolean isInSegment = false;
    private boolean isInPrice = false;
    private boolean isInDP = false;
    private boolean isInMRP = false;
    private boolean isInCarton_no = false;
    private boolean isInPriceList = false;
    private boolean isInProductGroup_Id = false;
    private boolean isInRP = false;
    private boolean isInnetrate = false;
    private boolean isInnetrate1 = false;



    // List of parsed products
    private ArrayList<Item> itemList = new ArrayList<>();

    // Product currently being parsed, added to the list on its end tag
    private Item item;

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
     * startElement - called when a start tag (e.g. <Product>) is found
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        // Tags are matched by localName, which SAX fills in only when the parser is
        // namespace-aware. The match ignores case, so "PRODUCT" and "product" both count.
        if (localName.equalsIgnoreCase("Product")) {
            isInItem = true;
            // A new Item is created only here. Field text that arrives before the first Product
            // has no object to go into and fails on the null reference. Text between two Products
            // goes into the previous, already listed Item.
            item = new Item();
        }


        if (localName.equalsIgnoreCase("Id")) {
            isInId = true;
        }

        if (localName.equalsIgnoreCase("Description")) {
            isInDescription = true;
        }

        if (localName.equalsIgnoreCase("ProductSubGroup_Id")) {
            isInProductSubGroup_Id = true;
        }

        if (localName.equalsIgnoreCase("Unit")) {
            isInUnit = true;
        }

        if (localName.equalsIgnoreCase("Category")) {
            isInCategory = true;
        }
        if (localName.equalsIgnoreCase("Segment")) {
            isInSegment = true;
        }
        if (localName.equalsIgnoreCase("Price")) {
            isInPrice = true;
        }
        if (localName.equalsIgnoreCase("DP")) {
            isInDP = true;
        }
        if (localName.equalsIgnoreCase("MRP")) {
            isInMRP = true;
        }
        if (localName.equalsIgnoreCase("carton_no")) {
            isInCarton_no = true;
        }
        if (localName.equalsIgnoreCase("ProductGroup_Id")) {
            isInProductGroup_Id = true;
        }
        // equalsIgnoreCase compares the whole name, so a netrate1 tag does not raise the netrate
        // flag.
        if (localName.equalsIgnoreCase("netrate")) {
            isInnetrate = true;
        }
        if (localName.equalsIgnoreCase("netrate1")) {
            isInnetrate1 = true;
        }

    }

    /**
     * endElement - called when an end tag is found (e.g. </Product>)
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // This adds the reference created at the matching start tag, giving one list entry per
        // Product end tag.
        if (localName.equalsIgnoreCase("Product")) {
            isInItem = false;
            // Add the finished Item object to the itemList array
            itemList.add(item);
        }


        if (localName.equalsIgnoreCase("Id")) {
            isInId = false;
        }

        if (localName.equalsIgnoreCase("Description")) {
            isInDescription = false;
        }

        if (localName.equalsIgnoreCase("ProductSubGroup_Id")) {
            isInProductSubGroup_Id = false;
        }

        if (localName.equalsIgnoreCase("Unit")) {
            isInUnit = false;
        }

        if (localName.equalsIgnoreCase("Category")) {
            isInCategory = false;
        }
        if (localName.equalsIgnoreCase("Segment")) {
            isInSegment = false;
        }
        if (localName.equalsIgnoreCase("Price")) {
            isInPrice = false;
        }
        if (localName.equalsIgnoreCase("DP")) {
            isInDP = false;
        }
        if (localName.equalsIgnoreCase("MRP")) {
            isInMRP = false;
        }
        if (localName.equalsIgnoreCase("carton_no")) {
            isInCarton_no = false;
        }
        if (localName.equalsIgnoreCase("ProductGroup_Id")) {
            isInProductGroup_Id = false;
        }
        if (localName.equalsIgnoreCase("netrate")) {
            isInnetrate = false;
        }
        if (localName.equalsIgnoreCase("netrate1")) {
            isInnetrate1 = false;
        }

    }

    /**
     * characters - called to retrieve the text for an element;
     * the text is stored in the current Item
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so each call stores the text read
        // since the start tag. trim turns whitespace-only runs between tags into an empty string.
        String inputString = text.append(ch, start, length).toString().trim();

        // Only one flag is served per call, checked in this order. Flags stay raised until their
        // end tag, so each chunk of a field stores its text so far.
        if (isInId) {
            item.setItem_id(inputString.toString());
            System.out.println("id=" + inputString.toString());
        } else if (isInDescription) {
            item.setItem_Name(inputString.toString());
            System.out.println("name=" + inputString.toString());
        } else if (isInProductSubGroup_Id) {

            item.setSubGroup_id(inputString.toString());
        } else if (isInUnit) {

            item.setUnit(inputString.toString());
        } else if (isInCategory) {
            item.setCategory(inputString.toString());
        } else if (isInSegment) {
            item.setSegment(inputString.toString());
        }
        else if (isInCarton_no) {
            // parseInt throws NumberFormatException on empty or non-integer text such as "12.0",
            // and that ends the whole parse.
            item.setCarton_no(Integer.parseInt(inputString.toString()));
        }
        else if (isInProductGroup_Id) {
            item.setProductGroup_Id(inputString.toString());
        }
        else if (isInnetrate) {
            // One netrate value fills all five price fields. For example, <netrate>45.50</netrate>
            // sets Price, DP, MRP, RP and net price to "45.50".
            item.setPrice(inputString.toString());
            item.setDP(inputString.toString());
            item.setMRP(inputString.toString());
            item.setRP(inputString.toString());
            item.setNet_price(inputString.toString());
        }
        else if (isInnetrate1) {
            item.setVar_price(inputString.toString());
        }


    }

    /**
     * Retrieves the array list of parsed products
     */
    public ArrayList<Item> getData() {
        // This returns the live list, not a copy. A handler reused for a second document appends
        // to the same list.
        return itemList;
    }


}
