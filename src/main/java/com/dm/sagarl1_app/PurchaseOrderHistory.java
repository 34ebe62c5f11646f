/*
 * Lists the purchase orders stored on the device and lets the user open one, delete a
 * multi-selection, or upload every order to a remote SQL Server database. onCreate fills the list
 * through feedDashboardItemData, which refills dashboardModels and purchaseOrders together, so a
 * list position indexes both lists. Multi-choice mode gathers doc id and distributor code pairs
 * into two parallel lists, and confirming the AlertMessage dialog deletes those pairs and rebuilds
 * the adapter. The upload menu item runs syn, which inserts master and item rows in one
 * transaction, commits, marks the local orders through updateSubPurchaseOrder and then reloads the
 * list.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.PurchaseOrderController;
import com.dm.library.AlertMessage;
import com.dm.library.ConnectionFromSqlServer;
import com.dm.library.ConnectionDetector;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.Custom_Toast;
import com.dm.library.DataTransferInterface;
import com.dm.library.DateFunction;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.PurchaseOrder;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PurchaseOrderHistory extends Activity implements DataTransferInterface, CustomArrayAdopter.HolderListener,
        AlertMessage.NoticeDialogListenerWithoutView {

    /**
     * Dialog id passed to showDialog and dismissDialog by syn; onCreateDialog matches on it to
     * build the progress spinner.
     */
    public static final int progress_bar_type = 0;

    /**
     * Builds the upload spinner for progress_bar_type and keeps it in pDialog; any other id gets
     * null, so no dialog is created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Uploading Data. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The back key can cancel the spinner, but a touch outside it cannot.
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

	TextView dateTextView, operationModeTextView, textOrderView, textOrderTimeView;
	String date, dateText, operationModeOrder, operationModeDemo, operationModeFailedVisit;
	ListView listView;
	ActionMode modeCustom;
	View lastView = null;
	/**
	 * Parallel lists: entry i of docIdArrayList and entry i of distCodeArrayList form one selected
	 * order, and every add or remove touches both at the same index.
	 */
	ArrayList<String> docIdArrayList, distCodeArrayList;
	AlertMessage alertMessage;
	SharedPreferences preferences, preferences2;
	SharedPreferences.Editor editor;
	CustomArrayAdopter customArrayAdopter;

	ActionBar actionBar;

	private ProgressDialog pDialog;
	/**
	 * Filled in step with purchaseOrders by feedDashboardItemData, so index i in either list is
	 * the same row of the ListView.
	 */
	private ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;
	PurchaseOrderController purchaseOrderController;
	ArrayList<PurchaseOrder> purchaseOrders;
	Bundle sendBundle, bundle;
	/**
	 * Captured once in onCreate; the upload reads its YEAR for the DocId prefix, so the year is
	 * the one current when the activity was created.
	 */
	Calendar calendar;
    Connection connection;
    /* statement */
    Statement statement;
    String ConperId;
    /* simple date format */
    SimpleDateFormat sdf1, sdf2;
    ConnectionDetector connectionDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_order_history);
		setTitle("Purchase Order List");
		calendar = Calendar.getInstance();
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		docIdArrayList = new ArrayList<>();
		distCodeArrayList = new ArrayList<>();
		actionBar.show();
        // sdf1 parses the stored day/month/year text to a date at midnight; sdf2 writes it as
        // year-month-day with a 00:00:00.000 time for the server.
        sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		purchaseOrderController = new PurchaseOrderController(getApplicationContext());
		// MyPref carries the tapped order to the product list screen and also supplies
		// CONPERID_SESSION during upload.
		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        preferences2 = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		// Building the adapter here also loads purchaseOrders, which the click and selection
		// listeners below index by position.
		customArrayAdopter = new CustomArrayAdopter(PurchaseOrderHistory.this, feedDashboardItemData(),
				R.layout.purchaseorderhistory_list_row, R.id.distributerName, this);
		listView = (ListView) findViewById(R.id.partyListDatewise);
		listView.setAdapter(customArrayAdopter);
		// Checking a row in this mode opens a contextual action mode run by the
		// MultiChoiceModeListener below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Stores the tapped row's date (from dashboardModels) and its distributor and doc
				// id (from purchaseOrders) before opening PurchaseOrderProductList; commit writes
				// synchronously, so the values are saved before the next screen starts.
				editor = preferences.edit();
				editor.putString("DATE_SENT_FROM_DISTRIBUTOR_HISTROY", dashboardModels.get(position).getDateOfDate());
				editor.putString("DIST_CODE_SENT_FROM_DISTRIBUTOR_HISTROY", purchaseOrders.get(position).getDistributor_code());
				editor.putString("DIST_NAME_SENT_FROM_DISTRIBUTOR_HISTROY", purchaseOrders.get(position).getDistributor_name());
				editor.putString("DOCID_NAME_SENT_FROM_DISTRIBUTOR_HISTROY", purchaseOrders.get(position).getDoc_id());
				editor.commit();

				new IntentSend(getApplicationContext(), PurchaseOrderProductList.class).toSendActivity();
			}
		});

		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			// Count of checked rows for the action mode title; reset to 0 whenever a new mode is
			// created.
			private int nr = 0;

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

				modeCustom = mode;
				// Returning false reports that the menu was not changed.
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Runs on every exit from the mode, including the finish() calls in the dialog
				// callbacks, so the next mode starts with no selection and empty pair lists.
				modeCustom = mode;
				customArrayAdopter.clearSelection();
				docIdArrayList.clear();
				distCodeArrayList.clear();
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				modeCustom = mode;
				nr = 0;
				MenuInflater i = getMenuInflater();
				i.inflate(R.menu.order_mgmt_cab, menu);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				modeCustom = mode;
				switch (item.getItemId()) {
					case R.id.delete:
						// Delete only asks for confirmation; the rows are removed in
						// onDialogPositiveWithoutViewClick, which reads the pair lists built while
						// checking.
						alertMessage = AlertMessage.newInstance("Do you want to delete selected orders?",
								"delete", "cancel");
						alertMessage.show(PurchaseOrderHistory.this.getFragmentManager(), "order delete");
						nr = 0;
						break;
					default:
						return false;
				}

				return true;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

				modeCustom = mode;
				// A check appends one doc id and distributor code pair; the loop prints the
				// current selection.
				if (checked) {
					nr++;
					customArrayAdopter.setNewSelection(position, checked);
					docIdArrayList.add(purchaseOrders.get(position).getDoc_id());
					distCodeArrayList.add(purchaseOrders.get(position).getDistributor_code());
					for (int i = 0; i < docIdArrayList.size(); i++) {
						System.out.println("Selected id=" + docIdArrayList.get(i));
						System.out.println("Selected id=" + distCodeArrayList.get(i));
					}

				} else {
					nr--;
					customArrayAdopter.removeSelection(position);
					String docId = purchaseOrders.get(position).getDoc_id();
					String distCode = purchaseOrders.get(position).getDistributor_code();
					/* remove the matching pair so both lists stay aligned */
					for (int i = 0; i < docIdArrayList.size(); i++) {
						// TextUtils.equals accepts nulls; only the first matching pair is removed,
						// and the break stops the loop before the shifted indexes are read.
						if (TextUtils.equals(docIdArrayList.get(i), docId)
								&& TextUtils.equals(distCodeArrayList.get(i), distCode)) {
							docIdArrayList.remove(i);
							distCodeArrayList.remove(i);
							break;
						}
					}
					for (int i = 0; i < docIdArrayList.size(); i++) {
						System.out.println("Selected id=" + docIdArrayList.get(i));
						System.out.println("Selected id=" + distCodeArrayList.get(i));
					}
				}
				// For example, three checks then one uncheck leave nr at 2, so the title reads "2
				// selected".
				mode.setTitle(nr + " selected");
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// Toggles the row using the adapter's own record of checked positions; returning
				// false reports the long click as not consumed.
				listView.setItemChecked(position, !customArrayAdopter.isPositionChecked(position));
				return false;
			}
		});
	}

	/**
	 * Opens the controller, reads the order list, closes it, then maps each order to a row of date
	 * and distributor name; both fields are replaced on every call, so callers clear or discard
	 * the old lists first.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {

		dashboardModels = new ArrayList<>();
		model = new DashboardModel();
		purchaseOrderController.open();
		purchaseOrders = purchaseOrderController.getPurchaseOrderList();
		purchaseOrderController.close();
		for (int i = 0; i < purchaseOrders.size(); i++) {

			dashboardModels.add(model.purchaseOrderListOnList(purchaseOrders.get(i).getDate(),
					purchaseOrders.get(i).getDistributor_name()));
		}
		return dashboardModels;
	}

	/**
	 * Leaves the holder untouched; the method is required by CustomArrayAdopter.HolderListener.
	 */
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.purchase_order_history, menu);
		return true;
	}

	/**
	 * Home returns to DashBoradActivity, sum opens ReportSummary, and upload starts syn only when
	 * a connection exists and the displayed list is not empty; every case then falls through to
	 * the superclass call.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
			case R.id.home:
				new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
				break;

			case R.id.sum:
				new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
                break;

            case R.id.upload:
                if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                    // Checks the list shown on screen, while syn reads its own list from the
                    // controller.
                    if (purchaseOrders.size() > 0) {
                    /* execute syn for upload */
                        new syn().execute();
                    } else {
                        new Custom_Toast(getApplicationContext(), "There is puchase Order is available to upload")
                                .showCustomAlert();
                    }
                } else {
                    new Custom_Toast(getApplicationContext(), "There is no 'Internet Connection' available !")
                            .showCustomAlert();
                }
                break;
            default:
                break;
        }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Left empty; the method is required by DataTransferInterface.
	 */
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> holders) {

	}

	/**
	 * Deletes each selected pair while the controller is open, then reloads the list. The delete
	 * loop must run before modeCustom.finish(), because finishing triggers onDestroyActionMode,
	 * which empties both pair lists.
	 */
	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		purchaseOrderController.open();
		for (int i = 0; i < docIdArrayList.size(); i++) {
			purchaseOrderController.deletePurchaseOrder(docIdArrayList.get(i), distCodeArrayList.get(i));
		}
		modeCustom.finish();
		dashboardModels.clear();
		purchaseOrders.clear();
		customArrayAdopter = new CustomArrayAdopter(getApplicationContext(), feedDashboardItemData(),
				R.layout.purchaseorderhistory_list_row, R.id.distributerName, this);
		listView.setAdapter(customArrayAdopter);
		purchaseOrderController.close();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		distCodeArrayList.clear();
		new Custom_Toast(getApplicationContext(), "Data deleted successfilly", R.drawable.delete).showCustomAlert();
	}

	/**
	 * Cancelling the dialog deletes nothing; it ends the mode and drops the selection.
	 */
	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {

		modeCustom.finish();
		customArrayAdopter.clearSelection();
		docIdArrayList.clear();
		distCodeArrayList.clear();

	}

	/**
	 * Empty override, so the back key does nothing; leaving the screen goes through the home menu
	 * item.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Background Async Task to upload purchase orders to the report server
	 */
	class syn extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Bar Dialog
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The first showDialog call with this id goes through onCreateDialog to create and
			// show the spinner.
			showDialog(progress_bar_type);
		}


		/**
		 * Inserting all purchase orders into the server tables
		 */
		protected String doInBackground(String... args) {
			// Declared outside the try blocks so the finally block can close whatever was opened.
			Connection connection = null;
			PreparedStatement masterStatement = null;
			PreparedStatement subStatement = null;

			/* connection to report server */
			try {
				Log.i("Android", " MySQL Connect Example.");
				try {
					// Auto-commit is turned off so every master and item insert for all orders
					// forms one unit: committed at the end or rolled back on SQLException.
					connection = ConnectionFromSqlServer.connectionOpenWithTransaction();
					connection.setAutoCommit(false);
					/* Main query for report Purchase Order */
					String masterQuery = "DECLARE @i int;  set @i=(select isnull(max(right(DocId,7)),0)+1 from porder_main " +
							"where distributor_id=?)" +
							";  insert into porder_main(Docid,V_Type,V_Date,Prefix,Distributor_Id,CreatedBy_Usr_Id,Created_Date,Usr_Id,V_No) " +
							" values( ? +REPLACE(STR(@i, 7), SPACE(1),'0')," +
							"'POC',?,'A',?,?,?,?,@i);";
					// Same lookup without the +1, so each item row reuses the number just given to
					// its master row in this transaction; it therefore has to run after that
					// master insert.
					String subTableQuery = "DECLARE @i int; " +
							" set @i=(select isnull(max(right(DocId,7)),0) from porder_main " +
							"where distributor_id=?)" +
							";  insert into porder_sub(Docid,Sno,V_Type,V_Date,Distributor_Id,Item_Id,Qty,CreatedBy_Usr_Id,Created_Date,Usr_Id) " +
							" values( ? +REPLACE(STR(@i, 7), SPACE(1),'0'),?," +
							"'POC',?,?,?,?,?,?,?);";
					masterStatement = connection.prepareStatement(masterQuery);
					subStatement = connection.prepareStatement(subTableQuery);
					System.out.println("connected");
					purchaseOrderController.open();
					ArrayList<PurchaseOrder> allPurchaseOrderList = new ArrayList<>();
					// One master insert is made for each entry of this list.
					allPurchaseOrderList = purchaseOrderController.getAllPurchaseOrderList();
					purchaseOrderController.close();
					for (int i = 0; i < allPurchaseOrderList.size(); i++) {
						String V_DATE = null;
						// Converts the order's local date text into the server's timestamp format
						// for the created-date columns.
						try {
							Date dateStr = sdf1.parse(allPurchaseOrderList.get(i).getDate());
							String dateDB = sdf2.format(dateStr);
							V_DATE = dateDB;
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// Read again for each order; it serves as both creator and user id, and is
						// null if the preference was never stored.
						String conPerId = preferences.getString("CONPERID_SESSION", null);
						String masterDistCode = String.valueOf(allPurchaseOrderList.get(i).getDistributor_code());
						masterStatement.setString(1, masterDistCode);
						// The prefix is "A <code> POC <year> <conPerId> ", and SQL appends the
						// padded number, giving for example "A D01 POC <year> 7 0000001".
						masterStatement.setString(2, "A " + masterDistCode + " POC " +
								calendar.get(Calendar.YEAR) + " " + conPerId + " ");
						// V_Date comes from DateFunction.ToConvertDateTime with hour, minute and
						// second set to 00.
						masterStatement.setString(3, String.valueOf(
								DateFunction.ToConvertDateTime(allPurchaseOrderList.get(i).getDate(), "00", "00", "00")));
						masterStatement.setString(4, masterDistCode);
						masterStatement.setString(5, conPerId);
						masterStatement.setString(6, V_DATE);
						masterStatement.setString(7, conPerId);
						System.out.println("row of main=" + masterQuery);
						/* Inserting row of main table */
						int roworMain = masterStatement.executeUpdate();
						System.out.println("row main=" + roworMain);
						/* If row is inserted inside table */
						if (roworMain == 1) {
							/* load the order's items from the local database */
							purchaseOrderController.open();
							// Loads the items stored under this order's doc id; each one becomes
							// an item row.
							ArrayList<PurchaseOrder> productLists = purchaseOrderController.getAllPurchaseOrderList(
									allPurchaseOrderList.get(i).getDoc_id());
							purchaseOrderController.close();
							for (int j = 0; j < productLists.size(); j++) {
								String subDistCode = String.valueOf(productLists.get(j).getDistributor_code());
								subStatement.setString(1, subDistCode);
								subStatement.setString(2, "A " + subDistCode + " POC " +
										calendar.get(Calendar.YEAR) + " " + conPerId + " ");
								// Sno and quantity go through setObject, so the driver chooses
								// their SQL types from the Java values.
								subStatement.setObject(3, productLists.get(j).getDoc_id_sno());
								subStatement.setString(4, String.valueOf(
										DateFunction.ToConvertDateTime(productLists.get(j).getDate(), "00", "00", "00")));
								subStatement.setString(5, subDistCode);
								subStatement.setString(6, String.valueOf(productLists.get(j).getItem_code()));
								subStatement.setObject(7, productLists.get(j).getQty());
								subStatement.setString(8, conPerId);
								subStatement.setString(9, V_DATE);
								subStatement.setString(10, conPerId);
								System.out.println("row of sub=" + subTableQuery);
								/* Inserting row of sub table on list in the form of string */
								int rowOrSub = subStatement.executeUpdate();
								System.out.println("row sub=" + rowOrSub);

							}
						}
					}

					/* If all row is done then commit row in database side */
					System.out.println("Commiting data here....");
					// Commit runs only after every order and item insert has succeeded. The local
					// orders are marked afterwards, so a failed upload leaves them unmarked.
					connection.commit();
					masterStatement.close();
					subStatement.close();
					connection.close();
					purchaseOrderController.open();
					for (int i = 0; i < allPurchaseOrderList.size(); i++) {
						purchaseOrderController.updateSubPurchaseOrder(allPurchaseOrderList.get(i).getDoc_id());
					}

					purchaseOrderController.close();
					return null;

				} catch (SQLException e) {
					e.printStackTrace();
					System.out.println("Rolling back data here....");
					try {
						if (connection != null) {
							connection.rollback();
						}
					} catch (SQLException e2) {
						e2.printStackTrace();
					}

				}
			} catch (Exception e) {
				// Other exceptions are only printed; the task still returns null and the list is
				// reloaded.
				e.printStackTrace();
			} finally {
				// Runs on every path; errors while closing the statements are ignored.
				if (masterStatement != null) {
					try {
						masterStatement.close();
					} catch (SQLException e) {
						// do nothing
					}
				}
				if (subStatement != null) {
					try {
						subStatement.close();
					} catch (SQLException e) {
						// do nothing
					}
				}
				if (connection != null) {
					try {
						connection.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			// The result is null on every path; onPostExecute only passes it to the superclass.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			// dismiss the dialog and reload the list
			dismissDialog(progress_bar_type);
			dashboardModels.clear();
			purchaseOrders.clear();
			customArrayAdopter = new CustomArrayAdopter(getApplicationContext(), feedDashboardItemData(),
					R.layout.purchaseorderhistory_list_row, R.id.distributerName, PurchaseOrderHistory.this);
			listView.setAdapter(customArrayAdopter);
		}
	}
}
