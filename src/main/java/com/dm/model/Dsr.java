/*
 * Plain holder for one visit header, filled through setters with no checks and no derived values.
 * Every field is text, flags included, so code that tests isUpload or a lock value compares
 * strings. Any field not set reads as null.
 */
package com.dm.model;

/**
 * One DSR (Visitl1 row): the visit header of a day, with the names joined in for display and the city/state of its area for upload.
 */
public class Dsr {

    /**
     * doc_id is text, so ids compare with equals and sort as strings, where "10" comes before "9".
     */
    private String doc_id;
    /**
     * date and time are separate strings, and this class enforces no pattern on either.
     */
    private String date;
    private String time;
    /**
     * srep_code, srep_codel2, srep_codel3 and srep_codebdp are four separate codes, each set on
     * its own, and nothing requires them to differ.
     */
    private String srep_code;
    private String area_code;
    /**
     * Free text that may stay null.
     */
    private String remark;
    private String srep_codel2;
    private String srep_codel3;
    private String srep_codebdp;
    /**
     * mode_of_transport and vehicle are free text, stored as given.
     */
    private String mode_of_transport;
    private String vehicle;
    /**
     * Text rather than boolean, so its values are whatever the writer stored; compare them with
     * equals.
     */
    private String isUpload;
    /**
     * areaname and the person names below are display text stored beside the codes; changing a
     * code does not update them.
     */
    private String areaname;
    private String l1;
    private String l2;
    private String l3;
    private String bdp;
    private String dsrLock;
    /**
     * city_code and state_code are set separately from area_code, and nothing here keeps the three
     * consistent.
     */
    private String city_code;
    private String state_code;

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

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSrep_codel2() {
        return srep_codel2;
    }

    public void setSrep_codel2(String srep_codel2) {
        this.srep_codel2 = srep_codel2;
    }

    public String getSrep_codel3() {
        return srep_codel3;
    }

    public void setSrep_codel3(String srep_codel3) {
        this.srep_codel3 = srep_codel3;
    }

    public String getSrep_codebdp() {
        return srep_codebdp;
    }

    public void setSrep_codebdp(String srep_codebdp) {
        this.srep_codebdp = srep_codebdp;
    }

    public String getMode_of_transport() {
        return mode_of_transport;
    }

    public void setMode_of_transport(String mode_of_transport) {
        this.mode_of_transport = mode_of_transport;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    public String getL2() {
        return l2;
    }

    public void setL2(String l2) {
        this.l2 = l2;
    }

    public String getL3() {
        return l3;
    }

    public void setL3(String l3) {
        this.l3 = l3;
    }

    public String getBdp() {
        return bdp;
    }

    public void setBdp(String bdp) {
        this.bdp = bdp;
    }

    public void setDsrLock(String dsrLock) {
        this.dsrLock = dsrLock;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }
}
