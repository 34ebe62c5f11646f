/*
 * A single row type shared by many list adapters, with one group of fields per row shape. The two
 * constructors fill dashboard and price list rows. The other shapes come from factory methods that
 * are instance methods, so a caller needs some DashboardModel, often a fresh one, to call them.
 * Several factories build on another and then add fields, for example outstandingList on
 * ledgerList, so a change in a base method reaches every shape derived from it. After construction
 * only priceProduct, var_price and wrongPrice can be changed.
 */
package com.dm.model;

import java.text.DecimalFormat;

/**
 * One row of any list adapter. Each screen fills only the fields its row layout shows, through a
 * constructor or one of the factory methods below; the factory methods return a new row and leave
 * this one unchanged. Fields a row does not use stay null (or 0).
 */
public class DashboardModel {

	// dashboard rows
	private String itemName;
	/**
	 * A drawable resource id, 0 when the row is not a dashboard row.
	 */
	private int imageItem;

	// product rows
	private String productName;
	/**
	 * The three prices are primitives, so rows that never set them read 0.0 rather than null.
	 */
	private double priceProduct;
	private double mrpProduct;
	private double dpProduct;
	/**
	 * A layout resource id, set only by the price list constructor.
	 */
	private int rowLayout;
	/**
	 * Text even when the source is a number: OrderBookModel turns 24.0 into "24.0".
	 */
	private String qtyInCarton;
	private String itemId;
	/**
	 * Filled from text by some factories and from a double by others, so the same quantity can
	 * read "5" in one row and "5.0" in another.
	 */
	private String quantityOfProduct;
	private String unitOrProduct;
	private String amount;
	private String color;
	private String var_price;
	/**
	 * Defaults to false; OrderBookModel and setWrongPrice are its only writers.
	 */
	private boolean wrongPrice;
	/**
	 * Unit rate as text; orderProductMgmtModel formats it to two decimals, and
	 * productListPartyWiseModel keeps whatever text it is given.
	 */
	private String rate;
	private String sampleQty;
	private String remark;
	private String nextVisitDate;

	// history rows
	private String dateOnHistory;
	private String operationOnHistory;
	private String docId;

	// party rows
	private String partyName;
	private String beatName;
	private String address;
	private String industryType;
	private String mobileNo;
	private String potential;
	private String firstMonth;
	private String secondMonth;
	private String thirdMonth;

	// order management rows
	private String orderModel;
	/**
	 * orderModel, demoModel and failedVisitModel are text fields filled only by orderMgmtModel.
	 */
	private String demoModel;
	private String failedVisitModel;
	private String dateOnOrderMgmt;
	private String dsrLockDate;

	// ledger and outstanding rows
	private String ledDate;
	private String ledDebit;
	private String ledCredit;
	private String ledBal;
	private String ledNarration;
	private String billType;
	private String exAmt;

	// purchase order history rows
	private String dateOfDate;
	/**
	 * Filled only by purchaseOrderListOnList, together with dateOfDate.
	 */
	private String distributorName;

	public DashboardModel() {
	}

	/**
	 * A dashboard row: the label, which the screens route by, and its icon drawable.
	 */
	public DashboardModel(String itemName, int imageItem) {
		// The label and icon are the only fields set; every other field stays null or 0.
		this.itemName = itemName;
		this.imageItem = imageItem;
	}

	/**
	 * A price list row. The second MRP argument is what ProductAdd passes again and is not kept.
	 */
	public DashboardModel(String productName, double priceProduct, double mrpProduct, double dpProduct, double mrp, int rowLayout, String qtyInCarton) {
		this.productName = productName;
		this.priceProduct = priceProduct;
		this.mrpProduct = mrpProduct;
		this.dpProduct = dpProduct;
		// Only this constructor sets rowLayout, so rows from the factories read 0 for it.
		this.rowLayout = rowLayout;
		this.qtyInCarton = qtyInCarton;
	}

	/**
	 * A history row; docId is kept on the new row alongside its date and operation type.
	 */
	public DashboardModel HistoryPartyWiseModel(String date, String type, String docId) {
		DashboardModel model = new DashboardModel();
		model.dateOnHistory = date;
		model.operationOnHistory = type;
		model.docId = docId;
		return model;
	}

	/**
	 * The one factory that sets color, var_price and wrongPrice at build time; qtyInCarton arrives
	 * as a double and is stored as text.
	 */
	public DashboardModel OrderBookModel(String productName, double priceProduct, double qtyInCarton, String itemId, String quantityOfProduct, String unitOrProduct, String amount, String color, String var_price, boolean wrongPrice) {
		DashboardModel model = new DashboardModel();
		model.productName = productName;
		model.priceProduct = priceProduct;
		model.qtyInCarton = String.valueOf(qtyInCarton);
		model.itemId = itemId;
		model.quantityOfProduct = quantityOfProduct;
		model.unitOrProduct = unitOrProduct;
		model.amount = amount;
		model.color = color;
		model.var_price = var_price;
		model.wrongPrice = wrongPrice;
		return model;
	}

	public DashboardModel OrderDemoModel(String productName, double priceProduct, String quantityOfProduct, String itemId, String sampleQty) {
		DashboardModel model = new DashboardModel();
		model.productName = productName;
		model.priceProduct = priceProduct;
		model.quantityOfProduct = quantityOfProduct;
		model.itemId = itemId;
		model.sampleQty = sampleQty;
		return model;
	}

	/**
	 * Builds on productListPartyWiseModel, so name, rate and quantity are set the same way, then
	 * adds sampleQty.
	 */
	public DashboardModel demoProductListPartyWiseModel(String productName, String rate, String qty, String sampleQty) {
		DashboardModel model = productListPartyWiseModel(productName, rate, qty);
		model.sampleQty = sampleQty;
		return model;
	}

	public DashboardModel productListPartyWiseModel(String productName, String rate, String qty) {
		DashboardModel model = new DashboardModel();
		model.productName = productName;
		model.rate = rate;
		model.quantityOfProduct = qty;
		return model;
	}

	public DashboardModel orderProductMgmtModel(String productName, double rate, double qty, double amount) {
		// Two fixed decimals with the default half-even rounding: 3.456 becomes "3.46", 12.5
		// becomes "12.50" and 0.5 becomes "0.50".
		DecimalFormat format = new DecimalFormat("0.00");
		// Only rate and amount pass through the format; qty goes through String.valueOf, so 2
		// arrives as "2.0".
		DashboardModel model = productListPartyWiseModel(productName, format.format(rate), String.valueOf(qty));
		model.amount = format.format(amount);
		return model;
	}

	/**
	 * Chains demoProductListPartyWiseModel, which chains productListPartyWiseModel, then adds
	 * remark, so the row carries name, rate, quantity, sampleQty and remark.
	 */
	public DashboardModel orderDemoProductMgmtModel(String productName, String rate, String qty, String sampleQty, String remark) {
		DashboardModel model = demoProductListPartyWiseModel(productName, rate, qty, sampleQty);
		model.remark = remark;
		return model;
	}

	public DashboardModel failedVisitListPartyWiseModel(String remark, String nextVisitDate) {
		DashboardModel model = new DashboardModel();
		model.remark = remark;
		model.nextVisitDate = nextVisitDate;
		return model;
	}

	/**
	 * Returns exactly what failedVisitListPartyWiseModel returns.
	 */
	public DashboardModel failedVisitremarkMgmtModel(String remark, String nextVisitDate) {
		return failedVisitListPartyWiseModel(remark, nextVisitDate);
	}

	/**
	 * Three month values and a party name, stored as given, with no sum or comparison done.
	 */
	public DashboardModel filteredBeatWiseMonthlySecondaryList(String firstMonth, String secondMonth, String thirdMonth, String partyName) {
		DashboardModel model = new DashboardModel();
		model.firstMonth = firstMonth;
		model.secondMonth = secondMonth;
		model.thirdMonth = thirdMonth;
		model.partyName = partyName;
		return model;
	}

	/**
	 * Sets four party fields; filteredRetailerAboveLists builds on it.
	 */
	public DashboardModel filteredRetailerAboveList(String partyName, String address, String industryType, String mobileNo) {
		DashboardModel model = new DashboardModel();
		model.partyName = partyName;
		model.address = address;
		model.industryType = industryType;
		model.mobileNo = mobileNo;
		return model;
	}

	/**
	 * Same as filteredRetailerAboveList, plus potential.
	 */
	public DashboardModel filteredRetailerAboveLists(String partyName, String address, String industryType, String mobileNo, String potential) {
		DashboardModel model = filteredRetailerAboveList(partyName, address, industryType, mobileNo);
		model.potential = potential;
		return model;
	}

	/**
	 * Takes credit before debit, the reverse of the getter order; swapping the two arguments swaps
	 * the columns shown.
	 */
	public DashboardModel ledgerList(String ledDate, String ledCredit, String ledDebit, String ledBal, String ledNarration, String exAmt) {
		DashboardModel model = new DashboardModel();
		model.ledDate = ledDate;
		model.ledCredit = ledCredit;
		model.ledDebit = ledDebit;
		model.ledBal = ledBal;
		model.ledNarration = ledNarration;
		model.exAmt = exAmt;
		return model;
	}

	/**
	 * An outstanding row: total due is kept as the credit and net due as the debit, which is how
	 * CustomRetailerLedgerArrayAdopter shows them; the bill number is the narration.
	 */
	public DashboardModel outstandingList(String ledDate, String totAmtDue, String amtNetDue, String ledBal, String billNo, String billType, String exAmt) {
		DashboardModel model = ledgerList(ledDate, totAmtDue, amtNetDue, ledBal, billNo, exAmt);
		// billType is set only here, so rows from ledgerList read null for it.
		model.billType = billType;
		return model;
	}

	public DashboardModel orderPartyListOnDateWiseList(String partyName, String beatName) {
		DashboardModel model = new DashboardModel();
		model.partyName = partyName;
		model.beatName = beatName;
		return model;
	}

	/**
	 * This and the next factory return exactly what orderPartyListOnDateWiseList returns.
	 */
	public DashboardModel orderDemoPartyListOnDateWiseList(String partyName, String beatName) {
		return orderPartyListOnDateWiseList(partyName, beatName);
	}

	public DashboardModel orderFailedVisitPartyListOnDateWiseList(String partyName, String beatName) {
		return orderPartyListOnDateWiseList(partyName, beatName);
	}

	/**
	 * Each value is stored as passed, with no parsing, and dsrLockDate is set nowhere else.
	 */
	public DashboardModel orderMgmtModel(String orderModel, String demoModel, String failedVisitModel, String dateOnOrderMgmt, String dsrLockDate) {
		DashboardModel model = new DashboardModel();
		model.orderModel = orderModel;
		model.demoModel = demoModel;
		model.failedVisitModel = failedVisitModel;
		model.dateOnOrderMgmt = dateOnOrderMgmt;
		model.dsrLockDate = dsrLockDate;
		return model;
	}

	public DashboardModel purchaseOrderListOnList(String dateOfDate, String distributorName) {
		DashboardModel model = new DashboardModel();
		model.dateOfDate = dateOfDate;
		model.distributorName = distributorName;
		return model;
	}

	/**
	 * A purchase order line; rate is the unit price as text ("" where the screen has none).
	 */
	public DashboardModel purchaseOrderModel(String productName, String unitOrProduct, double qty, String rate) {
		DashboardModel model = new DashboardModel();
		model.productName = productName;
		model.unitOrProduct = unitOrProduct;
		// A qty of 3 is stored as "3.0", so callers that show whole numbers must format it
		// themselves.
		model.quantityOfProduct = String.valueOf(qty);
		model.rate = rate;
		return model;
	}

	public String getItemName() {
		return itemName;
	}

	public int getImageItem() {
		return imageItem;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Reads the same field as getProductName.
	 */
	public String getProductNameOnOrderMgmt() {
		return productName;
	}

	public double getPriceProduct() {
		return priceProduct;
	}

	/**
	 * Takes a boxed Double and unboxes it, so passing null throws NullPointerException.
	 */
	public void setPriceProduct(Double priceProduct) {
		this.priceProduct = priceProduct;
	}

	public double getMrpProduct() {
		return mrpProduct;
	}

	public double getDpProduct() {
		return dpProduct;
	}

	public String getQtyInCarton() {
		return qtyInCarton;
	}

	public String getItemId() {
		return itemId;
	}

	public String getQuantityOfProduct() {
		return quantityOfProduct;
	}

	public String getUnitOrProduct() {
		return unitOrProduct;
	}

	public String getAmount() {
		return amount;
	}

	public String getColor() {
		return color;
	}

	public String getVar_price() {
		return var_price;
	}

	public void setVar_price(String var_price) {
		this.var_price = var_price;
	}

	public boolean isWrongPrice() {
		return wrongPrice;
	}

	public void setWrongPrice(boolean wrongPrice) {
		this.wrongPrice = wrongPrice;
	}

	public String getRate() {
		return rate;
	}

	public String getSampleQty() {
		return sampleQty;
	}

	public String getRemark() {
		return remark;
	}

	public String getNextVisitDate() {
		return nextVisitDate;
	}

	public String getDateOnHistory() {
		return dateOnHistory;
	}

	public String getOperationOnHistory() {
		return operationOnHistory;
	}

	public String getPartyName() {
		return partyName;
	}

	/**
	 * This and the next two getters return the same field as getPartyName.
	 */
	public String getPartyNameOnOrderMgmtRow() {
		return partyName;
	}

	public String getPartyNameOnOrderMgmtDemoRow() {
		return partyName;
	}

	public String getPartyNameOnOrderMgmtFailedVisitRow() {
		return partyName;
	}

	public String getBeatName() {
		return beatName;
	}

	public String getAddress() {
		return address;
	}

	public String getIndustryType() {
		return industryType;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getPotential() {
		return potential;
	}

	public String getFirstMonth() {
		return firstMonth;
	}

	public String getSecondMonth() {
		return secondMonth;
	}

	public String getThirdMonth() {
		return thirdMonth;
	}

	public String getOrderModel() {
		return orderModel;
	}

	public String getDemoModel() {
		return demoModel;
	}

	public String getFailedVisitModel() {
		return failedVisitModel;
	}

	public String getDateOnOrderMgmt() {
		return dateOnOrderMgmt;
	}

	public String getDsrLockDate() {
		return dsrLockDate;
	}

	public String getLedDate() {
		return ledDate;
	}

	public String getLedDebit() {
		return ledDebit;
	}

	public String getLedCredit() {
		return ledCredit;
	}

	public String getLedBal() {
		return ledBal;
	}

	public String getLedNarration() {
		return ledNarration;
	}

	/**
	 * exAmt comes from ledgerList, and so also from outstandingList.
	 */
	public String getExAmt() {
		return exAmt;
	}

	public String getDateOfDate() {
		return dateOfDate;
	}

	public String getDistributorName() {
		return distributorName;
	}
}
