/*
 * Saves the area codes given to the user in Userareamast, one row per call. Nothing here reads
 * them back.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;

/**
 * Userareamast, the area codes assigned to the user. open() must run before any other method.
 */
public class UserAreaController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public UserAreaController(Context context) {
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

	public void insertUserArea(String area_code) {
		ContentValues values = new ContentValues();
		values.put("area_code", area_code);
		try {
			// Duplicates are not checked here. A thrown RuntimeException, such as from calling
			// before open(), is printed and dropped.
			database.insert("Userareamast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}
}
