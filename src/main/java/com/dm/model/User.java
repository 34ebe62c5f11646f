/*
 * Account record for one user: Strings for names, password, type and other text, and ints for Rank
 * and DSRAllowDays, all stored and returned unchanged.
 */
package com.dm.model;

public class User {
	private String user_name;
	/**
	 * The password is kept exactly as set; nothing in this class hashes, checks or clears it.
	 */
	private String password;
	private String DisplayName;

	public int getRank() {
		return Rank;
	}

	public void setRank(int rank) {
		this.Rank = rank;
	}

	/**
	 * This is an int, so an unset Rank reads as 0 rather than null, and a caller cannot tell an
	 * unset rank from a real 0.
	 */
	private int Rank;

	public String getPDA_Id() {
		return PDA_Id;
	}

	public void setPDA_Id(String pdaId) {
		PDA_Id = pdaId;
	}

	private String PDA_Id;

	public int getDSRAllowDays() {
		return DSRAllowDays;
	}

	public void setDSRAllowDays(int dSRAllowDays) {
		DSRAllowDays = dSRAllowDays;
	}

	/**
	 * Like Rank, DSRAllowDays defaults to 0 when never set.
	 */
	private int DSRAllowDays;

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public String getActiveYN() {
		return ActiveYN;
	}

	public void setActiveYN(String activeYN) {
		ActiveYN = activeYN;
	}

	/**
	 * ActiveYN is stored as free text; nothing here limits it to particular values.
	 */
	private String ActiveYN;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoc_frequency() {
		return loc_frequency;
	}

	public void setLoc_frequency(String loc_frequency) {
		this.loc_frequency = loc_frequency;
	}

	private String loc_frequency;
	private String User_Type;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private String label;

	public String getConper_id() {
		return conper_id;
	}

	public void setConper_id(String conper_id) {
		this.conper_id = conper_id;
	}

	private String conper_id;

	public String getReporting_person() {
		return reporting_person;
	}

	public void setReporting_person(String reporting_person) {
		this.reporting_person = reporting_person;
	}

	private String reporting_person;

	public String getUser_Type() {
		return User_Type;
	}

	public void setUser_Type(String userType) {
		User_Type = userType;
	}

}
