/*
 * Carries one party's master data as a plain bean between the party table, the visit screens and
 * upload. It keeps three separate code fields (code, partycode and web), and callers pick which
 * one they need. Figures, dates and contact details are strings stored as read. isnewparty is a
 * boolean defaulting to false and usr_id an int defaulting to 0. Nothing here validates a value or
 * derives one field from another.
 */
package com.dm.model;

/**
 * One party (Partymast row): partycode is its server code as imported, web its server code as read back for upload.
 */
public class Party {

    /**
     * A key separate from partycode and web. BeatSelection puts it in CODE_SESSION, while
     * partycode fills both PARTY_CODE_SESSION and WEBCODE_SESSION.
     */
    private String code;
    private String partycode;
    private String party_name;
    /**
     * BeatSelection copies area_id, beat_id and route_id into the session when the party is
     * opened. The values locate the party within the beat and route lists.
     */
    private String area_id;
    private String beat_id;
    private String route_id;
    /**
     * BeatSelection compares this against every Industry id to find the industry name and type. If
     * no id matches, those session values stay empty strings.
     */
    private String industry_id;
    private String party_type_id;
    private String address1;
    private String address2;
    private String pincode;
    private String citycode_p1;
    private String phone;
    private String mobile1;
    private String email;
    /**
     * potential is text like the other figures, and no numeric check is made here.
     */
    private String potential;
    private String village;
    private String block;
    private String contactPerson;
    private String rating;
    private String registered;
    private String lst_no;
    private String cst_no;
    private String vattin_no;
    private String block_Date;
    private String blockedBy;
    private String blockedReason;
    private String servicetaxreg_No;
    /**
     * cr_amt, cr_days and cr_ords are text. BeatSelection treats null, blank or a numeric zero in
     * cr_amt or cr_ords as no limit. For any other cr_ords it parses a double and truncates it, so
     * a non-numeric value there throws NumberFormatException.
     */
    private String cr_amt;
    private String cr_days;
    private String cr_ords;
    /**
     * created_date is text in whatever format the producer writes.
     */
    private String created_date;
    private String web;
    private String remark;
    /**
     * isblicked keeps its spelling and is a String, not a boolean. block, block_Date, blockedBy
     * and blockedReason are separate values, and none is derived from another.
     */
    private String isblicked;
    /**
     * Defaults to false. Its getter is isIsnewparty, following the bean naming rule for boolean
     * fields.
     */
    private boolean isnewparty;
    /**
     * usr_id, std_p1, mobile2 and fax have setters but no getters, so they can be set but not read
     * back through this class.
     */
    private int usr_id;
    private String std_p1;
    private String mobile2;
    private String fax;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPartycode() {
        return partycode;
    }

    public void setPartycode(String partycode) {
        this.partycode = partycode;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getBeat_id() {
        return beat_id;
    }

    public void setBeat_id(String beat_id) {
        this.beat_id = beat_id;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getParty_type_id() {
        return party_type_id;
    }

    public void setParty_type_id(String party_type_id) {
        this.party_type_id = party_type_id;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCitycode_p1() {
        return citycode_p1;
    }

    public void setCitycode_p1(String citycode_p1) {
        this.citycode_p1 = citycode_p1;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPotential() {
        return potential;
    }

    public void setPotential(String potential) {
        this.potential = potential;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRegistered() {
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getLst_no() {
        return lst_no;
    }

    public void setLst_no(String lst_no) {
        this.lst_no = lst_no;
    }

    public String getCst_no() {
        return cst_no;
    }

    public void setCst_no(String cst_no) {
        this.cst_no = cst_no;
    }

    public String getVattin_no() {
        return vattin_no;
    }

    public void setVattin_no(String vattin_no) {
        this.vattin_no = vattin_no;
    }

    public String getBlock_Date() {
        return block_Date;
    }

    public void setBlock_Date(String block_Date) {
        this.block_Date = block_Date;
    }

    public String getBlockedBy() {
        return blockedBy;
    }

    public void setBlockedBy(String blockedBy) {
        this.blockedBy = blockedBy;
    }

    public String getBlockedReason() {
        return blockedReason;
    }

    public void setBlockedReason(String blockedReason) {
        this.blockedReason = blockedReason;
    }

    public String getServicetaxreg_No() {
        return servicetaxreg_No;
    }

    public void setServicetaxreg_No(String servicetaxreg_No) {
        this.servicetaxreg_No = servicetaxreg_No;
    }

    public String getCr_amt() {
        return cr_amt;
    }

    public void setCr_amt(String cr_amt) {
        this.cr_amt = cr_amt;
    }

    public String getCr_days() {
        return cr_days;
    }

    public void setCr_days(String cr_days) {
        this.cr_days = cr_days;
    }

    public String getCr_ords() {
        return cr_ords;
    }

    public void setCr_ords(String cr_ords) {
        this.cr_ords = cr_ords;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsblicked() {
        return isblicked;
    }

    public void setIsblicked(String isblicked) {
        this.isblicked = isblicked;
    }

    public boolean isIsnewparty() {
        return isnewparty;
    }

    public void setIsnewparty(boolean isnewparty) {
        this.isnewparty = isnewparty;
    }

    public void setUsr_id(int usr_id) {
        this.usr_id = usr_id;
    }

    public void setStd_p1(String std_p1) {
        this.std_p1 = std_p1;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
