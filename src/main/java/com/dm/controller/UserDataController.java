/*
 * Keeps the local user record in Usermast and clears the app's local tables in bulk. open() must
 * run first, since every method uses the database it assigns. The reads build users by column
 * position, look up the webcode for a pda_id and fetch dsr_allow_days. Three delete methods empty
 * fixed lists of tables, ranging from master tables only to a list that also includes order, visit
 * and collection tables.
 */
package com.dm.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.User;

import java.util.ArrayList;

public class UserDataController {

	// Database fields
	Context context;
	Activity activity;
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	/**
	 * This order fixes the cursor indices 0 to 9 read in getUserList, where rank and
	 * dsr_allow_days are read as ints.
	 */
	private String[] allColumns = { "webcode", "name", "user_type", "label",
			"password", "rank", "pda_id", "dsr_allow_days", "display_Name",
			"active_yn" };

	public UserDataController(Context context) {
		dbHelper = new DatabaseConnection(context);
		this.context = context;
	}

	public void open() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException s) {
			System.out.println("-----------------" + s.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertUser(User u) {
		ContentValues cv = new ContentValues();
		// The getConper_id value is stored as webcode, which getWebcode later returns for this
		// row's pda_id.
		cv.put("webcode", u.getConper_id());
		cv.put("name", u.getUser_name());
		cv.put("user_type", u.getUser_Type());
		cv.put("label", u.getLabel());
		cv.put("password", u.getPassword());
		cv.put("rank", u.getRank());
		cv.put("pda_id", u.getPDA_Id());
		cv.put("dsr_allow_days", u.getDSRAllowDays());
		cv.put("display_Name", u.getDisplayName());
		cv.put("active_yn", u.getActiveYN());

		try {
			// insert reports a database error by returning -1, which is ignored here; only runtime
			// exceptions reach the catch.
			database.insert("Usermast", null, cv);
		} catch (RuntimeException r) {
			System.out.println("+++++++++++++++++++" + r.toString());
		}
	}

	public ArrayList<User> getUserList() {
		// With no selection, every stored user row is returned.
		Cursor cursor = database.query("Usermast", allColumns, null, null,
				null, null, null);
		ArrayList<User> ourUsers = new ArrayList<User>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				User u = new User();
				u.setConper_id(cursor.getString(0));
				u.setUser_name(cursor.getString(1));
				u.setUser_Type(cursor.getString(2));
				u.setLabel(cursor.getString(3));
				u.setPassword(cursor.getString(4));
				u.setRank(cursor.getInt(5));
				u.setPDA_Id(cursor.getString(6));
				u.setDSRAllowDays(cursor.getInt(7));
				u.setDisplayName(cursor.getString(8));
				u.setActiveYN(cursor.getString(9));

				ourUsers.add(u);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return ourUsers;
	}

	public String getWebcode(String pdaId)

	{

		String maxCode = "";
		// Exactly one row for the pda_id returns its webcode, with ifnull turning a null webcode
		// into the empty string. No row or several rows also return the empty string.
		String q = "select ifnull(webcode,'') from usermast where pda_id=?";
		Cursor cursor = database.rawQuery(q, new String[] { String.valueOf(pdaId) });

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			maxCode = cursor.getString(0);
			System.out.println("max id found  " + maxCode);
		} else {
			System.out.println("no max id found");
			maxCode = "";
		}
		System.out.println("no max id found" + maxCode);
		cursor.close();
		return maxCode;
	}

	/**
	 * Each table is emptied by its own delete in list order, so if one delete throws, earlier
	 * tables are already empty and later ones are untouched.
	 */
	public void deleteMasterDataFromTables() {
		System.out.println("CDB Data deleted");
		ArrayList<String> tables = new ArrayList<String>();

		tables.add("Partytypemast");
		tables.add("Productmast");
		tables.add("Productsubgroupmast");
		tables.add("Productgroupmast");
		tables.add("Distareamast");
		tables.add("Distmast");
		tables.add("Userareamast");
		tables.add("Beatmast");
		tables.add("Routemast");
		tables.add("Areamast");
		tables.add("Areatypemast");
		tables.add("Citymast");
		tables.add("Statemast");
		tables.add("Countrymast");
		tables.add("Industrymast");
		tables.add("Enviro");
		tables.add("Respcentre");
		tables.add("Pricelist");
		tables.add("Sman");
		tables.add("failedvisitmast");
		tables.add("Ledger");
		tables.add("outstanding");
		tables.add("open_bal");
		tables.add("Partymast");

		for (int i = 0; i < tables.size(); i++) {
			database.delete(tables.get(i), null, null);
			System.out.println(tables.get(i) + " deleted");
		}

	}

	/**
	 * Empties the same tables in the same order as deleteMasterDataFromTables.
	 */
	public void deleteMasterDataOfReinsertFromTables() {
		System.out.println("CDB Data deleted");
		ArrayList<String> tables = new ArrayList<String>();

		tables.add("Partytypemast");
		tables.add("Productmast");
		tables.add("Productsubgroupmast");
		tables.add("Productgroupmast");
		tables.add("Distareamast");
		tables.add("Distmast");
		tables.add("Userareamast");
		tables.add("Beatmast");
		tables.add("Routemast");
		tables.add("Areamast");
		tables.add("Areatypemast");
		tables.add("Citymast");
		tables.add("Statemast");
		tables.add("Countrymast");
		tables.add("Industrymast");
		tables.add("Enviro");
		tables.add("Respcentre");
		tables.add("Pricelist");
		tables.add("Sman");
		tables.add("failedvisitmast");
		tables.add("Ledger");
		tables.add("outstanding");
		tables.add("open_bal");
		tables.add("Partymast");

		for (int i = 0; i < tables.size(); i++) {
			database.delete(tables.get(i), null, null);
			System.out.println(tables.get(i) + " deleted");
		}

	}

	/**
	 * Goes beyond the master lists by also emptying Visitl1, Porder, OrderTran, Purchaseorder,
	 * Collection, Ledger_temp, sessiondata and similar tables. It leaves Usermast alone, which
	 * deleteUserRow clears separately.
	 */
	public void deleteAllDataFromTables() {
		System.out.println("CDB Data deleted");
		ArrayList<String> tables = new ArrayList<String>();

		tables.add("Partymast");
		tables.add("Partytypemast");
		tables.add("Productmast");
		tables.add("Productsubgroupmast");
		tables.add("Productgroupmast");
		tables.add("Distareamast");
		tables.add("Distmast");
		tables.add("Userareamast");
		tables.add("Beatmast");
		tables.add("Routemast");
		tables.add("Areamast");
		tables.add("Areatypemast");
		tables.add("Citymast");
		tables.add("Statemast");
		tables.add("Countrymast");
		tables.add("Industrymast");

		tables.add("Enviro");
		tables.add("Visitl1");
		tables.add("Porder");
		tables.add("Failed_visit");
		tables.add("Demo");
		tables.add("OrderTran");
		tables.add("Userlocation");
		tables.add("Respcentre");
		tables.add("Pricelist");
		tables.add("Sman");
		tables.add("History");
		tables.add("Syn");
		tables.add("Purchaseorder");

		tables.add("sessiondata");
		tables.add("failedvisitmast");
		tables.add("Ledger");
		tables.add("Ledger_temp");

		tables.add("Collection");
		tables.add("outstanding");
		tables.add("open_bal");

		for (int i = 0; i < tables.size(); i++) {
			database.delete(tables.get(i), null, null);
			System.out.println(tables.get(i) + " deleted");
		}

	}

	// Select dsr_allow_days from user

	public int getDsrAllowDays()

	{

		int maxId = 0;
		// The query reads every user row, but the value is used only when Usermast holds exactly
		// one row; otherwise the result is 0.
		String q = "select dsr_allow_days from usermast";
		Cursor cursor = database.rawQuery(q, null);

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			maxId = cursor.getInt(0);
			System.out.println("max id found  " + maxId);
		} else {
			System.out.println("no max id found");

		}
		System.out.println("no max id found" + maxId);
		cursor.close();
		return maxId;
	}

	public void deleteUserRow() {
		System.out.println("CDB Data deleted");
		// Removes every user row, after which getWebcode returns the empty string and
		// getDsrAllowDays returns 0 until insertUser adds a row.
		database.delete("Usermast", null, null);
		System.out.println("dsr deleted");
	}
}
