/*
 * Gathers the pre-demo form fields, combines them with visit data from two preference files, and
 * hands the assembled DemoTransaction to the Demo activity as an intent extra. onCreate binds the
 * views, hides the application-details field and its label, and keeps the switch state in
 * switchbtn. The "go" menu item calls savedata, which reads getMaxDocId from the controller as the
 * doc id. savedata writes no row itself; it only builds the object and starts Demo.
 */
package com.dm.sagarl1_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.library.IntentSend;
import com.dm.model.DemoTransaction;

public class DemoPreInformation extends Activity {
	/**
	 * preferences holds the retailer visit session (codes and visit date), while preferences2 is
	 * "MyPref" and supplies CONPERID_SESSION.
	 */
	SharedPreferences preferences;
	SharedPreferences preferences2;
	
	EditText technicalSuggestion,remarks,technicalAdvantage,availabilityShop, appicationDetails;
	TextView appdetail;
	Switch newapplicationSwitch;
	DemoTransaction demoTransaction;
	DemoTransactionController demoTransactionController;
	/**
	 * Stays false until the switch is toggled; savedata copies it into the transaction's
	 * new-app-area flag.
	 */
	boolean switchbtn;
	String maxDoc_id ;
	
	/**
	 * Callback type with one method that receives a DemoTransaction; setActivityInstance stores
	 * the receiver in demoSessionData.
	 */
	interface DemoSessionData{
		void setDemoPreData(DemoTransaction demoTransaction);
	}
	DemoSessionData demoSessionData;
	public void setActivityInstance(DemoSessionData demoSessionData) {
		this.demoSessionData = demoSessionData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_pre_information);
		preferences = getSharedPreferences("RETAILER_SESSION_DATA",Context.MODE_PRIVATE);
		preferences2 = getSharedPreferences("MyPref",Context.MODE_PRIVATE);
		// A missing VISIT_DATE_SESSION yields null, and string concatenation turns it into the
		// text "null" in the title.
		setTitle("Demo Entry   V.D. "+preferences.getString("VISIT_DATE_SESSION", null));
		technicalSuggestion = (EditText) findViewById(R.id.technicalSuggestion);
		appicationDetails = (EditText) findViewById(R.id.appicationDetails);
		// The hidden field's text is still read by savedata and stored as the application details.
		appicationDetails.setVisibility(View.GONE);
		appdetail = (TextView) findViewById(R.id.appdetail);
		appdetail.setVisibility(View.GONE);
		availabilityShop = (EditText) findViewById(R.id.availabilityShop);
		technicalAdvantage = (EditText) findViewById(R.id.technicalAdvantage);
		remarks = (EditText) findViewById(R.id.remarks);
		newapplicationSwitch = (Switch) findViewById(R.id.newapplication);
		demoTransactionController = new DemoTransactionController(getApplicationContext());
		
		newapplicationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				Log.v("Switch State=", ""+isChecked);
				switchbtn = isChecked;
			}
		});

		populateData();
		
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.demo_pre_information, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// "go" builds and forwards the transaction, while "save" only navigates to
		// DashBoradActivity and does not call savedata.
		case R.id.go:
			savedata();
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		case R.id.save:
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	public void savedata(){
		demoTransactionController.open();
		// The controller is opened only around this one read, and the number is stored as a string
		// doc id.
		maxDoc_id = String.valueOf(demoTransactionController.getMaxDocId());
		demoTransactionController.close();
		demoTransaction = new DemoTransaction();
		demoTransaction.setTech_suggestion(technicalSuggestion.getText().toString());
		demoTransaction.setRemark(remarks.getText().toString());
		// Each getString uses a null default, so a missing session key leaves the matching field
		// null.
		demoTransaction.setArea_code(preferences.getString("AREA_CODE_SESSION", null));
		demoTransaction.setRoute_code(preferences.getString("ROUTE_CODE_SESSION", null));
		demoTransaction.setAvailability_shop(availabilityShop.getText().toString());
		demoTransaction.setTech_advantage(technicalAdvantage.getText().toString());
		demoTransaction.setBeat_code(preferences.getString("BEAT_CODE_SESSION", null));
		demoTransaction.setDate(preferences.getString("VISIT_DATE_SESSION", null));
		demoTransaction.setDoc_id(maxDoc_id);
		demoTransaction.setNew_app_area(switchbtn);
		demoTransaction.setParty_code(preferences.getString("CODE_SESSION", null));
		demoTransaction.setSrep_code(preferences2.getString("CONPERID_SESSION", null));
		demoTransaction.setApplication_details(appicationDetails.getText().toString());
		Intent intent = new Intent(getApplicationContext(), Demo.class);
		// putExtra accepts the object only because DemoTransaction is Serializable or Parcelable;
		// Demo receives a copy under "DEMO_SESSION_DATA".
		intent.putExtra("DEMO_SESSION_DATA", demoTransaction);
		startActivity(intent);
	}
	public void populateData(){
	}
	/**
	 * Back presses are ignored, so the screen is left only through the menu.
	 */
	@Override
	public void onBackPressed() {
	}
}
