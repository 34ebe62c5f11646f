/*
 * Stores cities and finds an area's city by reading Areamast directly, so getCityCode only finds
 * areas already stored there.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.City;

/**
 * Citymast, and the city of an area (Areamast.city_code). open() must run before any other method.
 */
public class CityController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public CityController(Context context) {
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

	public void insertCity(City city) {
		ContentValues values = new ContentValues();
		values.put("webcode", city.getCity_id());
		values.put("name", city.getCity_name());
		values.put("state_code", city.getState_id());
		try {
			database.insert("Citymast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * The city code of an area; "" unless exactly one area matches.
	 */
	public String getCityCode(String area_code) {
		String code = "";
		// ifnull makes an area that has no city return "", the same as an area that is not found.
		Cursor cursor = database.rawQuery("select ifnull(city_code,'') from Areamast where webcode=?",
				new String[] { String.valueOf(area_code) });
		// getCount is checked before any move, so with zero matching rows, or two rows sharing a
		// webcode, the cursor is never read and code stays "".
		if (cursor.getCount() == 1) {
			// With exactly one row, moveToLast lands on that same row.
			cursor.moveToLast();
			code = cursor.getString(0);
		}
		cursor.close();
		return code;
	}
}
