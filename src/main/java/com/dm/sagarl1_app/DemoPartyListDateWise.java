/*
 * Lists the parties that had demo entries on a date read from preferences, and lets the user open
 * one party's demo products or delete entries. feedDashboardItemData reads the demo transactions
 * for that date and builds one row per transaction in the same order, so a tapped position indexes
 * both lists. A tap writes that party's details into the "MyPref" preferences and opens
 * OrderDemoProductDateWise. The delete confirmation removes each doc id and party code pair held
 * in two parallel lists, then reloads the list from the database.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.HistoryPartyWiseController;
import com.dm.library.AlertMessage;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.Custom_Toast;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

public class DemoPartyListDateWise extends Activity implements DataTransferInterface,CustomArrayAdopter.HolderListener,AlertMessage.NoticeDialogListenerWithoutView{

	ActionBar actionBar;
	ListView listView;
	Bundle bundle, sendBundle;
	ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	CustomArrayAdopter customArrayAdopter;
	SharedPreferences preferences;
	String dateText, date;
	TextView dateTextView, operationModeTextView;
	ArrayList<OrderTransaction> orderTransactions;
	HistoryPartyWiseController historyPartyWiseController;
	SharedPreferences.Editor editor;
	TextView textOrderView, textOrderTimeView;
	View lastView = null;
	/**
	 * Parallel lists: the doc id and party code at the same index identify one entry to delete, so
	 * both must have the same length.
	 */
	ArrayList<String> docIdArrayList, partyCodeArrayList ;
	/**
	 * Both dialog handlers finish this action mode, so it must be set before either button is
	 * handled.
	 */
	ActionMode modeCustom;
	boolean isDeleted = false;
	AlertMessage alertMessage ;
	String operationModeDemo, operationModeOrder, operationModeFailedVisit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_party_list_date_wise);
		
		setTitle("Party Demo List");
		
		docIdArrayList = new ArrayList<String>();
		partyCodeArrayList = new ArrayList<String>();
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		historyPartyWiseController=new HistoryPartyWiseController(getApplicationContext());
		preferences=getSharedPreferences("MyPref", MODE_PRIVATE);
		// If the key is missing, the literal "Default Value" is both shown and used as the query
		// date.
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		operationModeDemo = preferences.getString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT", "Default Value");

		dateTextView = (TextView) findViewById(R.id.dateOnPartyListOndateWise);
		operationModeTextView = (TextView) findViewById(R.id.operationOnPartyListOnMgmt);
		
		dateTextView.setText(date);
		operationModeTextView.setText(operationModeDemo);
		
		// The mode text is set, but the view is hidden.
		operationModeTextView.setVisibility(View.GONE);
		
		customArrayAdopter = new CustomArrayAdopter(this, feedDashboardItemData(),R.layout.demopartylist_ordermgmtwise_row , R.id.partyNameOnOrderMgmtDemoRow,this);
		listView=(ListView)findViewById(R.id.partyListDatewise);
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);

		

        // The tapped position indexes both dashboardModels and orderTransactions.
        // feedDashboardItemData builds them in the same order, one model per transaction.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                
                editor = preferences.edit();

                // The party name comes from the row model and the remaining values from the
                // transaction at the same position.
                editor.putString("PARTY_NAME_FROM_ORDER_PARTYWISE", dashboardModels.get(position).getPartyNameOnOrderMgmtDemoRow());
				editor.putString("ADDRESS_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getBeat_name());
				editor.putString("DOCID_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getDoc_id());
				editor.putString("DATE_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getDate());
				editor.putString("PARTYCODE_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getParty_code());
                editor.commit();

                editor.commit();
                new IntentSend(getApplicationContext(), OrderDemoProductDateWise.class).toSendActivity();
                
            }
        });
	}
	

	@Override
	public void onBackPressed() {
		
	}
	
	private ArrayList<DashboardModel>feedDashboardItemData(){
		
		// Old lists are cleared only when the flag is set; on the first call both fields are still
		// null, so the flag must be false then.
		if(isDeleted){
		dashboardModels.clear();
		orderTransactions.clear();
		isDeleted=false;
		}
		// A new list object is made on each call, so an adapter built on the previous list keeps
		// showing that list.
		dashboardModels = new ArrayList<DashboardModel>();
		model=new DashboardModel();

		historyPartyWiseController.open();
		orderTransactions=historyPartyWiseController.getAllDemoPartyListByDate(date);
		historyPartyWiseController.close();
		
		// Example: three transactions for the date give three rows in the same order, each with
		// its party name and beat name.
		for(int i=0;i<orderTransactions.size();i++){
		
			dashboardModels.add(model.orderDemoPartyListOnDateWiseList(orderTransactions.get(i).getParty_name(),
					orderTransactions.get(i).getBeat_name()));
		}

		return dashboardModels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.demo_party_list_date_wise, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Both the home item and Up navigation return to OrderManagement.
		case R.id.home:
		new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
			break;
			
		case android.R.id.home:
			
			new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
			

			break;

		case R.id.sum:
			
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			
			break;
			
		// These items switch to the order list and the failed-visit list screens.
		case R.id.order:
		new IntentSend(getApplicationContext(), OrderPartyListDateWise.class).toSendActivity();

			break;
			
			case R.id.failedVisit:
			new IntentSend(getApplicationContext(), FailedVisitPartyListDateWise.class).toSendActivity();
			break;
		}

		return super.onOptionsItemSelected(item);

	}
	
	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		// The controller stays open across the deletes and is closed at the end;
		// feedDashboardItemData opens and closes it again in between.
		historyPartyWiseController.open();
		// Each delete is keyed by the doc id, this screen's date and the party code at the same
		// index.
		for (int i = 0; i < docIdArrayList.size(); i++) {
			historyPartyWiseController.deleteDemoPartyInOrderMgmt(docIdArrayList.get(i), date, partyCodeArrayList.get(i));
		}
		
		modeCustom.finish();
		dashboardModels.clear();
		orderTransactions.clear();
		// The selection and the pending id lists are reset so a later delete starts empty.
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();
		// feedDashboardItemData returns a new list object, so a new adapter is needed. The old one
		// still holds the cleared list.
		customArrayAdopter = new CustomArrayAdopter(this, feedDashboardItemData(),R.layout.demopartylist_ordermgmtwise_row , R.id.partyNameOnOrderMgmtDemoRow,this);
		listView.setAdapter(customArrayAdopter);
		historyPartyWiseController.close();
		new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete).showCustomAlert();
	}

	/**
	 * Cancelling keeps every entry and only drops the pending selection.
	 */
	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		modeCustom.finish();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();
	}


	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {
		
	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> arrayList) {
		
	}

}
