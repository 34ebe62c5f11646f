/*
 * Stores party ledger rows in the local SQLite table Ledger and reads them back per party as
 * LedgerModel lists. The constructor builds a DatabaseConnection helper, but the database field is
 * only assigned in open(), so open() must run before insertLedger or either query, and close()
 * ends the session through the helper. Inserts derive the time column from v_date and set isUpload
 * to "0". Both queries filter on party_code, sort by time and map columns by their position in
 * allColumns.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.LedgerModel;

import java.util.ArrayList;

public class LedgerController {
	
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	/**
	 * Query projection. The read loops take values by index in this order, so adding, removing or
	 * reordering a name shifts every getString that follows it. isUpload sits last at index 22 and
	 * is never copied into the model.
	 */
	private String[] allColumns = { "code", "webcode", "v_sno",
			"v_type", "v_prefix", "v_no", "v_date",
			"site_code", "party_code", "subcode",
			"amtcr", "amtdr", "contrasub",
			"chq_no", "chq_date", "clg_date",
			"narration", "usr_id", "usr_recstatus",
			"distributor_id", "time", "balance", "isUpload" };

	public LedgerController(Context context) {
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

	/**
	 * Copies every model field except code into a new Ledger row. The row's time comes from v_date
	 * instead of the model's own time.
	 */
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
		values.put("balance", iNm.getBalance());
		// time is built from v_date with "00" passed for the three remaining arguments. The read
		// queries sort on this column, so entries come back ordered by voucher date rather than by
		// when they were inserted.
		values.put("time", DateFunction.ToConvertDateTime(iNm.getV_date(), "00", "00", "00"));
		values.put("isUpload", "0");
		try {
			// SQLiteDatabase.insert returns -1 instead of throwing when the insert fails. Here the
			// id, or -1, is only printed and the method returns nothing, so callers cannot tell
			// whether the row was stored.
			long pk = database.insert("Ledger", null, values);
			System.out.println(pk);

		} catch (java.lang.RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Returns every Ledger row whose party_code equals id, in ascending time order, as new
	 * LedgerModel objects. When nothing matches it returns an empty list, not null, and the cursor
	 * is closed in both cases.
	 */
	public ArrayList<LedgerModel> getLedgerList( String id) {
		Cursor cursor = database.query("Ledger", allColumns, "party_code=?", new String[] { String.valueOf(id) }, null, null, "time");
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
				nm.setBalance(cursor.getString(21));
				System.out.println("fctyfuyut=" + cursor.getString(21));

				dataList.add(nm);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return dataList;
	}
	
	
	/**
	 * Runs the same query and column mapping as getLedgerList, so for the same id both methods
	 * return equal lists.
	 */
	public ArrayList<LedgerModel> getNewOrderList( String id) {
		Cursor cursor = database.query("Ledger", allColumns, "party_code=?", new String[] { String.valueOf(id) }, null, null, "time");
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
				nm.setBalance(cursor.getString(21));
				System.out.println("fctyfuyut=" + cursor.getString(21));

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
