/*
 * Records one failed visit as a mutable bean: party, srep, area, beat and route codes, a next
 * visit date, a remark, local and web document ids, date and time, a visit date, timestamp,
 * createdDate and a newfailedvisit flag. Every field apart from the flag is a String, and each
 * accessor stores or returns its value unchanged with no parsing or checks. Unlike
 * DemoTransaction, it does not implement Serializable.
 */
package com.dm.model;

public class FailedVisit {

    private String party_code;
    private String srep_code;
    private String area_code;
    private String beat_code;
    private String route_code;
    /**
     * next_visit_date and visitDate are separate text fields with no format rule, so nothing here
     * ensures that the next visit falls after the visit date.
     */
    private String next_visit_date;
    private String remark;
    private String doc_id;
    private String web_doc_id;
    /**
     * date and time are a further pair of date-like Strings, distinct from visitDate and from
     * timestamp and createdDate.
     */
    private String date;
    private String time;
    private String visitDate;
    private String timestamp,createdDate;
    /**
     * Primitive flag defaulting to false; its accessor is isNewfailedvisit, which gives the bean
     * property name newfailedvisit.
     */
    private boolean newfailedvisit;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSrep_code() {
        return srep_code;
    }

    public void setSrep_code(String srep_code) {
        this.srep_code = srep_code;
    }

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getBeat_code() {
        return beat_code;
    }

    public void setBeat_code(String beat_code) {
        this.beat_code = beat_code;
    }

    public String getRoute_code() {
        return route_code;
    }

    public void setRoute_code(String route_code) {
        this.route_code = route_code;
    }

    public String getNext_visit_date() {
        return next_visit_date;
    }

    public void setNext_visit_date(String next_visit_date) {
        this.next_visit_date = next_visit_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getWeb_doc_id() {
        return web_doc_id;
    }

    public void setWeb_doc_id(String web_doc_id) {
        this.web_doc_id = web_doc_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isNewfailedvisit() {
        return newfailedvisit;
    }

    public void setNewfailedvisit(boolean newfailedvisit) {
        this.newfailedvisit = newfailedvisit;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }
}
