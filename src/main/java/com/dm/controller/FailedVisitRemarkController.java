/*
 * Keeps the list of failed-visit reasons. insertFailedVisitRemark stores a server code and a text,
 * and getFailedVisitRemarkList reads them all back into FailedVisitRemark objects.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.FailedVisitRemark;

import java.util.ArrayList;

/**
 * failedvisitmast, the reasons offered for a failed visit. open() must run before any other method.
 */
public class FailedVisitRemarkController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public FailedVisitRemarkController(Context context) {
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

	public void insertFailedVisitRemark(FailedVisitRemark remark) {
		ContentValues values = new ContentValues();
		values.put("webcode", remark.getId());
		values.put("name", remark.getName());
		try {
			// A runtime error is printed and dropped, so the method returns normally whether or
			// not the row was stored.
			database.insert("failedvisitmast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Every remark, by name.
	 */
	public ArrayList<FailedVisitRemark> getFailedVisitRemarkList() {
		ArrayList<FailedVisitRemark> dataList = new ArrayList<FailedVisitRemark>();
		// Only name sets the order, so two remarks with the same name may come back in either
		// order. An empty table yields an empty list.
		Cursor cursor = database.rawQuery("select webcode,name from failedvisitmast order by name", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				FailedVisitRemark remark = new FailedVisitRemark();
				remark.setId(cursor.getString(0));
				remark.setName(cursor.getString(1));
				dataList.add(remark);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
