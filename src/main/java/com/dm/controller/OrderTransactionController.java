package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.OrderTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Order lines (OrderTran): one row per product, the lines of one order sharing a doc_id. Also the
 * per-party altered prices (Pricelist) and the order reports.
 */
public class OrderTransactionController {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	// The party columns the report screens show.
	private static final String PARTY_COLUMNS = "ifnull(pm.name,''),trim(ifnull(pm.address1,'')||' '||ifnull(pm.address2,''))"
			+ ",ifnull(im.industry_type,''),ifnull(pm.mobile,''),ifnull(pm.potential,'')";

	public OrderTransactionController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}

	public void open() {

		try {
			// An SQLException is printed and not rethrown, leaving database as it was, null on a
			// new controller.
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("-----------------" + e.getMessage());
		}
	}

	public void close() {
		dbHelper.close();
	}

	public void insertorderTransaction(OrderTransaction order) {

		ContentValues values = new ContentValues();
		values.put("doc_id", order.getDoc_id());
		// doc_id_sno numbers the line within its order, and the edit and upload queries sort the
		// lines by it.
		values.put("doc_id_sno", order.getDoc_id_sno());
		values.put("date", order.getDate());
		values.put("time", order.getTime());
		values.put("party_code", order.getParty_code());
		values.put("srep_code", order.getSrep_code());
		values.put("area_code", order.getArea_code());
		values.put("beat_code", order.getBeat_code());
		values.put("route_code", order.getRoute_code());
		values.put("product_code", order.getProduct_code());
		values.put("qty", order.getQty());
		values.put("rate", order.getRate());
		// The timestamp is the order's date with a zero time. created_date holds the moment of
		// saving, and getUploadMainList sends the earliest created_date of each order.
		values.put("timestamp",
				DateFunction.ToConvertDateTime(order.getDate(), "00", "00", "00"));
		values.put("Type", "Order");
		values.put("created_date", DateFunction.getCurrentTimestamp());
		// Both flags start at "0", which is what getUploadMainList and getExistDocId select on.
		values.put("isMainUpload", "0");
		values.put("isSubUpload", "0");
		try {
			database.insert("OrderTran", null, values);
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	public long getMaxDocId() {
		// doc_id is compared as an integer, so "10" ranks above "9". With orders 9 and 10 present
		// the next number is 11, and an empty table gives 0+1 = 1. If the highest order is
		// deleted, its number is handed out again.
		String strQuery = "select ifnull(max(cast(doc_id as integer)),0)+1 from OrderTran";
		Cursor cursor = database.rawQuery(strQuery, null);
		// The aggregate always returns one row, so docid is always read from the query.
		long docid = 0;
		if (cursor.moveToFirst()) {
			docid = cursor.getLong(0);
		}
		cursor.close();
		return docid;
	}

	/**
	 * The order of this party on this date, or 0 when there is none.
	 */
	public long getDocId(String date, String party_code) {
		// If a party has several orders on that date, the highest number is returned.
		String strQuery = "select ifnull(max(cast(doc_id as integer)),0) from OrderTran where date=? and party_code=?";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(date), String.valueOf(party_code) });
		long docid = 0;
		if (cursor.moveToFirst()) {
			docid = cursor.getLong(0);
		}
		cursor.close();
		return docid;
	}

	/**
	 * Removes every line of the order, before it is saved again.
	 */
	public void deleteorderTransactionRowByDatePartyCode(String doc_id) {
		// Deletes the lines whatever their upload flags.
		database.delete("OrderTran", "doc_id=?", new String[] { String.valueOf(doc_id) });
	}

	/**
	 * Keeps the rate last used for this item and party.
	 */
	public void UpdateData(String product_code, String party_code, String rate) {
		ContentValues values = new ContentValues();
		values.put("rate", rate);
		try {
			// Tries to change an existing row first. Only when no row matched are the key columns
			// added to the same values and a new row inserted.
			int rows = database.update("Pricelist", values, "item_id=? and party_code=?",
					new String[] { String.valueOf(product_code), String.valueOf(party_code) });
			if (rows == 0) {
				values.put("item_id", product_code);
				values.put("party_code", party_code);
				database.insert("Pricelist", null, values);
			}
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	/**
	 * The rate kept for this item and party, or "" when there is none.
	 */
	public String getAlertedPrice(String item_id, String party_code) {
		// ifnull gives "" for a row whose rate is null, and price stays "" when there is no row,
		// so the caller sees both cases the same way.
		String strQuery = "select ifnull(rate,'') from Pricelist where item_id=? and party_code=?";
		Cursor cursor = database.rawQuery(strQuery,
				new String[] { String.valueOf(item_id), String.valueOf(party_code) });
		String price = "";
		if (cursor.moveToFirst()) {
			price = cursor.getString(0);
		}
		cursor.close();
		return price;
	}

	/**
	 * The lines of the last order not yet uploaded, with its party.
	 */
	public ArrayList<OrderTransaction> getExistDocId() {
		// The subquery picks the highest doc_id that still has a line not uploaded, and every line
		// of that order is then returned. With no pending line the subquery is null, the equality
		// never holds, and the list is empty. The left join keeps lines whose party is missing,
		// with null party fields.
		String strQuery = "select ot.product_code,ot.qty,ot.rate,ot.party_code,pm.webcode,pm.cr_amt,pm.cr_ords"
				+ ",ot.date,ot.area_code,ot.beat_code,ot.route_code,ot.doc_id,pm.name"
				+ " from OrderTran ot left join partymast pm on pm.code=ot.party_code"
				+ " where ot.doc_id=(select max(cast(doc_id as integer)) from OrderTran where isMainUpload='0')"
				+ " order by ot.doc_id_sno";
		Cursor cursor = database.rawQuery(strQuery, null);
		ArrayList<OrderTransaction> orders = new ArrayList<OrderTransaction>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				OrderTransaction order = new OrderTransaction();
				order.setProduct_code(cursor.getString(0));
				order.setQty(cursor.getString(1));
				order.setRate(cursor.getString(2));
				order.setParty_code(cursor.getString(3));
				order.setWebcode(cursor.getString(4));
				order.setCr_amt(cursor.getString(5));
				order.setCr_ords(cursor.getString(6));
				order.setDate(cursor.getString(7));
				order.setArea_code(cursor.getString(8));
				order.setBeat_code(cursor.getString(9));
				order.setRoute_code(cursor.getString(10));
				order.setDoc_id(cursor.getString(11));
				order.setParty_name(cursor.getString(12));
				orders.add(order);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return orders;
	}

	/**
	 * One row per order not yet uploaded, of days whose DSR is locked, with its value and the
	 * party's server code.
	 */
	public ArrayList<OrderTransaction> getUploadMainList() {
		// The inner join and the webcode test leave out orders whose party has no server code.
		// exists keeps only dates with a visitl1 row whose dsr_lock is '1'. Grouping by doc_id
		// gives one header per order, worth sum(qty*rate). With a single min() in the query,
		// SQLite takes the other bare columns from the line with the earliest created_date. The
		// integer cast sorts order 9 before order 10.
		String strQuery = "select ot.doc_id,ot.date,ot.srep_code,ot.area_code,pm.webcode,sum(ot.qty*ot.rate)"
				+ ",min(ot.created_date),ot.beat_code,ot.route_code"
				+ " from OrderTran ot join partymast pm on pm.code=ot.party_code"
				+ " where ot.isMainUpload='0' and ifnull(pm.webcode,'')<>''"
				+ " and exists (select 1 from visitl1 vl where vl.date=ot.date and vl.dsr_lock='1')"
				+ " group by ot.doc_id order by cast(ot.doc_id as integer)";
		Cursor cursor = database.rawQuery(strQuery, null);
		ArrayList<OrderTransaction> orders = new ArrayList<OrderTransaction>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				OrderTransaction order = new OrderTransaction();
				order.setDoc_id(cursor.getString(0));
				order.setDate(cursor.getString(1));
				order.setSrep_code(cursor.getString(2));
				order.setArea_code(cursor.getString(3));
				// party_code carries pm.webcode here, not the local party code.
				order.setParty_code(cursor.getString(4));
				// For example, lines of 3 x 10 and 1 x 5.5 sum to 35.5, which is stored as "35.5".
				order.setAmount(String.valueOf(cursor.getDouble(5)));
				order.setCreatedDate(cursor.getString(6));
				order.setBeat_code(cursor.getString(7));
				order.setRoute_code(cursor.getString(8));
				orders.add(order);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return orders;
	}

	/**
	 * The lines of one order, with the party's server code.
	 */
	public ArrayList<OrderTransaction> getUploadSubList(String doc_id) {
		// This is a left join, unlike the header query, so lines come back even when the party has
		// no server code. The webcode again goes into party_code.
		String strQuery = "select ot.product_code,ot.qty,ot.rate,ot.date,ot.doc_id_sno,pm.webcode,ot.doc_id"
				+ " from OrderTran ot left join partymast pm on pm.code=ot.party_code"
				+ " where ot.doc_id=? order by ot.doc_id_sno";
		Cursor cursor = database.rawQuery(strQuery, new String[] { String.valueOf(doc_id) });
		ArrayList<OrderTransaction> orders = new ArrayList<OrderTransaction>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				OrderTransaction order = new OrderTransaction();
				order.setProduct_code(cursor.getString(0));
				order.setQty(cursor.getString(1));
				order.setRate(cursor.getString(2));
				order.setDate(cursor.getString(3));
				order.setDoc_id_sno(cursor.getInt(4));
				order.setParty_code(cursor.getString(5));
				order.setDoc_id(cursor.getString(6));
				orders.add(order);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return orders;
	}

	/**
	 * The order and its lines went up together, so both flags are set.
	 */
	public void updateMainOrder(String doc_id) {
		ContentValues values = new ContentValues();
		// Setting both flags on every line of the doc_id takes the order out of getUploadMainList
		// and getExistDocId.
		values.put("isMainUpload", "1");
		values.put("isSubUpload", "1");
		try {
			database.update("OrderTran", values, "doc_id=?",
					new String[] { String.valueOf(doc_id) });
		} catch (RuntimeException e) {
			System.out.println("+++++++++++++++++++" + e.toString());
		}
	}

	/**
	 * The summary of a day (dd/MM/yyyy): [0] order value of its month, [1] productive visits
	 * (parties with an order), [2] parties visited, [3] parties given a demo or sample, [4] failed
	 * visits, [5] samplings, [6] demos, [7] unused, [8] order value of the day.
	 */
	public ArrayList<String> getReportData(String date) {
		// For a dd/MM/yyyy date, substring(3) keeps the MM/yyyy part, the same text that
		// substr(date,4,7) cuts from the stored dates.
		String month = date.substring(3);
		// There are ten placeholders: the month first, then the day nine times, in the order the
		// subqueries appear. union already removes duplicates, so a party that both ordered and
		// had a failed visit counts once among visited parties.
		String strQuery = "select (select ifnull(sum(qty*rate),0) from OrderTran where substr(date,4,7)=?)"
				+ ",(select count(distinct party_code) from OrderTran where date=?)"
				+ ",(select count(distinct party_code) from (select party_code from OrderTran where date=?"
				+ " union select party_code from Demo where date=? union select party_code from failed_visit where date=?))"
				+ ",(select count(distinct party_code) from Demo where date=?)"
				+ ",(select count(distinct doc_id) from failed_visit where date=?)"
				+ ",(select count(distinct doc_id) from Demo where date=? and samp_qty>0)"
				+ ",(select count(distinct doc_id) from Demo where date=? and qty>0)"
				+ ",0"
				+ ",(select ifnull(sum(qty*rate),0) from OrderTran where date=?)";
		Cursor cursor = database.rawQuery(strQuery, new String[] { month, date, date, date,
				date, date, date, date, date, date });
		ArrayList<String> report = new ArrayList<String>();
		// A select without FROM always yields one row, so the list holds nine strings. Changing
		// the select list shifts every index the callers use.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				report.add(cursor.getString(i));
			}
		}
		cursor.close();
		return report;
	}

	/**
	 * Parties whose orders are worth more than minValue (-1 for any party), optionally of one area
	 * and beat ("" for any).
	 */
	public ArrayList<OrderTransaction> getFilteredData(int minValue, String area_code, String beat_code) {
		// Each filter is bound twice, and an empty value makes ?='' true, which switches that
		// filter off. The left join keeps parties with no lines, and ifnull makes their value 0,
		// so minValue -1 lets them through while 0 drops them. minValue is bound as text and cast
		// to real so the sum is compared as a number.
		String strQuery = "select " + PARTY_COLUMNS
				+ " from partymast pm left join OrderTran ot on ot.party_code=pm.code"
				+ " left join Industrymast im on im.webcode=pm.industry_code"
				+ " where (?='' or pm.area_code=?) and (?='' or pm.beat_code=?)"
				+ " group by pm.code having ifnull(sum(ot.qty*ot.rate),0)>cast(? as real) order by pm.name";
		return getPartyRows(strQuery, new String[] { area_code, area_code, beat_code, beat_code,
				String.valueOf(minValue) });
	}

	/**
	 * Parties that ordered this month, narrowed by area, beat, product group, subgroup and item
	 * ("" for any).
	 */
	public ArrayList<OrderTransaction> getFilteredDataByAreaBeatItem(String area_code, String beat_code,
			String group_code, String subgroup_code, String item_code) {
		// Only lines whose date carries this MM/yyyy count. Grouping by party gives one row per
		// party however many lines match.
		String month = DateFunction.getCurrentDateByFormat("MM/yyyy");
		// A line whose product is not in productmast has a null group and subgroup, so it passes
		// only when those two filters are empty.
		String strQuery = "select " + PARTY_COLUMNS
				+ " from OrderTran ot join partymast pm on pm.code=ot.party_code"
				+ " left join productmast prm on prm.webcode=ot.product_code"
				+ " left join Industrymast im on im.webcode=pm.industry_code"
				+ " where substr(ot.date,4,7)=? and (?='' or pm.area_code=?) and (?='' or pm.beat_code=?)"
				+ " and (?='' or prm.group_code=?) and (?='' or prm.subgroup_code=?) and (?='' or ot.product_code=?)"
				+ " group by pm.code order by pm.name";
		return getPartyRows(strQuery, new String[] { month, area_code, area_code, beat_code, beat_code,
				group_code, group_code, subgroup_code, subgroup_code, item_code, item_code });
	}

	/**
	 * Parties made (created_date) between two dates (dd/MM/yyyy, both included), narrowed by area,
	 * beat and party type ("" for any).
	 */
	public ArrayList<OrderTransaction> getFilteredDataByDateAreaBeat(String fromDate, String toDate,
			String area_code, String beat_code, String party_type_code) {
		// created_date is cut to its first ten characters and compared as text with yyyy-MM-dd
		// bounds. Text in that form sorts like the calendar, while dd/MM/yyyy would not, so the
		// input dates are converted first. between includes both ends.
		String strQuery = "select " + PARTY_COLUMNS
				+ " from partymast pm left join Industrymast im on im.webcode=pm.industry_code"
				+ " where substr(pm.created_date,1,10) between ? and ?"
				+ " and (?='' or pm.area_code=?) and (?='' or pm.beat_code=?) and (?='' or pm.party_type_code=?)"
				+ " order by pm.name";
		return getPartyRows(strQuery, new String[] { DateFunction.ToConvertDateFormat(fromDate, "dd/MM/yyyy", "yyyy-MM-dd"),
				DateFunction.ToConvertDateFormat(toDate, "dd/MM/yyyy", "yyyy-MM-dd"),
				area_code, area_code, beat_code, beat_code, party_type_code, party_type_code });
	}

	/**
	 * The parties of a beat with their order value in each of the last three months, the
	 * current month last.
	 */
	public ArrayList<OrderTransaction> getFilteredDataByBeatMonthlySecondary(String beat_code) {
		// Each step goes back one calendar month, and add rolls the year over from January. On the
		// 31st, add clamps the day to the shorter month, which does not matter because only
		// MM/yyyy is formatted.
		SimpleDateFormat monthFormat = new SimpleDateFormat("MM/yyyy");
		Calendar calendar = Calendar.getInstance();
		String third = monthFormat.format(calendar.getTime());
		calendar.add(Calendar.MONTH, -1);
		String second = monthFormat.format(calendar.getTime());
		calendar.add(Calendar.MONTH, -1);
		String first = monthFormat.format(calendar.getTime());
		// A case with no else gives null for lines of other months. A sum over only nulls is null,
		// and ifnull turns it into 0. The left join keeps parties of the beat with no lines at
		// all.
		String strQuery = "select pm.name"
				+ ",ifnull(sum(case when substr(ot.date,4,7)=? then ot.qty*ot.rate end),0)"
				+ ",ifnull(sum(case when substr(ot.date,4,7)=? then ot.qty*ot.rate end),0)"
				+ ",ifnull(sum(case when substr(ot.date,4,7)=? then ot.qty*ot.rate end),0)"
				+ " from partymast pm left join OrderTran ot on ot.party_code=pm.code"
				+ " where pm.beat_code=? group by pm.code order by pm.name";
		// The months are bound in the order the three sums appear: oldest, middle, current, then
		// the beat.
		Cursor cursor = database.rawQuery(strQuery, new String[] { first, second, third,
				String.valueOf(beat_code) });
		ArrayList<OrderTransaction> orders = new ArrayList<OrderTransaction>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				OrderTransaction order = new OrderTransaction();
				order.setParty_name(cursor.getString(0));
				order.setFirstMonthValue(cursor.getDouble(1));
				order.setSecondMonthValue(cursor.getDouble(2));
				order.setThirdMonthValue(cursor.getDouble(3));
				orders.add(order);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return orders;
	}

	/**
	 * getFilteredData, getFilteredDataByAreaBeatItem and getFilteredDataByDateAreaBeat share this
	 * mapper, and its positions follow PARTY_COLUMNS.
	 */
	private ArrayList<OrderTransaction> getPartyRows(String strQuery, String[] args) {
		Cursor cursor = database.rawQuery(strQuery, args);
		ArrayList<OrderTransaction> orders = new ArrayList<OrderTransaction>();
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				OrderTransaction order = new OrderTransaction();
				order.setParty_name(cursor.getString(0));
				order.setAddress(cursor.getString(1));
				order.setIndustryType(cursor.getString(2));
				order.setMobileNo(cursor.getString(3));
				order.setPotential(cursor.getString(4));
				orders.add(order);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return orders;
	}
}
