/*
 * Records visits where no business was done and hands them to the upload. A caller can reuse the
 * party's document number for the day from getDocId or take a new one from getMaxDocId.
 * insertFailedVisit then stores the row with isUpload '0'. getFailedVisitUploadList returns
 * pending rows once their day's DSR is locked, and updateFailed marks a document as sent.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.FailedVisit;

import java.util.ArrayList;

/**
 * Failed visits (failed_visit): one row per party and visit, with the remark and the next visit
 * date.
 */
public class FailedVisitController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;

	public FailedVisitController(Context context) {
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
	 * time and timestamp both hold the visit date at 00:00:00, as the DSR does, whatever time the
	 * caller gives.
	 */
	public void insertFailedVisit(FailedVisit visit) {

		// The value is computed once and written to both columns, so time and timestamp always
		// hold the same string.
		String dateTime = DateFunction.ToConvertDateTime(visit.getDate(), "00", "00", "00");
		ContentValues values = new ContentValues();
		values.put("doc_id", visit.getDoc_id());
		values.put("date", visit.getDate());
		values.put("time", dateTime);
		values.put("timestamp", dateTime);
		values.put("srep_code", visit.getSrep_code());
		values.put("party_code", visit.getParty_code());
		values.put("area_code", visit.getArea_code());
		values.put("beat_code", visit.getBeat_code());
		values.put("route_code", visit.getRoute_code());
		values.put("next_visit_date", visit.getNext_visit_date());
		values.put("remark", visit.getRemark());
		values.put("Type", "Failed Visit");
		// created_date is the only column that keeps the real moment of entry.
		values.put("created_date", DateFunction.getCurrentTimestamp());
		// Each new row starts pending until updateFailed marks its doc_id.
		values.put("isUpload", "0");
		try {
			database.insert("failed_visit", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	/**
	 * The failed visit of this party on this date, or 0 when there is none.
	 */
	public long getDocId(String date, String party_code) {
		// When the party has several failed visits on that date, the highest document number is
		// returned.
		String strQuery = "select ifnull(max(cast(doc_id as integer)),0) from failed_visit where date=? and party_code=?";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date), String.valueOf(party_code) });
		long docid = 0;
		if (cursor.moveToFirst()) {
			docid = cursor.getLong(0);
		}
		cursor.close();
		return docid;
	}

	public long getMaxDocId() {
		// The cast gives numeric order. With 9 and 10 stored as text, max would pick "9"; cast, it
		// picks 10 and returns 11. An empty table gives 1.
		String strQuery = "select ifnull(max(cast(doc_id as integer)),0)+1 from failed_visit";
		Cursor cursor = database.rawQuery(strQuery, null);
		long docid = 0;
		if (cursor.moveToFirst()) {
			docid = cursor.getLong(0);
		}
		cursor.close();
		return docid;
	}

	/**
	 * Failed visits not yet uploaded, of days whose DSR is locked, with the party's server code
	 * (parties without one are left for a later upload).
	 */
	public ArrayList<FailedVisit> getFailedVisitUploadList() {
		// The inner join drops rows whose local party code is missing from partymast. The exists
		// clause holds a row until some visitl1 row for its date has dsr_lock '1'. Rows come out
		// in numeric doc_id order.
		String strQuery = "select fv.doc_id,fv.date,fv.srep_code,pm.webcode,fv.remark,fv.created_date,fv.area_code,fv.next_visit_date"
				+ " from failed_visit fv"
				+ " join partymast pm on pm.code=fv.party_code"
				+ " where fv.isUpload='0' and ifnull(pm.webcode,'')<>''"
				+ " and exists (select 1 from visitl1 vl where vl.date=fv.date and vl.dsr_lock='1')"
				+ " order by cast(fv.doc_id as integer)";
		Cursor cursor = database.rawQuery(strQuery, null);
		ArrayList<FailedVisit> failedVisits = new ArrayList<FailedVisit>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				FailedVisit visit = new FailedVisit();
				visit.setDoc_id(cursor.getString(0));
				visit.setDate(cursor.getString(1));
				visit.setSrep_code(cursor.getString(2));
				// Column 3 is partymast.webcode, so the objects returned carry the party's server
				// code in party_code.
				visit.setParty_code(cursor.getString(3));
				visit.setRemark(cursor.getString(4));
				visit.setCreatedDate(cursor.getString(5));
				visit.setArea_code(cursor.getString(6));
				visit.setNext_visit_date(cursor.getString(7));
				failedVisits.add(visit);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return failedVisits;
	}

	public void updateFailed(String doc_id) {
		ContentValues values = new ContentValues();
		values.put("isUpload", "1");
		try {
			// Every row with this doc_id is marked, because doc_id alone selects the rows. A
			// doc_id with no rows changes nothing.
			database.update("failed_visit", values, "doc_id=?",
					new String[] { String.valueOf(doc_id) });
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}
}
