/*
 * Shows the demo products recorded for one party on one date as a read-only list. onCreate fills
 * the header from values kept in the "MyPref" shared preferences. feedDashboardItemData then reads
 * three other keys from the same preferences to query HistoryPartyWiseController, and turns each
 * DemoTransaction into a DashboardModel row for CustomArrayAdopter. The back button is swallowed,
 * so the user leaves through the action-bar items, which open the dashboard or the summary report.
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
import com.dm.model.DemoTransaction;

import java.util.ArrayList;

public class OrderDemoProductDateWise extends Activity implements DataTransferInterface, CustomArrayAdopter.HolderListener {
	
	CustomArrayAdopter customArrayAdopter;
	HistoryPartyWiseController historyPartyWiseController;
	DashboardModel model;
	ArrayList<DemoTransaction> demoTransactions;
	private ListView listView;
	ActionBar actionBar;
	String partyNameText, addressText;
	SharedPreferences preferences;
	Bundle bundle,sendBundle;
	private TextView partyName,address,dateView;
	private String date;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_demo_product_date_wise);
		
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		
		//new object
		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
				
		//Code for partyname address and date View
		partyName = (TextView) findViewById(R.id.partyNameOnOrderDemoProductView);
		address = (TextView) findViewById(R.id.partyAddressOnOrderDemoProductView);
		dateView = (TextView) findViewById(R.id.partyDateOnOrderDemoProductView);				
		preferences=getSharedPreferences("MyPref", MODE_PRIVATE);
		// The header date comes from DATE_SENT_FROM_ORDER_MGMT, a different key from the
		// DATE_FROM_ORDER_PARTYWISE key that filters the list below; any missing header key shows
		// the fallback text "Default Value".
		date=preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		partyNameText=preferences.getString("PARTY_NAME_FROM_ORDER_PARTYWISE", "Default Value");
		addressText=preferences.getString("ADDRESS_FROM_ORDER_PARTYWISE", "Default Value");		
		partyName.setText(partyNameText);
		address.setText(addressText);
		dateView.setText(date);
		
		//For List
		listView = (ListView) findViewById(R.id.listView1);
		// The adapter constructor calls feedDashboardItemData() at once, so preferences and
		// historyPartyWiseController must already be set by this point.
		customArrayAdopter = new CustomArrayAdopter(
				OrderDemoProductDateWise.this, feedDashboardItemData(),
				R.layout.demo_order_product_list_datewise_row,
				R.id.productNameOnDemoOrderMgmt, this);
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
	}

	/**
	 * Builds one row per transaction, in the order the controller returns them, copying product
	 * name, rate, quantity, sample quantity and remark; an empty result gives an empty list. The
	 * controller is open only around the query and is closed before the loop, which works on the
	 * objects already returned.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		ArrayList<DashboardModel> custDataList = new ArrayList<DashboardModel>();
		model = new DashboardModel();

		historyPartyWiseController.open();
		// Absent document id, date or party code keys are passed as null, unlike the header
		// fields, which fall back to "Default Value".
		demoTransactions=historyPartyWiseController.getProductDemoPartyWiseList(preferences.getString("DOCID_FROM_ORDER_PARTYWISE", null),preferences.getString("DATE_FROM_ORDER_PARTYWISE", null),preferences.getString("PARTYCODE_FROM_ORDER_PARTYWISE", null));
		historyPartyWiseController.close();
		for (int i = 0; i < demoTransactions.size(); i++) {
			custDataList.add(model.orderDemoProductMgmtModel(demoTransactions.get(i).getProduct_name(),
						demoTransactions.get(i).getRate(),
						demoTransactions.get(i).getQty(),
						demoTransactions.get(i).getSamp_qty(),
						demoTransactions.get(i).getRemark()));
		}
		return custDataList;
	}

	/**
	 * Adapter callback; this screen takes no action on it.
	 */
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> arrayList) {

	}

	/**
	 * The empty body means the hardware back button does nothing here.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history_view, menu);
		return true;
	}
	/**
	 * Both home ids open the dashboard and sum opens the summary report; every case, matched or
	 * not, then returns the superclass result rather than true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.home:
			
			new IntentSend(getApplicationContext(), DashBoradActivity.class)
			.toSendActivity();
			break;
			
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class)
			.toSendActivity();
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Row-holder callback from the adapter, accepted with no effect.
	 */
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder myholder) {
		
	}
	
}
