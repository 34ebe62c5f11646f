/*
 * Shows the parties with orders on the date stored in "MyPref" for the pending flow. It uses the
 * same load, tap hand-off and menu navigation as OrderPartyListDateWise, but routed to the pending
 * screens. It adds multi-select deletion: the list runs in modal multi-choice mode, and each
 * checked row appends its doc id and party code to two parallel lists. The contextual Delete item
 * only opens a confirmation AlertMessage. The dialog's positive callback deletes each stored pair
 * and reloads, while the negative one or closing the action mode clears the selection. The
 * ActionMode kept in the modeCustom field lets the dialog callbacks close the mode.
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

public class OrderPartyListDateWisePending extends Activity implements DataTransferInterface, CustomArrayAdopter.HolderListener, AlertMessage.NoticeDialogListenerWithoutView {

	TextView dateTextView, operationModeTextView, textOrderView, textOrderTimeView;
	private ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	ActionBar actionBar;
	ListView listView;
	CustomArrayAdopter customArrayAdopter;
	Bundle bundle, sendBundle;
	String date, dateText, operationModeOrder, operationModeFailedVisit, operationModeDemo;
	/**
	 * Index-aligned with dashboardModels; the checked-state callback also reads doc ids and party
	 * codes from it by list position.
	 */
	ArrayList<OrderTransaction> orderTransactions;
	boolean isTradeHistory;
	SharedPreferences.Editor editor;
	HistoryPartyWiseController historyPartyWiseController;
	/**
	 * Parallel selection lists: entry j of each describes the same checked row, and both grow and
	 * shrink together.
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
		// This later title replaces the one set just after setContentView.
		setTitle("Order Party List Pending");
		historyPartyWiseController = new HistoryPartyWiseController(getApplicationContext());
		// Read the values passed on from order management
		final SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT", "Default Value");
		isTradeHistory = preferences.getBoolean("FLAG_FROM_ORDER_MGMT", false);
		operationModeOrder = preferences.getString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT", "Default Value");

		dateTextView = (TextView) findViewById(R.id.dateOnPartyListOndateWise);
		operationModeTextView = (TextView) findViewById(R.id.operationOnPartyListOnMgmt);

		dateTextView.setText(date);
		operationModeTextView.setText(operationModeOrder);
		operationModeTextView.setVisibility(View.GONE);

		customArrayAdopter = new CustomArrayAdopter(OrderPartyListDateWisePending.this, feedDashboardItemData(), R.layout.partylist_ordermgmtwise_row, R.id.partyNameOnOrderMgmtRow, this);
		listView = (ListView) findViewById(R.id.partyListDatewise);
		listView.setAdapter(customArrayAdopter);
		// Modal multi-choice lets checking a row start the contextual action mode handled by the
		// listener set below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setFooterDividersEnabled(false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {

				// commit writes synchronously, so these values are stored before the pending
				// product screen is started below.
				editor = preferences.edit();
				editor.putString("PARTY_NAME_FROM_ORDER_PARTYWISE", dashboardModels.get(i).getPartyNameOnOrderMgmtRow());
				editor.putString("ADDRESS_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getBeat_name());
				editor.putString("DOCID_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getDoc_id());
				editor.putString("DATE_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getDate());
				editor.putString("PARTYCODE_FROM_ORDER_PARTYWISE", orderTransactions.get(i).getParty_code());
				editor.commit();

				new IntentSend(getApplicationContext(), OrderProductDateWisePending.class).toSendActivity();
			}
		});

		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

			// Counts checked rows for the action mode title: checking three rows and unchecking
			// one shows "2 selected".
			private int nr = 0; // initialize selection counter to zero

			@Override
			public boolean onPrepareActionMode(ActionMode modeCustom, Menu menu) {
				// Each callback saves the ActionMode into the activity field so the dialog
				// callbacks can finish it later. Returning false here reports no menu change.
				OrderPartyListDateWisePending.this.modeCustom = modeCustom;
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode modeCustom) {
				// Clearing highlights and both lists here means any way of closing the mode,
				// including finish() from the dialog callbacks, discards the selection.
				OrderPartyListDateWisePending.this.modeCustom = modeCustom;
				customArrayAdopter.clearSelection();
				docIdArrayList.clear();
				partyCodeArrayList.clear();
			}

			@Override
			public boolean onCreateActionMode(ActionMode modeCustom, Menu menu) {
				OrderPartyListDateWisePending.this.modeCustom = modeCustom;
				// A new mode starts counting from zero and gets the contextual menu holding the
				// Delete item.
				nr = 0;
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.order_mgmt_cab, menu);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode modeCustom, MenuItem item) {
				OrderPartyListDateWisePending.this.modeCustom = modeCustom;
				switch (item.getItemId()) {
				case R.id.delete:
					// Ask for confirmation before deleting
					alertMessage = AlertMessage.newInstance("Do you want to delete selected orders?", "delete", "cancel");
					alertMessage.show(getFragmentManager(), "order delete");
					nr = 0;
					return true;
				default:
					break;
				}
				return false;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode modeCustom, int position, long id, boolean checked) {
				OrderPartyListDateWisePending.this.modeCustom = modeCustom;
				if (checked) {
					nr++;
					customArrayAdopter.setNewSelection(position, checked);
					// The doc id and party code are appended at the same index, so the positive
					// dialog callback can delete them as pairs.
					docIdArrayList.add(orderTransactions.get(position).getDoc_id());
					partyCodeArrayList.add(orderTransactions.get(position).getParty_code());
					for (int j = 0; j < docIdArrayList.size(); j++) {
						System.out.println("Selected id=" + docIdArrayList.get(j));
						System.out.println("Selected id=" + partyCodeArrayList.get(j));
					}

				} else {
					nr--;
					customArrayAdopter.removeSelection(position);
					// The doc id and party code of this row are removed together, keeping the pairing.
					for (int j = 0; j < docIdArrayList.size(); j++) {
						// A row matches only if both its doc id and party code match, and only the
						// first match is removed. Two rows sharing a doc id but with different
						// party codes stay apart.
						if (docIdArrayList.get(j).equals(orderTransactions.get(position).getDoc_id()) && partyCodeArrayList.get(j).equals(orderTransactions.get(position).getParty_code())) {
							docIdArrayList.remove(j);
							partyCodeArrayList.remove(j);
							break;
						}
					}
					for (int j = 0; j < docIdArrayList.size(); j++) {
						System.out.println("Selected id=" + docIdArrayList.get(j));
						System.out.println("Selected id=" + partyCodeArrayList.get(j));
					}
				}
				// The title is refreshed after every check or uncheck from the running count.
				modeCustom.setTitle(nr + " selected");
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// Called when the user long-clicks on someView
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A long press flips the row's checked state as recorded by the adapter, which
				// fires onItemCheckedStateChanged. Returning false leaves the long click
				// unconsumed.
				listView.setItemChecked(position, !customArrayAdopter.isPositionChecked(position));
				return false;

			}

		});
	}

	/**
	 * Queries the date with the controller opened only around the call. It then builds one row per
	 * transaction from its party name and beat name, keeping both lists in the same order.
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
		// Every navigation target here is a pending variant, except the shared summary screen.
		// super is still called after each case.
		switch (item.getItemId()) {
		case android.R.id.home:
			new IntentSend(getApplicationContext(), OrderManagementPending.class).toSendActivity();
			break;
		case R.id.home:
			new IntentSend(getApplicationContext(), OrderManagementPending.class).toSendActivity();
			break;
		case R.id.failedVisit:
			new IntentSend(getApplicationContext(), FailedVisitPartyListDateWisePending.class).toSendActivity();
			break;
		case R.id.demo:
			new IntentSend(getApplicationContext(), DemoPartyListDateWisePending.class).toSendActivity();
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The empty body ignores the system back key; the menu provides the way out.
	 */
	@Override
	public void onBackPressed() {
		// system back press disable
	}

	/**
	 * Empty; required by the adapter interfaces.
	 */
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> items) {

	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {

	}

	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		// The delete loop must run before modeCustom.finish(), because ending the mode runs
		// onDestroyActionMode, which empties both lists. For example, with doc ids [A, B] and
		// party codes [P, Q], it deletes (A, P) and (B, Q) for the current date.
		historyPartyWiseController.open();
		for (int i = 0; i < docIdArrayList.size(); i++) {
			historyPartyWiseController.deleteOrderPartyInOrderMgmt(docIdArrayList.get(i), date, partyCodeArrayList.get(i));
		}
		modeCustom.finish();
		// After the lists are cleared, a fresh query rebuilds the rows so deleted parties
		// disappear, and a new adapter replaces the old one on the list.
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

	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		// Finishing the mode runs onDestroyActionMode, which already clears the selection. The
		// clears below repeat it, and no stored order is touched.
		modeCustom.finish();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		partyCodeArrayList.clear();
	}
}
