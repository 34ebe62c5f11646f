/*
 * Builds the main menu as a list of labelled tiles and opens the matching screen when one is
 * tapped. onCreate fills the adapter from feedDashboardItemData, and the click listener highlights
 * the tapped row and then branches on its label text. Several branches first ask DsrController
 * whether data has been imported, and some write values into the shared RETAILER_SESSION_DATA
 * preferences before starting the next activity. The back key and the home button both raise a
 * logout dialog; confirming it clears the stored preferences and returns to LoginActivity.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DsrController;
import com.dm.controller.OrderTransactionController;
import com.dm.library.AlertMessage;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

/**
 * Dashboard screen. Each row is dispatched by its visible label text, so every label in
 * feedDashboardItemData must match a string compared in the click handler exactly, or tapping it
 * does nothing.
 */
public class DashBoradActivity extends Activity implements DataTransferInterface,AlertMessage.NoticeDialogListenerWithoutView,CustomArrayAdopter.HolderListener{

	ListView listView;
	CustomArrayAdopter customArrayAdopter;
	DsrController dsrController;
	AlertOkDialog alertOkDialog;
	/**
	 * Row highlighted by the previous click and its label view; they are set together so the next
	 * click can restore that row's normal look.
	 */
	View lastView = null;
	TextView itemName = null;
	ActionBar actionBar;
	AlertMessage alertMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dash_borad);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// The activity is passed as the adapter's HolderListener; each dashboard_row holds its
		// label in the itemName TextView.
		customArrayAdopter = new CustomArrayAdopter(this, feedDashboardItemData(), R.layout.dashboard_row, R.id.itemName, this);
		listView = (ListView)findViewById(R.id.dashboardlistview);
		// Built once with the application context; each click that needs the import flag opens it,
		// reads the flag and closes it again.
		dsrController = new DsrController(getApplicationContext());
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position,
					long id) {
				
				// Highlight the selected row and reset the previously selected one
				if(null==lastView){
					// First click since the screen was created: there is no earlier row to reset.
					Log.d("mani", "null");
					clickedView.setBackgroundResource(R.drawable.input_onfocus_dashborad_style);
					itemName = (TextView) clickedView.findViewById(R.id.itemName);
					itemName.setTextColor(Color.DKGRAY);
					lastView = clickedView;
				}else{
					Log.d("mani", "not null");
					// The old label must be turned green before itemName is reassigned, or the
					// earlier row would keep its selected dark grey colour.
					itemName.setTextColor(Color.GREEN);
					
					itemName = (TextView) clickedView.findViewById(R.id.itemName);
					itemName.setTextColor(Color.DKGRAY);
					
					lastView.setBackgroundResource(R.drawable.input_dashborad_item_style);
					clickedView.setBackgroundResource(R.drawable.input_onfocus_dashborad_style);			
					lastView = clickedView;
				}
				
				// Dispatch uses the visible text, compared exactly and case-sensitively, so a
				// label that matches no branch below does nothing.
				TextView view = (TextView) clickedView.findViewById(R.id.itemName);
				String item = view.getText().toString();
				
				
				
				if(item.equals("Beat Coverage")){
					dsrController.open();
					String importFlag = dsrController.getIsDataImported();
					dsrController.close();
					
					// Only the exact string "true" counts as imported; any other value shows the
					// prompt to run the import first.
					if(importFlag.equals("true")){
						new IntentSend(getApplicationContext(), DailySalesReport.class).toSendActivity();
					}else{
						alertOkDialog = AlertOkDialog.newInstance("There is no data available  !\n\nPlease run Import tab from Synchronization");
						alertOkDialog.show(getFragmentManager(), "syn");
					}
					
				}else if(item.equals("New Party")){
					dsrController.open();
					String importFlag = dsrController.getIsDataImported();
					dsrController.close();
					
					if(importFlag.equals("true")){
						new IntentSend(getApplicationContext(), NewParty.class).toSendActivity();
					}else{
						alertOkDialog = AlertOkDialog.newInstance("There is no data available  !\n\nPlease run Import tab from Synchronization");
						alertOkDialog.show(getFragmentManager(), "syn");
					}
					
				}else if(item.equals("Price List")){
					
					dsrController.open();
					String importFlag = dsrController.getIsDataImported();
					dsrController.close();
					
					if(importFlag.equals("true")){
						// commit writes synchronously, so FROM_DASHBOARD is already stored when
						// the product screen starts in view-only mode.
						SharedPreferences preference = getSharedPreferences("RETAILER_SESSION_DATA",0);
						SharedPreferences.Editor editor = preference.edit();
						editor.putBoolean("FROM_DASHBOARD",true);
						editor.commit();
						new IntentSend(getApplicationContext(), ProductAdd.class,"PRODUCT_VIEW_ONLY").toSendActivity();
					}else{
						alertOkDialog = AlertOkDialog.newInstance("There is no data available  !\n\nPlease run Import tab from Synchronization");
						alertOkDialog.show(getFragmentManager(), "syn");
					}
					
				}else if(item.equals("Trade History")){
					// Unlike Beat Coverage, New Party and Price List, the remaining screens open
					// without checking the import flag.
					new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
				}else if(item.equals("Pending Trade History")){
					new IntentSend(getApplicationContext(), OrderManagementPending.class).toSendActivity();
				}else if(item.equals("Reports")){
					new IntentSend(getApplicationContext(), Reports.class).toSendActivity();
				} else if (item.equals("Purchase Order")) {
					new IntentSend(getApplicationContext(), PurchseOrder.class).toSendActivity();
				} else if(item.equals("Synchronization")){
					new IntentSend(getApplicationContext(), Syncronization.class).toSendActivity();
				}else if(item.equals("Last Order Edit")){
					OrderTransactionController orderController = new OrderTransactionController(DashBoradActivity.this);
					orderController.open();
					// Only the first order in this list is used; an empty list means there is
					// nothing to edit.
					ArrayList<OrderTransaction> getOrder = orderController.getExistDocId();
					
					if(getOrder.size()>0){
					
						// Copies that order's credit, party, date and area, beat and route codes
						// into the session, and sets DB_LAST_ORDER_FLAG before BookOrder opens.
						SharedPreferences customerpreference = getSharedPreferences("RETAILER_SESSION_DATA",0);
						SharedPreferences.Editor editor = customerpreference.edit();
						editor.putString("CR_AMT_SESSION",getOrder.get(0).getCr_amt());
						editor.putString("CR_ORD_SESSION",getOrder.get(0).getCr_ords());
						editor.putString("CODE_SESSION",getOrder.get(0).getParty_code());
						editor.putString("PARTY_CODE_SESSION",getOrder.get(0).getWebcode());
						editor.putString("VISIT_DATE_SESSION",getOrder.get(0).getDate());
						editor.putString("AREA_CODE_SESSION", getOrder.get(0).getArea_code());
						editor.putString("BEAT_CODE_SESSION",getOrder.get(0).getBeat_code());
						editor.putString("ROUTE_CODE_SESSION",getOrder.get(0).getRoute_code());
						editor.putString("LAST_ORD_DOCID_SESSION",getOrder.get(0).getDoc_id());
						editor.putString("PARTY_NAME_SESSION",getOrder.get(0).getParty_name());
						editor.putBoolean("DB_LAST_ORDER_FLAG",true);
						editor.commit();
						
						new IntentSend(getApplicationContext(), BookOrder.class).toSendActivity();
						
					}else{
						alertOkDialog = AlertOkDialog.newInstance("There is no order exits for editing");
						alertOkDialog.show(getFragmentManager(), "syn");
					}
					// Reached on both branches, so the controller is closed whether or not an
					// order was found.
					orderController.close();
				}
			}
		});
	}
	
	/**
	 * List order sets the row order on screen: nine tiles, with Trade History and Pending Trade
	 * History sharing the order icon.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		ArrayList<DashboardModel> modellist = new ArrayList<DashboardModel>();
		modellist.add(new DashboardModel("Beat Coverage",R.drawable.beat));
		modellist.add(new DashboardModel("Trade History",R.drawable.order));
		modellist.add(new DashboardModel("New Party",R.drawable.party_new));
		
		modellist.add(new DashboardModel("Reports",R.drawable.report));
		modellist.add(new DashboardModel("Price List",R.drawable.product));
		modellist.add(new DashboardModel("Synchronization",R.drawable.sync_center));
		modellist.add(new DashboardModel("Last Order Edit",R.drawable.edit));
		modellist.add(new DashboardModel("Pending Trade History",R.drawable.order));
		modellist.add(new DashboardModel("Purchase Order",R.drawable.draft));
		
		return modellist;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dash_borad, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		switch(id){
		// The up arrow on the action bar asks to log out instead of navigating up.
		case android.R.id.home:
			
			alertMessage = AlertMessage.newInstance("Do you want to Logout ?", "Ok", "Cancel");
			alertMessage.show(getFragmentManager(), "logout");
			
			break;
			
		 case R.id.sum:			 
			 new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			 break;
		}
		// Each selection, handled or not, is still passed to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    switch (keyCode) {
	    // Returning true consumes the back key, so the activity is not finished; the logout dialog
	    // is shown instead.
	    case KeyEvent.KEYCODE_BACK:
	    	
			alertMessage = AlertMessage.newInstance("Do you want to Logout ?", "Ok", "Cancel");
			alertMessage.show(getFragmentManager(), "logout");
			
	        return true;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {
		
	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> holderList) {
		
	}

	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		// Both preference files are emptied before LoginActivity starts, so no session value from
		// this login remains.
		getApplicationContext().getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
		getApplicationContext().getSharedPreferences("PreferencesName", MODE_PRIVATE).edit().clear().commit();
		Intent intent = new Intent (getApplicationContext(),LoginActivity.class);
		// CLEAR_TOP removes any activities above an existing LoginActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		
	}

	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		// alertMessage holds whichever logout dialog was last created by the back key or the home
		// button.
		alertMessage.dismiss();
	}
	
}
