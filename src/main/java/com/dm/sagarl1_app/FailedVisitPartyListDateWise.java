/*
 * Lists the parties with failed visits on the date stored under "DATE_SENT_FROM_ORDER_MGMT" in
 * "MyPref", one row per OrderTransaction from HistoryPartyWiseController, each showing a party
 * name and beat name. Tapping a row writes that party's name, beat name, doc id, date and party
 * code into "MyPref" and opens FailedVisitDateWiseRemarks. The delete dialog callbacks work on
 * docIdArrayList and partyCodeArrayList as parallel lists. The positive answer deletes each pair
 * for this date and rebuilds the list, and the negative one just drops the selection.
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
import com.dm.library.AlertMessage.NoticeDialogListenerWithoutView;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.CustomArrayAdopter.HolderListener;
import com.dm.library.CustomArrayAdopter.MyHolder;
import com.dm.library.Custom_Toast;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

public class FailedVisitPartyListDateWise extends Activity implements DataTransferInterface, HolderListener, NoticeDialogListenerWithoutView{

	ActionBar actionBar;
	
	ListView listView;
	
	ArrayList<DashboardModel> dashboardModels;
	
	CustomArrayAdopter customArrayAdopter;
	
	DashboardModel model;
	
	Bundle bundle;
	
	Bundle sendBundle;
	
	String date;
	
	TextView dateTextView, operationModeTextView;
	
	HistoryPartyWiseController historyPartyWiseController;
	
	SharedPreferences.Editor editor;
	
	ArrayList<OrderTransaction> orderTransactions;
	
	String operationModeOrder, operationModeFailedVisit, operationModeDemo;
	
	TextView textOrderView, textOrderTimeView;
	
	/**
	 * These are parallel lists: the doc id at index i is deleted together with the party code at
	 * the same index, so both must be filled in step.
	 */
	ArrayList<String> docIdArrayList, partyCodeArrayList; 
	
	String dateText; 
	
	/**
	 * This holds the active contextual action mode. Both dialog callbacks finish it, so it must be
	 * set before the dialog is answered.
	 */
	ActionMode modeCustom;   
	
	View lastView = null;
	
	AlertMessage alertMessage;

	@Override
	public void setValues(ArrayList<MyHolder> myholders) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failed_visit_party_list_date_wise);
		setTitle("Party Failed Visit List");
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		docIdArrayList = new ArrayList<String>();
		partyCodeArrayList = new ArrayList<String>();
		
		actionBar.show();
		
		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		
		// It is declared final so the row click listener below can use the same preferences
		// instance.
		final SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		operationModeFailedVisit = preferences.getString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT", "Default Value");
		dateTextView = (TextView)findViewById(R.id.dateOnPartyListOndateWise);
		operationModeTextView = (TextView)findViewById(R.id.operationOnPartyListOnMgmt);
		dateTextView.setText(date);
		operationModeTextView.setText(operationModeFailedVisit);
		operationModeTextView.setVisibility(View.GONE);
		
		// feedDashboardItemData also fills orderTransactions. The click listener relies on row
		// positions matching indexes in both dashboardModels and orderTransactions, with one row
		// per transaction in query order.
		customArrayAdopter = new CustomArrayAdopter(FailedVisitPartyListDateWise.this,
				feedDashboardItemData(),
				R.layout.faliedvisit_list_ordermgmtdatewise_row, R.id.partyNameOnOrderMgmtFailedVisitRow, this);
		
		listView = (ListView)findViewById(R.id.partyListDatewise);
		
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view1, int position,
					long id) {
				
				// Each tap writes all five keys and commits them synchronously before the next
				// activity starts, so that screen reads this party's values.
				editor = preferences.edit();
				
				editor.putString("PARTY_NAME_FROM_ORDER_PARTYWISE", dashboardModels.get(position).getPartyNameOnOrderMgmtFailedVisitRow());
				// The beat name is stored under the address key; it is the same value shown as the
				// second line of each row.
				editor.putString("ADDRESS_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getBeat_name());
				editor.putString("DOCID_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getDoc_id());
				editor.putString("DATE_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getDate());
				editor.putString("PARTYCODE_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getParty_code());
				editor.commit();

				
				new IntentSend(getApplicationContext(), FailedVisitDateWiseRemarks.class).toSendActivity();
			}
		});
	}
	
	@Override                                   
	public void onBackPressed() {
	}
	
	/**
	 * This replaces both dashboardModels and orderTransactions with fresh lists of the same length
	 * and order. An empty result leaves the list view empty.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		dashboardModels = new ArrayList<DashboardModel>();
		model = new DashboardModel();
		
		historyPartyWiseController.open();
		orderTransactions = historyPartyWiseController.getAllFailedPartyListByDate(date);
		
		
		historyPartyWiseController.close();

			for(int i=0; i<orderTransactions.size(); i++)
			{
				dashboardModels.add(model.orderFailedVisitPartyListOnDateWiseList(orderTransactions.get(i).getParty_name(), orderTransactions.get(i).getBeat_name()));
			}
			
		return dashboardModels;
	}

	@Override
	public void holderListener(MyHolder holder) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.failed_visit_party_list_date_wise, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  // Home and the up arrow go to OrderManagement, while the order and demo items open the
		  // order and demo party lists.
		  switch (item.getItemId()) {
		  
	        case android.R.id.home:
	        	new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
	            break;
	            
	        case R.id.home:
	        	new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
	            break;
	            
	        case R.id.sum:
				new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
				
				break;
				
	        case R.id.order:
	        	new IntentSend(getApplicationContext(), OrderPartyListDateWise.class).toSendActivity();
	        	
	        	break;
	        	
	        case R.id.demo:
				new IntentSend(getApplicationContext(), DemoPartyListDateWise.class).toSendActivity();
				break;
				
	        default:
	        }
	        return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		
    	// This deletes each selected doc id and party code pair for the shown date. With empty
    	// lists nothing is deleted, but the list is still rebuilt and the toast still shows.
    	historyPartyWiseController.open();
    	for(int i=0; i<docIdArrayList.size(); i++)
    	{
	    	historyPartyWiseController.deleteFailedVisitPartyInOrderMgmt(docIdArrayList.get(i), date, partyCodeArrayList.get(i));
    	}
    	// The action mode ends before the adapter is replaced, and the new adapter's selection is
    	// then cleared, so no stale rows stay marked.
    	modeCustom.finish();
		dashboardModels.clear();
		orderTransactions.clear();
		// A new adapter is built over freshly queried data, so deleted parties disappear and row
		// positions again match orderTransactions for the click listener.
		customArrayAdopter = new CustomArrayAdopter(FailedVisitPartyListDateWise.this,
				feedDashboardItemData(),
				R.layout.faliedvisit_list_ordermgmtdatewise_row, R.id.partyNameOnOrderMgmtFailedVisitRow, FailedVisitPartyListDateWise.this);
		
		listView.setAdapter(customArrayAdopter);
		
		historyPartyWiseController.close();
		customArrayAdopter.clearSelection();
		
		// Both lists are emptied so the next selection starts from nothing.
		docIdArrayList.clear();
		partyCodeArrayList.clear();
		new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete).showCustomAlert();
	
	}

	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		// Cancelling keeps all records and only discards the current selection.
		modeCustom.finish();
		customArrayAdopter.clearSelection();
		
		docIdArrayList.clear();
		partyCodeArrayList.clear();
	}

}
