package com.dm.model;

/**
 * One transaction of a party (an order, a demo or a failed visit): its doc id, date and type.
 */
public class HistoryPartyWise {

    private String doc_id;
    private String date;
    private String type;

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
