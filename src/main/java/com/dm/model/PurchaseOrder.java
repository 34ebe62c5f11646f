/*
 * Carries one purchase order line as a plain bean: which document and serial it belongs to, which
 * distributor it goes to, which product it orders and in what quantity. Quantities and the date
 * are text, while total is a double defaulting to 0.0. Nothing here computes total or checks that
 * the codes refer to existing rows.
 */
package com.dm.model;

/**
 * One line of a purchase order to a distributor.
 */
public class PurchaseOrder {

    private String doc_id;
    /**
     * The name is stored next to the code, so the two can disagree if only one of them is set.
     */
    private String distributor_code;
    private String distributor_name;
    private String group_code;
    private String subGroup_code;
    private String item_code;
    private String item_name;
    /**
     * qty and quantityIncarton are separate strings, and no conversion between the two is made in
     * this class.
     */
    private String qty;
    private String quantityIncarton;
    private String date;
    private String unit;
    /**
     * The serial that goes with doc_id. As an int it reads 0 until set.
     */
    private int doc_id_sno;
    /**
     * Stored as given, so it is not recalculated when qty changes.
     */
    private double total;

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDistributor_code() {
        return distributor_code;
    }

    public void setDistributor_code(String distributor_code) {
        this.distributor_code = distributor_code;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public void setDistributor_name(String distributor_name) {
        this.distributor_name = distributor_name;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getSubGroup_code() {
        return subGroup_code;
    }

    public void setSubGroup_code(String subGroup_code) {
        this.subGroup_code = subGroup_code;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getQuantityIncarton() {
        return quantityIncarton;
    }

    public void setQuantityIncarton(String quantityIncarton) {
        this.quantityIncarton = quantityIncarton;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDoc_id_sno() {
        return doc_id_sno;
    }

    public void setDoc_id_sno(int doc_id_sno) {
        this.doc_id_sno = doc_id_sno;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
