/*
 * Records payments locally and drives their upload. insertCollection writes each row with isUpload
 * '0'. getCollectionUploadList picks the pending rows whose party has a server code.
 * updateCollectionUpload sets the flag to '1' for one _id. The upload list joins Partymast on the
 * local party code, so the party's server code and name travel with each payment.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Collection;

import java.util.ArrayList;

/**
 * Collection, the payments taken from parties. isUpload is '0' until the server accepts a row.
 * party_code is the local Partymast.code. open() must run before any other method.
 */
public class CollectionController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public CollectionController(Context context) {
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

	/**
	 * Returns the new _id, or -1 when the insert fails.
	 */
	public long insertCollection(Collection col) {
		ContentValues values = new ContentValues();
		values.put("usr_id", col.getUsr_id());
		values.put("party_code", col.getParty_code());
		values.put("distributor_id", col.getDistributor_id());
		values.put("mode", col.getMode());
		values.put("amount", col.getAmount());
		values.put("payment_date", col.getPayment_date());
		values.put("cheque_ddno", col.getCheque_ddno());
		values.put("chq_date", col.getChq_date());
		values.put("bank", col.getBank());
		values.put("branch", col.getBranch());
		values.put("remark", col.getRemark());
		values.put("created_date", col.getCreated_date());
		values.put("usr_recstatus", col.getUsr_recstatus());
		values.put("area_code", col.getArea_code());
		values.put("beat_code", col.getBeat_code());
		values.put("route_code", col.getRoute_code());
		values.put("time", col.getTime());
		// Every new row starts as pending, whatever the Collection object carries.
		values.put("isUpload", "0");
		// -1 stays the result when insert throws, and SQLiteDatabase.insert also returns -1 itself
		// when it fails, so callers see one value for both cases.
		long id = -1;
		try {
			id = database.insert("Collection", null, values);
		} catch (RuntimeException ex) {
			System.out.println("+++++++++++++++++++" + ex.toString());
		}
		return id;
	}

	/**
	 * Collections not yet uploaded whose party already has a server code (webcode); the party's
	 * webcode and name come from Partymast.
	 */
	public ArrayList<Collection> getCollectionUploadList() {
		ArrayList<Collection> dataList = new ArrayList<Collection>();
		// Optional fields come back as "" through ifnull. The inner join drops payments whose
		// party_code matches no Partymast row. The webcode test holds back payments for parties
		// that still have no server code until a later run. Ordering by _id returns the payments
		// in insertion order.
		String sql = "select c._id,c.usr_id,ifnull(c.distributor_id,''),pm.webcode,pm.name,c.mode,c.amount,c.payment_date,"
				+ "ifnull(c.cheque_ddno,''),ifnull(c.chq_date,''),ifnull(c.bank,''),ifnull(c.branch,''),ifnull(c.remark,''),"
				+ "c.created_date,c.usr_recstatus,c.area_code,c.beat_code,c.route_code,c.time,c.party_code "
				+ "from Collection c join Partymast pm on pm.code=c.party_code "
				+ "where c.isUpload='0' and ifnull(pm.webcode,'')<>'' order by c._id";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Collection col = new Collection();
				// This _id is the value that updateCollectionUpload expects once the row is sent.
				col.setId(cursor.getLong(0));
				col.setUsr_id(cursor.getString(1));
				col.setDistributor_id(cursor.getString(2));
				// Column 3 is the party's server code, kept separate from party_code in column 19,
				// which is the local code.
				col.setWebcode(cursor.getString(3));
				col.setParty_name(cursor.getString(4));
				col.setMode(cursor.getString(5));
				col.setAmount(cursor.getString(6));
				col.setPayment_date(cursor.getString(7));
				col.setCheque_ddno(cursor.getString(8));
				col.setChq_date(cursor.getString(9));
				col.setBank(cursor.getString(10));
				col.setBranch(cursor.getString(11));
				col.setRemark(cursor.getString(12));
				col.setCreated_date(cursor.getString(13));
				col.setUsr_recstatus(cursor.getString(14));
				col.setArea_code(cursor.getString(15));
				col.setBeat_code(cursor.getString(16));
				col.setRoute_code(cursor.getString(17));
				col.setTime(cursor.getString(18));
				col.setParty_code(cursor.getString(19));
				dataList.add(col);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}

	public void updateCollectionUpload(long id) {
		ContentValues values = new ContentValues();
		values.put("isUpload", "1");
		// Marks one row by _id. An id that matches no row updates nothing and raises no error.
		database.update("Collection", values, "_id=?", new String[] { String.valueOf(id) });
	}
}
