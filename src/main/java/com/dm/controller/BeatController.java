/*
 * Stores beats and reads them back, either all of them or those of one area. Both reads go through
 * getBeats, which runs the given query and maps each row to a Beat.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Beat;

import java.util.ArrayList;

/**
 * Beatmast; each beat belongs to one area. open() must run before any other method.
 */
public class BeatController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public BeatController(Context context) {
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

	public void insertBeat(Beat beat) {
		ContentValues values = new ContentValues();
		values.put("webcode", beat.getBeat_id());
		values.put("name", beat.getBeat_name());
		values.put("area_code", beat.getArea_id());
		try {
			database.insert("Beatmast", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * The beats of one area, by name.
	 */
	public ArrayList<Beat> getBeatList(String area_code) {
		// String.valueOf turns a null area_code into the text "null", so that call matches no real
		// area and returns an empty list.
		return getBeats("select webcode,name,area_code from Beatmast where area_code=? order by name,webcode",
				new String[] { String.valueOf(area_code) });
	}

	/**
	 * Every beat, by name.
	 */
	public ArrayList<Beat> getBeatList() {
		// The args are null because this query has no placeholders.
		return getBeats("select webcode,name,area_code from Beatmast order by name,webcode", null);
	}

	private ArrayList<Beat> getBeats(String sql, String[] args) {
		ArrayList<Beat> dataList = new ArrayList<Beat>();
		// Any query passed in must select webcode, name and area_code in that order, because the
		// loop reads columns 0 to 2 by index.
		Cursor cursor = database.rawQuery(sql, args);
		// An empty result skips the loop, so the caller gets an empty list.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Beat beat = new Beat();
				beat.setBeat_id(cursor.getString(0));
				beat.setBeat_name(cursor.getString(1));
				beat.setArea_id(cursor.getString(2));
				dataList.add(beat);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}
}
