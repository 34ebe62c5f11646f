/*
 * Stores product subgroups in Productsubgroupmast together with the code of their group, and lists
 * the subgroups of one group. The group code that insertProductSubGroup saves is the column
 * getProductSubGroupList filters on, so a subgroup appears only under the group it was saved with.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.ProductSubGroup;

import java.util.ArrayList;

/**
 * Productsubgroupmast; each sub group belongs to one product group. open() must run before any
 * other method.
 */
public class ProductSubGroupsController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public ProductSubGroupsController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		// An SQLException is printed and not rethrown, so database stays null on a new controller.
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertProductSubGroup(ProductSubGroup subGroup) {
		ContentValues values = new ContentValues();
		values.put("webcode", subGroup.getSubgroup_id());
		values.put("name", subGroup.getSubgroup_name());
		values.put("group_code", subGroup.getGroup_id());
		try {
			// insert's return value is not checked. A thrown RuntimeException, such as from
			// calling before open(), is printed and dropped.
			database.insert("Productsubgroupmast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * The sub groups of one product group, by name.
	 */
	public ArrayList<ProductSubGroup> getProductSubGroupList(String group_id) {
		ArrayList<ProductSubGroup> dataList = new ArrayList<ProductSubGroup>();
		// A null group id is bound as the text "null". Sorting by name, then webcode, keeps
		// subgroups with equal names in a fixed order.
		Cursor cursor = database.rawQuery("select webcode,name,group_code from Productsubgroupmast where group_code=? order by name,webcode",
				new String[] { String.valueOf(group_id) });
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ProductSubGroup subGroup = new ProductSubGroup();
				subGroup.setSubgroup_id(cursor.getString(0));
				subGroup.setSubgroup_name(cursor.getString(1));
				subGroup.setGroup_id(cursor.getString(2));
				dataList.add(subGroup);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
