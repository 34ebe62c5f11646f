/*
 * Runs the import and export screens and keeps the two buttons disabled while either runs.
 * ImportData first clears the local masters and the Syn flag, then pulls eight XML feeds one after
 * another through parse, inserting each handler's list into its table. It then copies the rest of
 * the masters from the server tables through importServerMasters. It records Syn as "true" only
 * when every step finished. The first exception stops the remaining steps and comes back as the
 * error text, leaving Syn cleared. Export is delegated to ExportData, which reports through
 * callback and setExceptionData.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dm.controller.AreaController;
import com.dm.controller.BeatController;
import com.dm.controller.CityController;
import com.dm.controller.DistributorController;
import com.dm.controller.DsrController;
import com.dm.controller.FailedVisitRemarkController;
import com.dm.controller.IndustryController;
import com.dm.controller.ItemController;
import com.dm.controller.LedgerController;
import com.dm.controller.OpenBalController;
import com.dm.controller.OutstandingController;
import com.dm.controller.PartyController;
import com.dm.controller.PartyTypeController;
import com.dm.controller.ProductGroupController;
import com.dm.controller.ProductSubGroupsController;
import com.dm.controller.RouteController;
import com.dm.controller.SmanController;
import com.dm.controller.UserAreaController;
import com.dm.controller.UserDataController;
import com.dm.library.AlertOkDialog;
import com.dm.library.ConnectionFromSqlServer;
import com.dm.library.Custom_Toast;
import com.dm.library.ExceptionData;
import com.dm.library.ExportData;
import com.dm.library.IntentSend;
import com.dm.library.WebServiceHandler;
import com.dm.model.Area;
import com.dm.model.Beat;
import com.dm.model.City;
import com.dm.model.Distributor;
import com.dm.model.FailedVisitRemark;
import com.dm.model.Industry;
import com.dm.model.Item;
import com.dm.model.LedgerModel;
import com.dm.model.OpenBal;
import com.dm.model.OutStanding;
import com.dm.model.Party;
import com.dm.model.PartyType;
import com.dm.model.ProductGroup;
import com.dm.model.ProductSubGroup;
import com.dm.model.Route;
import com.dm.model.Sman;
import com.dm.parser.CityDataHandler;
import com.dm.parser.ItemDataHandler;
import com.dm.parser.LedgerDataHandler;
import com.dm.parser.OpenBalDataHandler;
import com.dm.parser.OutstandingDataHandler;
import com.dm.parser.PartyDataHandler;
import com.dm.parser.RouteDataHandler;
import com.dm.parser.SmanDataHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Import fills the local masters from the web service feeds and the server tables, then sets the
 * Syn flag; Export sends the pending local records with ExportData.
 */
public class Syncronization extends Activity implements ExportData.CallBackListener, ExceptionData {

	/**
	 * Both buttons are switched together by callback, so import and export never run at the same
	 * time from this screen.
	 */
	Button importButton, exportButton;
	TextView importTextView, exportTextView;
	ActionBar actionBar;
	AlertOkDialog alertOkDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syncronization);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		importButton = (Button) findViewById(R.id.importButton);
		exportButton = (Button) findViewById(R.id.exportButton);
		importTextView = (TextView) findViewById(R.id.textimport);
		exportTextView = (TextView) findViewById(R.id.textexport);

		importButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disables both buttons before the task starts; ImportData.onPostExecute passes
				// false to enable them again.
				callback(true);
				new ImportData().execute();
			}
		});
		exportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This activity is passed several times so ExportData can use it as context,
				// callback listener and exception sink.
				new ExportData(Syncronization.this, Syncronization.this, Syncronization.this, exportTextView,
						Syncronization.this).execute();
			}
		});
	}

	// ExportData reports true from its worker thread and false on the UI thread.
	@Override
	public void callback(final Boolean result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				importButton.setEnabled(!result);
				exportButton.setEnabled(!result);
			}
		});
	}

	@Override
	public void setExceptionData(final String message, final String where) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The message and the place it came from are shown on two lines of one dialog.
				alertOkDialog = AlertOkDialog.newInstance(message + "\n" + where);
				alertOkDialog.show(getFragmentManager(), "exception");
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home on the action bar always returns to the dashboard instead of the previous
			// screen.
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Gives null when every master was imported, otherwise the message of the failure.
	 */
	class ImportData extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			// Falls back to an empty string when nobody has signed in, and that empty id is still
			// sent to the feeds and queries.
			String conper = getSharedPreferences("MyPref", MODE_PRIVATE).getString("CONPERID_SESSION", "");
			DsrController dsrController = new DsrController(Syncronization.this);
			try {
				UserDataController userDataController = new UserDataController(Syncronization.this);
				userDataController.open();
				// The masters are wiped before any download, so an import that fails midway leaves
				// only what was stored up to the failing step.
				userDataController.deleteMasterDataFromTables();
				userDataController.close();
				dsrController.open();
				// Clearing the flag first means an interrupted import never leaves an old "true"
				// behind; it is only set again after the last step.
				dsrController.deleteSyn();
				dsrController.close();

				// Progress text goes to onProgressUpdate on the UI thread, which shows it in the
				// import label.
				publishProgress("City Importing....");
				CityDataHandler cityHandler = new CityDataHandler();
				// Each feed is fetched and fully parsed before its controller opens, so a network
				// or XML error stops the import before that table gets any rows.
				parse("GetCity", conper, cityHandler);
				CityController cityController = new CityController(Syncronization.this);
				cityController.open();
				for (City city : cityHandler.getData()) {
					cityController.insertCity(city);
				}
				cityController.close();

				publishProgress("Route Importing....");
				RouteDataHandler routeHandler = new RouteDataHandler();
				parse("GetRoute", conper, routeHandler);
				RouteController routeController = new RouteController(Syncronization.this);
				routeController.open();
				for (Route route : routeHandler.getData()) {
					routeController.insertRoute(route);
				}
				routeController.close();

				publishProgress("Salesman Importing....");
				SmanDataHandler smanHandler = new SmanDataHandler();
				parse("GetSman", conper, smanHandler);
				SmanController smanController = new SmanController(Syncronization.this);
				smanController.open();
				for (Sman sman : smanHandler.getData()) {
					smanController.insertSman(sman);
				}
				smanController.close();

				publishProgress("Product Importing....");
				ItemDataHandler itemHandler = new ItemDataHandler();
				parse("GetProduct", conper, itemHandler);
				ItemController itemController = new ItemController(Syncronization.this);
				itemController.open();
				for (Item item : itemHandler.getData()) {
					itemController.insertItem(item);
				}
				itemController.close();

				publishProgress("Party Importing....");
				PartyDataHandler partyHandler = new PartyDataHandler();
				parse("GetParty", conper, partyHandler);
				PartyController partyController = new PartyController(Syncronization.this);
				partyController.open();
				for (Party party : partyHandler.getData()) {
					// The code is taken from getMaxCode just before each insert, so parties get
					// consecutive local codes in feed order. With one party already stored under
					// code 1, the next one gets 2. Any code the feed carried is replaced.
					party.setCode(String.valueOf(partyController.getMaxCode()));
					partyController.insertParty(party);
				}
				partyController.close();

				publishProgress("Outstanding Importing....");
				OutstandingDataHandler outstandingHandler = new OutstandingDataHandler();
				parse("GetOutstanding", conper, outstandingHandler);
				OutstandingController outstandingController = new OutstandingController(Syncronization.this);
				outstandingController.open();
				for (OutStanding outStanding : outstandingHandler.getData()) {
					outstandingController.insertOutstanding(outStanding);
				}
				outstandingController.close();

				publishProgress("Opening Balance Importing....");
				OpenBalDataHandler openBalHandler = new OpenBalDataHandler();
				parse("GetPartyOpningBalance", conper, openBalHandler);
				OpenBalController openBalController = new OpenBalController(Syncronization.this);
				openBalController.open();
				for (OpenBal openBal : openBalHandler.getData()) {
					openBalController.insertOpenBal(openBal);
				}
				openBalController.close();

				publishProgress("Ledger Importing....");
				LedgerDataHandler ledgerHandler = new LedgerDataHandler();
				parse("GetLedger", conper, ledgerHandler);
				LedgerController ledgerController = new LedgerController(Syncronization.this);
				ledgerController.open();
				for (LedgerModel ledger : ledgerHandler.getData()) {
					ledgerController.insertLedger(ledger);
				}
				ledgerController.close();

				publishProgress("Masters Importing....");
				// Runs after all feeds; a missing connection or failed query raises SQLException,
				// which the catch below turns into the error text.
				importServerMasters(conper);

				dsrController.open();
				dsrController.deleteSyn();
				// Written only on this path, after every feed and server master was stored.
				dsrController.insertSyn("true");
				dsrController.close();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				// The exception's class and message become the text shown in the failure dialog.
				return e.toString();
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			importTextView.setText(values[0]);
		}

		@Override
		protected void onPostExecute(String error) {
			// Enables the buttons again and clears the progress text whether the import succeeded
			// or failed.
			callback(false);
			importTextView.setText("");
			if (error == null) {
				new Custom_Toast(Syncronization.this, getString(R.string.import_done)).showCustomAlert();
			} else {
				alertOkDialog = AlertOkDialog.newInstance(getString(R.string.import_failed) + "\n" + error);
				alertOkDialog.show(getFragmentManager(), "import");
			}
		}
	}

	// Fetches <sync.url><method>?ConPer_Id=<conper> and feeds the answer to the handler.
	void parse(String method, String conper, DefaultHandler handler) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ConPer_Id", conper));
		String response = new WebServiceHandler().getXmlResponseString(WebServiceHandler.getBaseUrl() + method,
				WebServiceHandler.GET, params);
		// A null answer is turned into an exception, which ImportData catches to stop the import
		// with this method's name in the message.
		if (response == null) {
			throw new IOException(method + ": no answer from the server");
		}
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Namespace-aware parsing lets the handlers match element local names when the feed
		// declares a default namespace, as the test feeds do.
		parserFactory.setNamespaceAware(true);
		XMLReader xr = parserFactory.newSAXParser().getXMLReader();
		xr.setContentHandler(handler);
		// The handler collects its records during this call; callers read them afterwards with
		// getData.
		xr.parse(new InputSource(new StringReader(response)));
	}

	// The masters without a feed come straight from the server tables.
	void importServerMasters(String conper) throws SQLException {
		Statement statement = ConnectionFromSqlServer.connectionOpen();
		// A missing connection becomes an SQLException here rather than failing on the first
		// query.
		if (statement == null) {
			throw new SQLException("Server not reachable");
		}
		try {
			// This subquery has one placeholder; it is reused by the area and beat queries, and
			// each binds it to conper, so only the signed-in user's areas and their beats are
			// copied.
			String userAreas = "(select Area_Id from userarea where ConPer_Id=?)";

			AreaController areaController = new AreaController(this);
			UserAreaController userAreaController = new UserAreaController(this);
			areaController.open();
			userAreaController.open();
			ResultSet rs = query(statement, "select Id, Name, City_Id, Dist_Id from area where Id in " + userAreas, conper);
			while (rs.next()) {
				Area area = new Area();
				area.setArea_id(rs.getString("Id"));
				area.setArea_name(rs.getString("Name"));
				area.setCity_id(rs.getString("City_Id"));
				area.setDist_code(rs.getString("Dist_Id"));
				areaController.insertArea(area);
				// Each area found is also recorded as one of the user's areas, so the local
				// userarea list matches the server's for this user.
				userAreaController.insertUserArea(area.getArea_id());
			}
			areaController.close();
			userAreaController.close();

			BeatController beatController = new BeatController(this);
			beatController.open();
			rs = query(statement, "select Id, Name, Area_Id from beat where Area_Id in " + userAreas, conper);
			while (rs.next()) {
				Beat beat = new Beat();
				beat.setBeat_id(rs.getString("Id"));
				beat.setBeat_name(rs.getString("Name"));
				beat.setArea_id(rs.getString("Area_Id"));
				beatController.insertBeat(beat);
			}
			beatController.close();

			IndustryController industryController = new IndustryController(this);
			industryController.open();
			rs = query(statement, "select Id, Name, Industry_Type from industry");
			while (rs.next()) {
				Industry industry = new Industry();
				industry.setIndustry_id(rs.getString("Id"));
				// The code column is filled from the same Id as industry_id.
				industry.setCode(rs.getString("Id"));
				industry.setIndustry_name(rs.getString("Name"));
				industry.setIndustryType(rs.getString("Industry_Type"));
				industryController.insertIndustry(industry);
			}
			industryController.close();

			PartyTypeController partyTypeController = new PartyTypeController(this);
			partyTypeController.open();
			rs = query(statement, "select Id, Name from partytype");
			while (rs.next()) {
				PartyType partyType = new PartyType();
				partyType.setId(rs.getString("Id"));
				partyType.setName(rs.getString("Name"));
				partyTypeController.insertPartyType(partyType);
			}
			partyTypeController.close();

			ProductGroupController productGroupController = new ProductGroupController(this);
			productGroupController.open();
			rs = query(statement, "select Id, Name from productgroup");
			while (rs.next()) {
				ProductGroup group = new ProductGroup();
				group.setGroup_id(rs.getString("Id"));
				group.setGroup_name(rs.getString("Name"));
				productGroupController.insertProductGroup(group);
			}
			productGroupController.close();

			ProductSubGroupsController productSubGroupsController = new ProductSubGroupsController(this);
			productSubGroupsController.open();
			rs = query(statement, "select Id, Name, ProductGroup_Id from productsubgroup");
			while (rs.next()) {
				ProductSubGroup subGroup = new ProductSubGroup();
				subGroup.setSubgroup_id(rs.getString("Id"));
				subGroup.setSubgroup_name(rs.getString("Name"));
				subGroup.setGroup_id(rs.getString("ProductGroup_Id"));
				productSubGroupsController.insertProductSubGroup(subGroup);
			}
			productSubGroupsController.close();

			DistributorController distributorController = new DistributorController(this);
			distributorController.open();
			rs = query(statement, "select Id, Name from distributor");
			while (rs.next()) {
				Distributor distributor = new Distributor();
				distributor.setDistributor_id(rs.getString("Id"));
				distributor.setDistributor_name(rs.getString("Name"));
				distributorController.insertDistributor(distributor);
			}
			distributorController.close();

			FailedVisitRemarkController failedVisitRemarkController = new FailedVisitRemarkController(this);
			failedVisitRemarkController.open();
			rs = query(statement, "select Id, Name from failedvisitremark");
			while (rs.next()) {
				FailedVisitRemark remark = new FailedVisitRemark();
				remark.setId(rs.getString("Id"));
				remark.setName(rs.getString("Name"));
				failedVisitRemarkController.insertFailedVisitRemark(remark);
			}
			failedVisitRemarkController.close();
		} finally {
			// Closes the server connection whether the copy finished or threw, and the exception
			// still reaches the caller.
			ConnectionFromSqlServer.connectionClosed();
		}
	}

	/**
	 * Binds each extra argument as a string in order, the first to placeholder 1. With no extra
	 * arguments the SQL is run as it stands.
	 */
	ResultSet query(Statement statement, String sql, String... params) throws SQLException {
		PreparedStatement preparedStatement = statement.getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			preparedStatement.setString(i + 1, params[i]);
		}
		return preparedStatement.executeQuery();
	}
}
