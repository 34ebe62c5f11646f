/*
 * Stores the server's sales people in Sman with their rank and reporting person, and lists them
 * all or only those of one rank. The three rank lists differ only in the constant they pass to
 * getSmansByRank. Every list goes through getSmans, which reads the four columns by position.
 * open() must run first.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Sman;

import java.util.ArrayList;

/**
 * Sman, the sales people a DSR can name as companions. The server's Rank text decides the list a
 * person appears in. open() must run before any other method.
 */
public class SmanController {

	/**
	 * These are matched with = against the stored rank, which is case-sensitive in SQLite by
	 * default, so a rank stored as "l2" appears only in getSmanList.
	 */
	public static final String RANK_L2 = "L2";
	public static final String RANK_L3 = "L3";
	public static final String RANK_BDP = "BDP";

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public SmanController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {
		try {
			// An SQLException is printed and not rethrown, so database stays null on a new
			// controller.
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertSman(Sman sman) {
		ContentValues values = new ContentValues();
		values.put("webcode", sman.getConPerId());
		values.put("name", sman.getUser_Name());
		values.put("rank", sman.getRank());
		values.put("reporting", sman.getReporting());
		try {
			// A thrown RuntimeException, such as a null database before open(), is printed and
			// dropped.
			database.insert("Sman", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	public ArrayList<Sman> getSmanList() {
		// The args are null because this statement has no placeholders.
		return getSmans("select webcode,name,rank,reporting from Sman order by name", null);
	}

	public ArrayList<Sman> getL2SmanList() {
		return getSmansByRank(RANK_L2);
	}

	public ArrayList<Sman> getL3SmanList() {
		return getSmansByRank(RANK_L3);
	}

	public ArrayList<Sman> getBDPSmanList() {
		return getSmansByRank(RANK_BDP);
	}

	private ArrayList<Sman> getSmansByRank(String rank) {
		return getSmans("select webcode,name,rank,reporting from Sman where rank=? order by name", new String[] { rank });
	}

	private ArrayList<Sman> getSmans(String sql, String[] args) {
		ArrayList<Sman> dataList = new ArrayList<Sman>();
		Cursor cursor = database.rawQuery(sql, args);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Sman sman = new Sman();
				sman.setConPerId(cursor.getString(0));
				sman.setUser_Name(cursor.getString(1));
				sman.setRank(cursor.getString(2));
				sman.setReporting(cursor.getString(3));
				dataList.add(sman);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
