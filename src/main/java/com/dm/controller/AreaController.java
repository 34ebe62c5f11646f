/*
 * Stores areas locally and reads them back. insertArea copies an Area's fields into the Areamast
 * columns, and getAreaList maps every row back into Area objects. Each instance builds its own
 * DatabaseConnection when constructed, and both methods use the handle that open() sets.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Area;

import java.util.ArrayList;

/**
 * Areamast, the areas the user works in. open() must run before any other method.
 */
public class AreaController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public AreaController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		try {
			// When opening fails, the SQLException is printed and database keeps whatever value it
			// had, which is null on a first call.
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertArea(Area area) {
		ContentValues values = new ContentValues();
		values.put("webcode", area.getArea_id());
		values.put("name", area.getArea_name());
		values.put("areatype_code", area.getAreatype_id());
		values.put("city_code", area.getCity_id());
		values.put("dist_code", area.getDist_code());
		try {
			// The row id that insert returns is not passed back, and any other runtime error is
			// printed and swallowed, so the method returns normally either way.
			database.insert("Areamast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * All areas by name. Screens put a placeholder first and use list index + 1, so the order
	 * stays the same between calls.
	 */
	public ArrayList<Area> getAreaList() {
		ArrayList<Area> dataList = new ArrayList<Area>();
		// ifnull turns a missing type, city or district code into "", so each setter gets a string
		// rather than null. webcode decides the order when two areas have the same name.
		Cursor cursor = database.rawQuery("select webcode,name,ifnull(areatype_code,''),ifnull(city_code,''),ifnull(dist_code,'')"
				+ " from Areamast order by name,webcode", null);
		// moveToFirst is false on an empty table, so the result is an empty list, never null.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Area area = new Area();
				area.setArea_id(cursor.getString(0));
				area.setArea_name(cursor.getString(1));
				area.setAreatype_id(cursor.getString(2));
				area.setCity_id(cursor.getString(3));
				area.setDist_code(cursor.getString(4));
				dataList.add(area);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
