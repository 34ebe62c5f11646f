/*
 * Opens and closes a connection to the database through DatabaseConnection. open() sets the
 * handle, which no method here reads.
 */
package com.dm.controller;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;

/**
 * Countrymast. Only opened and closed; no query is used yet.
 */
public class CountryController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public CountryController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		try {
			// A failure is printed, and database keeps its earlier value.
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}
}
