/*
 * Plain holder for one collection entry, filled field by field through its setters, with nothing
 * computed or checked. Apart from id, every value is text, amounts and dates included, so callers
 * that total or compare them must parse first. A text field never set reads as null, while id
 * reads as 0.
 */
package com.dm.model;

/**
 * One payment collected from a party. id is the local _id; webcode and party_name come from Partymast.
 */
public class Collection {

    /**
     * A primitive long, so an entry not yet given an id reads as 0 rather than null.
     */
    private long id;
    private String usr_id;
    private String party_code;
    private String distributor_id;
    private String webcode;
    private String party_name;
    private String mode;
    /**
     * Held as text, so a value such as "1500.50" must be parsed before any sum, and no number
     * format is enforced.
     */
    private String amount;
    /**
     * payment_date, chq_date and created_date are separate strings with no pattern enforced here,
     * so each must be read with whatever pattern wrote it.
     */
    private String payment_date;
    /**
     * The cheque fields are not tied to mode in this class, so any of them may stay null whatever
     * mode holds.
     */
    private String cheque_ddno;
    private String chq_date;
    private String bank;
    private String branch;
    private String remark;
    private String created_date;
    /**
     * Free text; the setter checks no allowed values.
     */
    private String usr_recstatus;
    /**
     * area_code, beat_code and route_code are stored as given, with no check that they agree with
     * each other.
     */
    private String area_code;
    private String beat_code;
    private String route_code;
    /**
     * Kept apart from created_date; no setter fills one from the other.
     */
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }

    public String getWebcode() {
        return webcode;
    }

    public void setWebcode(String webcode) {
        this.webcode = webcode;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public String getCheque_ddno() {
        return cheque_ddno;
    }

    public void setCheque_ddno(String cheque_ddno) {
        this.cheque_ddno = cheque_ddno;
    }

    public String getChq_date() {
        return chq_date;
    }

    public void setChq_date(String chq_date) {
        this.chq_date = chq_date;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUsr_recstatus() {
        return usr_recstatus;
    }

    public void setUsr_recstatus(String usr_recstatus) {
        this.usr_recstatus = usr_recstatus;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
