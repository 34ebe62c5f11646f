/*
 * Stores product groups from the server in Productgroupmast and lists them by name. Each row
 * becomes a ProductGroup whose group id is the stored webcode.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.ProductGroup;

import java.util.ArrayList;

/**
 * Productgroupmast. open() must run before any other method.
 */
public class ProductGroupController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public ProductGroupController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		// An SQLException is printed and not rethrown, so database keeps its earlier value, null
		// on a new controller.
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertProductGroup(ProductGroup group) {
		ContentValues values = new ContentValues();
		values.put("webcode", group.getGroup_id());
		values.put("name", group.getGroup_name());
		try {
			// insert's return value is not checked. A thrown RuntimeException, such as a null
			// database before open(), is printed and dropped.
			database.insert("Productgroupmast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Every product group, by name.
	 */
	public ArrayList<ProductGroup> getProductGroupList() {
		ArrayList<ProductGroup> dataList = new ArrayList<ProductGroup>();
		// webcode breaks ties, so groups with the same name always come back in the same order.
		Cursor cursor = database.rawQuery("select webcode,name from Productgroupmast order by name,webcode", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ProductGroup group = new ProductGroup();
				group.setGroup_id(cursor.getString(0));
				group.setGroup_name(cursor.getString(1));
				dataList.add(group);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
