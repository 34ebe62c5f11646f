/*
 * Shows the retailer's ledger with a running balance per entry and totals for credit, debit and
 * closing amount. onCreate builds the adapter from feedDashboardItemData, which does all the work:
 * it loads entries for the session WEBCODE_SESSION, shows the opening-balance query result for
 * PARTY_CODE_SESSION, and fills the three total TextViews. The home menu item opens
 * DashBoradActivity.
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
import com.dm.controller.OpenBalController;
import com.dm.library.CustomRetailerLedgerArrayAdopter;
import com.dm.library.DateFunction;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.LedgerModel;

import java.util.ArrayList;

public class Ledger extends Activity {
	
	ListView listView;
	TextView crAmt,drAmt,closeAmt,noOfRetailerConTextView;
	LedgerController	ledgerController;
	ArrayList<LedgerModel> ledgerModels;
	CustomRetailerLedgerArrayAdopter	customRetailerLedgerArrayAdopter;
	ActionBar actionBar;
	SharedPreferences	preferences;
	
	private ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ledger);
		setTitle("Ledger");
		preferences		=	getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		crAmt=(TextView) findViewById(R.id.crAmt);
		drAmt=(TextView) findViewById(R.id.drAmt);
		closeAmt=(TextView) findViewById(R.id.closeAmt);
		listView=(ListView) findViewById(R.id.ledgerListDatewise);
		noOfRetailerConTextView=(TextView) findViewById(R.id.totalValueRC);
		// The controller and the TextViews must exist before the adapter is built, because
		// feedDashboardItemData queries the database and fills the totals during that call.
		ledgerController	=	new LedgerController(Ledger.this);
		customRetailerLedgerArrayAdopter=new CustomRetailerLedgerArrayAdopter(Ledger.this, feedDashboardItemData(), R.layout.retailer_ledger_row,R.id.ledDate);
		listView.setAdapter(customRetailerLedgerArrayAdopter);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ledger, menu);
		return true;
	}
	
	/**
	 * Empty override without super, so the back key has no effect on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
	/**
	 * Queries the database on every call and writes to the total TextViews as a side effect, so
	 * the views and ledgerController must be set first. Each entry's balance is stored back into
	 * its LedgerModel before the row is built from it.
	 */
	public ArrayList<DashboardModel> feedDashboardItemData() {
		dashboardModels = new ArrayList<DashboardModel>();
		dashboardModels.clear();
		model = new DashboardModel();
		double cr = 0.0;
		double dr = 0.0;
		double bal = 0.0;
		ledgerController.open();
		ledgerModels=ledgerController.getLedgerList(preferences.getString("WEBCODE_SESSION",""));
		ledgerController.close();
		OpenBalController	openBalController	=	new	OpenBalController(Ledger.this);
		openBalController.open();
		// Shows the value returned by getOpenBalList converted with String.valueOf.
		noOfRetailerConTextView.setText(String.valueOf(openBalController.getOpenBalList(preferences.getString("PARTY_CODE_SESSION",""))));
		openBalController.close();
		for (int i = 0; i < ledgerModels.size(); i++) {
			
			// Credit and debit amounts must be numeric strings; otherwise parseDouble throws
			// NumberFormatException and the screen fails to build.
			cr += Double.parseDouble(ledgerModels.get(i).getAmtcr());	
			dr += Double.parseDouble(ledgerModels.get(i).getAmtdr());
			// running balance across entries
			bal+=Double.parseDouble(ledgerModels.get(i).getAmtdr())-Double.parseDouble(ledgerModels.get(i).getAmtcr());
			// The sign picks the label and the magnitude is shown. For example, a debit of 100
			// gives bal 100.0 and "100.0 Dr"; a later credit of 150 gives bal -50.0 and "50.0 Cr";
			// exactly zero gives "0".
			if(bal>0.0){
				ledgerModels.get(i).setBalance(Math.abs(bal)+" Dr");
			}
			else if(bal<0.0){
				ledgerModels.get(i).setBalance(Math.abs(bal)+" Cr");
			}
			else{
				ledgerModels.get(i).setBalance("0");
			}
			// The voucher date is reformatted from the dd/MM/yyyy pattern to the dd MMM yyyy
			// pattern for display, and an empty string is passed as the last row field.
			dashboardModels.add(model.ledgerList(DateFunction.ToConvertDateFormat((ledgerModels.get(i).getV_date()),"dd/MM/yyyy","dd MMM yyyy"), ledgerModels.get(i).getAmtcr(),ledgerModels.get(i).getAmtdr(),ledgerModels.get(i).getBalance(),ledgerModels.get(i).getNarration(),""));
		}
		crAmt.setText(getResources().getString(R.string.Rs)+" "+cr);
		drAmt.setText(getResources().getString(R.string.Rs)+" "+dr);
		// Closing amount is total debit minus total credit, which equals the last running balance
		// but keeps its sign. With the example above, this is 100 - 150 = -50.0.
		closeAmt.setText(getResources().getString(R.string.Rs)+" "+(dr-cr));
		
		return dashboardModels;
	}


	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	      case android.R.id.home:
	      case R.id.home:
	    	  new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		
		}
		
		return super.onOptionsItemSelected(item);
	}



}
