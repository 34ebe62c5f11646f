/*
 * Stores and reads daily visit records in the local SQLite table visitl1 and tracks each record's
 * lock and upload flags, plus a one-row sync marker in Syn. A caller must call open() before any
 * other method, because every query goes through the database field that open() sets. A record is
 * inserted unlocked and not uploaded. DsrLocked marks all rows for a date as locked, and the
 * upload queries then select locked rows whose isUpload is still '0'. updateVisitl1 sets isUpload
 * to '1', which drops the row from those queries. Errors are mostly printed to standard output and
 * swallowed, so callers get no failure signal.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.Dsr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DsrController {

	// Database fields
	private SQLiteDatabase database;
	/**
	 * Helper that owns the connection; close() closes it through this helper, while the database
	 * field keeps its old reference.
	 */
	private DatabaseConnection dbHelper;
	private String[] allColumns = { "doc_id", "date",
			"time", "srep_code", "area_code",
			"remark", "srep_codel2", "srep_codel3",
			"srep_codebdp", "mode_of_transport",
			"vehicle_used" };

	public DsrController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	/**
	 * If getWritableDatabase throws SQLException, database keeps its previous value, which is null
	 * on the first call, and later queries then fail with a NullPointerException.
	 */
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
	 * Builds one visitl1 row from the model. Both flags start at "0", so the new row is unlocked
	 * and is picked up by none of the upload queries until it is locked.
	 */
	public void insertDsr(Dsr dsr) {

		ContentValues values = new ContentValues();
		values.put("doc_id", dsr.getDoc_id());
		values.put("date", dsr.getDate());
		values.put("time", dsr.getTime());
		values.put("srep_code", dsr.getSrep_code());
		values.put("area_code", dsr.getArea_code());
		values.put("remark", dsr.getRemark());
		values.put("srep_codel2", dsr.getSrep_codel2());
		values.put("srep_codel3", dsr.getSrep_codel3());
		values.put("srep_codebdp", dsr.getSrep_codebdp());
		values.put("mode_of_transport", dsr.getMode_of_transport());
		values.put("vehicle_used", dsr.getVehicle());
		values.put("dsr_lock", "0");
		values.put("isUpload", "0");

		// ContentValues keeps one value per key, so this put replaces the getTime() value above.
		// The stored time is derived from the date with zero hour, minute and second, the same way
		// getUpdateDsr computes it.
		values.put(
				"time",
				DateFunction.ToConvertDateTime(dsr.getDate(), "00", "00", "00"));
		try {

			database.insert("Visitl1", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	/**
	 * Rewrites every editable column of the row matched by doc_id, and sets doc_id to the same
	 * value. dsr_lock and isUpload are left as they are, so an uploaded row stays flagged as
	 * uploaded after an edit.
	 */
	public void getUpdateDsr(Dsr dsr) {
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:MM:SS");
		String strFilter = "doc_id=?";
		String strUpdate = "update visitl1 set doc_id=?,date=?,srep_code=?,area_code=?,remark=?"
				+ ",srep_codel2=?,srep_codel3=?,srep_codebdp=?,mode_of_transport=?"
				+ ",vehicle_used=?,time=? where " + strFilter;

		System.out.println(strUpdate);

		try {

			database.execSQL(strUpdate, new Object[] { dsr.getDoc_id(),
					dsr.getDate(), dsr.getSrep_code(), dsr.getArea_code(),
					dsr.getRemark(), dsr.getSrep_codel2(),
					dsr.getSrep_codel3(), dsr.getSrep_codebdp(),
					dsr.getMode_of_transport(), dsr.getVehicle(),
					DateFunction.ToConvertDateTime(dsr.getDate(), "00", "00",
							"00"), dsr.getDoc_id() });
			System.out.println(" Dsr updated");
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}

	}

	/**
	 * Locks every visitl1 row whose date text equals the argument exactly. A date in a different
	 * string format matches nothing and does nothing, without an error.
	 */
	public void DsrLocked(String date) {
		Calendar c = Calendar.getInstance();

		String strUpdate = "update visitl1 set dsr_lock='1' where date=?";
		System.out.println(strUpdate);
		try {

			database.execSQL(strUpdate, new Object[] { date });
			System.out.println(" Dsr Locked");
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	/**
	 * Mirror of DsrLocked. Setting dsr_lock back to '0' takes the date's rows out of
	 * getUploadDsrList and the lock checks.
	 */
	public void DsrUnLocked(String date) {
		Calendar c = Calendar.getInstance();

		String strUpdate = "update visitl1 set dsr_lock='0' where date=?";
		System.out.println(strUpdate);
		try {

			database.execSQL(strUpdate, new Object[] { date });
			System.out.println(" Dsr UnLock");
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	// Dates of locked DSRs that still have visits, orders, demos, samples or
	// failed visits waiting for upload
	public ArrayList<String> checkDsrListToLock() {

		// Each union branch tags its rows with a 1 in one flag column. The outer max() per date
		// then shows which kinds of pending data that date has. The WHERE on vl.dsr_lock discards
		// joined rows without a matching visitl1 row, so those left joins act as inner joins. Only
		// column 0, the date, is read below.
		String strSQL = "select vdate,max(visit),max(ordertran),max(demo),max(sample),max(failed) from "
				+ " (select ifnull(date,'') as vdate,1 as visit,0 as ordertran,0 as demo,0 as sample,0 as failed,time as timestamp from visitl1 where dsr_lock='1' and isupload='0'"
				+ " union all "
				+ " select ifnull(ordertran.date,'') as vdate,0 as visit,1 as ordertran,0 as demo,0 as sample,0 as failed,timestamp as timestamp from ordertran "
				+ "  left join visitl1 vl on vl.date=ordertran.date "
				+ "  where vl.dsr_lock='1' and isMainUpload='0' and isSubUpload='0'"
				+ " union all "
				+ "  select ifnull(demo.date,'') as vdate,0 as visit,0 as ordertran,1 as demo,0 as sample,0 as failed ,timestamp as timestamp from  demo "
				+ "  left join visitl1 vl on vl.date=demo.date "
				+ "  where vl.dsr_lock='1' and isMainUpload='0' and qty>0"
				+ " union all "
				+ "  select ifnull(demo.date,'') as vdate,0 as visit,0 as ordertran,0 as demo,1 as sample,0 as failed ,timestamp as timestamp from demo "
				+ "  left join visitl1 vl on vl.date=demo.date "
				+ "  where vl.dsr_lock='1' and isSubUpload='0' and samp_qty>0"
				+ " union all "
				+ "  select ifnull(failed_visit.date,'') as vdate,0 as visit,0 as ordertran,0 as demo,0 as sample,1 as failed,failed_visit.time as timestamp from failed_visit "
				+ "  left join visitl1 vl on vl.date=failed_visit.date "
				+ "  where vl.dsr_lock='1' and failed_visit.isupload='0'"
				+ ") a group by a.vdate order by a.timestamp asc ";

		System.out.println(strSQL);
		Cursor cursor = database.rawQuery(strSQL, null);
		ArrayList<String> DsrList = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				DsrList.add(cursor.getString(0));
				System.out.println(cursor.getString(0));
				cursor.moveToNext();
			}
		} else
			System.out.println("No records found");

		cursor.close();
		return DsrList;
	}

	/**
	 * Narrower variant of checkDsrListToLock. It looks only at visitl1 itself, returns one entry
	 * per locked, not-uploaded row and applies no ordering. The printed SQL mirrors the query that
	 * follows.
	 */
	public ArrayList<String> checkDsrListToLocke() {

		System.out.println("select "
				+ "ifnull(date,'')" + " from visitl1"
				+ " where isUpload='0' and dsr_lock"
				+ "='1'");

		Cursor cursor = database.query("visitl1", new String[] { "date" },
				"isUpload='0' and dsr_lock='1'", null,
				null, null, null);
		ArrayList<String> DsrList = new ArrayList<String>();

		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				DsrList.add(cursor.getString(0));
				System.out.println(cursor.getString(0));
				cursor.moveToNext();
			}
		} else
			System.out.println("No records found");

		cursor.close();
		return DsrList;

	}

	/**
	 * Every join is a left join, so a row with an unknown area or salesman code still appears, and
	 * the ifnull calls give it empty names.
	 */
	public ArrayList<Dsr> getDsrList(String date) {

		String strQuery = "select vl.*, ifnull(am.name,'') as areaname,ifnull(l1.name,'') as l1,ifnull(l2.name,'') as l2 ,ifnull(l3.name,'') as l3 ,"
				+ "ifnull(bdp.name,'') as bdp ,dsr_lock"
				+ "  from Visitl1 vl "
				+ "  left join areamast am on am.webcode=vl.area_code"
				+ "  left join sman l1 on vl.srep_code=l1.webcode "
				+ " left join sman l2 on vl.srep_codel2=l2.webcode "
				+ " left join sman l3 on vl.srep_codel3=l3.webcode "
				+ " left join sman bdp on vl.srep_codebdp=bdp.webcode "
				+ " where date=?";

		System.out.println(strQuery);
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date) });
		ArrayList<Dsr> dsrList = new ArrayList<Dsr>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				Dsr dsr = new Dsr();
				// Indexes assume vl.* yields exactly 13 columns, so the aliased names start at 13
				// and the trailing dsr_lock is 18. Adding a column to visitl1 would shift all of
				// them.
				dsr.setDoc_id(cursor.getString(0));
				dsr.setDate(cursor.getString(1));
				dsr.setTime(cursor.getString(2));
				dsr.setSrep_code(cursor.getString(3));
				dsr.setArea_code(cursor.getString(4));
				dsr.setRemark(cursor.getString(5));
				dsr.setSrep_codel2(cursor.getString(6));
				dsr.setSrep_codel3(cursor.getString(7));
				dsr.setSrep_codebdp(cursor.getString(8));
				dsr.setMode_of_transport(cursor.getString(9));
				dsr.setVehicle(cursor.getString(10));
				dsr.setIsUpload(cursor.getString(12));

				dsr.setAreaname(cursor.getString(13));
				dsr.setL1(cursor.getString(14));
				dsr.setL2(cursor.getString(15));
				dsr.setL3(cursor.getString(16));
				dsr.setBdp(cursor.getString(17));
				
				dsr.setDsrLock(cursor.getString(18));

				dsrList.add(dsr);
				cursor.moveToNext();
			}
		} else
			System.out.println("No records found");

		cursor.close();

		return dsrList;
	}

	public ArrayList<Dsr> getUploadDsrList() {

		// Returns the locked, not-uploaded rows with city and state codes resolved through
		// areamast and citymast. After updateVisitl1 a row no longer appears here.
		String strQuery = "select vl.*,am.city_code,cm.state_code from visitl1 vl "
				+ " left join areamast am on vl.area_code=am.webcode "
				+ " left join citymast cm on am.city_code=cm.webcode "
				+ " where vl.isUpload='0' and vl.dsr_lock='1'";

		System.out.println(strQuery);
		Cursor cursor = database.rawQuery(strQuery, null);
		ArrayList<Dsr> dsrArray = new ArrayList<Dsr>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				Dsr dsr = new Dsr();
				dsr.setDoc_id(cursor.getString(0));
				dsr.setDate(cursor.getString(1));
				dsr.setTime(cursor.getString(2));
				dsr.setSrep_code(cursor.getString(3));
				dsr.setArea_code(cursor.getString(4));
				dsr.setRemark(cursor.getString(5));
				dsr.setSrep_codel2(cursor.getString(6));
				dsr.setSrep_codel3(cursor.getString(7));
				dsr.setSrep_codebdp(cursor.getString(8));
				dsr.setMode_of_transport(cursor.getString(9));
				dsr.setVehicle(cursor.getString(10));

				// 13 and 14 are the first columns after vl.*, which rests on the same 13-column
				// layout assumed in getDsrList.
				dsr.setCity_code(cursor.getString(13));
				dsr.setState_code(cursor.getString(14));

				dsrArray.add(dsr);
				cursor.moveToNext();
			}
		} else
			System.out.println("No records found");

		cursor.close();

		return dsrArray;
	}

	public ArrayList<String> getDsrNameList(String am, String srep_code,
			String srep_codel2, String srep_codel3) {

		// Returns up to four names in the order area, level 1, level 2, level 3. A code with no
		// match contributes no row, so positions shift. For example, an unknown srep_codel2 yields
		// three entries, with the level 3 name at index 2. String.valueOf turns a null code into
		// the text "null", which matches no webcode.
		String strQuery = "select name from areamast where webcode=?"
				+ " union all select name from sman where webcode=?"
				+ " union all select name from sman where webcode=?"
				+ " union all select name from sman where webcode=?";
		System.out.println(strQuery);
		Cursor cursor = database.rawQuery(strQuery, new String[] {
				String.valueOf(am), String.valueOf(srep_code),
				String.valueOf(srep_codel2), String.valueOf(srep_codel3) });
		ArrayList<String> dsrList = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				dsrList.add(cursor.getString(0));
				cursor.moveToNext();
			}
		} else
			System.out.println("No records found");

		cursor.close();
		return dsrList;
	}

	public void deleteOrderRow() {
		System.out.println("CDB Data deleted");
		database.delete("OrderTran", "date='01/05/2014'", null);
		System.out.println("dsr deleted");
	}

	/**
	 * Clears every Syn row. Calling it before insertSyn keeps Syn at the single row that the Syn
	 * readers need.
	 */
	public void deleteSyn() {
		System.out.println("Syn Data deleted");
		database.delete("Syn", null, null);
		System.out.println("Syn Data deleted");
	}

	/**
	 * Removes every visitl1 row, whatever its lock or upload state.
	 */
	public void deleteDsrRow() {
		System.out.println("CDB Data deleted");
		database.delete("Visitl1", null, null);
		System.out.println("dsr deleted");
	}

	/**
	 * Returns a value only when exactly one row has this date. Zero rows or duplicate dates both
	 * give "", so a caller cannot tell a missing record from a duplicated one.
	 */
	public String getDsrLockValue(String date) {

		String strQuery = "select dsr_lock  from Visitl1 where date=?";
		String docid = "";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date) });

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			docid = cursor.getString(0);
			System.out.println("max id found  " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid ="";

		}
		System.out.println("no max id found" + docid);
		cursor.close();
		return docid;

	}
	
	/**
	 * Same single-row rule as getDsrLockValue, but the fallback is "0", so a missing date reads as
	 * not uploaded.
	 */
	public String getDsrUploadValue(String date) {

		String strQuery = "select isUpload  from Visitl1 where date=?";
		String docid = "0";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date) });

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			docid = cursor.getString(0);
			System.out.println("max id found  " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid ="0";

		}
		System.out.println("no max id found" + docid);
		cursor.close();
		return docid;

	}

	/**
	 * Same query and the same "" fallback as getDsrLockValue.
	 */
	public String checkDsrLockValue(String date) {

		String strQuery = "select dsr_lock  from Visitl1 where date=?";
		String docid = "";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date) });

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			docid = cursor.getString(0);
			System.out.println("max id found  " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid ="";

		}
		System.out.println("no max id found" + docid);
		cursor.close();
		return docid;

	}

	public long getDocId(String date) {

		// ifnull maps a null doc_id to 0. Long.valueOf throws NumberFormatException if the stored
		// doc_id text is not a whole number. Zero or several rows for the date return 0.
		String strQuery = "select ifnull(doc_id,0) from visitl1 where date=?";
		long docid = 0;
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date) });

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			docid = Long.valueOf(cursor.getString(0));
			System.out.println("max id found  " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid = 0;

		}
		System.out.println("no max id found" + docid);
		cursor.close();
		return docid;

	}

	public long getMaxDocId()
	{
		// The cast makes the comparison numeric, so ids "9" and "10" give 11 rather than the text
		// maximum "9" plus 1. An empty table gives max null, so the result is 0 + 1 = 1. An
		// aggregate without GROUP BY always returns one row, so the count check below passes.
		String strQuery1="select ifnull(max(cast(doc_id as integer)),0)+1 as MyColumn from visitl1";
		long docid = 0;
		Cursor cursor = database.rawQuery(strQuery1, null);

		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			docid = cursor.getLong(0);
			System.out.println("max id found " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid = 0;

		}
		System.out.println("no max id found" + docid);
		cursor.close();
		return docid;
	}
	/**
	 * Appends a new row rather than replacing one, so a second call without deleteSyn leaves two
	 * rows. getIsDataImported and getTimestamp would then return their defaults.
	 */
	public void insertSyn(String isDataImported) {

		ContentValues values = new ContentValues();
		values.put("isDataImported", isDataImported);
		// the isUpload column of Syn holds the sync timestamp
		values.put("isUpload", System.currentTimeMillis());
		System.out.println("timestapt=" + System.currentTimeMillis());
		try {

			database.insert("Syn", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	/**
	 * Reads the flag only when Syn holds exactly one row. An empty table or several rows give
	 * "false".
	 */
	public String getIsDataImported() {
		String strQuery1 = "select isDataImported from Syn ";

		String docid = "false";
		Cursor cursor1 = database.rawQuery(strQuery1, null);

		if (cursor1.getCount() == 1) {
			cursor1.moveToLast();
			docid = cursor1.getString(0);
			System.out.println("max id found " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid = "false";

		}
		System.out.println("no max id found" + docid);
		cursor1.close();
		return docid;

	}

	/**
	 * getString returns the millisecond value stored by insertSyn as text. A null column becomes
	 * '0' through ifnull, and a table without exactly one row also gives "0".
	 */
	public String getTimestamp() {
		String strQuery1 = "select ifnull(isUpload,'0') from Syn";

		String docid = "0";
		Cursor cursor1 = database.rawQuery(strQuery1, null);

		if (cursor1.getCount() == 1) {
			cursor1.moveToLast();
			docid = cursor1.getString(0);
			System.out.println("max id found " + docid);
		}

		else {
			System.out.println("no max id found" + "");
			docid = "0";

		}
		System.out.println("no max id found" + docid);
		cursor1.close();
		return docid;

	}

	/**
	 * Marks the row with this doc_id as uploaded. The printed count is the number of rows update()
	 * reports as changed, and 0 means no doc_id matched.
	 */
	public void updateVisitl1(String doc_id) {

		ContentValues values = new ContentValues();
		values.put("isUpload", "1");

		try {

			long row = database.update("Visitl1", values,
					"doc_id=?", new String[] { String.valueOf(doc_id) });
			System.out.println("row=" + row);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	public void updateVisitl1test(String doc_id) {

		ContentValues values = new ContentValues();
		values.put("isUpload", "0");

		try {

			long row = database.update("Visitl1", values,
					"date=" + "'" + "12/06/2014" + "'", null);
			System.out.println("row=" + row);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}
	
	/**
	 * Counts distinct orders for the party in the current month, excluding orders dated
	 * scheme_Date. Grouping by doc_id collapses the several ordertran lines of one order into one
	 * row before count(*).
	 */
	public int getTotalOrderByMonth(String partycode,String scheme_Date){
		int month=0;
		int year=0;
		int totalorder=0;
		// The +1 below treats MONTH as zero-based and pads single digits. For example, MONTH 4
		// with YEAR 2020 gives the lower bound '2020-05-01 00:00:00', while MONTH 10 gives "11"
		// with no padding. BETWEEN compares the timestamp column as text here, so the bounds only
		// work for timestamps stored as yyyy-MM-dd HH:mm:ss.
		month=DateFunction.getCalculatedMonth("0").get("MONTH");
		year=DateFunction.getCalculatedMonth("0").get("YEAR");
		
		String strSQL="select count(*) from (select doc_id from ordertran where party_code=? and timestamp " 
				+ "between '"+year+"-"+((month+1) < 10 ? "0"+(month+1) : (month+1))+"-01 00:00:00' and '"+year+"-"+((month+1) < 10 ? "0"+(month+1) : (month+1))+"-31 59:59:59' "
				+ "and date not in(?) group by doc_id) a";
		
		
		System.out.println(strSQL);
		Cursor cursor = database.rawQuery(strSQL, new String[] {
				String.valueOf(partycode), String.valueOf(scheme_Date) });
		
		// count(*) always returns one row, so totalorder is set from the query whenever it
		// succeeds, and it is 0 when no orders match.
		if (cursor.getCount() == 1) {
			cursor.moveToLast();
			totalorder=cursor.getInt(0);
		}

		else {
			System.out.println("No records found");

		}
		System.out.println("no of order=" + totalorder);
		cursor.close();
		return totalorder;
	}
}
