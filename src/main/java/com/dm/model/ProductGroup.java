/*
 * Pairs a product group's id with its display name as a plain bean. Both values are Strings and
 * null until set.
 */
package com.dm.model;

/**
 * One row of Productgroupmast.
 */
public class ProductGroup {

    private String group_id;
    private String group_name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

}
