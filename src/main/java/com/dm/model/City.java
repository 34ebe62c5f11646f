/*
 * Plain holder for a city record, with text fields and no checks in its setters.
 */
package com.dm.model;

/**
 * One row of Citymast. state_id is stored in the column state_code.
 */
public class City {

    private String city_id;
    private String city_name;
    /**
     * Kept as text like the other ids, and null until setState_id is called.
     */
    private String state_id;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

}
