/*
 * Lists the outstanding bills of the party in the current retailer session, with a running
 * balance. onCreate builds the views and the adapter. feedDashboardItemData() reads the bills
 * through OutstandingController, computes a cumulative balance per bill, writes the final balance
 * into the total view and returns the rows. Back presses do nothing, and the action bar home item
 * leads to the dashboard.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.LedgerController;
import com.dm.controller.OutstandingController;
import com.dm.library.CustomRetailerLedgerArrayAdopter;
import com.dm.library.DateFunction;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.LedgerModel;
import com.dm.model.OutStanding;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PendingBills extends Activity {

	OutstandingController outstandingController;
	ArrayList<OutStanding> outStandings;
	SharedPreferences preferences;
	CustomRetailerLedgerArrayAdopter customRetailerLedgerArrayAdopter;
	ListView listView;
	private ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	ArrayList<LedgerModel> ledgerModels;
	LedgerController ledgerController;
	TextView noOfRetailerConTextView;
	ActionBar actionBar;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_bills);
		outstandingController=new OutstandingController(this);
		preferences = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE); 
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		listView = (ListView) findViewById(R.id.ledgerListDatewise);
		// This view must be found before feedDashboardItemData() is called below, because that
		// method writes the final balance into it.
		noOfRetailerConTextView=(TextView)findViewById(R.id.totalValueRC);
		ledgerController=new LedgerController(this);

		customRetailerLedgerArrayAdopter = new CustomRetailerLedgerArrayAdopter(this, feedDashboardItemData(),
				R.layout.retailer_out_row, R.id.ledDate);
		listView.setAdapter(customRetailerLedgerArrayAdopter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ledger, menu);
		return true;
	}


	public ArrayList<DashboardModel> feedDashboardItemData() {

		dashboardModels = new ArrayList<DashboardModel>();
		dashboardModels.clear();
		model = new DashboardModel();

		outstandingController.open();
		// An absent PARTY_CODE_SESSION passes an empty string as the party code.
		outStandings = outstandingController.getOutstandingList(preferences.getString("PARTY_CODE_SESSION", ""));

		outstandingController.close();

		double balance=0.0;
		for (int i = 0; i<outStandings.size(); i++) {
			// Each bill adds its net due minus its exc amount to the running total: net due 100
			// with exc 10 gives 90, then 50 with 0 gives 140. Each bill stores the total so far,
			// not its own remainder.
			balance =balance+Double.parseDouble(outStandings.get(i).getAmtNetDue()) - Double.parseDouble(outStandings.get(i).getExc_amt());
			outStandings.get(i).setBalance(String.valueOf(balance));
			
			// The voucher date is reformatted from slash-separated day/month/year to day, short
			// month name and year for display.
			dashboardModels.add(model.outstandingList(DateFunction.ToConvertDateFormat(outStandings.get(i).getV_Date(), "dd/MM/yyyy", "dd MMM yyyy"), outStandings.get(i).getTotAmtDue(), outStandings.get(i).getAmtNetDue(), outStandings.get(i).getBalance(),outStandings.get(i).getBillNo(),outStandings.get(i).getBillType(),outStandings.get(i).getExc_amt()));

		}
		// A zero or negative final balance shows "0.00". A positive one is padded to at least two
		// integer digits, so 140 shows "140.00" and 7.5 shows "07.50".
		noOfRetailerConTextView.setText(balance>0 ? String.valueOf(new DecimalFormat("00.00").format(balance)) : "0.00" );
		return dashboardModels;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
		case R.id.home:
			new IntentSend(getApplicationContext(),DashBoradActivity.class).toSendActivity();
			break;


		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed()
	{

	}


}
