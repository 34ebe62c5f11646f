/*
 * Shows a party's history for one date as a list, in one of three modes chosen by the "operation"
 * intent extra: demo/sample, order or failed visit. onCreate reads the extras and the
 * RETAILER_SESSION_DATA preferences, loads matching records through HistoryPartyWiseController,
 * and passes them to feedDashboardItemData, which turns them into DashboardModel rows for a
 * CustomArrayAdopter. Only the order mode also shows a day total, which feedDashboardItemData sums
 * into totalday. The home menu item clears the shared session preferences before opening
 * RetailerDashboard.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.controller.HistoryPartyWiseController;
import com.dm.controller.OrderTransactionController;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.DemoTransaction;
import com.dm.model.FailedVisit;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

public class HistoryView extends Activity implements
		DataTransferInterface, CustomArrayAdopter.HolderListener {

	HistoryPartyWiseController historyPartyWiseController;
	private TextView partyName, dateView, address;
	String date;
	ActionBar actionBar;
	private ListView listView;
	DashboardModel model;
	ArrayList<DashboardModel> dashboardModels;
	double totalday = 0.0;
	CustomArrayAdopter customArrayAdopter;
	String operation;		
	Bundle bundle;
	OrderTransactionController	orderTransactionController;
	ArrayList<OrderTransaction> orderTransactions;
	ArrayList<DemoTransaction> demoTransactions;
	ArrayList<FailedVisit> failedVisits;
	String doc_id;
	TextView totalDaySecondry;
	RelativeLayout totalDaySecondrylayout;
	SharedPreferences	preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_view);
		orderTransactionController = new OrderTransactionController(getApplicationContext());
		historyPartyWiseController = new HistoryPartyWiseController(
				getApplicationContext());
		
		// The same preferences file is read by the ledger screen and wiped on home here, so the
		// party, beat, visit date and code shown below come from whatever screen filled it.
		preferences			=	getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		setTitle("Party Histroy   V.D.:" + preferences.getString("VISIT_DATE_SESSION", ""));
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();

		partyName = (TextView) findViewById(R.id.partyName);
		totalDaySecondrylayout=(RelativeLayout) findViewById(R.id.totalDaySecondrylayout);
		totalDaySecondry = (TextView) findViewById(R.id.totalDaySecondry);
		address = (TextView) findViewById(R.id.partyAddress);
		dateView = (TextView) findViewById(R.id.partyDate);

		bundle = getIntent().getExtras();
		// The extras must be present and carry a non-null "operation", because it is compared with
		// equals below; a value matching none of the three strings leaves the list with no
		// adapter.
		operation = bundle.getString("operation");
		date = bundle.getString("date");
		doc_id = bundle.getString("doc_id");
		partyName.setText("Party name");
		// Replaces the placeholder set on the line above with the party name from the session.
		partyName.setText(preferences.getString("PARTY_NAME_SESSION", null));
		address.setText(preferences.getString("BEAT_NAME_SESSION", null));
		dateView.setText(date);

		listView = (ListView) findViewById(R.id.listView1);
	
		
		if (operation.equals("Demo/Sample")) 
		{
			// Each branch loads its own list before feedDashboardItemData runs, since that method
			// reads the field for the current operation.
			historyPartyWiseController.open();	
			// Each query is filtered by doc_id, date and the session CODE_SESSION, and is wrapped
			// in open and close on the controller.
			demoTransactions = historyPartyWiseController.getProductDemoPartyWiseList(doc_id, date, preferences.getString("CODE_SESSION", null));					  
			historyPartyWiseController.close();
			customArrayAdopter = new CustomArrayAdopter(
					HistoryView.this, feedDashboardItemData(),
					R.layout.demo_order_product_list_row, R.id.productName,this);
			listView.setAdapter(customArrayAdopter);
			listView.setFooterDividersEnabled(false);
		} 
		else if (operation.equals("Order")) 
		{
			historyPartyWiseController.open();	
			orderTransactions = historyPartyWiseController.getProductOrderPartyWiseList(doc_id, date, preferences.getString("CODE_SESSION", null));					  
			historyPartyWiseController.close();
			customArrayAdopter = new CustomArrayAdopter(
					HistoryView.this, feedDashboardItemData(),
					R.layout.order_product_list_row, R.id.productName,this);
			listView.setAdapter(customArrayAdopter);
			listView.setFooterDividersEnabled(false);		
			totalDaySecondrylayout.setVisibility(View.VISIBLE);
			// This must follow the adapter construction, because totalday is summed inside
			// feedDashboardItemData while the adapter arguments are built.
			totalDaySecondry.setText(String.valueOf(totalday));

		} 
		else if (operation.equals("Failed Visit")) 
		{
			historyPartyWiseController.open();	
			failedVisits = historyPartyWiseController.getFailedVisitPartyWiseList(doc_id, date, preferences.getString("CODE_SESSION", null));					  
			historyPartyWiseController.close();
			customArrayAdopter = new CustomArrayAdopter(
					HistoryView.this, feedDashboardItemData(),
					R.layout.reamrks_failed_list_row, R.id.remarkFailedVisite,this);
			listView.setAdapter(customArrayAdopter);
			listView.setFooterDividersEnabled(false);		
		
		}


	}

	/**
	 * Builds a new row list from whichever transaction list matches operation, so the matching
	 * field must already be loaded. One DashboardModel instance serves as the factory for every
	 * row. Failed-visit rows carry only the remark and next visit date, while order and demo rows
	 * carry product, rate and quantity, plus sample quantity for demo.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		dashboardModels = new ArrayList<DashboardModel>();

		if (operation.equals("Demo/Sample")) 
		{
			model = new DashboardModel();
			for (int i = 0; i < demoTransactions.size(); i++) 
			{
				dashboardModels.add(model.demoProductListPartyWiseModel(demoTransactions.get(i).getProduct_name(), demoTransactions.get(i).getRate(),demoTransactions.get(i).getQty(),demoTransactions.get(i).getSamp_qty()));
			}
		}	
		else if (operation.equals("Order")) 
		{
			model = new DashboardModel();
			for (int i = 0; i < orderTransactions.size(); i++) 
			{
				dashboardModels.add(model.productListPartyWiseModel(orderTransactions.get(i).getProduct_name(), orderTransactions.get(i).getRate(),orderTransactions.get(i).getQty()));
				// totalday is only added to and is never reset here, so it holds the sum over all
				// calls. For example, amounts "120.5" and "79.5" give 200.0, shown as "200.0". A
				// non-numeric amount throws NumberFormatException.
				totalday += Double.valueOf(orderTransactions.get(i).getAmount());
			}
		} 
		else if (operation.equals("Failed Visit")) 
		{
			model = new DashboardModel();
			for (int i = 0; i < failedVisits.size(); i++) 
			{
				dashboardModels.add(model.failedVisitListPartyWiseModel(failedVisits.get(i).getRemark(),failedVisits.get(i).getNext_visit_date()));
			}
		} 

		return dashboardModels;
	}

	/**
	 * Overridden without calling super, so the back key does nothing here and the action bar items
	 * are the only way to leave.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	
       case android.R.id.home:
       // The platform up button and the app's own home id are handled the same way.
       case R.id.home:
			// Wipes every key in the session file before leaving, so the next screen starts with
			// no party selected; commit writes synchronously.
			getApplicationContext().getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
			new IntentSend(getApplicationContext(), RetailerDashboard.class).toSendActivity();
			break;
		
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both callbacks are required by the implemented interfaces and do nothing in this screen.
	 */
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {
		
	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> myList) {
		
	}
}
