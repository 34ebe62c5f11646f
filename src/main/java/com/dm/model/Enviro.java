/*
 * Groups a srep_code with order, demo and visit numbers, all held as Strings and returned
 * unchanged, so any increment or numeric comparison of these numbers must parse them outside this
 * class.
 */
package com.dm.model;

public class Enviro {

    private String srep_code;
    private String order_no;
    private String demo_no;
    private String visit_no;

    public String getSrep_code() {
        return srep_code;
    }

    public void setSrep_code(String srep_code) {
        this.srep_code = srep_code;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDemo_no() {
        return demo_no;
    }

    public void setDemo_no(String demo_no) {
        this.demo_no = demo_no;
    }

    public String getVisit_no() {
        return visit_no;
    }

    public void setVisit_no(String visit_no) {
        this.visit_no = visit_no;
    }
}
