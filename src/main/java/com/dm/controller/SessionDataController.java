/*
 * Holds the lines of the order being booked in sessiondata, one row per insert with item, quantity
 * and rate, until deleteSessionBar empties the table. Rows carry no order or party key, so the
 * table holds one session at a time.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.SessionData;

import java.util.ArrayList;

/**
 * Keeps the lines of the order being booked (the "session bar") in sessiondata until the order is
 * saved or dropped.
 */
public class SessionDataController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public SessionDataController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {

		try {
			// An SQLException is printed and not rethrown, so database stays null on a new
			// controller.
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertSessionData(SessionData sessionData) {

		ContentValues values = new ContentValues();
		values.put("item_id", sessionData.getItem_id());
		values.put("qty", sessionData.getQty());
		values.put("rate", sessionData.getRate());
		try {
			// Adding the same item twice stores two rows, because nothing here merges them.
			database.insert("sessiondata", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	public ArrayList<SessionData> getSessionData() {

		// With no order by, rows come back in the order SQLite scans them.
		Cursor cursor = database.rawQuery("select item_id,qty,rate from sessiondata", null);
		ArrayList<SessionData> sessionDataList = new ArrayList<SessionData>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				SessionData sessionData = new SessionData();
				sessionData.setItem_id(cursor.getString(0));
				sessionData.setQty(cursor.getString(1));
				sessionData.setRate(cursor.getString(2));
				sessionDataList.add(sessionData);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return sessionDataList;
	}

	public void deleteSessionBar() {
		// A null where clause deletes every row.
		database.delete("sessiondata", null, null);
	}
}
