/*
 * Holds one product subgroup's id and name plus the id of its parent group as a plain bean.
 * group_id points at a ProductGroup by value only, and nothing here checks that the group exists.
 */
package com.dm.model;

/**
 * One row of Productsubgroupmast; group_id is the group it belongs to.
 */
public class ProductSubGroup {

    private String subgroup_id;
    private String subgroup_name;
    private String group_id;

    public String getSubgroup_id() {
        return subgroup_id;
    }

    public void setSubgroup_id(String subgroup_id) {
        this.subgroup_id = subgroup_id;
    }

    public String getSubgroup_name() {
        return subgroup_name;
    }

    public void setSubgroup_name(String subgroup_name) {
        this.subgroup_name = subgroup_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

}
