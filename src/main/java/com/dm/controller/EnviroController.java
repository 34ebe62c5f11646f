package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Enviro;

import java.util.ArrayList;

/**
 * Enviro, the single row of the user's last server order, demo and visit numbers (seven-digit,
 * zero-padded). open() must run before any other method.
 */
public class EnviroController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public EnviroController(Context context) {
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

	public void insertEnviro(Enviro enviro) {
		ContentValues values = new ContentValues();
		values.put("srep_code", enviro.getSrep_code());
		values.put("order_no", enviro.getOrder_no());
		values.put("demo_no", enviro.getDemo_no());
		values.put("visit_no", enviro.getVisit_no());
		try {
			database.insert("Enviro", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
	}

	/**
	 * Overwrites every row, so the table keeps its single row for the current user.
	 */
	public void updateEnviro(Enviro enviro) {
		ContentValues values = new ContentValues();
		values.put("srep_code", enviro.getSrep_code());
		values.put("order_no", enviro.getOrder_no());
		values.put("demo_no", enviro.getDemo_no());
		values.put("visit_no", enviro.getVisit_no());
		database.update("Enviro", values, null, null);
	}

	public ArrayList<Enviro> getEnviroList() {
		ArrayList<Enviro> dataList = new ArrayList<Enviro>();
		Cursor cursor = database.rawQuery("select srep_code,order_no,demo_no,visit_no from Enviro", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				dataList.add(read(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}

	/**
	 * The stored row, with "0" for a missing number, so each number parses as an int. Without a
	 * row every number is "0".
	 */
	public Enviro getEnviroPaddedList() {
		Enviro enviro = new Enviro();
		enviro.setOrder_no("0");
		enviro.setDemo_no("0");
		enviro.setVisit_no("0");
		Cursor cursor = database.rawQuery("select srep_code,ifnull(order_no,'0'),ifnull(demo_no,'0'),ifnull(visit_no,'0') from Enviro", null);
		if (cursor.moveToFirst()) {
			enviro = read(cursor);
		}
		cursor.close();
		return enviro;
	}

	private Enviro read(Cursor cursor) {
		Enviro enviro = new Enviro();
		enviro.setSrep_code(cursor.getString(0));
		enviro.setOrder_no(cursor.getString(1));
		enviro.setDemo_no(cursor.getString(2));
		enviro.setVisit_no(cursor.getString(3));
		return enviro;
	}
}
