/*
 * Carries one demo record as a mutable bean: party, srep, area, beat and route codes, date and
 * time, product, quantities, free-text feedback, local and web document ids with int companions,
 * and two boolean flags. Every value passes straight through its accessor with no validation or
 * conversion, so numbers such as qty and rate stay as text and callers must parse them.
 * Implementing Serializable lets whole instances be written out as bytes.
 */
package com.dm.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping any field changes it, and bytes written before such a change no longer deserialize
 * into this class.
 */
public class DemoTransaction implements Serializable {

    /**
     * The five location codes are independent Strings; nothing here checks that they agree with
     * each other or are non-null.
     */
    private String party_code;
    private String srep_code;
    private String area_code;
    private String beat_code;
    private String route_code;
    /**
     * Date and time are kept as separate Strings with no enforced format, so comparing or sorting
     * them depends on whatever text callers store.
     */
    private String date;
    private String time;
    /**
     * Quantity and rate are text; an empty or non-numeric value is accepted here and only fails
     * where a caller converts it.
     */
    private String qty;
    private String rate;
    private String remark;
    private String product_code;
    private String product_name;
    /**
     * doc_id is a String while doc_id_sno is an int, so an unset doc_id reads as null but an unset
     * doc_id_sno reads as 0.
     */
    private String doc_id;
    private int doc_id_sno;
    /**
     * The web_doc_id pair mirrors the doc_id pair, with the same null versus 0 defaults.
     */
    private String web_doc_id;
    private int web_doc_id_sno;
    /**
     * Primitive flag defaulting to false, so it cannot record an unknown state; its getter uses
     * the is prefix, isNew_app_area.
     */
    private boolean new_app_area;
    private String application_details;
    private String tech_advantage;
    private String availability_shop;
    private String app_remarks;
    private String tech_suggestion;
    private String samp_qty;
    /**
     * timestamp and createdDate are declared in one statement but are separate fields with
     * separate accessors.
     */
    private String timestamp, createdDate;
    /**
     * Defaults to false until setNewDemo is called, and is read through isNewDemo rather than a
     * get method.
     */
    private boolean newDemo;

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

    public String getSamp_qty() {
        return samp_qty;
    }

    public void setSamp_qty(String samp_qty) {
        this.samp_qty = samp_qty;
    }

    public String getTech_suggestion() {
        return tech_suggestion;
    }

    public void setTech_suggestion(String tech_suggestion) {
        this.tech_suggestion = tech_suggestion;
    }

    public String getApp_remarks() {
        return app_remarks;
    }

    public void setApp_remarks(String app_remarks) {
        this.app_remarks = app_remarks;
    }

    public String getAvailability_shop() {
        return availability_shop;
    }

    public void setAvailability_shop(String availability_shop) {
        this.availability_shop = availability_shop;
    }

    public String getTech_advantage() {
        return tech_advantage;
    }

    public void setTech_advantage(String tech_advantage) {
        this.tech_advantage = tech_advantage;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public int getDoc_id_sno() {
        return doc_id_sno;
    }

    public void setDoc_id_sno(int doc_id_sno) {
        this.doc_id_sno = doc_id_sno;
    }

    public String getWeb_doc_id() {
        return web_doc_id;
    }

    public void setWeb_doc_id(String web_doc_id) {
        this.web_doc_id = web_doc_id;
    }

    public int getWeb_doc_id_sno() {
        return web_doc_id_sno;
    }

    public void setWeb_doc_id_sno(int web_doc_id_sno) {
        this.web_doc_id_sno = web_doc_id_sno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getSrep_code() {
        return srep_code;
    }

    public void setSrep_code(String srep_code) {
        this.srep_code = srep_code;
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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getRoute_code() {
        return route_code;
    }

    public void setRoute_code(String route_code) {
        this.route_code = route_code;
    }

    public boolean isNew_app_area() {
        return new_app_area;
    }

    public void setNew_app_area(boolean new_app_area) {
        this.new_app_area = new_app_area;
    }

    public String getApplication_details() {
        return application_details;
    }

    public void setApplication_details(String application_details) {
        this.application_details = application_details;
    }

    public boolean isNewDemo() {
        return newDemo;
    }

    public void setNewDemo(boolean newDemo) {
        this.newDemo = newDemo;
    }
}
