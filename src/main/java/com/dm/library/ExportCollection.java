/*
 * Uploads locally stored new or changed parties and pending payment collections to a remote SQL
 * Server database and an XML web service. The constructor reads the session contact-person id and
 * queues a Runnable on a Handler. The Runnable starts a background task and reposts itself every
 * hour. The task checks connectivity and whether the user is active, pushes parties in one
 * database transaction, and only if that succeeds posts each collection and parses the XML reply
 * to mark rows uploaded and show a notification. The hourly cycle stops when the user is inactive,
 * nothing is pending, or every collection of a run is posted.
 */
package com.dm.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.dm.controller.CollectionController;
import com.dm.controller.PartyController;
import com.dm.model.Collection;
import com.dm.model.GetResponse;
import com.dm.model.Party;
import com.dm.parser.ResponseDataHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ExportCollection {

	/**
	 * Next serial number for generated party codes; getMaxPartySerialNo sets it, and each inserted
	 * party takes one value and increments it.
	 */
	int maxPartySerialNo;

	SharedPreferences preferences;

	Context context;

	ArrayList<Collection> collections;

	ExceptionData exceptionData;

	PartyController partyController;

	/**
	 * Set by insertNewParty to the outcome of its transaction; postCollection sends requests only
	 * while it is true.
	 */
	boolean isPartyImported = false;

	/**
	 * Keeps the last value read and starts as "N"; a query that returns no row leaves the previous
	 * value in place.
	 */
	String activeYn = "N";

	/**
	 * Contact-person id from the session preferences, or null if none is stored; it filters the
	 * serial-number query and fills the generated party code and the ConPer_Id and usr_id columns
	 * of inserted rows.
	 */
	String conper;
	
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper; the
	 * constructor must run on a thread that has one, and the Runnable runs there.
	 */
	Handler postCollectionDataHandler=new Handler();

	public ExportCollection(Context context) {
		this.context = context;

		preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		conper = preferences.getString("CONPERID_SESSION", null);
		
		// A zero delay queues the first upload attempt at once instead of after the first hour.
		postCollectionDataHandler.postDelayed(postCollectionThread, 0);
	}

	class PostCollection extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			ConnectionDetector cd = new ConnectionDetector(context);

			// The steps run in order: connectivity, active flag, party push, then collections;
			// each failure skips everything after it.
			boolean isInternet = cd.isConnectingToInternet();

			if (isInternet) {
				if (checkUserIsActive().equals("Y")) {
					if(insertNewParty()){
						postCollection();
					}
				} else {
					// removeCallbacks works here because run() has already reposted itself before
					// this background work starts, so the pending next-hour run is the one
					// cancelled.
					postCollectionDataHandler.removeCallbacks(postCollectionThread);
					System.out.println("user not active");
				}
			} else {
				System.out.println("No intercon");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

		}
	}
	
	// Runs the upload task and reschedules itself every hour
	private Runnable postCollectionThread=new Runnable() {
		
		@Override
		public void run() {
				new PostCollection().execute();
	
			// The repost happens right after the task starts, so removeCallbacks in the task can
			// cancel it; 1000*60*60 is 3,600,000 ms, one hour.
			postCollectionDataHandler.postDelayed(this, 1000*60*60);
		}
	};

	
	public void postCollection() {

		// Collects a summary of every collection posted in this run, so each notification shows
		// all postings so far and not just the latest.
		StringBuilder builder = new StringBuilder("");
		CollectionController collectionController = new CollectionController(
				context);
		collectionController.open();
		collections = collectionController.getCollectionUploadList();
		collectionController.close();

		// With nothing pending, the hourly cycle is cancelled and the loop below does nothing.
		if (collections.size() <= 0) {
			System.err.println("Callbacks Removed");
			postCollectionDataHandler.removeCallbacks(postCollectionThread);
		}
		
		
		WebServiceHandler nh = new WebServiceHandler();

		String response = null;
		int posted = 0;

		for (int i = 0; i < collections.size(); i++) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("ConPer_Id", collections.get(i).getUsr_id()));
			nameValuePairs.add(new BasicNameValuePair("Distributor_id",collections.get(i).getDistributor_id()));
			nameValuePairs.add(new BasicNameValuePair("Party_Code", collections.get(i).getWebcode()));
			nameValuePairs.add(new BasicNameValuePair("Mode", collections.get(i).getMode()));
			nameValuePairs.add(new BasicNameValuePair("Amount", collections.get(i).getAmount()));
			// Stored dates use the day/month/year pattern, and the service receives year-month-day
			// plus a time.
			nameValuePairs.add(new BasicNameValuePair("PaymentDate",DateFunction.ToConvertDateFormat(collections.get(i).getPayment_date(), "dd/MM/yyyy","yyyy-MM-dd HH:mm:ss")));
			nameValuePairs.add(new BasicNameValuePair("Cheque_DDNo", collections.get(i).getCheque_ddno()));
			// An empty cheque date is sent as an empty string and is not passed to the date
			// converter.
			nameValuePairs.add(new BasicNameValuePair("Cheque_DD_Date",(collections.get(i).getChq_date().equals("")) ? "" : DateFunction.ToConvertDateFormat(collections.get(i).getChq_date(), "dd/MM/yyyy","yyyy-MM-dd HH:mm:ss")));
			nameValuePairs.add(new BasicNameValuePair("Bank", collections.get(i).getBank()));
			nameValuePairs.add(new BasicNameValuePair("Branch", collections.get(i).getBranch()));
			nameValuePairs.add(new BasicNameValuePair("Remarks", collections.get(i).getRemark()));
			nameValuePairs.add(new BasicNameValuePair("Created_Date",DateFunction.ToConvertDateFormat(collections.get(i).getCreated_date(), "dd/MM/yyyy","yyyy-MM-dd HH:mm:ss")));
			nameValuePairs.add(new BasicNameValuePair("Area_Id", collections.get(i).getArea_code()));
			nameValuePairs.add(new BasicNameValuePair("Beat_Id", collections.get(i).getBeat_code()));
			nameValuePairs.add(new BasicNameValuePair("Route_Id", collections.get(i).getRoute_code()));

			if(isPartyImported){
				response = nh.getXmlResponseString(WebServiceHandler.getBaseUrl() + "PostCollection",
					WebServiceHandler.POST, nameValuePairs);
			}

			Log.d("Response: ", "> " + response);
			
			if(response!=null){
				try {
					SAXParserFactory parserFactory = SAXParserFactory.newInstance();
					SAXParser parser = parserFactory.newSAXParser();
					XMLReader xr = parser.getXMLReader();
					// Do not resolve external entities in the server response
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

					ResponseDataHandler dataHandler = new ResponseDataHandler(context);

					xr.setContentHandler(dataHandler);

					// The reply is encoded to UTF-8 bytes so the SAX parser reads it from a byte
					// stream.
					byte[] inputStreamByte = response.getBytes("utf-8");
					ByteArrayInputStream inputStream = new ByteArrayInputStream(inputStreamByte);

					xr.parse(new InputSource(inputStream));

					ArrayList<GetResponse> responses = dataHandler.getData();

					// Every reply entry with status "Y" marks this collection uploaded in the
					// local store and counts toward posted.
					for (int j = 0; j < responses.size(); j++) {
						if (responses.get(j).getStatus().equals("Y")) {
							builder.append(collections.get(i).getParty_name()
									+ "\nAmount -> "
									+ collections.get(i).getAmount() + "\nMode => "
									+ collections.get(i).getMode() + "\n");
							collectionController.open();
							collectionController.updateCollectionUpload(collections.get(i).getId());
							collectionController.close();
							posted++;
							
							if(i==collections.size()-1){
								System.err.println(collections.get(i).getParty_name()
										+ "\nAmount -> "
										+ collections.get(i).getAmount() + "\nMode => "
										+ collections.get(i).getMode() + "\n");
							}
							System.err.println(builder.toString());
				
							// The notification text is the running summary, so later notifications
							// repeat earlier entries.
							new GetNotification(context, builder.toString(),"Payment posted", "Message from SFF").ShowNotification();
						}
					}
					// The hourly retry stops only once every collection of this run is posted.
					if (posted == collections.size()) {
						System.err.println("Callbacks Removed");
						postCollectionDataHandler.removeCallbacks(postCollectionThread);
					}
				} catch (ParserConfigurationException e) {
					Log.e("SAX XML", "sax parse error", e);
				} catch (SAXException e) {
					Log.e("SAX XML", "sax parse error", e);
				} catch (IOException e) {
					Log.e("SAX XML", "sax parse io error", e);
				}
			}
		}
		
	}

	/**
	 * Finds the highest six-character suffix of party codes in the areas linked to conper and adds
	 * one; with no matching party, isnull gives 0+1 = 1. For example, a highest suffix of 000041
	 * gives 42. If the query fails, the previous value stays.
	 */
	private void getMaxPartySerialNo() {
		Statement st = ConnectionFromSqlServer.connectionOpen();
		String query = "select isnull(max(right(party_code,6)),0)+1 as max_no from party where  area_id in (select area_id from userarea where conper_id="
				+ conper + ")";
		ResultSet rs = null;
		try {
			rs = st.executeQuery(query);
			while (rs.next()) {
				maxPartySerialNo = rs.getInt("max_no");
				System.out.println("max value=" + maxPartySerialNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ConnectionFromSqlServer.connectionClosed();
	}

	// Inserts new parties or updates existing ones on the server, then stores the web codes locally
	public boolean insertNewParty() {

		// Must run before the loop, because each new party code takes the next serial from this
		// value.
		getMaxPartySerialNo();

		// All inserts and updates share one transaction with auto-commit off, so a SQLException
		// rolls back every party change of this call.
		Connection connection = ConnectionFromSqlServer.connectionOpenWithTransaction();
		Statement st = null;

		partyController = new PartyController(context);
		partyController.open();
		ArrayList<Party> partyList = new ArrayList<Party>();
		partyList = partyController.getPartyListUpload();
		partyController.close();

		Party party = null;

		try {

			connection.setAutoCommit(false);

			st = connection.createStatement();

			for (int i = 0; i < partyList.size(); i++) {

				int updateCount=0;
				party = partyList.get(i);

				// An empty web code marks a party that has no server code yet, so it gets a new
				// code and is inserted instead of updated.
				if (party.getWeb().isEmpty()) {

					// The layout is "A", conper padded to 5 digits, area id padded to 5, "S", and
					// the serial padded to 7. For example, conper 12, area 3 and serial 42 give
					// A0001200003S0000042. A non-numeric or null conper makes parseInt throw,
					// which the generic catch handles.
					String party_code = "A"
							+ String.format("%05d", Integer.parseInt(conper))
							+ String.format("%05d", Integer.valueOf(party.getArea_id())) + "S"
							+ String.format("%07d", maxPartySerialNo++);

					// The row id is computed in the same batch as the current maximum id plus one.
					String query = "Declare @id  bigint;  set @id=(select isnull(max(id),0)+1 from party )  print @id;"
							+ "  INSERT INTO Party(id,Prefix,Area_Id,Beat_Id,Route_Id,Party_Code,Name,Industry_Id,ConPer,Address_1,Address_2,Pin,"
							+ "  Phone1,Mobile1,Fax,Email1,SalesPerson_Id,LST_No,CST_No,VatTin_No,Usr_RecStatus,ctycode_p1,Usr_AffectDate,"
							+ "  Created_Date,Type_id,Potential,usr_id,Mobile2,PartyRem,village,CreditLimit,CreditOrder,block) "
							+ " values(@id,'A',?,?,?,?,?,?,?,?,?,?,?,?,'',?,?,'','','','A',?,getdate(),"
							+ "(select CONVERT(CHAR(23),CONVERT(DATETIME,?,120),121) ),"
							+ "?,?,?,?,'',?,?,?,?)";

					System.out.println(query);

					PreparedStatement ps = connection.prepareStatement(query);
					try {
						ps.setString(1, String.valueOf(party.getArea_id()));
						ps.setString(2, String.valueOf(party.getBeat_id()));
						ps.setString(3, String.valueOf(party.getRoute_id()));
						ps.setString(4, party_code);
						ps.setString(5, party.getParty_name());
						ps.setString(6, party.getIndustry_id());
						ps.setString(7, party.getContactPerson());
						ps.setString(8, party.getAddress1());
						ps.setString(9, party.getAddress2());
						ps.setString(10, party.getPincode());
						ps.setString(11, party.getPhone());
						ps.setString(12, party.getMobile1());
						ps.setString(13, party.getEmail());
						ps.setString(14, conper);
						ps.setString(15, party.getCitycode_p1());
						// Style 120 in the CONVERT expects yyyy-mm-dd hh:mi:ss text, and style 121
						// turns it into a 23-character string.
						ps.setString(16, party.getCreated_date());
						ps.setString(17, String.valueOf(party.getParty_type_id()));
						ps.setString(18, String.valueOf(party.getPotential()));
						ps.setString(19, conper);
						ps.setString(20, party.getMobile1());
						ps.setString(21, party.getVillage());
						ps.setString(22, party.getCr_amt());
						ps.setString(23, party.getCr_ords());
						ps.setString(24, party.getBlock());
						updateCount = ps.executeUpdate();
					} finally {
						ps.close();
					}
					System.out.println("Inserted=" + updateCount);

					// The new code is kept on the party only when a row was inserted; it reaches
					// local storage only after the commit.
					if (updateCount != 0) {
						party.setWeb(party_code);
					}

				} else {

					// Existing parties are matched by their web code, and only contact and
					// classification fields are overwritten.
					String query = "Update Party set Address_1=?, Address_2=?, Pin=?, ctycode_p1=?, Phone1=?, Mobile1=?,"
							+ " Email1=?, Potential=?, ConPer=?, village=?, Type_id=?, block=? where party_code=?";

					System.out.println(query);

					PreparedStatement ps = connection.prepareStatement(query);
					try {
						ps.setString(1, party.getAddress1());
						ps.setString(2, party.getAddress2());
						ps.setString(3, party.getPincode());
						ps.setString(4, party.getCitycode_p1());
						ps.setString(5, party.getPhone());
						ps.setString(6, party.getMobile1());
						ps.setString(7, party.getEmail());
						ps.setString(8, party.getPotential());
						ps.setString(9, party.getContactPerson());
						ps.setString(10, party.getVillage());
						ps.setString(11, party.getParty_type_id());
						ps.setString(12, party.getBlock());
						ps.setString(13, party.getWeb());
						updateCount = ps.executeUpdate();
					} finally {
						ps.close();
					}
					System.out.println("Updated=" + updateCount);
				}

			}

			System.out.println("Commiting data here....");
			// The commit comes before the local web codes are written, so local codes are recorded
			// only after the server rows exist.
			connection.commit();
			st.close();
			connection.close();
			isPartyImported = true;

			partyController.open();
			// Writes the web code for every uploaded party, including updated ones whose code is
			// unchanged.
			for (int i = 0; i < partyList.size(); i++) {
				party = partyList.get(i);
				partyController.updatePartyWebcode(party.getWeb(),party.getCode());
				isPartyImported = true;
			}
			partyController.close();

		} catch (SQLException e) {
			isPartyImported = false;
			e.printStackTrace();
			System.out.println("Rolling back data here....");

			try {
				if (connection != null) {
					isPartyImported = false;
					connection.rollback();
				}
			} catch (SQLException excep) {
				isPartyImported = false;
				excep.printStackTrace();
			}
		} catch (Exception e) {
			isPartyImported = false;
			e.printStackTrace();

		} finally {

			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {

			}

			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Returns the field, which every path through the try block sets to this call's outcome.
		return isPartyImported;
	}

	/**
	 * Reads the ActiveYN column for the device id stored under PDAID_SESSION, doubling single
	 * quotes so the id stays inside the SQL string literal.
	 */
	private String checkUserIsActive() {
		Statement st = ConnectionFromSqlServer.connectionOpen();

		String query = "select ActiveYN from usermast where PDA_Id='"
				+ preferences.getString("PDAID_SESSION", "").replaceAll("'", "''") + "'";

		System.out.println(query);
		ResultSet rs = null;
		try {
			rs = st.executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The null check covers a failed query, and the loop keeps the last row's value if
			// more than one row matches.
			while (rs != null && rs.next()) {
				activeYn = rs.getString("ActiveYN");
				System.out.println("activeYn=" + activeYn);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		ConnectionFromSqlServer.connectionClosed();

		return activeYn;
	}
}
