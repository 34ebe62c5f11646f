/*
 * Holds the id and name of a ResponsbilityCentre as Strings, both null until their setters run,
 * with no check on either value.
 */
package com.dm.model;

public class ResponsbilityCentre {
    private String responsbilitycentre_id;
    private String responsbilitycentre_name;

    public String getResponsbilitycentre_id() {
        return responsbilitycentre_id;
    }

    public void setResponsbilitycentre_id(String responsbilitycentre_id) {
        this.responsbilitycentre_id = responsbilitycentre_id;
    }

    public String getResponsbilitycentre_name() {
        return responsbilitycentre_name;
    }

    public void setResponsbilitycentre_name(String responsbilitycentre_name) {
        this.responsbilitycentre_name = responsbilitycentre_name;
    }
}
