/*
 * Shows the remarks and next-visit dates recorded for one party's failed visit. The visit is
 * chosen by the doc id, date and party code stored under the *_FROM_ORDER_PARTYWISE keys in
 * "MyPref", the same keys the demo list screen writes on a tap. onCreate fills the party name,
 * address and date header from preferences. feedDashboardItemData then queries the controller once
 * and maps each FailedVisit to a row for CustomArrayAdopter. The screen is read-only; its menu
 * items only navigate.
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

import com.dm.controller.HistoryPartyWiseController;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.FailedVisit;

import java.util.ArrayList;

public class FailedVisitDateWiseRemarks extends Activity  implements DataTransferInterface,CustomArrayAdopter.HolderListener{
	HistoryPartyWiseController historyPartyWiseController;
	ArrayList<FailedVisit> failedVisits;
	CustomArrayAdopter customArrayAdopter;
	DashboardModel model ; 
	private TextView partyName,address,dateView;
	private ListView listView;
	SharedPreferences preferences; 
	Bundle bundle,sendBundle;
	private String addressText,partyNameText,date;
	ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failed_visit_datawise);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();

		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		partyName = (TextView) findViewById(R.id.partyNameOnFailedVisitView);
		address = (TextView) findViewById(R.id.partyAddressOnOnFailedVisitView);
		dateView = (TextView) findViewById(R.id.partyDateOnOnFailedVisitView);

		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		// The header date comes from DATE_SENT_FROM_ORDER_MGMT, while the query uses
		// DATE_FROM_ORDER_PARTYWISE, so the two can differ.
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		partyNameText = preferences.getString("PARTY_NAME_FROM_ORDER_PARTYWISE", "Default Value");
		addressText = preferences.getString("ADDRESS_FROM_ORDER_PARTYWISE", "Default Value");
		partyName.setText(partyNameText);
		address.setText(addressText);
		dateView.setText(date);
		
		listView = (ListView) findViewById(R.id.listView1);
		// The adapter is built after preferences is assigned, because feedDashboardItemData reads
		// the lookup keys from it.
		customArrayAdopter = new CustomArrayAdopter(this, feedDashboardItemData(), R.layout.failed_visit_datewise_list_row, R.id.remarkFailedVisitOnOrderMgmt,this);
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
		
	}

	/**
	 * Lookup keys default to null when absent; the controller is opened and closed around a single
	 * query.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		ArrayList<DashboardModel> dashboardModels = new ArrayList<DashboardModel>();
		model = new DashboardModel();
		historyPartyWiseController.open();
		failedVisits = historyPartyWiseController.getFailedVisitPartyWiseList(preferences.getString("DOCID_FROM_ORDER_PARTYWISE", null), preferences.getString("DATE_FROM_ORDER_PARTYWISE", null), preferences.getString("PARTYCODE_FROM_ORDER_PARTYWISE", null));
		historyPartyWiseController.close();
		// One row per failed visit, built from its remark and next visit date; two stored remarks
		// give two rows.
		for(int i=0;i<failedVisits.size();i++){
			dashboardModels.add(model.failedVisitremarkMgmtModel(failedVisits.get(i).getRemark(),failedVisits.get(i).getNext_visit_date()));
		}
		
		return dashboardModels;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Both home ids fall through to the same branch and open DashBoradActivity.
		case android.R.id.home:
		case R.id.home:
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> values) {
		
	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder v) {
		
	}
	/**
	 * Back presses are ignored, so the menu is the only way out.
	 */
	@Override
	public void onBackPressed() {
	}
}
