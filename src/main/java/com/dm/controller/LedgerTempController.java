/*
 * Mirrors the ledger store for the table Ledger_temp. open() fetches a writable database from the
 * DatabaseConnection built in the constructor, insertLedger adds one row with isUpload set to "0",
 * and getLedgerList returns every row in the table. open() must come before the other calls
 * because it is the only place the database field is set. Unlike the Ledger handling, there is no
 * balance column, and time is stored exactly as the model supplies it.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.LedgerModel;

import java.util.ArrayList;

public class LedgerTempController {
	
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	/**
	 * Values are read by position. Index 21 is isUpload, which the read loop skips, so the model
	 * receives columns 0 through 20.
	 */
	private String[] allColumns = { "code", "webcode", "v_sno",
			"v_type", "v_prefix", "v_no", "v_date",
			"site_code", "party_code", "subcode",
			"amtcr", "amtdr", "contrasub",
			"chq_no", "chq_date", "clg_date",
			"narration", "usr_id", "usr_recstatus",
			"distributor_id", "time", "isUpload" };

	public LedgerTempController(Context context) {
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

	public void insertLedger(LedgerModel iNm) {

		ContentValues values = new ContentValues();
		values.put("webcode", iNm.getWebcode());
		values.put("v_sno", iNm.getV_sno());
		values.put("v_type", iNm.getV_type());
		values.put("v_prefix", iNm.getV_prefix());
		values.put("v_no", iNm.getV_no());
		values.put("v_date", iNm.getV_date());
		values.put("site_code", iNm.getSite_code());
		values.put("party_code", iNm.getParty_code());
		values.put("subcode", iNm.getSubcode());
		values.put("amtcr", iNm.getAmtcr());
		values.put("amtdr", iNm.getAmtdr());
		values.put("contrasub", iNm.getContrasub());
		values.put("chq_no", iNm.getChq_no());
		values.put("chq_date", iNm.getChq_date());
		values.put("clg_date", iNm.getClg_date());
		values.put("narration", iNm.getNarration());
		values.put("usr_id", iNm.getUsr_id());
		values.put("usr_recstatus", iNm.getUsr_recstatus());
		values.put("distributor_id", iNm.getDistributor_id());
		// time is copied unchanged from the model, so a null time is stored as null. No query in
		// this class sorts on it.
		values.put("time", iNm.getTime());
		values.put("isUpload", "0");
		
		try {
			// insert returns -1 on failure instead of throwing, and the result is only printed.
			long pk = database.insert("Ledger_temp", null, values);
			System.out.println(pk);

		} catch (java.lang.RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * There is no selection and no ORDER BY, so all rows come back in whatever order SQLite
	 * yields. An empty table gives an empty list.
	 */
	public ArrayList<LedgerModel> getLedgerList() {
		Cursor cursor = database.query("Ledger_temp", allColumns, null, null, null, null, null);
		ArrayList<LedgerModel> dataList = new ArrayList<LedgerModel>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				LedgerModel nm = new LedgerModel();
				nm.setCode(cursor.getInt(0));
				nm.setWebcode(cursor.getString(1));
				nm.setV_sno(cursor.getString(2));
				nm.setV_type(cursor.getString(3));
				nm.setV_prefix(cursor.getString(4));
				nm.setV_no(cursor.getString(5));
				nm.setV_date(cursor.getString(6));
				nm.setSite_code(cursor.getString(7));
				nm.setParty_code(cursor.getString(8));
				nm.setSubcode(cursor.getString(9));
				nm.setAmtcr(cursor.getString(10));
				nm.setAmtdr(cursor.getString(11));
				nm.setContrasub(cursor.getString(12));
				nm.setChq_no(cursor.getString(13));
				nm.setChq_date(cursor.getString(14));
				nm.setClg_date(cursor.getString(15));
				nm.setNarration(cursor.getString(16));
				nm.setUsr_id(cursor.getString(17));
				nm.setUsr_recstatus(cursor.getString(18));
				nm.setDistributor_id(cursor.getString(19));
				nm.setTime(cursor.getString(20));

				dataList.add(nm);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return dataList;
	}
}
