/*
 * Lists the parties that have orders on a date stored in the "MyPref" preferences, loaded through
 * HistoryPartyWiseController. The controller rows and the display models are built in one pass in
 * feedDashboardItemData and kept index-aligned, so a tapped position picks the same party from
 * both lists. A tap writes that party's name, beat name, doc id, date and party code back into the
 * same preferences and then opens OrderProductDateWise, so preferences carry the hand-off. The
 * options menu moves to the other date-wise lists or the summary. The dialog callbacks delete or
 * drop the doc id and party code pairs held in two parallel lists, then reload the rows.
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

public class OrderPartyListDateWise extends Activity implements DataTransferInterface, CustomArrayAdopter.HolderListener, AlertMessage.NoticeDialogListenerWithoutView {

	TextView dateTextView, operationModeTextView, textOrderView, textOrderTimeView;
	/**
	 * One display row per entry of orderTransactions, in the same order; feedDashboardItemData
	 * replaces both together.
	 */
	private ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	ActionBar actionBar;
	ListView listView;
	CustomArrayAdopter customArrayAdopter;
	Bundle bundle, sendBundle;
	String date, dateText, operationModeOrder, operationModeFailedVisit, operationModeDemo;
	ArrayList<OrderTransaction> orderTransactions;
	boolean isTradeHistory;
	SharedPreferences.Editor editor;
	HistoryPartyWiseController historyPartyWiseController;
	/**
	 * Parallel lists: the doc id at index j belongs with the party code at index j, and the delete
	 * loop reads them pairwise by that index.
	 */
	ArrayList<String> docIdArrayList, partyCodeArrayList;
	View lastView = null;

	ActionMode modeCustom;
	AlertMessage alertMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_list_on_date_wise_on_order_mgmt);
		setTitle("Party Order List");

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		docIdArrayList = new ArrayList<String>();
		partyCodeArrayList = new ArrayList<String>();

		actionBar.show();

		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		// Read the values passed on from order management
		final SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		// If no date was stored, the literal "Default Value" is shown and also used as the query
		// date.
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		isTradeHistory = preferences.getBoolean("FLAG_FROM_ORDER_MGMT", false);
		operationModeOrder = preferences.getString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT", "Default Value");

		dateTextView = (TextView) findViewById(R.id.dateOnPartyListOndateWise);
		operationModeTextView = (TextView) findViewById(R.id.operationOnPartyListOnMgmt);

		dateTextView.setText(date);
		operationModeTextView.setText(operationModeOrder);
		// The operation mode is set on the view but kept hidden.
		operationModeTextView.setVisibility(View.GONE);

		// feedDashboardItemData fills both dashboardModels and orderTransactions, so both exist
		// before the click handler reads them by index.
		customArrayAdopter = new CustomArrayAdopter(OrderPartyListDateWise.this, feedDashboardItemData(), R.layout.partylist_ordermgmtwise_row, R.id.partyNameOnOrderMgmtRow, this);
		listView = (ListView) findViewById(R.id.partyListDatewise);
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {

				// commit writes synchronously, so all five values are stored before the next
				// activity is started below.
				editor = preferences.edit();
				editor.putString("PARTY_NAME_FROM_ORDER_PARTYWISE", dashboardModels.get(i).getPartyNameOnOrderMgmtRow());
				editor.putString("ADDRESS_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getBeat_name());
				editor.putString("DOCID_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getDoc_id());
				editor.putString("DATE_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getDate());
				editor.putString("PARTYCODE_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getParty_code());
				editor.commit();

				new IntentSend(getApplicationContext(), OrderProductDateWise.class).toSendActivity();
			}
		});
	}

	/**
	 * Opens the controller only around the query and closes it before building rows. Each
	 * transaction yields one row from its party name and beat name, so an empty result gives an
	 * empty list and an empty screen.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		dashboardModels = new ArrayList<DashboardModel>();
		model = new DashboardModel();

		historyPartyWiseController.open();
		orderTransactions = historyPartyWiseController.getAllOrderPartyListByDate(date);
		historyPartyWiseController.close();
		for (int i = 0; i < orderTransactions.size(); i++) {
			dashboardModels.add(model.orderPartyListOnDateWiseList(orderTransactions.get(i).getParty_name(), orderTransactions.get(i).getBeat_name()));

		}
		return dashboardModels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.party_list_on_date_wise_on_order_mgmt, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both home ids lead back to OrderManagement. After any case, the item still goes on to
		// the superclass handler.
		switch (item.getItemId()) {
		case android.R.id.home:
			new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
			break;
		case R.id.home:
			new IntentSend(getApplicationContext(), OrderManagement.class).toSendActivity();
			break;
		case R.id.failedVisit:
			new IntentSend(getApplicationContext(), FailedVisitPartyListDateWise.class).toSendActivity();
			break;
		case R.id.demo:
			new IntentSend(getApplicationContext(), DemoPartyListDateWise.class).toSendActivity();
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The empty body ignores the system back key, so the menu is the way out of this screen.
	 */
	@Override
	public void onBackPressed() {
		// system back press disable
	}

	/**
	 * Left empty; the adapter interfaces require these callbacks, but this screen uses nothing
	 * from them.
	 */
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> items) {

	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {

	}

	/**
	 * Deletes each stored pair for the current date and ends the action mode. It then re-queries
	 * the date so deleted parties drop out, and attaches a new adapter built from the fresh rows
	 * before the selection lists are emptied.
	 */
	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		historyPartyWiseController.open();
		for (int i = 0; i < docIdArrayList.size(); i++) {
			historyPartyWiseController.deleteOrderPartyInOrderMgmt(docIdArrayList.get(i), date, partyCodeArrayList.get(i));
		}
		modeCustom.finish();
		dashboardModels.clear();
		orderTransactions.clear();
		customArrayAdopter = new CustomArrayAdopter(getApplicationContext(), feedDashboardItemData(), R.layout.partylist_ordermgmtwise_row, R.id.partyNameOnOrderMgmtRow, this);
		listView.setAdapter(customArrayAdopter);
		historyPartyWiseController.close();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();
		new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete).showCustomAlert();
	}

	/**
	 * Cancelling ends the action mode and forgets the selection without touching stored orders.
	 */
	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		modeCustom.finish();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();
	}
}
