/*
 * Records demo visits line by line and feeds two uploads. A caller can take a new document number
 * from getMaxDocId or reuse the party's number for that day from getDocId. It numbers each product
 * line using getMaxDocIdSNO and stores it with insertdemoTransaction, with both upload flags at
 * '0'. The demo and sample lists share one query that differs only in its filter. updateDemoOrder
 * and updateSampleOrder set the matching flag for one line after it is sent.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.DemoTransaction;

import java.util.ArrayList;

/**
 * Demo and sample lines (Demo): one row per product of a demo, qty being the demo quantity and
 * samp_qty the sample quantity. The demo part is uploaded with isMainUpload, the sample part with
 * isSubUpload.
 */
public class DemoTransactionController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public DemoTransactionController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {

		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertdemoTransaction(DemoTransaction demo) {

		ContentValues values = new ContentValues();
		values.put("doc_id", demo.getDoc_id());
		values.put("doc_id_sno", demo.getDoc_id_sno());
		values.put("date", demo.getDate());
		values.put("time", demo.getTime());
		values.put("party_code", demo.getParty_code());
		values.put("srep_code", demo.getSrep_code());
		values.put("area_code", demo.getArea_code());
		values.put("beat_code", demo.getBeat_code());
		values.put("route_code", demo.getRoute_code());
		values.put("product_code", demo.getProduct_code());
		values.put("qty", demo.getQty());
		values.put("samp_qty", demo.getSamp_qty());
		values.put("rate", demo.getRate());
		values.put("remark", demo.getRemark());
		values.put("application_details", demo.getApplication_details());
		values.put("availability_shop", demo.getAvailability_shop());
		values.put("tech_advantage", demo.getTech_advantage());
		values.put("tech_suggestion", demo.getTech_suggestion());
		// The boolean is stored as the text "true" or "false", and getUploadList turns it back
		// with an equals test.
		values.put("new_app_area", String.valueOf(demo.isNew_app_area()));
		// timestamp holds the demo date at midnight, while created_date keeps the real entry time.
		values.put("timestamp",
				DateFunction.ToConvertDateTime(demo.getDate(), "00", "00", "00"));
		values.put("Type", "Demo/Sample");
		values.put("created_date", DateFunction.getCurrentTimestamp());
		// A new line is pending for both uploads. A line with qty 0 never appears in the demo
		// list, so its isMainUpload stays '0'. The same holds for samp_qty and the sample list.
		values.put("isMainUpload", "0");
		values.put("isSubUpload", "0");
		try {
			database.insert("Demo", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	public long getMaxDocId() {
		// doc_id is text, so it is cast to an integer before max; compared as text, "9" ranks
		// above "10". With 9 and 10 stored, this returns 11, and an empty table gives 0+1 = 1.
		String strQuery = "select ifnull(max(cast(doc_id as integer)),0)+1 from Demo";
		Cursor cursor = database.rawQuery(strQuery, null);
		long docid = 0;
		if (cursor.moveToFirst()) {
			docid = cursor.getLong(0);
		}
		cursor.close();
		return docid;
	}

	/**
	 * The last line number of this demo, 0 when it has none yet.
	 */
	public int getMaxDocIdSNO(String doc_id) {
		String strQuery = "select ifnull(max(doc_id_sno),0) from Demo where doc_id=?";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(doc_id) });
		int sno = 0;
		if (cursor.moveToFirst()) {
			sno = cursor.getInt(0);
		}
		cursor.close();
		return sno;
	}

	/**
	 * The demo of this party on this date, or 0 when there is none.
	 */
	public long getDocId(String date, String party_code) {
		// If the party has more than one demo on that date, the highest number is returned.
		String strQuery = "select ifnull(max(cast(doc_id as integer)),0) from Demo where date=? and party_code=?";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date), String.valueOf(party_code) });
		long docid = 0;
		if (cursor.moveToFirst()) {
			docid = cursor.getLong(0);
		}
		cursor.close();
		return docid;
	}

	/**
	 * Demo lines (qty>0) not yet uploaded, of days whose DSR is locked, with the party's server
	 * code.
	 */
	public ArrayList<DemoTransaction> getUploadDemoList() {
		return getUploadList("d.isMainUpload='0' and d.qty>0");
	}

	/**
	 * Sample lines (samp_qty>0) not yet uploaded, lines of one demo next to each other.
	 */
	public ArrayList<DemoTransaction> getUploadSampleList() {
		return getUploadList("d.isSubUpload='0' and d.samp_qty>0");
	}

	private ArrayList<DemoTransaction> getUploadList(String filter) {
		// A line is held back until some visitl1 row for its date has dsr_lock '1'. Sorting by the
		// numeric doc_id and then doc_id_sno keeps lines in document and line order.
		String strQuery = "select d.doc_id,d.doc_id_sno,d.date,d.srep_code,pm.webcode,d.product_code,d.remark"
				+ ",d.area_code,d.beat_code,d.route_code,d.application_details,d.availability_shop"
				+ ",d.qty,d.samp_qty,d.new_app_area,d.tech_advantage,d.tech_suggestion,d.created_date"
				+ " from Demo d"
				+ " join partymast pm on pm.code=d.party_code"
				+ " where " + filter + " and ifnull(pm.webcode,'')<>''"
				+ " and exists (select 1 from visitl1 vl where vl.date=d.date and vl.dsr_lock='1')"
				+ " order by cast(d.doc_id as integer),d.doc_id_sno";
		Cursor cursor = database.rawQuery(strQuery, null);
		ArrayList<DemoTransaction> demoList = new ArrayList<DemoTransaction>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				DemoTransaction demo = new DemoTransaction();
				demo.setDoc_id(cursor.getString(0));
				demo.setDoc_id_sno(cursor.getInt(1));
				demo.setDate(cursor.getString(2));
				demo.setSrep_code(cursor.getString(3));
				// Column 4 is partymast.webcode, so objects in these lists carry the party's
				// server code in party_code, not the local code.
				demo.setParty_code(cursor.getString(4));
				demo.setProduct_code(cursor.getString(5));
				demo.setRemark(cursor.getString(6));
				demo.setArea_code(cursor.getString(7));
				demo.setBeat_code(cursor.getString(8));
				demo.setRoute_code(cursor.getString(9));
				demo.setApplication_details(cursor.getString(10));
				demo.setAvailability_shop(cursor.getString(11));
				demo.setQty(cursor.getString(12));
				demo.setSamp_qty(cursor.getString(13));
				demo.setNew_app_area("true".equals(cursor.getString(14)));
				demo.setTech_advantage(cursor.getString(15));
				demo.setTech_suggestion(cursor.getString(16));
				demo.setCreatedDate(cursor.getString(17));
				demoList.add(demo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return demoList;
	}

	public void updateDemoOrder(String doc_id, int doc_id_sno) {
		updateFlag("isMainUpload", doc_id, doc_id_sno);
	}

	public void updateSampleOrder(String doc_id, int doc_id_sno) {
		updateFlag("isSubUpload", doc_id, doc_id_sno);
	}

	/**
	 * column names the flag to set, and the pair of doc_id and doc_id_sno picks one line. A pair
	 * that matches no row changes nothing.
	 */
	private void updateFlag(String column, String doc_id, int doc_id_sno) {
		ContentValues values = new ContentValues();
		values.put(column, "1");
		try {
			database.update("Demo", values, "doc_id=? and doc_id_sno=?",
					new String[] { String.valueOf(doc_id), String.valueOf(doc_id_sno) });
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}
}
