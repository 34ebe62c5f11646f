/*
 * Lists order-history dates, each with its order, demo and failed values plus a DSR lock value for
 * that date, and lets the user pick several rows in a contextual action mode.
 * feedDashboardItemData reads every date from HistoryPartyWiseController, then looks up each
 * date's lock through DsrController, opening and closing the two controllers one after the other.
 * The resulting models feed CustomOrderMgmtArrayAdopter. The multi-choice listener keeps a running
 * count and mirrors each check change into the adapter's selection, which it clears when the mode
 * ends.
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
import com.dm.library.CustomOrderMgmtArrayAdopter;
import com.dm.library.Custom_Toast;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;
import java.util.Collections;

public class OrderManagement extends Activity implements CustomOrderMgmtArrayAdopter.HolderListener {

	CustomOrderMgmtArrayAdopter CustomOrderMgmtArrayAdopter;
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

		// This controller must exist before feedDashboardItemData() runs inside the adapter
		// constructor below, and so must historyPartyWiseController.
		dsrController = new DsrController(getApplicationContext());
		ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.show();
		// Get data into list view
		historyPartyWiseController = new HistoryPartyWiseController(
				getApplicationContext());
		CustomOrderMgmtArrayAdopter = new CustomOrderMgmtArrayAdopter(
				OrderManagement.this, feedDashboardItemData(),
				R.layout.order_managemnt_list_row, R.id.dateOnOrderMgnt, this);
		listView = (ListView) findViewById(R.id.OrderMgmtList);

		// Setting custom adaptor in list view
		listView.setAdapter(CustomOrderMgmtArrayAdopter);

		// Set selection mode to multiple contextual items
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setFooterDividersEnabled(false);
		// nr counts checked rows for the mode title. It is reset when a mode starts and after
		// delete or edit, and moves by one on each check change; for example, checking rows 2 and
		// 5 and then unchecking 2 shows "1 selected".
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			private int nr = 0;

			@Override
			public void onDestroyActionMode(ActionMode arg0) {
				// Clearing here covers every way the mode can close, including the back gesture
				// and the done button, so adapter highlights are dropped along with the bar.
				CustomOrderMgmtArrayAdopter.clearSelection();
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

				// Delete and edit each show a toast, reset the count, clear the adapter's
				// selection and finish the mode. Finishing also runs onDestroyActionMode, which
				// clears the selection again. Returning false leaves any other item unhandled.
				switch (arg1.getItemId()) {

				case R.id.delete:
					new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete).showCustomAlert();
					nr = 0;

					CustomOrderMgmtArrayAdopter.clearSelection();
					arg0.finish();
					return true;

				case R.id.edit:
					
					new Custom_Toast(getApplicationContext(), "Data edited successfilly", R.drawable.edit).showCustomAlert();
					nr = 0;

					CustomOrderMgmtArrayAdopter.clearSelection();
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
					CustomOrderMgmtArrayAdopter.setNewSelection(position,
							checked);
				} else {
					nr--;
					CustomOrderMgmtArrayAdopter.removeSelection(position);
				}
				mode.setTitle(nr + " selected");
			}

			@Override
			public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
				// Returning false tells the framework the menu was not changed, so it is not
				// refreshed.
				return false;
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Sets the row to the opposite of the adapter's recorded state. While the action
				// mode is active, this calls onItemCheckedStateChanged, which keeps nr and the
				// adapter in step. Returning false leaves the long press unconsumed.
				listView.setItemChecked(position,
						!CustomOrderMgmtArrayAdopter
								.isPositionChecked(position));
				return false;
			}
		});
	}

	/**
	 * Both controllers must already exist, since this runs while onCreate builds the adapter. The
	 * history controller is closed before the DSR controller is opened, so only one is open at a
	 * time.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {
		dashboardModels = new ArrayList<DashboardModel>();
		model = new DashboardModel();

		historyPartyWiseController.open();
		
		orderTransactions=historyPartyWiseController.getAllDate();
		
		// The list is reversed in place, so the orderTransactions field keeps the reversed order
		// after this method returns.
		Collections.reverse(orderTransactions);
		historyPartyWiseController.close();
	
		dsrController.open();
		
		for (int i = 0; i < orderTransactions.size(); i++) {
			
			// The lock value is looked up by the transaction's date while dsrController is open,
			// one query per row.
			String dsrLock=(dsrController.getDsrLockValue(orderTransactions.get(i).getDate()));

			dashboardModels.add(model.orderMgmtModel(
					orderTransactions.get(i).getOrder(),
					orderTransactions.get(i).getDemo(),
					orderTransactions.get(i).getFailed(),
					orderTransactions.get(i).getDate(),
					dsrLock));	
			
		}
	
		dsrController.close();
		// Undoes the earlier reversal. Dates [A, B, C] become [C, B, A] for the lock lookups, and
		// the rows built as [C, B, A] end up as [A, B, C], the controller's own order.
		Collections.reverse(dashboardModels);
		return dashboardModels;
	}

	

	/**
	 * The empty body means the back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Adapter row callback, accepted with no effect.
	 */
	@Override
	public void holderListener(CustomOrderMgmtArrayAdopter.MyHolder myholder) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_management, menu);
		return true;
	}
	/**
	 * Both home ids open the dashboard and sum opens the summary report; every case, matched or
	 * not, then returns the superclass result.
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
