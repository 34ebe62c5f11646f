/*
 * Plain holder pairing a distributor id with its name; both are text and null until set, and the
 * setters accept any value.
 */
package com.dm.model;

/**
 * One row of Distmast.
 */
public class Distributor {

    private String distributor_id;
    private String distributor_name;

    public String getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public void setDistributor_name(String distributor_name) {
        this.distributor_name = distributor_name;
    }

}
