/*
 * Stores products in Productmast and reads them back as Item objects by product group and
 * subgroup, optionally excluding or selecting given ids. open() must run first, because every
 * query runs on the database it sets. close() closes the helper. The two id-list queries turn a
 * quoted id string into bound placeholders through bindIds. Every read shares the column list
 * COLUMNS and the row mapper getItems, whose column positions must stay in step.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Item;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Products (Productmast) with their prices, as imported from the server.
 */
public class ItemController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	/**
	 * getItems reads these fourteen columns by position, so adding or moving one means changing
	 * both. The trailing space lets callers append a where clause directly.
	 */
	private static final String COLUMNS = "select webcode,name,subgroup_code,unit,category,segment,carton_no"
			+ ",group_code,price,dp,mrp,rp,net_price,var_price from Productmast ";

	public ItemController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {

		// An SQLException is printed and not rethrown, so database keeps its earlier value, which
		// is null on a new controller.
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertItem(Item item) {

		ContentValues values = new ContentValues();
		values.put("webcode", item.getItem_id());
		values.put("name", item.getItem_name());
		values.put("subgroup_code", item.getSubGroup_id());
		values.put("unit", item.getUnit());
		values.put("category", item.getCategory());
		values.put("segment", item.getSegment());
		values.put("carton_no", item.getCarton_no());
		values.put("group_code", item.getProductGroup_Id());
		values.put("price", item.getPrice());
		values.put("dp", item.getDP());
		values.put("mrp", item.getMRP());
		values.put("rp", item.getRP());
		values.put("net_price", item.getNet_price());
		values.put("var_price", item.getVar_price());
		try {
			// A RuntimeException, such as a null database when open() was not called, is printed
			// and dropped. insert's return value is not checked.
			database.insert("Productmast", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	public ArrayList<Item> getProductList(String group_id, String subgroup_id) {
		// String.valueOf returns a non-null id as it is, but binds a null id as the text "null"
		// rather than SQL NULL.
		return getItems(COLUMNS + "where group_code=? and subgroup_code=? order by name",
				new String[] { String.valueOf(group_id), String.valueOf(subgroup_id) });
	}

	/**
	 * The products of the group and subgroup that are not among itemIds, a list of quoted ids
	 * such as 'A1','B2' (empty for none).
	 */
	public ArrayList<Item> getProductList(String group_id, String subgroup_id, String itemIds) {
		// Group and subgroup go first and bindIds appends the ids after them, matching the order
		// of the placeholders in the SQL.
		ArrayList<String> args = new ArrayList<String>();
		args.add(String.valueOf(group_id));
		args.add(String.valueOf(subgroup_id));
		// For example, 'A1','B2' gives marks "?,?" and args [group, subgroup, A1, B2]. An empty
		// list gives "''", so the clause always has one item.
		String marks = bindIds(itemIds, args);
		return getItems(COLUMNS + "where group_code=? and subgroup_code=? and webcode not in ("
				+ marks + ") order by name", args.toArray(new String[0]));
	}

	/**
	 * The products whose ids are in inClause, a parenthesised list of quoted ids such as
	 * ('A1','B2') or ().
	 */
	public ArrayList<Item> getProductListById(String inClause) {
		ArrayList<String> args = new ArrayList<String>();
		String marks = bindIds(inClause, args);
		return getItems(COLUMNS + "where webcode in (" + marks + ") order by name", args.toArray(new String[0]));
	}

	/**
	 * Adds each quoted id of the list to args and gives the matching placeholders ("''" for none).
	 */
	private String bindIds(String quotedIds, ArrayList<String> args) {
		StringBuilder marks = new StringBuilder();
		// Only text between single quotes is taken, and commas, spaces and parentheses are
		// skipped, so both 'A1','B2' and ('A1','B2') give the same ids.
		Matcher id = Pattern.compile("'([^']*)'").matcher(quotedIds);
		while (id.find()) {
			marks.append(marks.length() == 0 ? "?" : ",?");
			args.add(id.group(1));
		}
		return marks.length() == 0 ? "''" : marks.toString();
	}

	private ArrayList<Item> getItems(String strQuery, String[] args) {
		Cursor cursor = database.rawQuery(strQuery, args);
		ArrayList<Item> items = new ArrayList<Item>();
		// moveToFirst is false on an empty result, which leaves the list empty.
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				Item item = new Item();
				item.setItem_id(cursor.getString(0));
				item.setItem_Name(cursor.getString(1));
				item.setSubGroup_id(cursor.getString(2));
				item.setUnit(cursor.getString(3));
				item.setCategory(cursor.getString(4));
				item.setSegment(cursor.getString(5));
				item.setCarton_no(cursor.getInt(6));
				item.setProductGroup_Id(cursor.getString(7));
				item.setPrice(cursor.getString(8));
				item.setDP(cursor.getString(9));
				item.setMRP(cursor.getString(10));
				item.setRP(cursor.getString(11));
				item.setNet_price(cursor.getString(12));
				item.setVar_price(cursor.getString(13));
				// Each fresh item starts with an empty quantity and amount and a white row colour,
				// since Productmast stores none of these.
				item.setQty("");
				item.setAmount("");
				item.setColor("#ffffff");
				items.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return items;
	}
}
