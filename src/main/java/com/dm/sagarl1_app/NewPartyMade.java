/*
 * Drives a party report screen where two date fields and three cascading spinners (area, then
 * beat, then party type) decide which order-transaction records are listed. Every change to a date
 * or spinner ends in setAdopter. It opens the order-transaction controller and picks one of four
 * queries by how many spinner levels are chosen. It then drops records with blank party names and
 * rebuilds the list adapter and result count. Choosing an area reloads the beats for it, and
 * choosing a beat reloads the party types, so a lower spinner only offers real entries once the
 * one above it is chosen. The chosen codes are kept in fields that setAdopter reads later.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.AreaController;
import com.dm.controller.BeatController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.PartyTypeController;
import com.dm.library.AlertMessage;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DateAndTimePicker;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.Area;
import com.dm.model.Beat;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;
import com.dm.model.PartyType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Report screen that lists parties made in a date range, optionally narrowed by area, then
 * beat, then party type. Each spinner's first entry is a placeholder meaning "no filter".
 */
public class NewPartyMade extends FragmentActivity implements CustomArrayAdopter.HolderListener{
	int number;
	ArrayList<Area> areaList;
	AreaController areaController;
	ArrayAdapter<String> areaAdapter;
	Spinner areaSpinner;
	ArrayList<String> areaArrayList;
	/**
	 * Id of the chosen area, taken from areaList by spinner position; it keeps its last value when
	 * the placeholder is reselected, and setAdopter then ignores it because it tests the spinner
	 * text, not this field.
	 */
	String area_code;

	ArrayList<Beat> beatList;
	BeatController beatController;
	ArrayAdapter<String> beatAdapter;
	Spinner beatSpinner;
	ArrayList<String> beatArrayList;
	/**
	 * Id of the chosen beat, set the same way from beatList; it is only passed to the query while
	 * the beat spinner is off its placeholder.
	 */
	String beat_code;

	ArrayList<PartyType> partyTypesList;
	PartyTypeController partyTypeController;
	ArrayAdapter<String> partyTypeAdapter;
	Spinner partyTypeSpinner;
	ArrayList<String> partyTypeArrayList;
	/**
	 * Id of the chosen party type from partyTypesList; only used by the setAdopter branch where
	 * all three spinners are chosen.
	 */
	String partyTypeCode;

	ActionBar actionBar;

	EditText fromDate;
	EditText toDate;
	ImageButton fromDateButton;
	ImageButton toDateButton;

	CustomArrayAdopter customArrayAdopter;
	ListView listView;
	TextView noOfCountResultText;

	/**
	 * Rows from the latest query; rows with blank party names are removed in place, so its size
	 * after the loop is the count shown to the user.
	 */
	ArrayList<OrderTransaction> orderTransactions;
	OrderTransactionController orderTransactionController;

	AlertOkDialog alertOkDialog;
	AlertMessage alertMessage;

	View lastView = null;
	TextView itemName = null;
	/**
	 * Backing list for the result adapter; cleared at the start of every setAdopter call and
	 * refilled with one model per kept row.
	 */
	ArrayList<DashboardModel> dashboardModels;
	DashboardModel model;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_party_made);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		areaSpinner = (Spinner)findViewById(R.id.areaSpinner);
		beatSpinner = (Spinner)findViewById(R.id.beatSpinner);
		partyTypeSpinner = (Spinner)findViewById(R.id.partyTypeSpinner);
		listView=(ListView)findViewById(R.id.listView1);
		noOfCountResultText = (TextView)findViewById(R.id.noOfCountResultText);

		fromDate = (EditText)findViewById(R.id.fromDate);
		toDate = (EditText)findViewById(R.id.toDate);
		fromDateButton = (ImageButton)findViewById(R.id.fromDataPicker);
		toDateButton = (ImageButton)findViewById(R.id.toDataPicker);

		// Controllers are built on the application context, and each is opened only around its own
		// reads.
		areaController = new AreaController(getApplicationContext());
		beatController = new BeatController(getApplicationContext());
		partyTypeController = new PartyTypeController(getApplicationContext());
		orderTransactionController = new OrderTransactionController(getApplicationContext());

		dashboardModels = new ArrayList<DashboardModel>();
		areaArrayList = new ArrayList<String>();
		beatArrayList = new ArrayList<String>();
		partyTypeArrayList = new ArrayList<String>();

		// The party type spinner starts with only its placeholder; real types are loaded once a
		// beat is chosen.
		partyTypeArrayList.add("Select PartyType");
		SpinnerAdaptor.setDataAdaptor(partyTypeAdapter, partyTypeArrayList, partyTypeSpinner, this);
		partyTypeSpinner.setSelection(0);

		areaArrayList.add("Select Area");
		beatArrayList.add("Select Beat");

		// Areas are read once here; the spinner list is the placeholder followed by area names in
		// areaList order, which the position-1 lookups in the listener rely on.
		areaController.open();
		areaList = areaController.getAreaList();
		areaController.close();


		for(int i=0; i< areaList.size(); i++)
		{
			areaArrayList.add(areaList.get(i).getArea_name());
		}
		areaSpinner.setSelection(0);
		beatSpinner.setSelection(0);

		areaSpinner.setPrompt("Select Area");
		SpinnerAdaptor.setDataAdaptor(areaAdapter, areaArrayList, areaSpinner, this);

		areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Placeholder chosen: the beat list is cut back to its placeholder so no beat of a
				// previously chosen area stays selectable.
				if(areaSpinner.getSelectedItem().toString().equals("Select Area")){
					beatArrayList.clear();
					beatArrayList.add("Select Beat"); 
					SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner, getApplicationContext());
				}
				else{
					
					// Spinner position 0 is the placeholder, so position n maps to areaList index
					// n-1; picking the third entry (position 2) reads areaList.get(1).
					area_code = areaList.get(position-1).getArea_id();	
					fillBeatData(area_code);

					System.out.println(area_code);
				}
				// Runs on every selection, including the placeholder, so the list follows the
				// looser filter at once.
				setAdopter();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		beatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Placeholder chosen: party types are cut back to their placeholder, so the
				// full-filter branch in setAdopter cannot match.
				if(beatSpinner.getSelectedItem().toString().equals("Select Beat")){
					partyTypeArrayList.clear();
					partyTypeArrayList.add("Select PartyType");
					SpinnerAdaptor.setDataAdaptor(partyTypeAdapter, partyTypeArrayList, partyTypeSpinner, getApplicationContext());
				}
				else{
					
					// beatList holds the beats loaded by fillBeatData for the current area, in the
					// same order as the spinner entries after the placeholder.
					beat_code = beatList.get(position-1).getBeat_id();
					// Party types are not read per beat; the list is reloaded here so that it only
					// fills once a beat is chosen.
					fillPartyTypeData();

					System.out.println(beat_code);
				}
				setAdopter();


			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		partyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// On the placeholder partyTypeCode is left as it was; setAdopter tests the spinner
				// text and passes an empty code in that case.
				if(!partyTypeSpinner.getSelectedItem().toString().equals("Select PartyType")){
					partyTypeCode = partyTypesList.get(position-1).getId();
					
				}

				setAdopter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		fromDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFromDatePicker();
				
			}
		});

		toDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToDatePicker();
				
			}
		});

		fromDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changing the From date blanks the To date so the range must be picked again;
				// that text change fires the To watcher below, which resets the area filter and
				// refreshes the list.
				toDate.setText("");
				setAdopter();
			}
		});

		toDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any To date change, including the blanking done by the From watcher, returns the
				// area spinner to its placeholder, so the area, beat and party type filters start
				// over for a new range.
				areaSpinner.setSelection(0);
				setAdopter();
			}
		});
	}
	/**
	 * Opens the date picker preset to today and sends the chosen date to the todate listener; the
	 * month is passed zero-based, as Calendar returns it.
	 */
	private void showToDatePicker() {
		DateAndTimePicker dateFragment = new DateAndTimePicker();
		final Calendar c = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", c.get(Calendar.YEAR));
		args.putInt("month", c.get(Calendar.MONTH));
		args.putInt("day", c.get(Calendar.DATE));
		dateFragment.setArguments(args);
		dateFragment.setCallBack(todate);
		dateFragment.show(getSupportFragmentManager(), "Date Picker");
	}

	/**
	 * Same as showToDatePicker, except the result goes to fromdate, which writes into the From
	 * field without any range check.
	 */
	private void showFromDatePicker() {
		DateAndTimePicker dateFragment = new DateAndTimePicker();
		final Calendar c = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", c.get(Calendar.YEAR));
		args.putInt("month", c.get(Calendar.MONTH));
		args.putInt("day", c.get(Calendar.DATE));
		dateFragment.setArguments(args);
		dateFragment.setCallBack(fromdate);
		dateFragment.show(getSupportFragmentManager(), "Date Picker");

	}

	DatePickerDialog.OnDateSetListener fromdate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			// Builds a zero-padded dd/MM/yyyy string; monthOfYear is zero-based, so dayOfMonth 7
			// and monthOfYear 0 give "07/01/" followed by the year.
			String date = (dayOfMonth<10?"0"+dayOfMonth:dayOfMonth)+"/"+((monthOfYear+1)<10?"0"+(monthOfYear+1):(monthOfYear+1))+"/"+year;
			SimpleDateFormat spf=new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat spf2=new SimpleDateFormat("dd/MM/yyyy");
			// Setting the text fires the From watcher, which clears the To date and refreshes the
			// list.
			fromDate.setText(date);

		}
	};

	DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

			String date = (dayOfMonth<10?"0"+dayOfMonth:dayOfMonth)+"/"+((monthOfYear+1)<10?"0"+(monthOfYear+1):(monthOfYear+1))+"/"+year;
			SimpleDateFormat spf=new SimpleDateFormat("dd/MM/yyyy");

			// A To date is refused until a From date exists, because the range check below needs
			// both.
			if(fromDate.getText().toString().isEmpty()){
				alertOkDialog = AlertOkDialog.newInstance("Please Fill From Date.");
				alertOkDialog.show(getFragmentManager(), "date Error");
			}
			else{
				Date dateS = null,dateE = null;
				try {
					// Both strings use the same dd/MM/yyyy pattern, so parsing yields Date values
					// at the start of each day that can be compared directly.
					dateE  = spf.parse(fromDate.getText().toString());
					dateS = spf.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A negative difference means the To date is earlier than the From date; equal
				// dates give zero and are accepted, allowing a one-day range.
				if(dateS.getTime() - dateE.getTime() < 0){
					alertOkDialog = AlertOkDialog.newInstance("To Date can not less than From Date");
					alertOkDialog.show(getFragmentManager(), "date Error");
				}
				else
				{
					toDate.setText(date);
				}
			}
		}
	};

	/**
	 * Rebuilds the beat spinner for one area: placeholder first, then beat names from the
	 * controller, which keeps beatList aligned with spinner positions 1 and up.
	 */
	public void fillBeatData(String area_code) {
		beatArrayList.clear();
		beatArrayList.add("Select Beat");
        beatController.open();
        beatList = beatController.getBeatList(area_code);
        beatController.close();
		
		for(int i=0; i< beatList.size(); i++)
		{
			beatArrayList.add(beatList.get(i).getBeat_name());

		}
		SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner, this); 
		
		// Selecting the placeholder means a newly chosen area never keeps a beat filter from the
		// previous one.
		beatSpinner.setSelection(0);
		beatSpinner.setPrompt("Select Beat");
	}
	/**
	 * Reloads every party type with no beat argument; like fillBeatData, it keeps partyTypesList
	 * aligned with the spinner positions after the placeholder.
	 */
	public void fillPartyTypeData() {
		
		partyTypeArrayList.clear();
		partyTypeArrayList.add("Select PartyType");
		partyTypeController.open();
		partyTypesList = partyTypeController.getPartyTypes();
		partyTypeController.close();

		for(int i=0; i< partyTypesList.size(); i++)
		{
			partyTypeArrayList.add(partyTypesList.get(i).getName());
		}
		SpinnerAdaptor.setDataAdaptor(partyTypeAdapter, partyTypeArrayList, partyTypeSpinner, this); 
		partyTypeSpinner.setSelection(0);
		partyTypeSpinner.setPrompt("Select PartyType");

	}

	/**
	 * Callback required by CustomArrayAdopter; left empty, so this screen adds no per-row
	 * handling.
	 */
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {

	}

	/**
	 * Shows an empty list and a blank count; setAdopter uses it when either date is missing.
	 */
	public void setEmptyAdopter() {
		dashboardModels.clear();
		customArrayAdopter=new CustomArrayAdopter(this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
		listView.setAdapter(customArrayAdopter);
		noOfCountResultText.setText("");
	}

	/**
	 * Chooses the query by which spinners are off their placeholder, passing an empty string for
	 * each level not chosen: all three, area and beat, area only, or none. The controller is
	 * opened before the branches and closed after whichever one runs.
	 */
	public void setAdopter() {
		dashboardModels.clear();
		orderTransactionController.open();
		// Both dates are needed for any query; otherwise the list is emptied.
		if(!fromDate.getText().toString().isEmpty() && !toDate.getText().toString().isEmpty())
		{

			if(!fromDate.getText().toString().isEmpty() && !toDate.getText().toString().isEmpty() &&
					!areaSpinner.getSelectedItem().toString().equals("Select Area") && !beatSpinner.getSelectedItem().toString().equals("Select Beat") && !partyTypeSpinner.getSelectedItem().toString().equals("Select PartyType"))
			{
				// Full filter: date range plus the area, beat and party type codes set by the
				// spinner listeners.
				orderTransactions = orderTransactionController.getFilteredDataByDateAreaBeat(fromDate.getText().toString(),toDate.getText().toString(),area_code,beat_code,partyTypeCode);
				for (int i=0; i<orderTransactions.size(); i++)
				{
					// step back so the element shifted into this index is checked too
					if(orderTransactions.get(i).getParty_name().equals(""))
						orderTransactions.remove(i--);
					else{
							// Each kept row becomes a DashboardModel holding name, address,
							// industry type and mobile number for the row layout.
							model = new DashboardModel();
							dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
						}
				}
				
				// The count is taken after blank names are removed; if 5 rows are fetched and 2
				// are blank, the text reads "No of results found are 3".
				if(orderTransactions.size()==1)
				{
					noOfCountResultText.setText("No of result found is 1" );
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter=new CustomArrayAdopter(this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);

			}
			else if(!fromDate.getText().toString().isEmpty() && !toDate.getText().toString().isEmpty() &&
					!areaSpinner.getSelectedItem().toString().equals("Select Area") && !beatSpinner.getSelectedItem().toString().equals("Select Beat") && partyTypeSpinner.getSelectedItem().toString().equals("Select PartyType"))
			{
				// Party type not chosen: its code is passed as an empty string.
				orderTransactions = orderTransactionController.getFilteredDataByDateAreaBeat(fromDate.getText().toString(),toDate.getText().toString(),area_code,beat_code,"");
				for (int i=0; i<orderTransactions.size(); i++)
				{
					if(orderTransactions.get(i).getParty_name().equals(""))
						orderTransactions.remove(i--);
					else{
						model = new DashboardModel();
						dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
					}
				}
				if(orderTransactions.size()==1)
				{
					noOfCountResultText.setText("No of result found is 1" );
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter=new CustomArrayAdopter(this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);
			}
			else if(!fromDate.getText().toString().isEmpty() && !toDate.getText().toString().isEmpty() &&
					!areaSpinner.getSelectedItem().toString().equals("Select Area") && beatSpinner.getSelectedItem().toString().equals("Select Beat") && partyTypeSpinner.getSelectedItem().toString().equals("Select PartyType"))
			{
				// Only the area is chosen: the beat and party type are passed empty.
				orderTransactions = orderTransactionController.getFilteredDataByDateAreaBeat(fromDate.getText().toString(),toDate.getText().toString(),area_code,"","");
				for (int i=0; i<orderTransactions.size(); i++)
				{
					if(orderTransactions.get(i).getParty_name().equals(""))
						orderTransactions.remove(i--);
					else{
						model = new DashboardModel();
						dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
					}
				}
				if(orderTransactions.size()==1)
				{
					noOfCountResultText.setText("No of result found is 1" );
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter=new CustomArrayAdopter(this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);

			}
			else if(!fromDate.getText().toString().isEmpty() && !toDate.getText().toString().isEmpty() &&
					areaSpinner.getSelectedItem().toString().equals("Select Area") && beatSpinner.getSelectedItem().toString().equals("Select Beat") && partyTypeSpinner.getSelectedItem().toString().equals("Select PartyType"))
			{
				// No spinner is chosen: only the date range filters the rows.
				orderTransactions = orderTransactionController.getFilteredDataByDateAreaBeat(fromDate.getText().toString(),toDate.getText().toString(),"","","");
				for (int i=0; i<orderTransactions.size(); i++)
				{
					if(orderTransactions.get(i).getParty_name().equals(""))
						orderTransactions.remove(i--);
					else{
						model = new DashboardModel();
						dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
					}
				}
				if(orderTransactions.size()==1)
				{
					noOfCountResultText.setText("No of result found is 1" );
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter=new CustomArrayAdopter(this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);

			}
		}
		else{
			setEmptyAdopter();
		}
		orderTransactionController.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.retailer_above_value, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		IntentSend intentSend;
		switch (item.getItemId())
		{
		// The summary item opens ReportSummary; the event is still passed to the superclass
		// afterwards.
		case R.id.sum :
			intentSend = new IntentSend(getApplicationContext(), ReportSummary.class);
			intentSend.toSendActivity();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}


}
