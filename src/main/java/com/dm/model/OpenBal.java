/*
 * Pairs a party_Code with an open_bal amount and an _id, all as Strings; the amount is never
 * parsed here, and get_id yields the bean property _id.
 */
package com.dm.model;

public class OpenBal {

    private String party_Code;
    private String open_bal;
    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getParty_Code() {
        return party_Code;
    }

    public void setParty_Code(String party_Code) {
        this.party_Code = party_Code;
    }

    public String getOpen_bal() {
        return open_bal;
    }

    public void setOpen_bal(String open_bal) {
        this.open_bal = open_bal;
    }
}
