/*
 * Collects the Status text of each GetResponse element during a SAX parse, and getData returns the
 * resulting list once parsing ends. startElement opens a fresh GetResponse and, at Status, empties
 * the text buffer. characters appends text only while inside Status. endElement stores the trimmed
 * text and adds the finished object to the list.
 */
package com.dm.parser;

import android.content.Context;
import android.util.Log;

import com.dm.model.GetResponse;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the PostCollection answer:
 * &lt;ArrayOfGetResponse&gt;&lt;GetResponse&gt;&lt;Status&gt;Y&lt;/Status&gt;&lt;/GetResponse&gt;&lt;/ArrayOfGetResponse&gt;.
 * One GetResponse per GetResponse element; tag names match regardless of case. The qualified name
 * is used when the parser is not namespace-aware and gives an empty local name.
 */
public class ResponseDataHandler extends DefaultHandler {
    private boolean isInStatus = false;
    private GetResponse response;
    /**
     * Emptied at each Status start so text from an earlier Status never leaks into the next one.
     */
    private StringBuilder content = new StringBuilder();
    private ArrayList<GetResponse> responseList = new ArrayList<GetResponse>();
    Context context;

    public ResponseDataHandler(Context context) {
        this.context = context;
    }

    public void startDocument() {
        Log.i("DataHandler", "Start of XML document");
    }

    public void endDocument() {
        Log.i("DataHandler", "End of XML document");
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) {
        String name = localName.length() > 0 ? localName : qName;
        if (name.equalsIgnoreCase("GetResponse")) {
            response = new GetResponse();
        }
        if (name.equalsIgnoreCase("Status")) {
            isInStatus = true;
            content.setLength(0);
        }
    }

    public void endElement(String uri, String localName, String qName) {
        String name = localName.length() > 0 ? localName : qName;
        // The null check skips a Status that sits outside any GetResponse, since its text would
        // have no object to go into.
        if (name.equalsIgnoreCase("Status") && response != null) {
            isInStatus = false;
            response.setStatus(content.toString().trim());
        }
        if (name.equalsIgnoreCase("GetResponse")) {
            // A GetResponse without a Status is still added, and its status keeps the empty
            // default.
            responseList.add(response);
            response = null;
        }
    }

    /**
     * SAX may split one text node across several calls, so the text is appended rather than
     * assigned.
     */
    public void characters(char ch[], int start, int length) {
        if (isInStatus) {
            content.append(ch, start, length);
        }
    }

    public ArrayList<GetResponse> getData() {
        return responseList;
    }
}
