/*
 * Shows the demo entries stored for one date, which is read from the "MyPref" preferences. A tap
 * opens the product screen for that party, and a multi-select action mode deletes the chosen
 * entries. feedDashboardItemData loads orderTransactions and maps each one to a DashboardModel row
 * for CustomArrayAdopter, so list position i indexes both lists. While the action mode is active,
 * each checked row adds its doc id and party code to two parallel lists. The delete item opens an
 * AlertMessage; its positive callback deletes every pair, reloads the data and swaps in a new
 * adapter, while the negative callback only drops the selection.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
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

public class DemoPartyListDateWisePending extends Activity  implements DataTransferInterface,CustomArrayAdopter.HolderListener,AlertMessage.NoticeDialogListenerWithoutView{
	HistoryPartyWiseController historyPartyWiseController;
	/**
	 * Rows read from the controller for the current date; position i here matches position i in
	 * dashboardModels and in the list view.
	 */
	ArrayList<OrderTransaction> orderTransactions;
	ArrayList<DashboardModel> dashboardModels;
	DashboardModel model ; 
	CustomArrayAdopter customArrayAdopter;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * date is read once in onCreate and is used both to load the list and to scope each delete.
	 */
	String date,dateText,operationModeOrder,operationModeDemo,operationModeFailedVisit;
	/**
	 * The action mode on screen, stored by the action mode callbacks so the dialog callbacks can
	 * finish it.
	 */
	ActionMode modeCustom;
	TextView dateTextView, operationModeTextView,textOrderTimeView,textOrderView;
	ListView listView;
	Bundle bundle ,sendBundle;
	/**
	 * Parallel lists: index i of docIdArrayList and index i of partyCodeArrayList belong to the
	 * same checked row, and the delete loop pairs them by that index.
	 */
	ArrayList<String> docIdArrayList,partyCodeArrayList;
	ActionBar actionBar;
	AlertMessage alertMessage;
	/**
	 * When true, feedDashboardItemData clears the previous lists before reloading and resets the
	 * flag to false.
	 */
	boolean isDeleted = false;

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
		
		setTitle("Demo Party List Pending");

		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		// A missing key falls back to the literal "Default Value", which is then both shown and
		// used as the query date.
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		operationModeDemo = preferences.getString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT", "Default Value");

		dateTextView = (TextView) findViewById(R.id.dateOnPartyListOndateWise);
		operationModeTextView = (TextView) findViewById(R.id.operationOnPartyListOnMgmt);
		dateTextView.setText(date);
		operationModeTextView.setText(operationModeDemo);
		operationModeTextView.setVisibility(View.GONE);
		// feedDashboardItemData fills both dashboardModels and orderTransactions, so it must run
		// before any listener below indexes them.
		customArrayAdopter = new CustomArrayAdopter(this, feedDashboardItemData(), R.layout.demopartylist_ordermgmtwise_row, R.id.partyNameOnOrderMgmtDemoRow,this);
		listView = (ListView) findViewById(R.id.partyListDatewise);
		listView.setAdapter(customArrayAdopter);
		// In modal multiple-choice mode a long press starts the contextual action mode, and later
		// check changes are reported to the MultiChoiceModeListener below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's values are written under the *_FROM_ORDER_PARTYWISE keys before
				// OrderDemoProductDateWisePending is started, so they are already in preferences
				// when it opens.
				editor = preferences.edit();

				editor.putString("PARTY_NAME_FROM_ORDER_PARTYWISE", dashboardModels.get(position).getPartyNameOnOrderMgmtDemoRow());
				editor.putString("ADDRESS_FROM_ORDER_PARTYWISE",orderTransactions.get(position).getBeat_name());
				editor.putString("DOCID_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getDoc_id());
				editor.putString("DATE_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getDate());
				editor.putString("PARTYCODE_FROM_ORDER_PARTYWISE", orderTransactions.get(position).getParty_code());
				// commit writes the values synchronously before the next activity is launched.
				editor.commit();
				editor.commit();
				new IntentSend(getApplicationContext(),OrderDemoProductDateWisePending.class).toSendActivity();
			}
		});

		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener()
		{
			// Number of rows checked in the current action mode, used for the title;
			// onCreateActionMode resets it to 0.
			private int nr = 0;

			@Override
			public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
				modeCustom = arg0;			
				// Returning false tells the framework the menu was not changed.
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode arg0) {
				modeCustom = arg0;
				// Clearing the highlight and both id lists here means the next action mode starts
				// with an empty selection.
				customArrayAdopter.clearSelection();
				docIdArrayList.clear();
				partyCodeArrayList.clear();

			}

			@Override
			public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {

				modeCustom = arg0;
				nr = 0;
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.order_mgmt_cab, arg1);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
				modeCustom = arg0;
				switch (arg1.getItemId()) {

				case R.id.delete:
					// The deletion itself runs in onDialogPositiveWithoutViewClick, since this
					// activity is the listener for the dialog's buttons.
					alertMessage = AlertMessage.newInstance("Do you want to delete selected orders?","delete","cancel");
					alertMessage.show(getFragmentManager(), "order delete");

					nr = 0;
					break;
				default:
					return false;
				}
				return true;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode,
					int position, long id, boolean checked) {
				// Example: checking rows 0 and 2 gives docIdArrayList [doc0, doc2],
				// partyCodeArrayList [party0, party2] and the title "2 selected".
				if (checked) {
					nr++;
					customArrayAdopter.setNewSelection(position, checked);
					docIdArrayList.add(orderTransactions.get(position).getDoc_id());
					partyCodeArrayList.add(orderTransactions.get(position).getParty_code());
					for(int i = 0; i<docIdArrayList.size(); i++){
						System.out.println("Selected id="+docIdArrayList.get(i));
						System.out.println("Selected id="+partyCodeArrayList.get(i));
					}

				} else {
					nr--;
					customArrayAdopter.removeSelection(position);
					// The doc id and party code of this row are removed together, keeping the pairing.
					for (int i = 0; i < docIdArrayList.size(); i++) {
						// Only the first index where both the doc id and the party code match is
						// removed; if nothing matches, both lists stay unchanged.
						if (docIdArrayList.get(i).equals(orderTransactions.get(position).getDoc_id()) && partyCodeArrayList.get(i).equals(orderTransactions.get(position).getParty_code())) {
							docIdArrayList.remove(i);
							partyCodeArrayList.remove(i);
							break;
						}
					}
					for(int i = 0; i<docIdArrayList.size(); i++){
						System.out.println("Selected id="+docIdArrayList.get(i));
						System.out.println("Selected id="+partyCodeArrayList.get(i));
					}
				}
				mode.setTitle(nr + " selected");

			}	
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the row using the adapter's record of its checked state; returning false
				// leaves the long press unconsumed.
				listView.setItemChecked(position, !customArrayAdopter.isPositionChecked(position));

				return false;
			}
		});
	}

	/**
	 * Opens the controller, fetches every demo party entry for date, closes it, and builds one row
	 * model per transaction from party name and beat name, so three transactions give three rows
	 * in the same order.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {

		if(isDeleted == true){
			dashboardModels.clear();
			orderTransactions.clear();
			isDeleted = false;
		}

		dashboardModels = new ArrayList<DashboardModel>();
		// A single DashboardModel instance acts as the factory for every row model built in the
		// loop.
		model = new DashboardModel();
		historyPartyWiseController.open();
		orderTransactions =  historyPartyWiseController.getAllDemoPartyListByDate(date);
		historyPartyWiseController.close();
		for(int i = 0 ; i<orderTransactions.size(); ++i){
			dashboardModels.add(model.orderDemoPartyListOnDateWiseList(orderTransactions.get(i).getParty_name(), orderTransactions.get(i).getBeat_name()));
		}

		return dashboardModels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.demo_party_list_date_wise, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// R.id.home and android.R.id.home both lead to OrderManagementPending; the super call
		// still runs after the navigation.
		case R.id.home:
			new IntentSend(getApplicationContext(), OrderManagementPending.class).toSendActivity();
			break;
		case R.id.order:
			new IntentSend(getApplicationContext(), OrderPartyListDateWisePending.class).toSendActivity();
			break;
		case R.id.failedVisit:
			new IntentSend(getApplicationContext(), FailedVisitPartyListDateWisePending.class).toSendActivity();
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		case android.R.id.home:
			new IntentSend(getApplicationContext(), OrderManagementPending.class).toSendActivity();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	View lastView = null;

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> values) {

	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder v) {

	}

	/**
	 * Deletes every selected pair for the current date, ends the action mode, then reloads the
	 * list from the controller.
	 */
	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {

		historyPartyWiseController.open();
		// Index i supplies both the doc id and the party code, relying on the parallel-list
		// pairing kept during selection.
		for(int i = 0; i<docIdArrayList.size(); i++){
			historyPartyWiseController.deleteDemoPartyInOrderMgmt(docIdArrayList.get(i), date, partyCodeArrayList.get(i));
		}
		// modeCustom was stored by the action mode callbacks before the delete item could be
		// chosen; finishing it also triggers onDestroyActionMode.
		modeCustom.finish();
		dashboardModels.clear();
		orderTransactions.clear();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();

		// A new adapter is built over the freshly loaded list, because the old adapter still holds
		// the list that was just cleared.
		customArrayAdopter = new CustomArrayAdopter(this, feedDashboardItemData(), R.layout.demopartylist_ordermgmtwise_row, R.id.partyNameOnOrderMgmtDemoRow,DemoPartyListDateWisePending.this);
		listView.setAdapter(customArrayAdopter);

		// feedDashboardItemData opens and closes the controller itself, so this close follows the
		// reload.
		historyPartyWiseController.close();
		Custom_Toast custom_Toast = new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete);
		custom_Toast.showCustomAlert();
	}

	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		// Cancelling ends the action mode and drops the selection without touching stored data.
		modeCustom.finish();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();
	}
	/**
	 * Back presses are ignored, so this screen is left only through the menu items.
	 */
	@Override
	public void onBackPressed() {
	}
}
