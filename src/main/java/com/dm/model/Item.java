/*
 * Carries one product's identity, grouping and price values between the database layer and the
 * screens as a plain bean with no logic. Every value except carton_no is a String left null until
 * its setter runs, so callers parse prices and quantities themselves and must allow for null.
 * carton_no is an int and reads 0 when never set.
 */
package com.dm.model;

/**
 * One product of Productmast with its prices; qty, amount and color are only used on the order screen.
 */
public class Item {

    private String item_id;
    private String item_name;
    private String subGroup_id;
    private String unit;
    private String category;
    private String segment;
    /**
     * A primitive int, so an unset carton count cannot be told apart from a real 0.
     */
    private int carton_no;
    private String productGroup_Id;
    /**
     * The price fields from here to var_price are kept as text exactly as stored. No arithmetic
     * happens in this class, so a malformed value only fails where a caller parses it.
     */
    private String price;
    private String DP;
    private String MRP;
    private String RP;
    private String net_price;
    private String var_price;
    /**
     * These three hold no product data. amount is stored as given and is not recomputed here from
     * qty and a price.
     */
    private String qty;
    private String amount;
    private String color;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    /**
     * The setter is spelled setItem_Name while the getter is getItem_name, so search for both
     * spellings when renaming.
     */
    public void setItem_Name(String item_name) {
        this.item_name = item_name;
    }

    public String getSubGroup_id() {
        return subGroup_id;
    }

    public void setSubGroup_id(String subGroup_id) {
        this.subGroup_id = subGroup_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public int getCarton_no() {
        return carton_no;
    }

    public void setCarton_no(int carton_no) {
        this.carton_no = carton_no;
    }

    public String getProductGroup_Id() {
        return productGroup_Id;
    }

    public void setProductGroup_Id(String productGroup_Id) {
        this.productGroup_Id = productGroup_Id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDP() {
        return DP;
    }

    public void setDP(String DP) {
        this.DP = DP;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getRP() {
        return RP;
    }

    public void setRP(String RP) {
        this.RP = RP;
    }

    public String getNet_price() {
        return net_price;
    }

    public void setNet_price(String net_price) {
        this.net_price = net_price;
    }

    public String getVar_price() {
        return var_price;
    }

    public void setVar_price(String var_price) {
        this.var_price = var_price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
