/*
 * Keeps which items each party has had. insertHistory adds a code, item_id and webcode row, and
 * getHistoryList returns the distinct item ids for one party code.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.History;

import java.util.ArrayList;

/**
 * The items a party (local code) has been given in ProductAdd, which make up its order screen.
 */
public class HistoryController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public HistoryController(Context context) {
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

	/**
	 * An item already in the party's history is not added twice.
	 */
	public void insertHistory(History history) {

		ContentValues values = new ContentValues();
		values.put("code", history.getCode());
		values.put("item_id", history.getItem_id());
		values.put("webcode", history.getWebcode());
		try {
			// With CONFLICT_IGNORE, a row that breaks a table constraint is skipped without an
			// exception, and the call returns -1.
			database.insertWithOnConflict("History", null, values,
					SQLiteDatabase.CONFLICT_IGNORE);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	public ArrayList<History> getHistoryList(String code) {

		// distinct collapses repeated rows for the same item, and webcode is not read back.
		Cursor cursor = database.rawQuery(
				"select distinct item_id from History where code=?",
				new String[] { String.valueOf(code) });
		ArrayList<History> historyList = new ArrayList<History>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				History history = new History();
				// code is copied from the argument, not from the row, so each History holds only
				// code and item_id.
				history.setCode(code);
				history.setItem_id(cursor.getString(0));
				historyList.add(history);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return historyList;
	}
}
