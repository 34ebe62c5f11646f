/*
 * Builds a party's outstanding position from stored bills in outstanding, unbilled orders in
 * OrderTran and payments in collection, using visitl1 times for ordering. The three list methods
 * return OutStanding objects tagged "Pending", "New Order" or "Payment Received" so that callers
 * can merge them. getNetOutstanding folds the same sources into a single figure. open() must run
 * first, since it alone sets the database field.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.OutStanding;

import java.util.ArrayList;

public class OutstandingController {

	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	private String[] allColumns = { "_id", "v_date",
			"bill_no", "party_code",
			"tot_amt_due", "amt_net_due",
			"balance", "date",
			"timestamp", "pay_rec",
			"ext_amt"

	};

	public OutstandingController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException t) {
			System.out.println("-----------------" + t.getMessage());
		}

	}

	public void close() {

		dbHelper.close();
	}

	public void insertOutstanding(OutStanding iNm) {

		ContentValues values = new ContentValues();
		values.put("v_date", iNm.getV_Date());
		values.put("bill_no", iNm.getBillNo());
		values.put("party_code", iNm.getParty_Code());
		values.put("tot_amt_due", iNm.getTotAmtDue());
		values.put("amt_net_due", iNm.getAmtNetDue());
		values.put("balance", iNm.getBalance());
		values.put("date", iNm.getDate());
		// timestamp is the insert time taken from DateFunction, not from the model, unlike the
		// date column above.
		values.put("timestamp", DateFunction.getCurrentTimestamp());
		values.put("pay_rec", iNm.getPay_rec());
		values.put("ext_amt", iNm.getExc_amt());
		
		
		try {
			long pk = database.insert("outstanding", null, values);
			System.out.println(pk);

		} catch (java.lang.RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}
	
	/**
	 * Sums rate*qty per OrderTran.doc_id to give one row per order for the party. Because the
	 * WHERE tests pm.code, orders with no matching partymast row drop out despite the left join.
	 * The fixed text "Bill not made yet" goes into the bill-number field, and rows sort by the
	 * visitl1 time of the order date.
	 */
	public ArrayList<OutStanding> getNewOrderOutstandingList(String party_code) {
		String sql = "select OrderTran.date,sum(rate*qty) as net_amt_due,'Bill not made yet' as narr from OrderTran " + 
				" left join partymast pm on OrderTran.party_code=pm.code " + 
				" left join visitl1 vl on OrderTran.date=vl.date " + 
				" where pm.code =? "+ 
				"  group by OrderTran.doc_id order by vl.time asc ";
		System.out.println(sql);
		
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(party_code) });
		ArrayList<OutStanding> dataList = new ArrayList<OutStanding>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				OutStanding ar=new OutStanding();
				ar.setV_Date(cursor.getString(0));
				ar.setAmtNetDue(cursor.getString(1));
				ar.setBillNo(cursor.getString(2));
				ar.setBillType("New Order");
				dataList.add(ar);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return dataList;
	}
	
	/**
	 * Returns one row per collection._id with payment_date, amount and the payment mode. The mode
	 * is stored in the bill-number field, and rows are ordered by the visitl1 time on the payment
	 * date.
	 */
	public ArrayList<OutStanding> getCollectionOutstandingList(String party_code) {
		
		String sql="select collection.payment_date,amount as net_amt_due,mode as narr from collection " + 
				" left join partymast pm on collection.party_code=pm.code " + 
				" left join visitl1 vl on collection.payment_date=vl.date " + 
				" where pm.code =? "+ 
				" group by collection._id order by vl.time asc";
		System.out.println(sql);
		
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(party_code) });
		ArrayList<OutStanding> dataList = new ArrayList<OutStanding>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				OutStanding ar=new OutStanding();
				ar.setV_Date(cursor.getString(0));
				ar.setAmtNetDue(cursor.getString(1));
				ar.setBillNo(cursor.getString(2));
				ar.setBillType("Payment Received");
				dataList.add(ar);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return dataList;
	}
	
	public ArrayList<OutStanding> getOutstandingList(String party_code) {
		// v_date is dd/MM/yyyy text, so sort by year, month, day substrings
		String sql="select * from outstanding where party_code=? " + 
				"order by party_code," + 
				"substr(v_date,7,4)," + 
				"substr(v_date,4,2)," + 
				"substr(v_date,1,2)";
				
		System.out.println(sql);
		
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(party_code) });
		ArrayList<OutStanding> dataList = new ArrayList<OutStanding>();
		// select * is read by position 0 to 10, so the table's columns must run _id, v_date,
		// bill_no, party_code, tot_amt_due, amt_net_due, balance, date, timestamp, pay_rec,
		// ext_amt, as in allColumns.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				OutStanding ar=new OutStanding();
				ar.setId(cursor.getString(0));
				ar.setV_Date(cursor.getString(1));
				ar.setBillNo(cursor.getString(2));
				ar.setParty_Code(cursor.getString(3));
				ar.setTotAmtDue(cursor.getString(4));
				ar.setAmtNetDue(cursor.getString(5));
				ar.setBalance(cursor.getString(6));
				ar.setDate(cursor.getString(7));
				ar.setTimestamp(cursor.getString(8));
				ar.setPay_rec(cursor.getString(9));
				ar.setExc_amt(cursor.getString(10));
				ar.setBillType("Pending");
				dataList.add(ar);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return dataList;
	}
	
	/**
	 * Computes (bill amt_net_due + order totals) minus (collection amounts + ext_amt), with each
	 * union branch putting zeros in the columns it does not own. The first placeholder filters
	 * outstanding by code, and the other two filter orders and collections through partymast by
	 * party_code, so the two arguments may differ. Only orders with issubupload '0' and
	 * collections with isupload '0' are counted.
	 */
	public long getNetOutstanding(String party_code,String code) {
		String sql="Select ifnull(((sum(a.amt_due_pend)+sum(a.amt_due_order))-(sum(a.amt_due_col)+sum(a.ex_amt))),0)  "
				+ "as outstanding from  " + 
				" (  " + 
				"select outstanding.v_date as date,sum(amt_net_due) as amt_due_pend ,0 as amt_due_order,0 as amt_due_col,sum(ext_amt) as ex_amt from outstanding  " + 
				"  where party_code =?"+
				"  group by  outstanding.v_date " + 
				"union all " + 
				"select OrderTran.date as date,0 as amt_due_pend,sum(rate*qty) as net_amt_order,0 as amt_due_col,0 as ex_amt from OrderTran  " + 
				"  left join partymast pm on OrderTran.party_code=pm.code " + 
				"    left join visitl1 vl on OrderTran.date=vl.date " + 
				"    where pm.code =? and  OrderTran.issubupload='0' " + 
				" group by OrderTran.doc_id  " + 
				" union all " + 
				"select collection.payment_date as date,0 as amt_due_pend,0 as net_amt_order,amount as net_amt_col ,0 as ex_amt from collection " + 
				"  left join partymast pm on collection.party_code=pm.code " + 
				"  left join visitl1 vl on collection.payment_date=vl.date " + 
				"  where pm.code =?"+ 
				"  and collection.isupload='0' " + 
				"     group by collection._id ) a ";
		System.out.println(sql);
		// The argument order must match the placeholders: code first for the outstanding branch,
		// then party_code twice.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(code), String.valueOf(party_code),
				String.valueOf(party_code) });
		long result = 0;
		// An aggregate with no GROUP BY yields exactly one row, and ifnull turns the null result
		// of an empty union into 0.
		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			// A negative net is not returned. For example, bills 1000 + orders 200 - (collections
			// 1500 + ext 0) = -300 leaves result at 0, while collections of 300 give 900.
			if(cursor.getLong(0)>=0)
			{
				result = cursor.getLong(0);
			}
			
			System.out.println("max id found  " +result);
		} else {
			System.out.println("no max id found");
		}
		System.out.println("no max id found" + result);

		cursor.close();
		return result;
	}
	/**
	 * The argument is bound to doc_id, not to a date column. The method returns the summed
	 * qty*rate of that order's lines, or 0 through ifnull when the order has none.
	 */
	public double getAmtByDate(String date) {
		String sql="select ifnull(sum(qty*rate),0) from ordertran where doc_id=?";
		System.out.println(sql);
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(date) });
		double result = 0;
		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			result = cursor.getDouble(0);
		} else {
			System.out.println("no max id found");
		}

		cursor.close();
		return result;
	}
  
}
