/*
 * Plain holder for an area record; the setters accept any value, null included, and nothing checks
 * that the ids refer to existing rows.
 */
package com.dm.model;

/**
 * One row of Areamast. Every field is a String and null until set.
 */
public class Area {

    /**
     * Ids are kept as text, so compare them with equals rather than ==, and sorting them as
     * numbers needs parsing first.
     */
    private String area_id;
    private String area_name;
    private String areatype_id;
    private String city_id;
    private String dist_code;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAreatype_id() {
        return areatype_id;
    }

    public void setAreatype_id(String areatype_id) {
        this.areatype_id = areatype_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDist_code() {
        return dist_code;
    }

    public void setDist_code(String dist_code) {
        this.dist_code = dist_code;
    }

}
