/*
 * Plain holder for one outstanding-balance row; each getter and setter stores or returns its field
 * unchanged, with no validation or derived values.
 */
package com.dm.model;

public class OutStanding {
	/**
	 * All of these are Strings that start as null, amounts and dates included, so callers must
	 * parse them before any arithmetic or date comparison.
	 */
	private String Party_Code,Pay_rec,BillNo,TotAmtDue,AmtNetDue,Balance,Date,Timestamp,Id,GetOutstanding,V_Date;

	public String getExc_amt() {
		return exc_amt;
	}

	public void setExc_amt(String exc_amt) {
		this.exc_amt = exc_amt;
	}

	/**
	 * These are declared apart from the fields above but handled the same way: stored as given and
	 * null until set.
	 */
	private String exc_amt,billType;

	/**
	 * The accessor has a doubled Get prefix because the field is GetOutstanding, so bean
	 * introspection sees a property named getOutstanding.
	 */
	public String getGetOutstanding() {
		return GetOutstanding;
	}

	public void setGetOutstanding(String getOutstanding) {
		GetOutstanding = getOutstanding;
	}

	public String getV_Date() {
		return V_Date;
	}

	public void setV_Date(String vDate) {
		V_Date = vDate;
	}

	public String getBillNo() {
		return BillNo;
	}

	public void setBillNo(String billNo) {
		BillNo = billNo;
	}

	public String getTotAmtDue() {
		return TotAmtDue;
	}

	public void setTotAmtDue(String totAmtDue) {
		TotAmtDue = totAmtDue;
	}

	public String getAmtNetDue() {
		return AmtNetDue;
	}

	public void setAmtNetDue(String amtNetDue) {
		AmtNetDue = amtNetDue;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}

	public String getParty_Code() {
		return Party_Code;
	}

	public void setParty_Code(String partyCode) {
		Party_Code = partyCode;
	}

	public String getPay_rec() {
		return Pay_rec;
	}

	public void setPay_rec(String payRec) {
		Pay_rec = payRec;
	}

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}
}
