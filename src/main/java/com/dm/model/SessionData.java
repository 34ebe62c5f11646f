package com.dm.model;

/**
 * One line of the order being booked (sessiondata): item, quantity and rate.
 */
public class SessionData {

    private String item_id;
    private String qty;
    private String rate;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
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
}
