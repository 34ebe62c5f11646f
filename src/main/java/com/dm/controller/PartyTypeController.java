/*
 * Keeps the server's party types in Partytypemast, each stored as webcode and name, and lists them
 * sorted by name.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.PartyType;

import java.util.ArrayList;

/**
 * Partytypemast. open() must run before any other method.
 */
public class PartyTypeController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public PartyTypeController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		// An SQLException is printed and not rethrown, so database stays as it was, null on a new
		// controller.
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertPartyType(PartyType partyType) {
		ContentValues values = new ContentValues();
		values.put("webcode", partyType.getId());
		values.put("name", partyType.getName());
		try {
			// insert's return value is not checked. Only a thrown RuntimeException, such as from
			// calling before open(), reaches the print.
			database.insert("Partytypemast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Every party type, by name.
	 */
	public ArrayList<PartyType> getPartyTypes() {
		ArrayList<PartyType> dataList = new ArrayList<PartyType>();
		// moveToFirst is false for an empty table, which gives an empty list.
		Cursor cursor = database.rawQuery("select webcode,name from Partytypemast order by name", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				PartyType partyType = new PartyType();
				partyType.setId(cursor.getString(0));
				partyType.setName(cursor.getString(1));
				dataList.add(partyType);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
