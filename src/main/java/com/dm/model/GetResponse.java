package com.dm.model;

/**
 * The answer of the web service to a posted collection. status is "Y" when the server accepted it;
 * it is "" until set, never null.
 */
public class GetResponse {

    private String status = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
