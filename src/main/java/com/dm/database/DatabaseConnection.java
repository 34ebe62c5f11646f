/*
 * Creates and rebuilds the app's local SQLite database through SQLiteOpenHelper. The helper calls
 * onCreate when the file does not exist yet, and onUpgrade when DATABASE_VERSION is higher than
 * the version stored in the file. onCreate runs the statements in CREATES in array order.
 * onUpgrade drops every name in TABLES and then calls onCreate, so the two arrays must list the
 * same tables. The create statements have no "if not exists", so a table in CREATES but missing
 * from TABLES would make the upgrade throw "table already exists". An upgrade deletes all local
 * rows, whatever their upload flags.
 */
package com.dm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local SQLite schema. One CREATE statement per table. Visitl1, Partymast and outstanding are
 * read by column position, so their column order must not change.
 */
public class DatabaseConnection extends SQLiteOpenHelper {

	/**
	 * The file name under the app's database directory; a different name makes the helper start a
	 * new, empty database and leaves the old file untouched.
	 */
	public static final String DATABASE_NAME = "sagarl1.db";
	/**
	 * Raising this number is what triggers onUpgrade, which wipes and recreates every table in
	 * TABLES.
	 */
	public static final int DATABASE_VERSION = 1;

	// Transactions

	// Read by index 0..12 (DsrController); no _id column.
	static final String CREATE_VISITL1 = "create table Visitl1 (doc_id TEXT, date TEXT, time TEXT, srep_code TEXT, area_code TEXT,"
			+ " remark TEXT, srep_codel2 TEXT, srep_codel3 TEXT, srep_codebdp TEXT, mode_of_transport TEXT,"
			+ " vehicle_used TEXT, dsr_lock TEXT, isUpload TEXT)";

	/**
	 * No key or constraint, so nothing in the schema keeps this table to a single row.
	 */
	static final String CREATE_SYN = "create table Syn (isDataImported TEXT, isUpload TEXT)";

	/**
	 * No key or unique constraint, so the same doc_id and doc_id_sno pair can be stored twice; qty
	 * and rate are REAL while the upload state is two TEXT flags.
	 */
	static final String CREATE_ORDERTRAN = "create table OrderTran (doc_id TEXT, doc_id_sno INTEGER, date TEXT, time TEXT,"
			+ " timestamp TEXT, party_code TEXT, srep_code TEXT, area_code TEXT, beat_code TEXT, route_code TEXT,"
			+ " product_code TEXT, qty REAL, rate REAL, Type TEXT, created_date TEXT, isMainUpload TEXT, isSubUpload TEXT)";

	/**
	 * Shares its leading columns with OrderTran and adds samp_qty and the free-text demo fields;
	 * qty, samp_qty and rate are REAL.
	 */
	static final String CREATE_DEMO = "create table Demo (doc_id TEXT, doc_id_sno INTEGER, date TEXT, time TEXT,"
			+ " timestamp TEXT, party_code TEXT, srep_code TEXT, area_code TEXT, beat_code TEXT, route_code TEXT,"
			+ " product_code TEXT, qty REAL, samp_qty REAL, rate REAL, remark TEXT, application_details TEXT,"
			+ " availability_shop TEXT, tech_advantage TEXT, tech_suggestion TEXT, new_app_area TEXT, Type TEXT,"
			+ " created_date TEXT, isMainUpload TEXT, isSubUpload TEXT)";

	/**
	 * Like Visitl1 and Syn it has no key, so duplicate rows are possible.
	 */
	static final String CREATE_FAILED_VISIT = "create table failed_visit (doc_id TEXT, date TEXT, time TEXT, timestamp TEXT,"
			+ " srep_code TEXT, party_code TEXT, area_code TEXT, beat_code TEXT, route_code TEXT,"
			+ " next_visit_date TEXT, remark TEXT, Type TEXT, created_date TEXT, isUpload TEXT)";

	/**
	 * The autoincrement _id gives each payment its own row id even when every other value is
	 * identical; amount is REAL.
	 */
	static final String CREATE_COLLECTION = "create table Collection (_id INTEGER PRIMARY KEY AUTOINCREMENT, usr_id TEXT,"
			+ " party_code TEXT, distributor_id TEXT, mode TEXT, amount REAL, payment_date TEXT, cheque_ddno TEXT,"
			+ " chq_date TEXT, bank TEXT, branch TEXT, remark TEXT, created_date TEXT, usr_recstatus TEXT,"
			+ " area_code TEXT, beat_code TEXT, route_code TEXT, time TEXT, isUpload TEXT)";

	/**
	 * Carries both dist_code and product_code, which is why Productmast may not have a dist_code
	 * or doc_id column of its own.
	 */
	static final String CREATE_PURCHASEORDER = "create table Purchaseorder (doc_id TEXT, doc_id_sno INTEGER, dist_code TEXT,"
			+ " product_group_code TEXT, product_subgroup_code TEXT, product_code TEXT, qty REAL, carton_no TEXT,"
			+ " date TEXT, isMainUpload TEXT, isSubUpload TEXT)";

	/**
	 * The unique (code, item_id) pair makes a second insert of the same pair fail, or be ignored
	 * or replaced, depending on the conflict mode the insert uses.
	 */
	static final String CREATE_HISTORY = "create table History (code TEXT, item_id TEXT, webcode TEXT, unique (code, item_id))";

	/**
	 * qty and rate are TEXT, so ordering by them in SQL compares text, e.g. '10' sorts before '9'.
	 */
	static final String CREATE_SESSIONDATA = "create table sessiondata (item_id TEXT, qty TEXT, rate TEXT)";

	/**
	 * No unique constraint on (party_code, item_id), so one item can have several rates for a
	 * party; rate is TEXT.
	 */
	static final String CREATE_PRICELIST = "create table Pricelist (party_code TEXT, item_id TEXT, rate TEXT)";

	static final String CREATE_PORDER = "create table Porder (doc_id TEXT)";

	/**
	 * The only column is the autoincrement id.
	 */
	static final String CREATE_USERLOCATION = "create table Userlocation (_id INTEGER PRIMARY KEY AUTOINCREMENT)";

	// Server accounts

	static final String CREATE_LEDGER = "create table Ledger (code INTEGER PRIMARY KEY AUTOINCREMENT, webcode TEXT,"
			+ " v_sno TEXT, v_type TEXT, v_prefix TEXT, v_no TEXT, v_date TEXT, site_code TEXT, party_code TEXT,"
			+ " subcode TEXT, amtcr TEXT, amtdr TEXT, contrasub TEXT, chq_no TEXT, chq_date TEXT, clg_date TEXT,"
			+ " narration TEXT, usr_id TEXT, usr_recstatus TEXT, distributor_id TEXT, time TEXT, balance TEXT, isUpload TEXT)";

	/**
	 * Same columns as Ledger minus balance; its own autoincrement code means its codes are not
	 * shared with Ledger.
	 */
	static final String CREATE_LEDGER_TEMP = "create table Ledger_temp (code INTEGER PRIMARY KEY AUTOINCREMENT, webcode TEXT,"
			+ " v_sno TEXT, v_type TEXT, v_prefix TEXT, v_no TEXT, v_date TEXT, site_code TEXT, party_code TEXT,"
			+ " subcode TEXT, amtcr TEXT, amtdr TEXT, contrasub TEXT, chq_no TEXT, chq_date TEXT, clg_date TEXT,"
			+ " narration TEXT, usr_id TEXT, usr_recstatus TEXT, distributor_id TEXT, time TEXT, isUpload TEXT)";

	// Read by index 0..10 (OutstandingController).
	static final String CREATE_OUTSTANDING = "create table outstanding (_id INTEGER PRIMARY KEY AUTOINCREMENT, v_date TEXT,"
			+ " bill_no TEXT, party_code TEXT, tot_amt_due TEXT, amt_net_due NUMERIC, balance TEXT, date TEXT,"
			+ " timestamp TEXT, pay_rec TEXT, ext_amt NUMERIC)";

	/**
	 * open_bal is NUMERIC, so numeric text is stored as a number and compares numerically.
	 */
	static final String CREATE_OPEN_BAL = "create table open_bal (_id INTEGER PRIMARY KEY AUTOINCREMENT, party_code TEXT,"
			+ " open_bal NUMERIC, date TEXT, timestamp TEXT)";

	// Masters

	static final String CREATE_USERMAST = "create table Usermast (webcode TEXT, name TEXT, user_type TEXT, label TEXT,"
			+ " password TEXT, rank INTEGER, pda_id TEXT, dsr_allow_days INTEGER, display_Name TEXT, active_yn TEXT)";

	// The first 23 columns are read by index (PartyController.allColumns). No column may be named
	// doc_id, date, remark, next_visit_date, rate, qty, amount or mode (joins with unqualified names).
	static final String CREATE_PARTYMAST = "create table Partymast (code TEXT, webcode TEXT, name TEXT, area_code TEXT,"
			+ " beat_code TEXT, route_code TEXT, industry_code TEXT, party_type_code TEXT, address1 TEXT, address2 TEXT,"
			+ " pin TEXT, city_code TEXT, phone TEXT, mobile TEXT, email TEXT, rating TEXT, potential TEXT, block TEXT,"
			+ " village TEXT, contact_person TEXT, cr_amt TEXT, cr_days TEXT, cr_ords TEXT, registered TEXT, blocked TEXT,"
			+ " lst_no TEXT, cst_no TEXT, vattin_no TEXT, block_date TEXT, blocked_By TEXT, blocked_reason TEXT,"
			+ " Servicetaxreg_No TEXT, created_date TEXT, isUpload TEXT)";

	// No column may be named doc_id, date or dist_code.
	static final String CREATE_PRODUCTMAST = "create table Productmast (webcode TEXT, name TEXT, group_code TEXT,"
			+ " subgroup_code TEXT, unit TEXT, category TEXT, segment TEXT, price TEXT, dp TEXT, mrp TEXT, rp TEXT,"
			+ " net_price TEXT, var_price TEXT, carton_no INTEGER)";

	static final String CREATE_PARTYTYPEMAST = "create table Partytypemast (webcode TEXT, name TEXT)";

	static final String CREATE_PRODUCTGROUPMAST = "create table Productgroupmast (webcode TEXT, name TEXT)";

	static final String CREATE_PRODUCTSUBGROUPMAST = "create table Productsubgroupmast (webcode TEXT, name TEXT, group_code TEXT)";

	/**
	 * One row per distributor and area pair, with no constraint, so a distributor can map to many
	 * areas and a pair can repeat.
	 */
	static final String CREATE_DISTAREAMAST = "create table Distareamast (dist_code TEXT, area_code TEXT)";

	static final String CREATE_DISTMAST = "create table Distmast (webcode TEXT, name TEXT)";

	static final String CREATE_USERAREAMAST = "create table Userareamast (area_code TEXT)";

	/**
	 * Beats point to areas through area_code, and Routemast points to beats through beat_code;
	 * transactions store all three codes.
	 */
	static final String CREATE_BEATMAST = "create table Beatmast (webcode TEXT, name TEXT, area_code TEXT)";

	static final String CREATE_ROUTEMAST = "create table Routemast (webcode TEXT, name TEXT, beat_code TEXT)";

	/**
	 * Links each area to its type, city and distributor by code; Citymast then links the city to a
	 * state.
	 */
	static final String CREATE_AREAMAST = "create table Areamast (webcode TEXT, name TEXT, areatype_code TEXT,"
			+ " city_code TEXT, dist_code TEXT)";

	static final String CREATE_AREATYPEMAST = "create table Areatypemast (webcode TEXT, name TEXT)";

	static final String CREATE_CITYMAST = "create table Citymast (webcode TEXT, name TEXT, state_code TEXT)";

	static final String CREATE_STATEMAST = "create table Statemast (webcode TEXT, name TEXT)";

	static final String CREATE_COUNTRYMAST = "create table Countrymast (webcode TEXT, name TEXT)";

	/**
	 * Unlike the other name masters it holds a code column besides webcode.
	 */
	static final String CREATE_INDUSTRYMAST = "create table Industrymast (webcode TEXT, name TEXT, industry_type TEXT, code TEXT)";

	/**
	 * Stores order_no, demo_no and visit_no as TEXT per srep_code, with no key, so one code can
	 * have several rows.
	 */
	static final String CREATE_ENVIRO = "create table Enviro (srep_code TEXT, order_no TEXT, demo_no TEXT, visit_no TEXT)";

	static final String CREATE_RESPCENTRE = "create table Respcentre (webcode TEXT, name TEXT)";

	static final String CREATE_SMAN = "create table Sman (webcode TEXT, name TEXT, rank TEXT, reporting TEXT)";

	static final String CREATE_FAILEDVISITMAST = "create table failedvisitmast (webcode TEXT, name TEXT)";

	/**
	 * Must hold the name of every table CREATES makes; onUpgrade drops by these names. There are
	 * no foreign keys, so the drop order has no effect.
	 */
	static final String[] TABLES = { "Visitl1", "Syn", "OrderTran", "Demo", "failed_visit", "Collection",
			"Purchaseorder", "History", "sessiondata", "Pricelist", "Porder", "Userlocation", "Ledger",
			"Ledger_temp", "outstanding", "open_bal", "Usermast", "Partymast", "Productmast", "Partytypemast",
			"Productgroupmast", "Productsubgroupmast", "Distareamast", "Distmast", "Userareamast", "Beatmast",
			"Routemast", "Areamast", "Areatypemast", "Citymast", "Statemast", "Countrymast", "Industrymast",
			"Enviro", "Respcentre", "Sman", "failedvisitmast" };

	/**
	 * Run in this order by onCreate; no statement references another table, so the order does not
	 * matter.
	 */
	static final String[] CREATES = { CREATE_VISITL1, CREATE_SYN, CREATE_ORDERTRAN, CREATE_DEMO,
			CREATE_FAILED_VISIT, CREATE_COLLECTION, CREATE_PURCHASEORDER, CREATE_HISTORY, CREATE_SESSIONDATA,
			CREATE_PRICELIST, CREATE_PORDER, CREATE_USERLOCATION, CREATE_LEDGER, CREATE_LEDGER_TEMP,
			CREATE_OUTSTANDING, CREATE_OPEN_BAL, CREATE_USERMAST, CREATE_PARTYMAST, CREATE_PRODUCTMAST,
			CREATE_PARTYTYPEMAST, CREATE_PRODUCTGROUPMAST, CREATE_PRODUCTSUBGROUPMAST, CREATE_DISTAREAMAST,
			CREATE_DISTMAST, CREATE_USERAREAMAST, CREATE_BEATMAST, CREATE_ROUTEMAST, CREATE_AREAMAST,
			CREATE_AREATYPEMAST, CREATE_CITYMAST, CREATE_STATEMAST, CREATE_COUNTRYMAST, CREATE_INDUSTRYMAST,
			CREATE_ENVIRO, CREATE_RESPCENTRE, CREATE_SMAN, CREATE_FAILEDVISITMAST };

	/**
	 * Nothing is opened or created here; the helper does that on the first getReadableDatabase or
	 * getWritableDatabase call.
	 */
	public DatabaseConnection(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so if one statement throws, the
		// tables created before it are rolled back too.
		for (int i = 0; i < CREATES.length; i++) {
			db.execSQL(CREATES[i]);
		}
	}

	/**
	 * Drops every table and creates them again, so the positional reads keep their column order.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// "if exists" keeps a missing table from stopping the loop, e.g. one never created on the
		// device.
		for (int i = 0; i < TABLES.length; i++) {
			db.execSQL("drop table if exists " + TABLES[i]);
		}
		// Re-creates from the current statements, so after any upgrade the schema matches CREATES
		// exactly and every table is empty.
		onCreate(db);
	}
}
