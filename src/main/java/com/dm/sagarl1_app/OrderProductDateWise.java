/*
 * Shows the products of one party's order on one date. onCreate reads the party name, address and
 * date from the "MyPref" preferences. feedDashboardItemData() then loads the order lines through
 * HistoryPartyWiseController, and a CustomArrayAdopter lists them while a footer shows the day's
 * total. feedDashboardItemData() must run before the footer is written, because it is what fills
 * totalday. The adapter callbacks are empty and back presses do nothing, so the action bar items
 * are the only way out.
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
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderProductDateWise extends Activity implements DataTransferInterface,CustomArrayAdopter.HolderListener{

	private String partyNameText,addressText,date;
	private TextView  partyName,address,dateView;
	private ListView listView;
	Bundle bundle;
	SharedPreferences preferences=null;
	HistoryPartyWiseController historyPartyWiseController;
	ArrayList<OrderTransaction> orderTransactions ;
	CustomArrayAdopter customArrayAdopter;
	ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	Bundle sendBundle;
	ActionBar actionBar;
	TextView totalDaySecondry;
	RelativeLayout totalDaySecondrylayout;
	/**
	 * Filled only by feedDashboardItemData() and never reset, so a second call would add every
	 * amount again.
	 */
	double totalday=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_product_date_wise);
		
		actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.show();
		
	    partyName = (TextView)findViewById(R.id.partyNameOnOrderProductView);
		address = (TextView)findViewById(R.id.partyAddressOnOrderProductView);
		dateView = (TextView)findViewById(R.id.partyDateOnOrderProductView);
		totalDaySecondrylayout=(RelativeLayout)findViewById(R.id.totalDaySecondrylayout);
		totalDaySecondry=(TextView)findViewById(R.id.totalDaySecondry);
		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		preferences=getSharedPreferences("MyPref", MODE_PRIVATE);

		// The date shown here comes from DATE_SENT_FROM_ORDER_MGMT, while the query in
		// feedDashboardItemData() uses DATE_FROM_ORDER_PARTYWISE. A missing key shows the literal
		// text "Default Value".
		date= preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		partyNameText=preferences.getString("PARTY_NAME_FROM_ORDER_PARTYWISE", "Default Value");
		addressText=preferences.getString("ADDRESS_FROM_ORDER_PARTYWISE", "Default Value");
		partyName.setText(partyNameText);
		
		address.setText(addressText);
		dateView.setText(date);
		

		listView = (ListView)findViewById(R.id.listView1);

	    // Java evaluates feedDashboardItemData() as an argument before the adapter is built, so
	    // the database read and totalday are both complete once this line finishes.
	    customArrayAdopter = new  CustomArrayAdopter(OrderProductDateWise.this, feedDashboardItemData(), R.layout.order_product_list_datewise_row, R.id.productNameOnOrderMgmt,this);
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
		
		totalDaySecondrylayout.setVisibility(View.VISIBLE);
		// The "00.00" pattern pads to at least two integer digits and rounds to two decimals, so
		// 5.5 shows "05.50" and 1234.567 shows "1234.57".
		totalDaySecondry.setText(String.valueOf(new DecimalFormat("00.00").format(Double.parseDouble(String.valueOf(totalday)))));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history_view, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both home ids and the summary item pass a target activity class to IntentSend, then
		// every item falls through to super.
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.home:
			new IntentSend(getApplicationContext(),DashBoradActivity.class).toSendActivity();
			break;
			
		case R.id.sum:
			new IntentSend(getApplicationContext(),ReportSummary.class).toSendActivity();
			break;


		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The controller is open only around the query, which is keyed by document id, date and party
	 * code from preferences. A missing key passes null.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		historyPartyWiseController.open();
		orderTransactions = historyPartyWiseController.getProductOrderPartyWiseList(preferences.getString("DOCID_FROM_ORDER_PARTYWISE",null), preferences.getString("DATE_FROM_ORDER_PARTYWISE",null),preferences.getString("PARTYCODE_FROM_ORDER_PARTYWISE",null));
		historyPartyWiseController.close();
		dashboardModels = new ArrayList<DashboardModel>();
		model=new DashboardModel();

		for (int i = 0; i <orderTransactions.size(); i++) {

			// Each row's amount is rate times quantity, so rate "10" and qty "3" give 30.0. A null
			// or non-numeric rate or qty throws and aborts onCreate.
			dashboardModels.add(model.orderProductMgmtModel(orderTransactions.get(i).getProduct_name(),Double.parseDouble(orderTransactions.get(i).getRate()),Double.parseDouble(orderTransactions.get(i).getQty()),(Double.parseDouble(orderTransactions.get(i).getRate())*Double.parseDouble(orderTransactions.get(i).getQty()))));
			
			// The footer sums each transaction's own amount field rather than the computed
			// product; for example, amounts "30" and "12.5" give totalday 42.5, shown as "42.50".
			totalday+= Double.valueOf(orderTransactions.get(i).getAmount());
		}
		

		return dashboardModels;
	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder myHolder) {
		
	}

	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed()
	{
	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> datamodel) {
		
	}



}
