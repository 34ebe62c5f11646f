/*
 * Filters retailers by a typed number, an area and a beat, and lists the matches with a result
 * count. Area names come from AreaController at start, and picking an area loads that area's beats
 * through fillBeatData. Every edit of the number and every spinner pick calls setAdopter.
 * setAdopter picks a filter combination, asks OrderTransactionController.getFilteredData for rows,
 * drops rows with no party name and binds the rest to a fresh CustomArrayAdopter. Both spinners
 * keep a "Select One" placeholder at position 0, so spinner position p maps to list entry p-1.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.AreaController;
import com.dm.controller.BeatController;
import com.dm.controller.OrderTransactionController;
import com.dm.library.AlertMessage;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.Area;
import com.dm.model.Beat;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

public class RetailerAboveValue extends Activity implements CustomArrayAdopter.HolderListener
{
	ListView listView;
	CustomArrayAdopter customArrayAdopter;
	EditText numberValue;
	ActionBar actionBar;
	AlertMessage alertMessage;
	View lastView = null;
	TextView noOfCountResultText, itemName = null;
	ArrayList<DashboardModel> dashboardModels;
	int number;
	ArrayList<Area> areaList;
	ArrayList<Beat> beatList;
	/**
	 * Spinner texts: index 0 is the "Select One" placeholder and index i+1 is entry i of areaList
	 * or beatList.
	 */
	ArrayList<String> areaArrayList, beatArrayList;
	Spinner areaSpinner, beatSpinner;
	ArrayAdapter<String> areaAdapter,beatAdapter;
	DashboardModel model;
	/**
	 * Ids of the last real area and beat picked. They stay set after a spinner returns to the
	 * placeholder, so setAdopter reads each one only in branches where that spinner shows a real
	 * entry.
	 */
	String area_code, beat_code;
	AreaController areaController;
	BeatController beatController;
	OrderTransactionController orderTransactionController;
	/**
	 * Rows of the last query. setAdopter prunes this list in place, so its size equals the number
	 * of rows listed.
	 */
	ArrayList<OrderTransaction> orderTransactions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retailer_above_value);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		numberValue = (EditText) findViewById(R.id.numberValue);
		areaSpinner = (Spinner) findViewById(R.id.areaSpinner);
		beatSpinner = (Spinner) findViewById(R.id.beatSpinner);
		listView = (ListView) findViewById(R.id.listView1);
		noOfCountResultText = (TextView) findViewById(R.id.noOfCountResultText);
		
		areaController = new AreaController(this.getApplicationContext());
		beatController = new BeatController(this.getApplicationContext());
		orderTransactionController = new OrderTransactionController(this.getApplicationContext());
		dashboardModels=new ArrayList<DashboardModel>();
		
		areaArrayList = new ArrayList<String>();
		beatArrayList = new ArrayList<String>();
		areaArrayList.add("Select One");
		beatArrayList.add("Select One");
		// The controller is opened only around the read and closed right after, as the other
		// controllers are.
		areaController.open();
	    areaList = areaController.getAreaList();
	    areaController.close();
	    // Names are appended in areaList order, which keeps the pos-1 mapping in the area listener
	    // valid.
	    for (int i = 0; i < areaList.size(); i++) {
			areaArrayList.add(areaList.get(i).getArea_name());
		}
	    areaSpinner.setSelection(0);
	    beatSpinner.setSelection(0);
	    areaSpinner.setPrompt("Select Area");
	    SpinnerAdaptor.setDataAdaptor(areaAdapter, areaArrayList,areaSpinner, RetailerAboveValue.this);
	    
	    // Only afterTextChanged acts, and it rebuilds the list on each keystroke, so typing 500
	    // runs three queries: for 5, 50 and 500.
	    numberValue.addTextChangedListener(new TextWatcher() 
	    {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				setAdopter(); 
			}
		});
	    
	    
	    areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
				// Back on the placeholder, the beat list shrinks to only "Select One", so no beat
				// can be picked without an area.
				if(areaSpinner.getSelectedItem().equals("Select One"))
				{
					beatArrayList.clear();
					beatArrayList.add("Select One");
					SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList,beatSpinner, getApplicationContext());
				}
				else
				{
					// pos-1 skips the placeholder, so picking spinner row pos 2 takes areaList
					// entry 1.
					area_code = areaList.get(pos-1).getArea_id();
					fillBeatData(area_code);
					System.out.println(area_code);
				}
				setAdopter();
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	    beatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
				// A placeholder pick leaves beat_code as it was, and the setAdopter branches that
				// run in that state do not read it.
				if(!beatSpinner.getSelectedItem().equals("Select One"))
				{
					beat_code = beatList.get(pos-1).getBeat_id();
				}
				setAdopter();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Rebuilds the beat spinner from scratch for one area: the placeholder first, then that area's
	 * beat names in the order the controller returns them. The selection is then reset to the
	 * placeholder.
	 */
	public void fillBeatData(String area_id)
	{
		beatArrayList.clear();
		beatArrayList.add("Select One");
		beatController.open();
		beatList = beatController.getBeatList(area_id);
		beatController.close();
		for (int i = 0; i < beatList.size(); i++) {
			beatArrayList.add(beatList.get(i).getBeat_name());
    	}
		SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner, RetailerAboveValue.this);
		beatSpinner.setSelection(0);
		beatSpinner.setPrompt("Select Beat");
	}
	
	
	/**
	 * Shows an empty list and blanks the count text, for when no filter is set at all.
	 */
	public void setEmptyAdopter()
	{
		dashboardModels.clear();
		customArrayAdopter = new CustomArrayAdopter(RetailerAboveValue.this, dashboardModels, R.layout.reports_above_values_row, R.id.partyName, RetailerAboveValue.this);
		listView.setAdapter(customArrayAdopter);
		noOfCountResultText.setText("");
	}
	
	/**
	 * orderTransactionController is opened once here and closed at the end, which covers whichever
	 * branch runs.
	 */
	public void setAdopter(){
		// Cleared first so rows from the previous query do not carry over into this one.
		dashboardModels.clear();
		orderTransactionController.open();
		// With no number, no area and no beat, nothing is queried.
		if(numberValue.getText().toString().isEmpty() && areaSpinner.getSelectedItem().toString().equals("Select One") && beatSpinner.getSelectedItem().toString().equals("Select One"))
		{
			setEmptyAdopter();
		}
		else if((!(numberValue.getText().toString().isEmpty())) && areaSpinner.getSelectedItem().toString().equals("Select One") && beatSpinner.getSelectedItem().toString().equals("Select One"))
		{
			// Number only: area and beat are sent as empty strings.
			orderTransactions = orderTransactionController.getFilteredData(Integer.parseInt(numberValue.getText().toString()), "", "");
			for (int i = 0; i < orderTransactions.size(); i++) 
			{	
				// Rows with an empty party name are removed, and i-- keeps the loop on the element
				// that slid into slot i. For [A, "", B], i=1 removes the blank and steps back to
				// 0, so the next pass reads B at index 1.
				if(orderTransactions.get(i).getParty_name().equals(""))
				{
					orderTransactions.remove(i);
					i--;
				}
				else
				{
					model = new DashboardModel();
					// Each kept row becomes a DashboardModel carrying party name, address,
					// industry type, mobile number and potential for the row layout.
					dashboardModels.add(model.filteredRetailerAboveLists(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(), orderTransactions.get(i).getIndustryType(), orderTransactions.get(i).getMobileNo(), orderTransactions.get(i).getPotential()));
				}
			}
			// The count comes from the pruned list, so it matches the rows shown. It reads "is"
			// only for exactly one result, and "are" for zero or more than one.
			if(orderTransactions.size()==1)
			{
				noOfCountResultText.setText("No of result found is "+orderTransactions.size());
			}
			else
			{
				noOfCountResultText.setText("No of results found are "+orderTransactions.size());
			}
			// A new adapter is built each time instead of refreshing the old one, so the list
			// shows only this query's rows.
			customArrayAdopter = new CustomArrayAdopter(RetailerAboveValue.this, dashboardModels, R.layout.reports_above_values_row, R.id.partyName, RetailerAboveValue.this);
			listView.setAdapter(customArrayAdopter);
		}
		else if(numberValue.getText().toString().isEmpty() && (!(areaSpinner.getSelectedItem().toString().equals("Select One"))) && (!(beatSpinner.getSelectedItem().toString().equals("Select One"))))
		{
			// No number, with area and beat both chosen: -1 is passed in place of the number.
			orderTransactions = orderTransactionController.getFilteredData(-1, area_code, beat_code);
			for (int i = 0; i < orderTransactions.size(); i++) 
			{
				if(orderTransactions.get(i).getParty_name().equals(""))
				{
					orderTransactions.remove(i);
					i--;
				}
				else
				{
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveLists(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(), orderTransactions.get(i).getIndustryType(), orderTransactions.get(i).getMobileNo(), orderTransactions.get(i).getPotential()));
				}
			}
			if(orderTransactions.size()==1)
			{
				noOfCountResultText.setText("No of result found is "+orderTransactions.size());
			}
			else
			{
				noOfCountResultText.setText("No of results found are "+orderTransactions.size());
			}
			customArrayAdopter = new CustomArrayAdopter(RetailerAboveValue.this, dashboardModels, R.layout.reports_above_values_row, R.id.partyName, RetailerAboveValue.this);
			listView.setAdapter(customArrayAdopter);
		}
		else if((!(numberValue.getText().toString().isEmpty())) && (!(areaSpinner.getSelectedItem().toString().equals("Select One"))) && (beatSpinner.getSelectedItem().toString().equals("Select One")))
		{
			// Number and area set, beat still on the placeholder: the beat goes as an empty
			// string.
			orderTransactions = orderTransactionController.getFilteredData(Integer.parseInt(numberValue.getText().toString()),area_code, "");
			for (int i = 0; i < orderTransactions.size(); i++) 
			{
				if(orderTransactions.get(i).getParty_name().equals(""))
				{
					orderTransactions.remove(i);
					i--;
				}
				else{
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveLists(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(), orderTransactions.get(i).getIndustryType(), orderTransactions.get(i).getMobileNo(), orderTransactions.get(i).getPotential()));
				}
			}
			if(orderTransactions.size()==1)
			{
				noOfCountResultText.setText("No of result found is "+orderTransactions.size());
			}
			else
			{
				noOfCountResultText.setText("No of results found are "+orderTransactions.size());
			}
			customArrayAdopter = new CustomArrayAdopter(RetailerAboveValue.this, dashboardModels, R.layout.reports_above_values_row, R.id.partyName, RetailerAboveValue.this);
			listView.setAdapter(customArrayAdopter);
		}
		else if((!(numberValue.getText().toString().isEmpty())) && (!(areaSpinner.getSelectedItem().toString().equals("Select One"))) && (!(beatSpinner.getSelectedItem().toString().equals("Select One"))))
		{
			// All three filters are set, so the number, area_code and beat_code are all passed.
			orderTransactions = orderTransactionController.getFilteredData(Integer.parseInt(numberValue.getText().toString()),area_code, beat_code);
			for (int i = 0; i < orderTransactions.size(); i++) 
			{
				if(orderTransactions.get(i).getParty_name().equals(""))
				{
					orderTransactions.remove(i);
					i--;
				}
				else
				{
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveLists(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(), orderTransactions.get(i).getIndustryType(), orderTransactions.get(i).getMobileNo(), orderTransactions.get(i).getPotential()));
				}
			}
			if(orderTransactions.size()==1)
			{
				noOfCountResultText.setText("No of result found is "+orderTransactions.size());
			}
			else
			{
				noOfCountResultText.setText("No of results found are "+orderTransactions.size());
			}
			customArrayAdopter = new CustomArrayAdopter(RetailerAboveValue.this, dashboardModels, R.layout.reports_above_values_row, R.id.partyName, RetailerAboveValue.this);
			listView.setAdapter(customArrayAdopter);
		}
		else if(numberValue.getText().toString().isEmpty() && (!(areaSpinner.getSelectedItem().toString().equals("Select One"))) && (beatSpinner.getSelectedItem().toString().equals("Select One")))
		{
			// Area only: -1 for the number and an empty string for the beat.
			orderTransactions = orderTransactionController.getFilteredData(-1, area_code, "");
			for (int i = 0; i < orderTransactions.size(); i++) 
			{
				if(orderTransactions.get(i).getParty_name().equals(""))
				{
					orderTransactions.remove(i);
					i--;
				}
				else
				{
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveLists(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(), orderTransactions.get(i).getIndustryType(), orderTransactions.get(i).getMobileNo(), orderTransactions.get(i).getPotential()));
				}
			}
			if(orderTransactions.size()==1)
			{
				noOfCountResultText.setText("No of result found is "+orderTransactions.size());
			}
			else
			{
				noOfCountResultText.setText("No of results found are "+orderTransactions.size());
			}
			customArrayAdopter = new CustomArrayAdopter(RetailerAboveValue.this, dashboardModels, R.layout.reports_above_values_row, R.id.partyName, RetailerAboveValue.this);
			listView.setAdapter(customArrayAdopter);
		}
		// Closed after every branch, including the empty one.
		orderTransactionController.close();
	}
	
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.retailer_above_value, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) 
		{
		// Only the sum item is handled here, and any other item, Up included, goes straight to the
		// superclass call.
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
