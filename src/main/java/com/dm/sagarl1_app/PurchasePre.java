/*
 * Shows a distributor spinner with ten generated labels and offers two menu actions: save opens
 * the dashboard and go opens the purchase order screen. The spinner choice is not read or passed
 * on by either action. Back presses are ignored.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dm.library.IntentSend;

import java.util.ArrayList;

public class PurchasePre extends Activity {

	private String remarksOnPurchaseOrder;
	ActionBar actionBar;
	private Spinner distributorSpinner;
	ArrayList<String> distributorArrayList;
	ArrayAdapter<String> distributorAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_pre);
		
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		
		distributorSpinner=(Spinner)findViewById(R.id.distributorSpinnerOnpruchaseOrder);
		
		distributorArrayList=new ArrayList<String>();
		// Builds the labels "Distributor 0" through "Distributor 9", one per pass.
		for (int i = 0; i < 10; i++) {

			distributorArrayList.add("Distributor " + i);
		}
		
		// The list uses the platform's simple spinner layouts for the closed view and the dropdown
		// rows.
		distributorAdapter=new ArrayAdapter<String>(PurchasePre.this, android.R.layout.simple_spinner_item, distributorArrayList);
		distributorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distributorSpinner.setAdapter(distributorAdapter);
		
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.purchase_pre, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.save:
			new IntentSend(
					getApplicationContext(), DashBoradActivity.class)
					.toSendActivity();
			break;
		case R.id.go:
			new IntentSend(
					getApplicationContext(), PurchseOrder.class)
					.toSendActivity();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Left empty, so back does nothing; the menu actions are the only way out of this screen.
	 */
	@Override
	public void onBackPressed() {
		 
	 }

}//class
