/*
 * Shows the product lines of one purchase order, picked through values stored in the "MyPref"
 * preferences. The distributor name and date are read from those preferences into the header
 * views. The order lines are queried by the stored doc id and distributor code. They are then
 * turned into row models for CustomArrayAdopter. Leaving the screen is possible only through the
 * menu, because the back button is ignored.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.PurchaseOrderController;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.PurchaseOrder;

import java.util.ArrayList;

public class PurchaseOrderProductList extends Activity implements DataTransferInterface
, CustomArrayAdopter.HolderListener{
	private ListView listView;
	ActionBar actionBar;
	private String date,distributorNameText,addressText;
	private TextView distributorName,dateView,address;
	CustomArrayAdopter customArrayAdopter;
	Bundle bundle,sendBundle;
	SharedPreferences preferences=null;
	PurchaseOrderController purchaseOrderController;
	
	ArrayList<PurchaseOrder> purchaseOrders;
	DashboardModel model;

	ArrayList<DashboardModel> dashboardModels;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_order_product_list);

		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();



		distributorName=(TextView)findViewById(R.id.distributerName);
		
		dateView=(TextView)findViewById(R.id.dateOnOrder);
		
		purchaseOrderController=new PurchaseOrderController(getApplicationContext());
		
		// Missing keys show the literal "Default Value" in the header rather than a blank.
		preferences = getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);	
		date=preferences.getString(
				"DATE_SENT_FROM_DISTRIBUTOR_HISTROY", "Default Value");
		distributorNameText=preferences.getString(
				"DIST_NAME_SENT_FROM_DISTRIBUTOR_HISTROY", "Default Value");
		
		
		distributorName.setText(distributorNameText);
		dateView.setText(date);
		
		
		
		listView=(ListView)findViewById(R.id.listView1);
		
		// The row list is built once in onCreate; nothing in this screen reloads it later.
		customArrayAdopter=new CustomArrayAdopter(this, feedDashboardItemData(), R.layout.purchase_order_product_list_row, R.id.productNameOnPruchaseOrder,this);
		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
	



	}

	private ArrayList<DashboardModel> feedDashboardItemData()
	{
		purchaseOrderController.open();
		// Both lookup keys default to null when absent, and that null is passed straight to the
		// controller query.
		purchaseOrders = purchaseOrderController.getPurchaseOrderProductList(preferences.getString(
				"DOCID_NAME_SENT_FROM_DISTRIBUTOR_HISTROY", null),preferences.getString(
						"DIST_CODE_SENT_FROM_DISTRIBUTOR_HISTROY", null));
		purchaseOrderController.close();
		
		dashboardModels= new ArrayList<DashboardModel>();
		
		model=new DashboardModel();

		// One shared DashboardModel instance builds each row through purchaseOrderModel from item
		// name, unit and quantity, with an empty string as the last argument.
		for(int i=0;i<purchaseOrders.size();i++)
		{
 		dashboardModels.add(model.purchaseOrderModel(purchaseOrders.get(i).getItem_name(),purchaseOrders.get(i).getUnit(),Double.valueOf(purchaseOrders.get(i).getQty()),""));
		}

		return dashboardModels;
		 
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// Up navigation and the menu's home item fall through to the same case and both open the
		// dashboard.
		case android.R.id.home:
		case R.id.home:
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		case R.id.sum:
			
			
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Left empty, so the hardware back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

		}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder myHolder) {
		
	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> al) {
		
	}





}//class
