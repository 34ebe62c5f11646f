/*
 * Holds an area type's id and name as two Strings, each stored and returned unchanged and null
 * until its setter runs.
 */
package com.dm.model;

public class AreaType {

    private String  area_type_id;
    private String  area_type_name;

    public String getArea_type_name() {
        return area_type_name;
    }

    public void setArea_type_name(String area_type_name) {
        this.area_type_name = area_type_name;
    }

    public String getArea_type_id() {
        return area_type_id;
    }

    public void setArea_type_id(String area_type_id) {
        this.area_type_id = area_type_id;
    }
}
