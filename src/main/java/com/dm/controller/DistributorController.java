/*
 * Keeps the local copy of distributors. insertDistributor writes a server code and a name, and
 * getDistributorList reads every row back into Distributor objects sorted by name. Both methods
 * use the handle set by open().
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Distributor;

import java.util.ArrayList;

/**
 * Distmast, the distributors a purchase order can go to. open() must run before any other method.
 */
public class DistributorController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public DistributorController(Context context) {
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

	public void insertDistributor(Distributor distributor) {
		ContentValues values = new ContentValues();
		values.put("webcode", distributor.getDistributor_id());
		values.put("name", distributor.getDistributor_name());
		try {
			// A runtime error from insert is printed and dropped, so the method returns normally
			// whether or not the row was stored.
			database.insert("Distmast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Every distributor, by name.
	 */
	public ArrayList<Distributor> getDistributorList() {
		ArrayList<Distributor> dataList = new ArrayList<Distributor>();
		// webcode decides the order when two distributors share a name, so repeated calls give the
		// same order. An empty table gives an empty list.
		Cursor cursor = database.rawQuery("select webcode,name from Distmast order by name,webcode", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Distributor distributor = new Distributor();
				distributor.setDistributor_id(cursor.getString(0));
				distributor.setDistributor_name(cursor.getString(1));
				dataList.add(distributor);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
