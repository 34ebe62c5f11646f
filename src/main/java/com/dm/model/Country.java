/*
 * Holds an Id and Description as Strings; the setters assign the capitalized fields directly
 * because the parameter names differ in case.
 */
package com.dm.model;

public class Country {

    private String Id;
    private String Description;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
