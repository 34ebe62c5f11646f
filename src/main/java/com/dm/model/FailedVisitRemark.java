package com.dm.model;

/**
 * One row of failedvisitmast: a reason a visit failed.
 */
public class FailedVisitRemark {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
