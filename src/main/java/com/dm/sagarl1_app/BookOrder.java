/*
 * Order-entry screen for the party whose codes are kept in the "RETAILER_SESSION_DATA"
 * preferences. onCreate reads the net outstanding and the purchase history. It turns the history's
 * item ids into an IN list, and feedDashboardItemData builds the rows from it. Those rows take
 * altered prices, then quantities from a saved order or the session bar, and their amounts are
 * summed into the total label. The adapter reports entered rows through holderListener. While a
 * product is being added they are parked in the session bar. Otherwise they are totalled and
 * confirmed in a dialog whose positive click writes them to the order transaction table.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.HistoryController;
import com.dm.controller.ItemController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.OutstandingController;
import com.dm.controller.SessionDataController;
import com.dm.library.AlertMessage;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomBookOrderArrayAdopter;
import com.dm.library.Custom_Toast;
import com.dm.library.ExceptionData;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.Item;
import com.dm.model.OrderTransaction;
import com.dm.model.SessionData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BookOrder extends Activity implements ExceptionData, AlertMessage.NoticeDialogListenerWithoutView, CustomBookOrderArrayAdopter.HolderListener, CustomBookOrderArrayAdopter.OrderTransactionListener, CustomBookOrderArrayAdopter.UpdateTotalValueOrder
{

	ActionBar actionBar;

	CustomBookOrderArrayAdopter CustomBookOrderArrayAdopter;
	
	View lastView = null;
	
	TextView itemName = null;

	ListView listView;

	View view;

	TextView totalAmount,totalAmount1;

	/**
	 * Running order value built up by holderListener; it is reset to zero only by the dialog's
	 * cancel path.
	 */
	double totalSum = 0;

	ArrayList<com.dm.model.History> histories;

	ArrayList<String> addedItemsArrayList;

	private TextView partynameTextView;

	private TextView visitDate;

	ArrayList<DashboardModel> dashboardModels;

	ArrayList<Item> items;

	ArrayList<OrderTransaction> orderTransactions;

	HistoryController historyController;

	OrderTransactionController orderTransactionController;

	OutstandingController outstandingController;

	SessionDataController sessionDataController;

	DashboardModel model;

	ItemController itemController;

	CustomBookOrderArrayAdopter.MyHolder holder = null;

	/**
	 * Set by the "add new" menu item so the next holderListener call stores rows in the session
	 * bar instead of opening the save dialog.
	 */
	boolean isAddProduct = false;

	Datasave datasave;

	/**
	 * Holds a parenthesised, quoted list of history item ids used to select the products shown.
	 */
	StringBuilder whereInString;

	AlertMessage dialogWithOutView;

	double outStandAmt;

	/**
	 * preferences is the retailer session store read throughout; preferences2 is the "MyPref"
	 * store passed to the adapter.
	 */
	SharedPreferences preferences, preferences2;

	AlertOkDialog alertOkDialog;

	/**
	 * Marks that the current item matched a session-bar row in the inner loop; it is reset before
	 * the next item.
	 */
	boolean flag = false;
	
	boolean orderFromDb=false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_order);

		preferences = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		actionBar = getActionBar();
		totalAmount = (TextView) findViewById(R.id.totalAmountValue);
		totalAmount1 = (TextView) findViewById(R.id.totalAmount);
		itemController = new ItemController(getApplicationContext());
		dashboardModels = new ArrayList<DashboardModel>();
		historyController = new HistoryController(getApplicationContext());
		orderTransactionController = new OrderTransactionController(this);
		outstandingController = new OutstandingController(this);
		// Get the oustanding total amount...
		outstandingController.open();
		outStandAmt = outstandingController.getNetOutstanding(preferences.getString("CODE_SESSION", ""), preferences.getString("PARTY_CODE_SESSION", ""));
		outstandingController.close();
		model = new DashboardModel();
		preferences2 = getSharedPreferences("MyPref", MODE_PRIVATE);
		sessionDataController = new SessionDataController(this);
		actionBar.setDisplayHomeAsUpEnabled(true);
		whereInString = new StringBuilder();
		whereInString.append("(");
		getIntent().getExtras();
		historyController.open();
		// The history is keyed by the session's CODE_SESSION value.
		histories = historyController.getHistoryList(preferences.getString("CODE_SESSION", null));
		historyController.close();
		// Build a quoted, comma separated item id list for an IN clause
		for (int i = 0; i < histories.size(); i++) {
			// For history ids A and B the result is ('A','B'); an empty history gives "()".
			if (i == histories.size() - 1) {
				whereInString.append("'" + histories.get(i).getItem_id() + "'");
			} else {
				whereInString.append("'" + histories.get(i).getItem_id() + "',");
			}
		}
		whereInString.append(")");
		System.err.println("item string " + whereInString.toString());
		partynameTextView = (TextView) findViewById(R.id.partyVisitOnPartyDashboard);
		visitDate = (TextView) findViewById(R.id.partyVisitDateOnPartyDashboard);
		// The title carries the visit date stored in the session preferences.
		setTitle("Book Order" + "   V.D.:" + preferences.getString("VISIT_DATE_SESSION", ""));
		visitDate.setText(preferences.getString("VISIT_DATE_SESSION", "This is no value"));
		partynameTextView.setText(preferences.getString("PARTY_NAME_SESSION", "This is no value"));
		actionBar.show();
		// Must run after whereInString is closed and totalAmount is found, because
		// feedDashboardItemData reads the one and writes the other.
		CustomBookOrderArrayAdopter = new CustomBookOrderArrayAdopter(this, feedDashboardItemData(), R.layout.book_order_list_row, R.id.productName, this,this,this,this);
		listView = (ListView) findViewById(R.id.bookOrderlist);
		listView.setAdapter(CustomBookOrderArrayAdopter);
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}

		});

	}

	/**
	 * Later steps override earlier ones: base MRP, then an altered price, then a saved order's
	 * rate, then the session bar's rate. The field dashboardModels itself is returned, so the
	 * adapter holds the same list that later calls clear and refill.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData()
	{

		dashboardModels.clear();
		sessionDataController.open();
		ArrayList<SessionData> sessionDatasArrayList = sessionDataController.getSessionData();
		System.out.println("sessionDatasArrayList=" + sessionDatasArrayList.size());
		sessionDataController.close();
		orderTransactionController.open();
		ArrayList<OrderTransaction> existDocId = new ArrayList<OrderTransaction>();
		// Rows of an order already stored, used only when the saved-order flag is set.
		existDocId = orderTransactionController.getExistDocId();
		orderTransactionController.close();

		itemController.open();
		items = itemController.getProductListById(whereInString.toString());
		itemController.close();
		// update the price list to get the price from p list and check whether particular price exist in
		// order_transaction
		orderTransactionController.open();
		for (int i = 0; i < items.size(); i++)
		{
			// An empty string from getAlertedPrice leaves the item's MRP as it was; any other
			// value replaces it.
			String price = orderTransactionController.getAlertedPrice(items.get(i).getItem_id(), preferences.getString("CODE_SESSION", ""));
			items.get(i).setMRP(price.equals("") ? items.get(i).getMRP() : price);
		}
		orderTransactionController.close();
		

		// Matching items turn orange and take quantity and rate from the saved row. For example,
		// qty "3" at rate "12.5" gives "37.50"; the "00.00" pattern pads to two integer digits, so
		// 1 becomes "01.00".
		if (existDocId.size() > 0 && preferences.getBoolean("DB_LAST_ORDER_FLAG", false)) // Db order(old)
		{
			for (int i = 0; i < items.size(); i++)
			{
				for (int j = 0; j < existDocId.size(); j++)
				{
					if (items.get(i).getItem_id().equals(existDocId.get(j).getProduct_code()))
					{
						System.out.println("DAta fom db=" + existDocId.get(j).getRate());
						items.get(i).setColor("#ffa500");
						items.get(i).setQty(existDocId.get(j).getQty());
						items.get(i).setMRP(existDocId.get(j).getRate());
						items.get(i).setAmount(String.valueOf(new DecimalFormat("00.00").format(
								(Double.valueOf(existDocId.get(j).getQty()) * Double.valueOf(existDocId.get(j).getRate())))));
					}
				}
			}
		}
		
		// Runs after the saved-order overlay, so session values win. Whenever the session bar has
		// rows, each item without one is reset to white with empty quantity and amount, which also
		// clears values set from the saved order.
		if (sessionDatasArrayList.size() > 0)			
		{
			for (int i = 0; i < items.size(); i++)// price list
			{
				for (int j = 0; j < sessionDatasArrayList.size(); j++)// session bar
				{

					if (sessionDatasArrayList.get(j).getItem_id().equals(items.get(i).getItem_id()))
					{
						System.out.println("DAta fom sess=" + sessionDatasArrayList.get(j).getRate());
						items.get(i).setColor("#ffa500");
						items.get(i).setQty(sessionDatasArrayList.get(j).getQty());
						items.get(i).setMRP(sessionDatasArrayList.get(j).getRate());
						items.get(i).setAmount(String.valueOf(new DecimalFormat("00.00").format(
								(Double.valueOf(sessionDatasArrayList.get(j).getQty()) * Double.valueOf(sessionDatasArrayList.get(j).getRate())))));
						System.out.println(sessionDatasArrayList.get(j).getItem_id() + "=" + items.get(i).getItem_id());
						flag = true;												
					}
				}
				if (flag)
				{
					flag = false;
				}
				
				else
				{
					items.get(i).setColor("#ffffff");		
					items.get(i).setQty("");
					items.get(i).setPrice(items.get(i).getPrice());
					items.get(i).setAmount("");
				}
			}
		}
		// Only non-empty amounts are added; padded strings such as "01.00" still parse as numbers.
		double sum = 0;
		for (int i = 0; i < items.size(); i++)
		{
			System.out.println("items qty" + items.get(i).getQty() + "dddd" + items.get(i).getItem_name() + Double.valueOf(items.get(i).getPrice()) + Double.valueOf(items.get(i).getCarton_no()));
			// The row price is the MRP after all overlays, and getMRP must hold a numeric string
			// for Double.valueOf.
			dashboardModels.add(model.OrderBookModel(items.get(i).getItem_name(), Double.valueOf(items.get(i).getMRP()), Double.valueOf(items.get(i).getCarton_no()), items.get(i).getItem_id(), items.get(i).getQty(), items.get(i).getUnit(), items.get(i).getAmount(),items.get(i).getColor(),items.get(i).getVar_price(),false));
			if (!items.get(i).getAmount().isEmpty())
			{				
				sum = sum + Double.valueOf(items.get(i).getAmount());
			}
		}

		totalAmount.setText(String.valueOf(new DecimalFormat("00.00").format(sum)));
		return dashboardModels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.book_order, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId())
		{
		case R.id.add_new:
			// Set before the adapter calls so that any holderListener call they cause takes the
			// session-bar branch.
			isAddProduct = true;
			CustomBookOrderArrayAdopter.setOrderTranListClear(true,listView);
			CustomBookOrderArrayAdopter.setFlag(preferences, true,listView,preferences2);

			SharedPreferences preferences1 = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
			SharedPreferences.Editor editor2 = preferences1.edit();
			// Records in the same session store that the product screen was opened from here.
			editor2.putBoolean("FROM_BOOK_ORDER", true);
			editor2.commit();
			new IntentSend(getApplicationContext(), ProductAdd.class, "PRODUCT_ADD_ON_BOOK_ORDER").toSendActivity();
			break;
		case R.id.save:
			// Saving only signals the adapter; the confirm dialog opens later from holderListener
			// when rows come back with isAddProduct false.
			CustomBookOrderArrayAdopter.setFlag(preferences, true,listView,preferences2);			
			break;
		case R.id.home:
			// Both preference files are wiped before returning to the dashboard.
			getApplicationContext().getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
			getApplicationContext().getSharedPreferences("PreferencesName", MODE_PRIVATE).edit().clear().commit();
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		// The action bar's up button. When a saved order is being edited the flag is cleared and
		// the main dashboard opens; otherwise the retailer dashboard opens.
		case android.R.id.home:
			
			if(preferences.getBoolean("DB_LAST_ORDER_FLAG", false))
			{
				SharedPreferences preferences3 = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
				SharedPreferences.Editor editor3 = preferences3.edit();
				editor3.putBoolean("DB_LAST_ORDER_FLAG", false);
				editor3.commit();
				new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			}
			else
			{
				new IntentSend(getApplicationContext(), RetailerDashboard.class).toSendActivity();
			}
			
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// Back navigation is disabled on this screen
	}

	/**
	 * The message shows totalSum, which holderListener has just updated.
	 */
	public void showNoticeDialogWithoutView()
	{
		// Create an instance of the dialog fragment and show it
		dialogWithOutView = AlertMessage.newInstance("Total Order Value is " + getResources().getString(R.string.Rs) + " " + totalSum + "\n\nDo you want to save it?", "Ok", "Cancel");

		dialogWithOutView.show(getFragmentManager(), "MyDialogBox");
	}

	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog)
	{
		orderTransactionController.open();
		// When a saved order is being edited, its old rows are deleted by document id first so the
		// reinserted rows replace them.
		if(preferences.getBoolean("DB_LAST_ORDER_FLAG", false))
		{
			orderTransactionController.deleteorderTransactionRowByDatePartyCode(preferences.getString("LAST_ORD_DOCID_SESSION", ""));
		}
			for (int i = 0; i < orderTransactions.size(); i++)
			{
				orderTransactionController.insertorderTransaction(orderTransactions.get(i));
				// Stores each row's rate against the product and party code.
				orderTransactionController.UpdateData(orderTransactions.get(i).getProduct_code(), preferences.getString("CODE_SESSION", ""),orderTransactions.get(i).getRate());
				// The session bar is cleared only after the last row. An empty list never reaches
				// here, because holderListener shows an alert instead of this dialog.
				if(i==orderTransactions.size()-1)
				{
					sessionDataController.open();
					sessionDataController.deleteSessionBar();
					sessionDataController.close();
				}
							
			}	

		orderTransactionController.close();
		CustomBookOrderArrayAdopter.setOrderTranListClear(true,listView);
		
		new Custom_Toast(getApplicationContext(), "Order Successfully Saved", R.drawable.save).showCustomAlert();

		// The flag is read again here, after the inserts, to pick the next screen and clear it.
		if(preferences.getBoolean("DB_LAST_ORDER_FLAG", false))
		{
			SharedPreferences preferences3 = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
			SharedPreferences.Editor editor3 = preferences3.edit();
			editor3.putBoolean("DB_LAST_ORDER_FLAG", false);
			editor3.commit();
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
		}
		else
		{
			new IntentSend(getApplicationContext(), RetailerDashboard.class).toSendActivity();
		}
		
		
	}

	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog)
	{
		CustomBookOrderArrayAdopter.setOrderTranListClear(true,listView);
		// Resetting the total stops the next save from adding onto this cancelled value.
		totalSum = 0;
		dialogWithOutView.dismiss();
	}

	@Override
	public void holderListener(CustomBookOrderArrayAdopter.MyHolder holder)
	{

	}

	@Override
	public void holderListener(ArrayList<OrderTransaction> orderTransactions)
	{
		// Kept in a field because the dialog's positive click later inserts this same list.
		this.orderTransactions = orderTransactions;

		if (isAddProduct)
		{
			// Keep the entered quantities in the session bar while adding products
			SessionDataController sessionDataController = new SessionDataController(this);
			sessionDataController.open();
			// The session bar is emptied first so it ends up holding exactly the current list, one
			// row per transaction with code, quantity and rate.
			sessionDataController.deleteSessionBar();
			System.out.println("Size of list " + this.orderTransactions.size());
			for (int i = 0; i < this.orderTransactions.size(); i++)
			{

				SessionData sessionData = new SessionData();				
				sessionData.setItem_id(this.orderTransactions.get(i).getProduct_code());
				sessionData.setQty(this.orderTransactions.get(i).getQty());
				sessionData.setRate(this.orderTransactions.get(i).getRate());
				sessionDataController.insertSessionData(sessionData);
				System.out.println("Size of list " + this.orderTransactions.get(i).getQty());
				if (i == this.orderTransactions.size() - 1)
				{
					// Cleared after the last row; with an empty list the flag stays set.
					isAddProduct = false;
					System.out.println(isAddProduct);

				}
			}
			sessionDataController.close();
		} 
		else
		{
			if (orderTransactions.size() == 0)
			{
				// No entered quantities: an alert is shown and the total label is blanked.
				alertOkDialog = AlertOkDialog.newInstance("Please fill at least one quanity valve !");
				alertOkDialog.show(getFragmentManager(), "save");
				totalAmount.setText("");
			}
			else
			{

				for (int i = 0; i < orderTransactions.size(); i++)
				{

					// Adds quantity times rate onto the existing totalSum. For example, 2 at 10
					// plus 1 at 5.5 gives 25.5, shown as "25.50".
					totalSum = totalSum + (Double.parseDouble(this.orderTransactions.get(i).getQty()) * Double.parseDouble(this.orderTransactions.get(i).getRate()));

				}

				totalAmount.setText(String.valueOf(new DecimalFormat("00.00").format(totalSum)));
				showNoticeDialogWithoutView();
			}
		}

	}

	@Override
	public void setTotalOrderValue(ArrayList<OrderTransaction> orderTransactions)
	{
		// This local shadows the field, so recalculating the label here does not touch the total
		// used by the save dialog.
		double totalSum = 0;
		
		for (int i = 0; i < orderTransactions.size(); i++)
		{			
			// Rows with an empty amount are skipped rather than parsed.
			if(!orderTransactions.get(i).getAmount().equals(""))
			{
				totalSum = totalSum + (Double.valueOf(orderTransactions.get(i).getAmount()));
			}				
		}
		totalAmount.setText(String.valueOf(new DecimalFormat("00.00").format(totalSum)));
	}

	@Override
	public void setExceptionData(String exception_data, String exception_code)
	{
		// Shows the code on the first line and the detail below it.
		alertOkDialog = AlertOkDialog.newInstance(exception_code + "\n" + exception_data);
		alertOkDialog.show(getFragmentManager(), "");
	}

	/**
	 * Returns the line amount, for example 4 × 2.5 = 10.0.
	 */
	public double calculateAmount(double qty, double mrp)
	{

		return qty * mrp;
	}
}
