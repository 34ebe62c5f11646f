/*
 * Holds either one order line or one report row as a plain bean. Because one class serves both, an
 * instance fills only the fields its producer sets and leaves the rest null, 0 or false. Codes for
 * the document, party, beat, route and area locate the line, quantities and money are text, and
 * the three month values are doubles for report figures. No method derives one field from another,
 * and nothing is validated.
 */
package com.dm.model;

/**
 * One order line (OrderTran row), or one row of a report built from order lines.
 */
public class OrderTransaction {

    private String doc_id;
    private String date;
    private String time;
    private String party_code;
    private String party_name;
    private String beat_name;
    private String srep_code;
    private String area_code;
    private String beat_code;
    private String route_code;
    private String product_code;
    private String product_name;
    /**
     * qty, rate and amount are all strings, and amount is not computed from qty times rate here.
     * Whoever fills the line must keep the three consistent.
     */
    private String qty;
    private String rate;
    private String amount;
    /**
     * createdDate is a separate value from date and time, and nothing in this class links them.
     */
    private String createdDate;
    /**
     * demo, order, failed and collection are strings rather than flags or numbers. Their format is
     * whatever the producer writes.
     */
    private String demo;
    private String order;
    private String failed;
    /**
     * collection has a setter but no getter, so its value cannot be read back through this class.
     */
    private String collection;
    /**
     * cr_amt and cr_ords share their names with the Party fields and are likewise text.
     */
    private String cr_amt;
    private String cr_ords;
    /**
     * From webcode through potential, party details are copied onto the line. Changing the party
     * elsewhere does not update these copies.
     */
    private String webcode;
    private String address;
    private String industryType;
    private String mobileNo;
    private String potential;
    /**
     * The serial that goes with doc_id. As an int it reads 0 until set.
     */
    private int doc_id_sno;
    /**
     * newOrder has a setter but no getter, and it defaults to false.
     */
    private boolean newOrder;
    /**
     * Report figures for three months. As doubles they default to 0.0, so a month never set and a
     * month worth zero read the same.
     */
    private double firstMonthValue;
    private double secondMonthValue;
    private double thirdMonthValue;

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

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getBeat_name() {
        return beat_name;
    }

    public void setBeat_name(String beat_name) {
        this.beat_name = beat_name;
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

    public String getRoute_code() {
        return route_code;
    }

    public void setRoute_code(String route_code) {
        this.route_code = route_code;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getFailed() {
        return failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCr_amt() {
        return cr_amt;
    }

    public void setCr_amt(String cr_amt) {
        this.cr_amt = cr_amt;
    }

    public String getCr_ords() {
        return cr_ords;
    }

    public void setCr_ords(String cr_ords) {
        this.cr_ords = cr_ords;
    }

    public String getWebcode() {
        return webcode;
    }

    public void setWebcode(String webcode) {
        this.webcode = webcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPotential() {
        return potential;
    }

    public void setPotential(String potential) {
        this.potential = potential;
    }

    public int getDoc_id_sno() {
        return doc_id_sno;
    }

    public void setDoc_id_sno(int doc_id_sno) {
        this.doc_id_sno = doc_id_sno;
    }

    public void setNewOrder(boolean newOrder) {
        this.newOrder = newOrder;
    }

    public double getFirstMonthValue() {
        return firstMonthValue;
    }

    public void setFirstMonthValue(double firstMonthValue) {
        this.firstMonthValue = firstMonthValue;
    }

    public double getSecondMonthValue() {
        return secondMonthValue;
    }

    public void setSecondMonthValue(double secondMonthValue) {
        this.secondMonthValue = secondMonthValue;
    }

    public double getThirdMonthValue() {
        return thirdMonthValue;
    }

    public void setThirdMonthValue(double thirdMonthValue) {
        this.thirdMonthValue = thirdMonthValue;
    }
}
