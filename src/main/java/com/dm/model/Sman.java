/*
 * Holds User_Name, Rank, Reporting and ConPerId as Strings, each null until set and returned
 * exactly as stored.
 */
package com.dm.model;

public class Sman {
    private String User_Name;

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    /**
     * Rank is text here, while User keeps its Rank as an int, so moving a value between the two
     * needs a parse or a format.
     */
    private String Rank;

    public String getReporting() {
        return Reporting;
    }

    public void setReporting(String reporting) {
        Reporting = reporting;
    }

    private String Reporting;

    public String getConPerId() {
        return ConPerId;
    }

    public void setConPerId(String conPerId) {
        ConPerId = conPerId;
    }

    private String ConPerId;

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }


}
