/*
 * Keeps industries grouped by type. insertIndustry stores the webcode, name, type and code.
 * getIndustryTypeList returns one entry per type, and getIndustryList returns the industries of
 * one type sorted by name. A type taken from the first list can be passed straight to the second.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Industry;

import java.util.ArrayList;

/**
 * Industrymast; each industry has an industry type. open() must run before any other method.
 */
public class IndustryController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public IndustryController(Context context) {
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

	public void insertIndustry(Industry industry) {
		ContentValues values = new ContentValues();
		values.put("webcode", industry.getIndustry_id());
		values.put("name", industry.getIndustry_name());
		values.put("industry_type", industry.getIndustryType());
		values.put("code", industry.getCode());
		try {
			// A runtime error is printed and dropped, so the method returns normally whether or
			// not the row was stored.
			database.insert("Industrymast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * One entry per distinct industry type; only getIndustryType is set.
	 */
	public ArrayList<Industry> getIndustryTypeList() {
		ArrayList<Industry> dataList = new ArrayList<Industry>();
		// distinct collapses every industry of the same type into one row. A stored null type
		// comes back as a single entry with a null value and sorts first.
		Cursor cursor = database.rawQuery("select distinct industry_type from Industrymast order by industry_type", null);
		// An empty table skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Industry industry = new Industry();
				industry.setIndustryType(cursor.getString(0));
				dataList.add(industry);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}

	/**
	 * The industries of one type, by name.
	 */
	public ArrayList<Industry> getIndustryList(String industryType) {
		ArrayList<Industry> dataList = new ArrayList<Industry>();
		// String.valueOf turns a null type into "null", so the null entry from getIndustryTypeList
		// finds nothing here. Two industries with the same name may come back in either order.
		Cursor cursor = database.rawQuery("select webcode,name,industry_type,code from Industrymast where industry_type=? order by name",
				new String[] { String.valueOf(industryType) });
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Industry industry = new Industry();
				// Columns are read by index, in the order the select lists them.
				industry.setIndustry_id(cursor.getString(0));
				industry.setIndustry_name(cursor.getString(1));
				industry.setIndustryType(cursor.getString(2));
				industry.setCode(cursor.getString(3));
				dataList.add(industry);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
