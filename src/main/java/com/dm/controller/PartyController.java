/*
 * Reads and writes party rows in the local SQLite table Partymast through a database handle
 * obtained from DatabaseConnection. Callers construct the controller, call open() before any other
 * method, and call close() when done, because every query and write goes through the database
 * field that open() sets. Lookups filter by beat, route, industry, party type, code or name, copy
 * each cursor row into a Party by column position, and return a list that is empty when nothing
 * matches. The isUpload flag links the writes: insertParty sets it to 0 for device-created
 * parties, updateParty resets it to 0, getPartyListUpload collects rows with 0, and
 * updatePartyWebcode stores a webcode and sets it to 1.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.Party;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PartyController {
	static int i;
	/**
	 * Null until open() succeeds. The lookup methods dereference it directly, so calling one first
	 * throws a NullPointerException. insertParty and the two update methods catch that exception
	 * as a RuntimeException and only print it.
	 */
	private SQLiteDatabase database;
	private DatabaseConnection dbHelper;
	/**
	 * Holds the value computed by the most recent getMaxCode call; each call resets it to 0 before
	 * querying.
	 */
	long doc_id=0;
	/**
	 * The order here fixes the cursor indexes that the row-mapping loops read: index 0 is code, 2
	 * is name, 17 is block and 22 is cr_ords. Adding or reordering a column means changing every
	 * loop that queries with allColumns, and the raw select lists in the filtered lookup.
	 */
	private String[] allColumns = { "code",
			"webcode","name","area_code"
			,"beat_code","route_code","industry_code"
			,"party_type_code","address1","address2"
			,"pin","city_code","phone"
			,"mobile","email","rating"
			,"potential","block","village"
			,"contact_person","cr_amt","cr_days","cr_ords"};
	/**
	 * Only creates the helper; no database is opened until open() is called.
	 */
	public PartyController(Context context) {
		dbHelper = new DatabaseConnection(context);
	}
	/**
	 * If getWritableDatabase throws SQLException, the message is printed and database keeps its
	 * previous value, which is null on a new controller. Later calls then fail as described for
	 * that field.
	 */
	public void open() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException se) {
			System.out.println("-----------------"+se.getMessage());
		}
	}
	/**
	 * Delegates to the helper's close(). The database field is not cleared, so open() must run
	 * again before the controller is reused.
	 */
	public void close() {
		dbHelper.close();
	}
	/**
	 * Copies the Party's fields into ContentValues keyed by Partymast column names and inserts one
	 * row with the code the caller supplies. SQLiteDatabase.insert reports SQL and constraint
	 * errors by returning -1 rather than throwing. Other runtime exceptions are caught below and
	 * printed, so the caller gets no signal either way about whether the row was written.
	 */
	public void insertParty(Party party) {
		ContentValues values = new ContentValues();
		values.put("code", party.getCode());
		// The webcode column is filled from getPartycode, and the lookups read it back with
		// setPartycode, so the two names refer to the same value.
		values.put("webcode", party.getPartycode());
		values.put("area_code", party.getArea_id());
		values.put("beat_code", party.getBeat_id());
		values.put("route_code", party.getRoute_id());
		values.put("name", party.getParty_name());
		values.put("industry_code", party.getIndustry_id());
		values.put("party_type_code", party.getParty_type_id());
		values.put("address1", party.getAddress1());
		values.put("address2", party.getAddress2());
		values.put("pin", party.getPincode());
		values.put("city_code", party.getCitycode_p1());
		values.put("phone", party.getPhone());
		values.put("mobile", party.getMobile1());
		values.put("email", party.getEmail());
		values.put("rating", party.getRating());
		values.put("potential", party.getPotential());
		values.put("registered", party.getRegistered());
		values.put("blocked", party.getIsblicked());
		
		values.put("lst_no", party.getLst_no());
		values.put("cst_no", party.getCst_no());
		values.put("vattin_no", party.getVattin_no());
		values.put("contact_person", party.getContactPerson());
		values.put("village", party.getVillage());
		values.put("block", party.getBlock());
		values.put("block_date", party.getBlock_Date());
		values.put("blocked_By", party.getBlockedBy());
		values.put("blocked_reason", party.getBlockedReason());
		values.put("Servicetaxreg_No", party.getServicetaxreg_No());
		values.put("cr_amt", party.getCr_amt());
		values.put("cr_days", party.getCr_days());
		values.put("cr_ords", party.getCr_ords());
		System.out.println(party.getParty_name());
		String created_date="";
		// parties created on the device are marked for upload
		if (party.isIsnewparty())
		{
			// A 0 here makes the new row appear in getPartyListUpload.
			values.put("isUpload", "0");
			// The date goes through DateFunction.ToConvertDateTime with three "00" arguments, the
			// same call that getPartyListByFollowDate and getPartyListByOrder apply to their date
			// parameter. Existing parties keep created_date exactly as given.
			created_date=DateFunction.ToConvertDateTime(party.getCreated_date(),"00", "00", "00");
			values.put("created_date", created_date);	
		}
		else
		{
			// A 1 keeps parties that did not originate on the device out of getPartyListUpload.
			values.put("isUpload", "1");
			created_date=party.getCreated_date();
			values.put("created_date",created_date);	
		}
		try{
		database.insert("Partymast", null, values);
		}
		catch(RuntimeException ru)
		{
			System.out.println("+++++++++++++++++++"+ru.toString());
		}
		
		
	}
	/**
	 * Returns every party on the given beat and route. The orderBy argument evaluates to "NAME",
	 * and SQLite resolves it to the name column because identifiers are case-insensitive.
	 * String.valueOf on a null String argument binds the text "null", so a null filter matches
	 * only rows whose code is literally that text.
	 */
	public ArrayList<Party> getPartyListByBeatRoute(String beat_code,String route_code) {
		Cursor cursor = database.query("Partymast",
				allColumns, "beat_code=? AND route_code=?",
				new String[] { String.valueOf(beat_code), String.valueOf(route_code) }, null, null, "name".toUpperCase());
		ArrayList<Party> list = new ArrayList<Party>();
		// moveToFirst returns false on an empty result, so the caller gets an empty list, never
		// null.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party party = new Party();
				party.setCode(cursor.getString(0));
				party.setPartycode(cursor.getString(1));
				party.setParty_name(cursor.getString(2));
				party.setArea_id(cursor.getString(3));
				party.setBeat_id(cursor.getString(4));
				party.setRoute_id(cursor.getString(5));
				party.setIndustry_id(cursor.getString(6));
				party.setParty_type_id(cursor.getString(7));
				party.setAddress1(cursor.getString(8));
				party.setAddress2(cursor.getString(9));
				party.setPincode(cursor.getString(10));
				party.setCitycode_p1(cursor.getString(11));
				party.setPhone(cursor.getString(12));
				party.setMobile1(cursor.getString(13));
				party.setEmail(cursor.getString(14));
				party.setRating(cursor.getString(15));
				party.setPotential(cursor.getString(16));
				party.setBlock(cursor.getString(17));
				party.setVillage(cursor.getString(18));
				party.setContactPerson(cursor.getString(19));
				party.setCr_amt(cursor.getString(20));
				party.setCr_days(cursor.getString(21));
				party.setCr_ords(cursor.getString(22));
				list.add(party);
				// Advancing past the last row makes isAfterLast true, which ends the loop.
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		// The cursor is closed before returning because the Party objects already hold copies of
		// every column read.
		cursor.close();
		return list;
	}
	public ArrayList<Party> getPartyListByBeatRoute(String route_code) {
		ArrayList<Party> list = new ArrayList<Party>();
		return list;
	}
	/**
	 * Uses the same mapping as the beat-and-route lookup with industry_code added. All three
	 * filters must match exactly, so an empty Industry_id matches only rows whose industry_code is
	 * the empty string, not rows where it is NULL.
	 */
	public ArrayList<Party> getPartyListByBeatRouteIndustry(String beat_code,String route_code,String Industry_id) {

		Cursor cursor = database.query("Partymast",
				allColumns, "beat_code=? AND route_code=? AND industry_code=?", 
				new String[] { String.valueOf(beat_code), String.valueOf(route_code), String.valueOf(Industry_id) }, null, null, "name".toUpperCase());
		ArrayList<Party> list = new ArrayList<Party>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party party = new Party();
				party.setCode(cursor.getString(0));
				party.setPartycode(cursor.getString(1));
				party.setParty_name(cursor.getString(2));
				party.setArea_id(cursor.getString(3));
				party.setBeat_id(cursor.getString(4));
				party.setRoute_id(cursor.getString(5));
				party.setIndustry_id(cursor.getString(6));
				party.setParty_type_id(cursor.getString(7));
				party.setAddress1(cursor.getString(8));
				party.setAddress2(cursor.getString(9));
				party.setPincode(cursor.getString(10));
				party.setCitycode_p1(cursor.getString(11));
				party.setPhone(cursor.getString(12));
				party.setMobile1(cursor.getString(13));
				party.setEmail(cursor.getString(14));
				party.setRating(cursor.getString(15));
				party.setPotential(cursor.getString(16));
				party.setBlock(cursor.getString(17));
				party.setVillage(cursor.getString(18));
				party.setContactPerson(cursor.getString(19));
				party.setCr_amt(cursor.getString(20));
				party.setCr_days(cursor.getString(21));
				party.setCr_ords(cursor.getString(22));
				list.add(party);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return list;
	
}
	/**
	 * The four selection arguments are bound in where-clause order: beat, route, industry, then
	 * party type. Every filter must match exactly, with the same empty-string and NULL behaviour
	 * as the three-filter lookup.
	 */
	public ArrayList<Party> getPartyListByBeatRouteIndustryPartyType(String beat_code,String route_code,String Industry_id,String Party_type_id) {

		Cursor cursor = database.query("Partymast",
				allColumns, "beat_code=?"
				+" AND "+
				"route_code=?"
				+" AND "+
				"industry_code=?"
				+" AND "+
				"party_type_code=?"
				, 
				new String[] { String.valueOf(beat_code), String.valueOf(route_code), String.valueOf(Industry_id), String.valueOf(Party_type_id) }, null, null, "name".toUpperCase());
		ArrayList<Party> list = new ArrayList<Party>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party party = new Party();
				party.setCode(cursor.getString(0));
				party.setPartycode(cursor.getString(1));
				party.setParty_name(cursor.getString(2));
				party.setArea_id(cursor.getString(3));
				party.setBeat_id(cursor.getString(4));
				party.setRoute_id(cursor.getString(5));
				party.setIndustry_id(cursor.getString(6));
				party.setParty_type_id(cursor.getString(7));
				party.setAddress1(cursor.getString(8));
				party.setAddress2(cursor.getString(9));
				party.setPincode(cursor.getString(10));
				party.setCitycode_p1(cursor.getString(11));
				party.setPhone(cursor.getString(12));
				party.setMobile1(cursor.getString(13));
				party.setEmail(cursor.getString(14));
				party.setRating(cursor.getString(15));
				party.setPotential(cursor.getString(16));
				party.setBlock(cursor.getString(17));
				party.setVillage(cursor.getString(18));
				party.setContactPerson(cursor.getString(19));
				party.setCr_amt(cursor.getString(20));
				party.setCr_days(cursor.getString(21));
				party.setCr_ords(cursor.getString(22));
				list.add(party);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return list;
	}	
	/**
	 * Filters on party type instead of industry. Rows with any industry_code match, as long as
	 * beat, route and party type are equal.
	 */
	public ArrayList<Party> getPartyListByBeatRoutePartyType(String beat_code,String route_code,String Party_type_id) {

		Cursor cursor = database.query("Partymast",
				allColumns, "beat_code=?"
				+" AND "+
				"route_code=?"
				
				+" AND "+
				"party_type_code=?"
				, 
				new String[] { String.valueOf(beat_code), String.valueOf(route_code), String.valueOf(Party_type_id) }, null, null, "name".toUpperCase());
		ArrayList<Party> list = new ArrayList<Party>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party party = new Party();
				party.setCode(cursor.getString(0));
				party.setPartycode(cursor.getString(1));
				party.setParty_name(cursor.getString(2));
				party.setArea_id(cursor.getString(3));
				party.setBeat_id(cursor.getString(4));
				party.setRoute_id(cursor.getString(5));
				party.setIndustry_id(cursor.getString(6));
				party.setParty_type_id(cursor.getString(7));
				party.setAddress1(cursor.getString(8));
				party.setAddress2(cursor.getString(9));
				party.setPincode(cursor.getString(10));
				party.setCitycode_p1(cursor.getString(11));
				party.setPhone(cursor.getString(12));
				party.setMobile1(cursor.getString(13));
				party.setEmail(cursor.getString(14));
				party.setRating(cursor.getString(15));
				party.setPotential(cursor.getString(16));
				party.setBlock(cursor.getString(17));
				party.setVillage(cursor.getString(18));
				party.setContactPerson(cursor.getString(19));
				party.setCr_amt(cursor.getString(20));
				party.setCr_days(cursor.getString(21));
				party.setCr_ords(cursor.getString(22));
				list.add(party);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		cursor.close();
		return list;
	}	
	/**
	 * Matches on the local code with no orderBy, so row order is whatever SQLite returns. A list
	 * is returned because nothing here limits the match to a single row.
	 */
	public ArrayList<Party> getPartyList(String party_code) {
		Cursor cursor = database.query("Partymast",
				allColumns, "code=?", new String[] { String.valueOf(party_code) }, null, null, null);
		ArrayList<Party> list = new ArrayList<Party>();

		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party party = new Party();
				party.setCode(cursor.getString(0));
				party.setPartycode(cursor.getString(1));
				party.setParty_name(cursor.getString(2));
				party.setArea_id(cursor.getString(3));
				party.setBeat_id(cursor.getString(4));
				party.setRoute_id(cursor.getString(5));
				party.setIndustry_id(cursor.getString(6));
				party.setParty_type_id(cursor.getString(7));
				party.setAddress1(cursor.getString(8));
				party.setAddress2(cursor.getString(9));
				party.setPincode(cursor.getString(10));
				party.setCitycode_p1(cursor.getString(11));
				party.setPhone(cursor.getString(12));
				party.setMobile1(cursor.getString(13));
				party.setEmail(cursor.getString(14));
				party.setRating(cursor.getString(15));
				party.setPotential(cursor.getString(16));
				party.setBlock(cursor.getString(17));
				party.setVillage(cursor.getString(18));
				party.setContactPerson(cursor.getString(19));
				party.setCr_amt(cursor.getString(20));
				party.setCr_days(cursor.getString(21));
				party.setCr_ords(cursor.getString(22));
				list.add(party);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
		// Make sure to close the cursor
		cursor.close();
		return list;
	}
	/**
	 * LIKE with the pattern %name% matches the text anywhere inside name, and SQLite's LIKE
	 * ignores case for ASCII letters by default. For example, party_name "ram" finds "SRI RAM
	 * TRADERS" on the given beat and route. Any % or _ in party_name acts as a wildcard, and a
	 * null party_name becomes the pattern %null%.
	 */
	public ArrayList<Party> getPartyListSearch(String party_name,String beat_code,String route_code) {
		String e="name LIKE ?"+" AND beat_code=?"+"  AND route_code=?";
		Cursor cursor = database.query("Partymast",
				allColumns,e, new String[] { "%" + party_name + "%", String.valueOf(beat_code), String.valueOf(route_code) }, null, null, "name".toUpperCase());
		ArrayList<Party> list = new ArrayList<Party>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party party = new Party();
				party.setCode(cursor.getString(0));
				party.setPartycode(cursor.getString(1));
				party.setParty_name(cursor.getString(2));
				party.setArea_id(cursor.getString(3));
				party.setBeat_id(cursor.getString(4));
				party.setRoute_id(cursor.getString(5));
				party.setIndustry_id(cursor.getString(6));
				party.setParty_type_id(cursor.getString(7));
				party.setAddress1(cursor.getString(8));
				party.setAddress2(cursor.getString(9));
				party.setPincode(cursor.getString(10));
				party.setCitycode_p1(cursor.getString(11));
				party.setPhone(cursor.getString(12));
				party.setMobile1(cursor.getString(13));
				party.setEmail(cursor.getString(14));
				party.setRating(cursor.getString(15));
				party.setPotential(cursor.getString(16));
				party.setBlock(cursor.getString(17));
				party.setVillage(cursor.getString(18));
				party.setContactPerson(cursor.getString(19));
				party.setCr_amt(cursor.getString(20));
				party.setCr_days(cursor.getString(21));
				party.setCr_ords(cursor.getString(22));
				list.add(party);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}
	
		cursor.close();
		return list;
	}
	/**
	 * Chooses one of three raw queries depending on which of the four filters are empty strings,
	 * then binds name_pattern as the last argument. All four filter arguments must be non-null,
	 * because each one is tested with equals().
	 */
	public ArrayList<Party> getFilteredPartyListByBeatRouteIndustryPartyType(String beat_code,String route_code,String Industry_id,String Party_type_id,String party_name) {
		String names="name LIKE ?";
		String name_pattern="%"+ party_name + "%";
		// Each raw query selects the same 23 columns in allColumns order, so the single mapping
		// loop below works for whichever query runs.
		String query_beat_route="select code," +
				"webcode,"+
				"name,"+
				"area_code,"
				+"beat_code,"
				+ "route_code,"+
				"industry_code,"
				+"party_type_code,"
				+"address1,"+"address2,"+"pin"
				+","+"city_code"+" ,"
				+"phone,"
				+"mobile,"
				+"email,"
				+"rating,"
				+"potential,"
				+"block,"
				+"village,"
				+"contact_person,"
				
				+"cr_amt,"
				+"cr_days,"
				+"cr_ords"+
				" from partymast where beat_code=? and "
				+
				"route_code=?"
				+" and "+names+" order by name";

		
		
		String query_beat_route_industry="select code," +
				"webcode,"+
				"name,"+
				"area_code,"
				+"beat_code,"
				+ "route_code,"+
				"industry_code,"
				+"party_type_code,"
				+"address1,"+"address2,"+"pin"
				+","+"city_code"+" ,"
				+"phone,"
				+"mobile,"
				+"email,"
				+"rating,"
				+"potential,"
				+"block,"
				+"village,"
				+"contact_person,"
				
				+"cr_amt,"
				+"cr_days,"
				+"cr_ords"+
				" from partymast where beat_code=? and "
				+
				"route_code=? and "
				+"industry_code=?"
				+" and "+names+" order by name";

		// party_type_code comes before industry_code in this where clause, so both argument arrays
		// that use this query pass Party_type_id before Industry_id. Swapping the order in either
		// array would bind each value to the other column.
		String query_beat_route_industry_partytype="select code," +
				"webcode,"+
				"name,"+
				"area_code,"
				+"beat_code,"
				+ "route_code,"+
				"industry_code,"
				+"party_type_code,"
				+"address1,"+"address2,"+"pin"
				+","+"city_code"+" ,"
				+"phone,"
				+"mobile,"
				+"email,"
				+"rating,"
				+"potential,"
				+"block,"
				+"village,"
				+"contact_person,"
				
				+"cr_amt,"
				+"cr_days,"
				+"cr_ords"+
				" from partymast where beat_code=? and "
				+
				"route_code=? and party_type_code=?"
				+" and industry_code=?"
				+" and "+names+" order by name";

		ArrayList<Party> list = new ArrayList<Party>();
		Cursor cursor = null;
		// The filters are matched as fixed combinations: beat and route alone, then with industry
		// added; any other combination matches all four filters as given.
		if(beat_code.equals("")&& route_code.equals("") && Industry_id.equals("") && Party_type_id.equals(""))
		{
			// With all four filters empty, the four-filter query still binds empty strings, so it
			// returns only rows whose beat, route, industry and party type codes all equal the
			// empty string.
			cursor=database.rawQuery(query_beat_route_industry_partytype, new String[] { beat_code, route_code, Party_type_id, Industry_id, name_pattern });
		}
		else if(!beat_code.equals("")&& !route_code.equals("") && Industry_id.equals("") && Party_type_id.equals(""))
		{
			cursor=database.rawQuery(query_beat_route, new String[] { beat_code, route_code, name_pattern });
		}
		else if(!beat_code.equals("")&& !route_code.equals("") && !Industry_id.equals("") && Party_type_id.equals(""))
		{
			cursor=database.rawQuery(query_beat_route_industry, new String[] { beat_code, route_code, Industry_id, name_pattern });
		}
		
		else
		{
			// Example: beat "B1", route "R1", industry "" and party type "P2" fail the three tests
			// above and land here, so the query also requires industry_code to equal the empty
			// string.
			cursor=database.rawQuery(query_beat_route_industry_partytype, new String[] { beat_code, route_code, Party_type_id, Industry_id, name_pattern });
		}
		// The mapping is identical to the allColumns loops because the select list has the same
		// column order.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party param = new Party();
				param.setCode(cursor.getString(0));
				param.setPartycode(cursor.getString(1));
				param.setParty_name(cursor.getString(2));
				param.setArea_id(cursor.getString(3));
				param.setBeat_id(cursor.getString(4));
				param.setRoute_id(cursor.getString(5));
				param.setIndustry_id(cursor.getString(6));
				param.setParty_type_id(cursor.getString(7));
				param.setAddress1(cursor.getString(8));
				param.setAddress2(cursor.getString(9));
				param.setPincode(cursor.getString(10));
				param.setCitycode_p1(cursor.getString(11));
				param.setPhone(cursor.getString(12));
				param.setMobile1(cursor.getString(13));
				param.setEmail(cursor.getString(14));
				param.setRating(cursor.getString(15));
				param.setPotential(cursor.getString(16));
				param.setBlock(cursor.getString(17));
				param.setVillage(cursor.getString(18));
				param.setContactPerson(cursor.getString(19));
				param.setCr_amt(cursor.getString(20));
				param.setCr_days(cursor.getString(21));
				param.setCr_ords(cursor.getString(22));
				list.add(param);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}

		cursor.close();
		return list;
	}
	
	
	/**
	 * Returns one more than the largest numeric code in Partymast, for use as the next local code.
	 * The value is read from a single-row aggregate and stored in doc_id.
	 */
	public long getMaxCode() {
		
		doc_id=0;
		Cursor cursor = null;
		try {
		 // code is cast to integer because max on text compares character by character. For codes
		 // "7" and "12", the text max is "7", but the integer max is 12, so the result is 13. An
		 // empty table gives ifnull(NULL, 0) + 1 = 1, and a non-numeric code casts to 0.
		 cursor=	database.rawQuery("select ifnull(max(cast(code as integer)),0)+1 from partymast",null);
		  // An aggregate query without GROUP BY always yields exactly one row, so this branch is
		  // the one that runs.
		  if(cursor.getCount()==1)
		   {
		   
		    cursor.moveToLast();
		    doc_id=cursor.getLong(0);
		    System.out.println("max id found "+doc_id);
		    }
		   else
		   {
		    System.out.println("no max id found");
		    }
		  } finally {
		    if(cursor != null)
		    {
		     cursor.close();
		     }
		  }

		 System.out.println("no max id found"+doc_id);
		cursor.close();
		 return doc_id;
	}
	
	/**
	 * Overwrites only the columns listed here. Webcode, rating, credit fields and created_date
	 * keep their stored values.
	 */
	public void updateParty(Party party) {
		ContentValues values = new ContentValues();
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());
		  SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:MM:SS");
		values.put("code", party.getCode());
		values.put("area_code", party.getArea_id());
		values.put("beat_code", party.getBeat_id());
		values.put("route_code", party.getRoute_id());
		// The name is stored uppercased here, while insertParty stores it as given. A null name
		// throws a NullPointerException before the update is attempted, and that exception is not
		// caught.
		values.put("name", party.getParty_name().toUpperCase());
		values.put("industry_code", party.getIndustry_id());
		values.put("party_type_code", party.getParty_type_id());
		values.put("address1", party.getAddress1());
		values.put("address2", party.getAddress2());
		values.put("pin", party.getPincode());
		values.put("city_code", party.getCitycode_p1());
		values.put("phone", party.getPhone());
		values.put("mobile", party.getMobile1());
		values.put("email", party.getEmail());
		values.put("potential", party.getPotential());
		values.put("contact_person", party.getContactPerson());
		values.put("village", party.getVillage());
		values.put("block", party.getBlock());
		// Resetting isUpload to 0 makes the edited party appear in getPartyListUpload again.
		values.put("isUpload", "0");
		try{
		// Rows are matched on code; a code with no matching row updates nothing and raises no
		// error.
		database.update("Partymast", values, "code=?", new String[] { String.valueOf(party.getCode()) });
		}
		catch(RuntimeException ru)
		{
			System.out.println("+++++++++++++++++++"+ru.toString());
		}
	}
	
	/**
	 * Stores the webcode for a local code and sets isUpload to 1, which removes the row from
	 * getPartyListUpload until updateParty marks it again.
	 */
	public void updatePartyWebcode(String web_code,String code) {
		ContentValues values = new ContentValues();
		values.put("webcode", web_code);
		values.put("isUpload", "1");
		try{
		database.update("Partymast", values, "code=?", new String[] { String.valueOf(code) });
		}
		catch(RuntimeException ru)
		{
			System.out.println("+++++++++++++++++++"+ru.toString());
		}
	}
	
	/**
	 * Returns parties whose code appears in failed_visit rows for the given beat and route. The
	 * beat and route filter applies to failed_visit, not to Partymast's own columns. A party with
	 * several such rows is returned once, because IN only tests membership.
	 */
	public ArrayList<Party> getPartyListBy(String beat, String route) {

		// select * returns columns in the table's declared order, so the indexes below depend on
		// Partymast's first 20 columns being in allColumns order. The credit fields are not mapped
		// here.
		Cursor cursor = database.rawQuery("select * from partymast where code in (select party_code from failed_visit where beat_code=? and route_code=? )",new String[] { beat, route });
		ArrayList<Party> list = new ArrayList<Party>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party param = new Party();
				param.setCode(cursor.getString(0));
				param.setPartycode(cursor.getString(1));
				param.setParty_name(cursor.getString(2));
				param.setArea_id(cursor.getString(3));
				param.setBeat_id(cursor.getString(4));
				param.setRoute_id(cursor.getString(5));
				param.setIndustry_id(cursor.getString(6));
				param.setParty_type_id(cursor.getString(7));
				param.setAddress1(cursor.getString(8));
				param.setAddress2(cursor.getString(9));
				param.setPincode(cursor.getString(10));
				param.setCitycode_p1(cursor.getString(11));
				param.setPhone(cursor.getString(12));
				param.setMobile1(cursor.getString(13));
				param.setEmail(cursor.getString(14));
				param.setRating(cursor.getString(15));
				param.setPotential(cursor.getString(16));
				param.setBlock(cursor.getString(17));
				param.setVillage(cursor.getString(18));
				param.setContactPerson(cursor.getString(19));
				list.add(param);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}

		cursor.close();
		return list;
	}
	
	/**
	 * Collects every row flagged isUpload='0'. ifnull turns each NULL column into the empty
	 * string, so the returned Party objects hold no null strings from this query.
	 */
	public ArrayList<Party> getPartyListUpload() {

		Cursor cursor = database.rawQuery("select ifnull(code,'') , "+
				" ifnull(webcode,''),"+
				"ifnull(name,''), " +
				" ifnull(address1,'') , "+
				" ifnull(address2,'') , "+
				"ifnull(city_code,'') , "+
				"ifnull(pin,'') , " +
				" ifnull(contact_person,'') , "+
				"ifnull(mobile,'') ,"+
				"ifnull(phone,''), "+
				"ifnull(email,'') , "+
				"ifnull(area_code ,''), "+
				"ifnull(beat_code ,''), "+
				"ifnull(route_code ,''), "+
				"ifnull(industry_code ,''), "+
				" ifnull(party_type_code,'') , "+
				"ifnull(potential,'') , "+
				"ifnull(rating,'')  , "+
				"ifnull(lst_no ,''), "+
				"ifnull(cst_no ,''), "+
				"ifnull(vattin_no ,''), "+
				" ifnull(village ,''), "+
				"ifnull(block ,''), "+
				"ifnull(created_date,''),ifnull(cr_amt,'') ,ifnull(cr_ords,'')  from partymast where isUpload='0' ",null);
		ArrayList<Party> list = new ArrayList<Party>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party param = new Party();
				param.setCode(cursor.getString(0));
				// This select list differs from allColumns: index 1 (webcode) goes to setWeb, not
				// setPartycode, and index 5 is city_code. cr_days is not selected, so it stays
				// unset on these objects.
				param.setWeb(cursor.getString(1));
				param.setParty_name(cursor.getString(2));
				param.setAddress1(cursor.getString(3));
				param.setAddress2(cursor.getString(4));
				param.setCitycode_p1(cursor.getString(5));
				param.setPincode(cursor.getString(6));
				param.setContactPerson(cursor.getString(7));
				param.setMobile1(cursor.getString(8));
				param.setPhone(cursor.getString(9));
				param.setEmail(cursor.getString(10));
				param.setArea_id(cursor.getString(11));
				param.setBeat_id(cursor.getString(12));
				param.setRoute_id(cursor.getString(13));
				param.setIndustry_id(cursor.getString(14));
				param.setParty_type_id(cursor.getString(15));
				param.setPotential(cursor.getString(16));
				param.setRating(cursor.getString(17));
				param.setLst_no(cursor.getString(18));
				param.setCst_no(cursor.getString(19));
				param.setVattin_no(cursor.getString(20));
				param.setVillage(cursor.getString(21));
				param.setBlock(cursor.getString(22));
				param.setCreated_date(cursor.getString(23));
				param.setCr_amt(cursor.getString(24));
				param.setCr_ords(cursor.getString(25));
				list.add(param);
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}

		cursor.close();
		return list;
	}
	

/**
 * Returns the codes of parties on the beat and route that have a failed_visit row whose timestamp
 * equals the converted date exactly. The inner join yields one row per matching visit, so a code
 * can appear more than once.
 */
public ArrayList<String> getPartyListByFollowDate(String beat,String route,String date) {
		
		String query="select ifnull(code,'') from partymast pm "+
				" inner join failed_visit fv on fv.party_code=pm.code "
				+ " where pm.beat_code=? and pm.route_code=? "			
				+ " and fv.timestamp=? "
				+ " ";
		System.out.println(query);
		// The date is passed through the same DateFunction.ToConvertDateTime call that insertParty
		// applies to new parties. It matches only when fv.timestamp holds exactly the text that
		// this conversion produces.
		Cursor cursor = database.rawQuery(query,new String[] { String.valueOf(beat), String.valueOf(route),
				String.valueOf(DateFunction.ToConvertDateTime(date,"00", "00", "00")) });
		ArrayList<String> list = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Party param = new Party();
				list.add(cursor.getString(0));
			 
				
				System.out.println("Nos records found="+cursor.getString(0));
				cursor.moveToNext();
			}
		} else {
			System.out.println("No records found");
		}

		cursor.close();
		return list;
	
	
	
}
/**
 * Works like getPartyListByFollowDate but joins ordertran. A party with several orders at that
 * timestamp appears once for each order row.
 */
public ArrayList<String> getPartyListByOrder(String beat,String route,String date) {
	String query="select ifnull(code,'') from partymast pm "+
			" inner join ordertran fv on fv.party_code=pm.code "
			+ " where pm.beat_code=? and pm.route_code=? "			
			+ " and fv.timestamp=? "
			+ " ";
	System.out.println(query);
	// The beat and route filters apply to Partymast's columns, while the timestamp filter applies
	// to the joined ordertran row.
	Cursor cursor = database.rawQuery(query,new String[] { String.valueOf(beat), String.valueOf(route),
			String.valueOf(DateFunction.ToConvertDateTime(date,"00", "00", "00")) });
	ArrayList<String> list = new ArrayList<String>();
	if (cursor.moveToFirst()) {
		while (!cursor.isAfterLast()) {
			Party param = new Party();
			list.add(cursor.getString(0));
			System.out.println("Nos records found="+cursor.getString(0));
			cursor.moveToNext();
		}
	} else {
		System.out.println("No records found");
	}
	cursor.close();
	return list;
}

}
