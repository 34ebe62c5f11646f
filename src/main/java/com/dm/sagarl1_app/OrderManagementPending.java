/*
 * Lists pending order-history dates under the title "Pending Trade History". Each row holds order,
 * demo and failed values and a DSR lock value, and rows can be multi-selected in a contextual
 * action mode. feedDashboardItemData reads the pending dates from HistoryPartyWiseController and
 * fetches each date's lock through DsrController, using one controller at a time. It then hands
 * the models to CustomOrderMgmtArrayAdopterPending. A counter in the multi-choice listener drives
 * the mode title, and the adapter's selection follows every check change.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DsrController;
import com.dm.controller.HistoryPartyWiseController;
import com.dm.library.CustomOrderMgmtArrayAdopterPending;
import com.dm.library.Custom_Toast;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;
import java.util.Collections;

public class OrderManagementPending extends Activity implements CustomOrderMgmtArrayAdopterPending.HolderListener {

	CustomOrderMgmtArrayAdopterPending CustomOrderMgmtArrayAdopterPending;
	ListView listView;
	CheckBox checkBox;
	ActionBar ab;
	TextView textOrderView, textOrderTimeView;
	HistoryPartyWiseController historyPartyWiseController;
	DsrController dsrController;
	DashboardModel model;
	ArrayList<DashboardModel> dashboardModels;
	ArrayList<OrderTransaction> orderTransactions;
	String dateText;

	View lastView = null;
	TextView itemName = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);

		// This controller must exist before feedDashboardItemData() runs in the adapter
		// constructor, as must historyPartyWiseController.
		dsrController = new DsrController(getApplicationContext());
		ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.show();
		// The title and the pending query and adapter are what set this screen apart from
		// OrderManagement, which shares its layout and menus.
		setTitle("Pending Trade History");
		// Get data into list view
		historyPartyWiseController = new HistoryPartyWiseController(
				getApplicationContext());
		CustomOrderMgmtArrayAdopterPending = new CustomOrderMgmtArrayAdopterPending(
				OrderManagementPending.this, feedDashboardItemData(),
				R.layout.order_managemnt_list_row, R.id.dateOnOrderMgnt, this);
		listView = (ListView) findViewById(R.id.OrderMgmtList);

		// Setting custom adaptor in list view
		listView.setAdapter(CustomOrderMgmtArrayAdopterPending);

		// Set selection mode to multiple contextual items
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setFooterDividersEnabled(false);
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			// nr holds the number of checked rows shown in the title. It is reset on mode start
			// and after delete or edit, and moves by one per check change; for example, checking
			// positions 0 and 3 and then unchecking 3 shows "1 selected".
			private int nr = 0;

			@Override
			public void onDestroyActionMode(ActionMode arg0) {
				// Runs however the mode closes, back gesture included, so the adapter's highlights
				// go away together with the bar.
				CustomOrderMgmtArrayAdopterPending.clearSelection();
			}

			@Override
			public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
				nr = 0;
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.order_mgmt_cab, arg1);

				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {

				// Delete and edit each show a toast, zero the count, clear the adapter's selection
				// and finish the mode. Finishing also calls onDestroyActionMode, which clears once
				// more. Any other item returns false and is left unhandled.
				switch (arg1.getItemId()) {

				case R.id.delete:
					new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete).showCustomAlert();
					nr = 0;

					CustomOrderMgmtArrayAdopterPending.clearSelection();
					arg0.finish();
					return true;

				case R.id.edit:
					
					new Custom_Toast(getApplicationContext(), "Data edited successfilly", R.drawable.edit).showCustomAlert();
					nr = 0;

					CustomOrderMgmtArrayAdopterPending.clearSelection();
					arg0.finish();
					return true;
				}
				return false;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode,
					int position, long id, boolean checked) {

				if (checked) {
					nr++;
					CustomOrderMgmtArrayAdopterPending.setNewSelection(position,
							checked);
				} else {
					nr--;
					CustomOrderMgmtArrayAdopterPending.removeSelection(position);
				}
				mode.setTitle(nr + " selected");
			}

			@Override
			public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
				// Returning false reports that the menu was not changed, so it is not refreshed.
				return false;
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Sets the row to the inverse of the adapter's record. While the action mode is
				// active, this calls onItemCheckedStateChanged, keeping nr and the adapter
				// together. Returning false leaves the long press unconsumed.
				listView.setItemChecked(position,
						!CustomOrderMgmtArrayAdopterPending
								.isPositionChecked(position));
				return false;
			}
		});
	}

	/**
	 * This runs while onCreate builds the adapter, so both controllers have to be created first.
	 * The history controller is closed before the DSR controller opens.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		dashboardModels = new ArrayList<DashboardModel>();
		model = new DashboardModel();

		historyPartyWiseController.open();
		
		orderTransactions=historyPartyWiseController.getAllPendingDate();
		
		// The list is reversed in place, and the orderTransactions field keeps that reversed order
		// afterwards.
		Collections.reverse(orderTransactions);
		historyPartyWiseController.close();
	
		dsrController.open();
		
		for (int i = 0; i < orderTransactions.size(); i++) {
			
			// One lock lookup per row, keyed by the transaction's date, while dsrController is
			// open.
			String dsrLock=(dsrController.getDsrLockValue(orderTransactions.get(i).getDate()));

			dashboardModels.add(model.orderMgmtModel(
					orderTransactions.get(i).getOrder(),
					orderTransactions.get(i).getDemo(),
					orderTransactions.get(i).getFailed(),
					orderTransactions.get(i).getDate(),
					dsrLock));	
			
		}
	
		dsrController.close();
		// Cancels the first reversal. Pending dates [A, B, C] are looked up as [C, B, A], and the
		// rows built in that order are flipped back to [A, B, C], the controller's order.
		Collections.reverse(dashboardModels);
		return dashboardModels;
	}

	

	/**
	 * The empty override means the back button has no effect here.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Adapter row callback, accepted with no effect.
	 */
	@Override
	public void holderListener(CustomOrderMgmtArrayAdopterPending.MyHolder myholder) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_management, menu);
		return true;
	}
	/**
	 * Either home id opens the dashboard and sum opens the summary report; any case then returns
	 * whatever the superclass returns.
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

}
