/*
 * Lists, for the beat picked in a spinner, each party with three monthly secondary values, and
 * shows how many rows were found. onCreate loads the beats from BeatController into the spinner
 * behind a "Select Beat" placeholder. Every selection stores the chosen beat id and calls
 * setAdopter. setAdopter queries OrderTransactionController for that beat, wraps each row in a
 * DashboardModel and binds a new CustomArrayAdopter. Picking the placeholder empties the list
 * through setEmptyAdopter, and the options menu opens ReportSummary.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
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

public class BeatWiseMonthlySecondary extends Activity implements CustomArrayAdopter.HolderListener
{

	ActionBar actionBar;

	Spinner beatSpinner;

	ListView listView;

	ArrayList<Area> areaList;

	ArrayList<DashboardModel> dashboardModels;

	ArrayList<String> areaArrayList;

	ArrayAdapter<String> areaAdapter;

	ArrayList<Beat> beatList;

	ArrayList<String> beatArrayList;

	ArrayAdapter<String> beatAdapter;

	DashboardModel model;

	/**
	 * beat_code holds the id of the last real beat picked; it is not cleared when the placeholder
	 * is picked again.
	 */
	String beat_code, area_code;

	CustomArrayAdopter customArrayAdopter;

	BeatController beatController;
	
	OrderTransactionController orderTransactionController;

	View lastView=null;

	TextView itemName=null;

	AlertMessage alertMessage;

	EditText numberValue;

	Spinner areaSpinner;

	AreaController areaController;

	int number;

	TextView noOfCountResultText;
	
	ArrayList<OrderTransaction> orderTransactions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beat_wise_monthly_secondary);
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		beatSpinner=(Spinner) findViewById(R.id.beatSpinner);

		listView=(ListView)findViewById(R.id.listView1);

		noOfCountResultText=(TextView)findViewById(R.id.noOfCountResultText);

		beatController=new BeatController(getApplicationContext());
		orderTransactionController=new OrderTransactionController(getApplicationContext());

		dashboardModels=new ArrayList<DashboardModel>();

		beatArrayList=new ArrayList<String>();

		// The placeholder must stay at index 0, followed by the beat names in beatList order,
		// because the selection listener maps spinner positions back to beatList by subtracting
		// one.
		beatArrayList.add("Select Beat");

		beatController.open();
		beatList=beatController.getBeatList();
		beatController.close();

		for(int i=0;i<beatList.size();i++)
		{
			beatArrayList.add(beatList.get(i).getBeat_name());
		}
		beatSpinner.setSelection(0);
		beatSpinner.setPrompt("Select Beat");
		SpinnerAdaptor.setDataAdaptor(beatAdapter,beatArrayList,beatSpinner,BeatWiseMonthlySecondary.this);
		beatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos, long arg3)
			{
				// Position 0 is the "Select Beat" placeholder, so beats are offset by one
				if (!beatSpinner.getSelectedItem().toString().equals("Select Beat"))
				{
					// For example, spinner position 2 is the second beat, beatList index 1.
					beat_code=beatList.get(pos-1).getBeat_id();
				}

				// Runs for every selection, including the placeholder, so choosing "Select Beat"
				// again clears the list.
				setAdopter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}

		});
	}

	/**
	 * Clears the shared dashboardModels list, binds a fresh adapter over it with the plain report
	 * row layout, and blanks the count label.
	 */
	public void setEmptyAdopter()
	{
		dashboardModels.clear();
		customArrayAdopter = new CustomArrayAdopter(this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName,this);
		listView.setAdapter(customArrayAdopter);
		noOfCountResultText.setText("");
	}

	/**
	 * The controller is opened once before the branch and closed once after it, so both paths
	 * leave it closed.
	 */
	public void setAdopter()
	{
		dashboardModels.clear();
		orderTransactionController.open();
		if(beatSpinner.getSelectedItem().toString().equals("Select Beat"))
		{

			setEmptyAdopter();
		}
		else if(!beatSpinner.getSelectedItem().toString().equals("Select Beat"))
		{
			// This branch runs only after a real beat was chosen, which is also the only time
			// beat_code is set.
			orderTransactions=orderTransactionController.getFilteredDataByBeatMonthlySecondary(beat_code);
			for(int i=0;i<orderTransactions.size();i++)
			{
				model=new DashboardModel();
				// Each transaction's three month values are turned into strings and stored with
				// the party name in one row model.
				dashboardModels.add(model.filteredBeatWiseMonthlySecondaryList(String.valueOf(orderTransactions.get(i).getFirstMonthValue()), String.valueOf(orderTransactions.get(i).getSecondMonthValue()), String.valueOf(orderTransactions.get(i).getThirdMonthValue()),orderTransactions.get(i).getParty_name()));
			}	
			// Exactly one row gets the singular wording; zero rows read "No of results found are
			// 0".
			if(orderTransactions.size()==1)
			{
				noOfCountResultText.setText("No of result found is 1");
			}
			else
			{
				noOfCountResultText.setText("No of results found are "+orderTransactions.size());
			}
			// A new adapter is built on every call rather than refreshing the existing one.
			customArrayAdopter = new CustomArrayAdopter(this, dashboardModels, R.layout.beat_wise_monthly_secondry_row, R.id.partyName,this);
			listView.setAdapter(customArrayAdopter);
		}
		orderTransactionController.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.retailer_above_value, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// ReportSummary is opened and the event still passes to the superclass.
		if(item.getItemId()==R.id.sum)
		{
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {
		
	}
}
