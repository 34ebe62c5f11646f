/*
 * Shows the failed-visit remarks for one party on one date. onCreate reads the party name, address
 * and date from the "MyPref" preferences into the header views. It then builds the list through
 * feedDashboardItemData, which queries HistoryPartyWiseController using the doc id, date and party
 * code keys that FailedVisitPartyListDateWise's row click writes. Each returned FailedVisit
 * becomes one row showing its remark and next visit date.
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
import com.dm.library.CustomArrayAdopter.HolderListener;
import com.dm.library.CustomArrayAdopter.MyHolder;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.FailedVisit;

import java.util.ArrayList;

public class FailedVisitDateWiseRemarksPending extends Activity implements DataTransferInterface, HolderListener{
	
	ActionBar actionBar;
	
	Bundle bundle;
	
	private ListView listView;
	
	private TextView partyName, address, dateView;

	private String partyNameText, addressText, date;
	
	CustomArrayAdopter customArrayAdopter;
	
	DashboardModel model;
	
	Bundle sendBundle;
	
	SharedPreferences preferences;
	
	HistoryPartyWiseController historyPartyWiseController;
	
	ArrayList<FailedVisit> failedVisits;

	@Override
	public void setValues(ArrayList<MyHolder> myholders) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failed_visit_datawise);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		
		setTitle("Failed Visit List Pending");
		
		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		
		partyName = (TextView)findViewById(R.id.partyNameOnFailedVisitView);
		address = (TextView)findViewById(R.id.partyAddressOnOnFailedVisitView);
		dateView = (TextView)findViewById(R.id.partyDateOnOnFailedVisitView);
		
		// Any missing key falls back to the literal "Default Value", which then appears in the
		// header as it is.
		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		partyNameText = preferences.getString("PARTY_NAME_FROM_ORDER_PARTYWISE", "Default Value");
		addressText = preferences.getString("ADDRESS_FROM_ORDER_PARTYWISE", "Default Value");
		
		partyName.setText(partyNameText);
		address.setText(addressText);
		dateView.setText(date);
		
		listView = (ListView)findViewById(R.id.listView1);
		
		// preferences must be assigned before this call, because feedDashboardItemData reads the
		// doc id, date and party code keys from it. The adapter fills
		// R.layout.failed_visit_datewise_list_row for each model.
		customArrayAdopter = new CustomArrayAdopter(FailedVisitDateWiseRemarksPending.this, feedDashboardItemData(), R.layout.failed_visit_datewise_list_row, R.id.remarkFailedVisitOnOrderMgmt, this);
		
		listView.setAdapter(customArrayAdopter);
		
		listView.setFooterDividersEnabled(false);
	
	}

	/**
	 * With an empty handler the Back key does nothing here, so the menu's home and summary items
	 * are the only ways out.
	 */
	@Override
	public void onBackPressed() {}

	@Override
	public void holderListener(MyHolder holder) {}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
		  
	        // The up arrow (android.R.id.home) enabled in onCreate and the menu item R.id.home
	        // both open the dashboard.
	        case android.R.id.home:
	        case R.id.home:
	        	new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
	            break;
	            
	        case R.id.sum:
				new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
				break;
				
	        default:
	        }
	        return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The controller is open only around the query, so the loop below works on the returned list
	 * after the database is closed. Null is passed for any of the three keys that was never
	 * written.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		
		ArrayList<DashboardModel> dashboardModels = new ArrayList<DashboardModel>();
		model = new DashboardModel();
		
		historyPartyWiseController.open();
		failedVisits = historyPartyWiseController.getFailedVisitPartyWiseList(preferences.getString("DOCID_FROM_ORDER_PARTYWISE", null), preferences.getString("DATE_FROM_ORDER_PARTYWISE", null), preferences.getString("PARTYCODE_FROM_ORDER_PARTYWISE", null));
		
		historyPartyWiseController.close();
		
		// There is one row per failed visit, in the order the controller returned them, and an
		// empty result gives an empty list.
		for(int i=0; i<failedVisits.size(); i++)
		{
			dashboardModels.add(model.failedVisitremarkMgmtModel(failedVisits.get(i).getRemark(), failedVisits.get(i).getNext_visit_date()));
		}
		

		return dashboardModels;
	}

}
