/*
 * Stores a party's opening balance in the open_bal table and reads it back as a double. open()
 * sets the database field from the DatabaseConnection helper and must be called first.
 * insertOpenBal stamps each row with the current time in two forms, and getOpenBalList looks up
 * open_bal by party_code.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.OpenBal;

public class OpenBalController {

	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	private String[] allColumns = { "_id", "party_code",
			"open_bal" };

	public OpenBalController(Context context) {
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

	public void insertOpenBal(OpenBal iNm) {

		ContentValues values = new ContentValues();
		values.put("party_code", iNm.getParty_Code());
		values.put("open_bal", iNm.getOpen_bal());
		// The current timestamp, in yyyy-MM-dd HH:mm:ss form, is reformatted to dd/MM/yy for the
		// date column. The timestamp column below keeps the full form.
		values.put("date",
				DateFunction.ToConvertDateFormat(DateFunction.getCurrentTimestamp(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yy"));
		values.put("timestamp", DateFunction.getCurrentTimestamp());
		try {
			// insert never overwrites an existing row. If the table accepts a second row for the
			// same party, getOpenBalList falls back to 0 for that party.
			long pk = database.insert("open_bal", null, values);
			System.out.println(pk);

		} catch (java.lang.RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Returns 0 unless exactly one row matches, so a party with two open_bal rows also gets 0.
	 */
	public double getOpenBalList(String id) {
		double open_bal = 0;
		String sql = "select open_bal from open_bal where party_code=?";
		System.out.println(sql);

		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(id) });
		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			open_bal = cursor.getDouble(0);
			System.out.println("open=" + open_bal);

		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return open_bal;
	}
}
