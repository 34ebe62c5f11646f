/*
 * An activity screen for entering one daily sales report per date: it shows the record for the
 * date in the date field, and saves or updates it from the options menu. At creation it loads
 * areas and three staff lists from the controllers into spinners, each list headed by a "Select
 * One" placeholder at index 0. Every change to the date field's text calls onDataDisplay through a
 * TextWatcher. The date picker callback sets that text only when the date has a stored record or
 * falls within the allowed range. Saving maps spinner positions back to the source lists by
 * subtracting one. The start-visit item also stores the date and area in shared preferences and
 * opens the beat selection screen.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dm.controller.AreaController;
import com.dm.controller.DsrController;
import com.dm.controller.SmanController;
import com.dm.library.AlertOkDialog;
import com.dm.library.Custom_Toast;
import com.dm.library.DateAndTimePicker;
import com.dm.library.IntentSend;
import com.dm.model.Area;
import com.dm.model.Dsr;
import com.dm.model.Sman;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Dailysalereport class use to manage the daily visit vehicle information
 */
public class DailySalesReport extends FragmentActivity {

	/**
	 * Holds the chosen date as dd/MM/yyyy; it is disabled and not focusable, so its text changes
	 * only through code.
	 */
	EditText nextdateEditText;
	/**
	 * In each spinner, position 0 is the "Select One" placeholder, so position p refers to element
	 * p-1 of the matching source list.
	 */
	Spinner areaSpinner, withL2spinner, withL3spinner, withBDPspinner,
			transportModespinner, vehicleUsedspinner;
	ImageButton imageButton;
	ArrayAdapter<String> areaAdapter, withL2Adapter, withL3Adapter,
			withBDPAdapter, transportModeAdapter, vehicleUsedAdapter;
	/**
	 * Backing lists for the adapters: the placeholder first, then names or fixed options in source
	 * order.
	 */
	private ArrayList<String> areaArrayList, withL2ArrayList, withL3ArrayList,withBDPArrayList,
			transportModeArrayList, vehicleUsedArrayList;
	/**
	 * Same order as areaArrayList after its placeholder; saveData reads area ids and names by
	 * spinner position minus one.
	 */
	ArrayList<Area> areaList;
	EditText remark;
	String isupload;
	private DsrController dsrController;
	private AreaController areaController;
	/**
	 * The l2, l3 and bdp lists supply the names shown in their spinners and, on save, the ids
	 * stored for the selected people.
	 */
	ArrayList<Sman> rankList, l2ArrayList, l3ArrayList, bdpArrayList;
	ArrayList<Dsr> dsrList;
	/**
	 * checkDoc_id is the doc id of the shown date as text, with "0" meaning no record; currentDate
	 * is today in dd/MM/yyyy, set once in onCreate and used as the picker's upper bound.
	 */
	String checkDoc_id, maxDoc_id, currentDate;
	ActionBar actionBar;
	/**
	 * preferences points at RETAILER_SESSION_DATA, the file the visit keys go to; preferences2
	 * supplies CONPERID_SESSION for each saved record.
	 */
	SharedPreferences preferences, preferences2;
	/**
	 * Set by the startvisit menu item just before saveData, which reads it and then resets it.
	 */
	boolean isStartVisit = false;
	SmanController smanController;

	private static int SPLASH_TIME_OUT = 3000;// splash time is 3 second
	private static final int dsrAllowDays = 30;// Used for allow dsr filled
	/**
	 * Holds the last alert shown by the date picker callback.
	 */
	AlertOkDialog dialogWithOutView;

	// for one time createtion in life cycle of these methods
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_sales_report);
		preferences = getSharedPreferences("RETAILER_SESSION_DATA",
				Context.MODE_PRIVATE);
		preferences2 = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		remark = (EditText) findViewById(R.id.remarkOnDsr);
		imageButton = (ImageButton) findViewById(R.id.dataPickerOnDsr);
		nextdateEditText = (EditText) findViewById(R.id.dateTextOnDsr);

		// This setText runs before the TextWatcher is attached, so it does not reload; the
		// explicit onDataDisplay call at the end of onCreate loads today's record instead.
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		currentDate = sdf.format(c.getTime());
		nextdateEditText.setText(sdf.format(c.getTime()));

		areaSpinner = (Spinner) findViewById(R.id.areaOnDsr);
		withL2spinner = (Spinner) findViewById(R.id.withL2OnDsr);
		withL3spinner = (Spinner) findViewById(R.id.withL3OnDsr);
		withBDPspinner = (Spinner) findViewById(R.id.withBDPOnDsr);
		transportModespinner = (Spinner) findViewById(R.id.transportModeOnDsr);
		vehicleUsedspinner = (Spinner) findViewById(R.id.vechilcleUsedOnDsr);
		// Each controller is created on the application context and opened only around its reads.
		areaController = new AreaController(getApplicationContext());
		dsrController = new DsrController(getApplicationContext());
		smanController = new SmanController(getApplicationContext());
		// The area list is read once; its order fixes the area spinner positions for the rest of
		// the activity.
		areaController.open();
		areaList = areaController.getAreaList();
		areaController.close();
		// Typing into the date field is blocked; dates come from the picker through the ondate
		// callback.
		nextdateEditText.setEnabled(false);
		nextdateEditText.setFocusable(false);

		withL2ArrayList = new ArrayList<String>();
		withL3ArrayList = new ArrayList<String>();
		withBDPArrayList = new ArrayList<String>();
		areaArrayList = new ArrayList<String>();
		transportModeArrayList = new ArrayList<String>();
		vehicleUsedArrayList = new ArrayList<String>();

		// Used for date change
		nextdateEditText.addTextChangedListener(new TextWatcher() {

			// Fires once per setText on the date field, so each accepted picker date immediately
			// reloads the form for that date.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onDataDisplay(nextdateEditText.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// All staff lists are read in one open/close session; their order must stay fixed, because
		// saveData indexes them by spinner position.
		smanController.open();
		rankList = smanController.getSmanList();
		l2ArrayList = smanController.getL2SmanList();
		l3ArrayList = smanController.getL3SmanList();
		bdpArrayList=smanController.getBDPSmanList();
		smanController.close();
		// Spinner drop down elements

		areaArrayList.add("Select One");
		// The placeholder must be the first element of every list: saveData both compares the
		// selected text to it and subtracts one from positions to skip it.
		withL2ArrayList.add("Select One");
		withL3ArrayList.add("Select One");
		withBDPArrayList.add("Select One");
		transportModeArrayList.add("Select One");
		vehicleUsedArrayList.add("Select One");

		// Names are appended in source order, which keeps list index i at spinner position i+1.
		for (int i = 0; i < areaList.size(); i++) {
			Area area = areaList.get(i);
			areaArrayList.add(area.getArea_name());
		}
		for (int i = 0; i < l2ArrayList.size(); i++) {
			withL2ArrayList.add(l2ArrayList.get(i).getUser_Name());
		}

		for (int i = 0; i < l3ArrayList.size(); i++) {
			withL3ArrayList.add(l3ArrayList.get(i).getUser_Name());
		}
		
		for (int i = 0; i < bdpArrayList.size(); i++) {
			withBDPArrayList.add(bdpArrayList.get(i).getUser_Name());
		}

		// Transport and vehicle options are fixed text, and the text itself is stored in the
		// record, so onDataDisplay can find it again with getPosition.
		transportModeArrayList.add("2 Wheeler");
		transportModeArrayList.add("3 Wheeler");
		transportModeArrayList.add("4 Wheeler");
		transportModeArrayList.add("Any Other");

		vehicleUsedArrayList.add("Own");
		vehicleUsedArrayList.add("Distributor");
		vehicleUsedArrayList.add("Coleague");
		vehicleUsedArrayList.add("Other");

		// Creating adapter for area spinner
		areaAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, areaArrayList);

		// Drop down layout style - list view with radio button
		areaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Creating adapter for withL2 spinner
		withL2Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, withL2ArrayList);

		// Drop down layout style - list view with radio button
		withL2Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Creating adapter for withL3 spinner
		withL3Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, withL3ArrayList);

		// Drop down layout style - list view with radio button
		withL3Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Creating adapter for withBDP spinner
				withBDPAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, withBDPArrayList);

				// Drop down layout style - list view with radio button
				withBDPAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Creating adapter for transport mode spinner
		transportModeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, transportModeArrayList);

		// Drop down layout style - list view with radio button
		transportModeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Creating adapter for vehicle used spinner
		vehicleUsedAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, vehicleUsedArrayList);

		// Drop down layout style - list view with radio button
		vehicleUsedAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		areaSpinner.setAdapter(areaAdapter);
		withL2spinner.setAdapter(withL2Adapter);
		withL3spinner.setAdapter(withL3Adapter);
		withBDPspinner.setAdapter(withBDPAdapter);
		transportModespinner.setAdapter(transportModeAdapter);
		vehicleUsedspinner.setAdapter(vehicleUsedAdapter);

		// Starts every spinner on the placeholder; onDataDisplay then overwrites these choices
		// when a record exists.
		areaSpinner.setSelection(0);
		withL2spinner.setSelection(0);
		withL3spinner.setSelection(0);
		withBDPspinner.setSelection(0);
		transportModespinner.setSelection(0);
		vehicleUsedspinner.setSelection(0);

		areaSpinner.setPrompt("Select Area");
		withL2spinner.setPrompt("Select L2");
		withL3spinner.setPrompt("Select L3");
		withBDPspinner.setPrompt("Select BDP");
		transportModespinner.setPrompt("Select Transport Mode");
		vehicleUsedspinner.setPrompt("Select Vehicle Used");

		// Both the date field and the image button open the same picker.
		nextdateEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

		// first call on create
		onDataDisplay(nextdateEditText.getText().toString());
	}

	/**
	 * Method are used for select date from DatePicker dailog
	 */
	private void showDatePicker() {
		// The picker opens on today's date; month is Calendar's zero-based value, and the chosen
		// date comes back through ondate.
		DateAndTimePicker date = new DateAndTimePicker();
		/**
		 * Set Up Current Date Into dialog
		 */
		Calendar calendar = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", calendar.get(Calendar.YEAR));
		args.putInt("month", calendar.get(Calendar.MONTH));
		args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		/**
		 * Set Call back to capture selected date
		 */
		date.setCallBack(ondate);
		// Uses the support fragment manager, as this is a FragmentActivity.
		date.show(getSupportFragmentManager(), "Date Picker");
	}

	// Dialog date picker
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Builds dd/MM/yyyy with zero padding and converts the zero-based month; dayOfMonth 5
			// with monthOfYear 2 gives "05/03/" followed by the year.
			String datevalue = (dayOfMonth < 10 ? "0" + dayOfMonth
					: dayOfMonth)
					+ "/"
					+ ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1)
							: (monthOfYear + 1)) + "/" + year;
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
			// This local currentDate shadows the field: locally it holds the picked day, while
			// selectedDate is filled from the field and holds today.
			Date currentDate = null;
			Date selectedDate = null;
			try {
				currentDate = sdf.parse(datevalue);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			System.out.println(sdf1.format(currentDate));
			try {
				// Formatting and reparsing leaves both Date values at midnight of their day, so
				// the after() test below compares whole days.
				String da = sdf1.format(currentDate);
				currentDate = sdf1.parse(da);
				selectedDate = sdf1.parse(DailySalesReport.this.currentDate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}


			// Lenient Calendar normalizes a day below 1 into an earlier month, so day 10 minus 30
			// still gives a valid date. The result keeps the current time of day.
			Calendar calendarPast = Calendar.getInstance();
			System.out.println(calendarPast.getTime());
			calendarPast.set(Calendar.DAY_OF_MONTH, calendarPast
					.get(Calendar.DAY_OF_MONTH)
					- dsrAllowDays);
			System.out.println("time before=" + calendarPast.getTime() + " "
					+ calendarPast.getTimeInMillis());
			Date before = new Date(selectedDate.getTime() - (86400000 * dsrAllowDays));
			// Positive only when the picked midnight is later than now minus 30 days. Because the
			// time of day is kept, the day exactly 30 back fails at any hour after midnight, and
			// 29 days back is the oldest accepted day.
			long i = currentDate.getTime() - calendarPast.getTimeInMillis();
			System.out.println("30 days=" + (86400000 * dsrAllowDays));
			System.out.println("curent=" + selectedDate.getTime());
			System.out.println("before=" + calendarPast.getTimeInMillis());
			System.out.println("i=" + i);

			// A nonzero doc id means a record already exists for the picked date.
			dsrController.open();
			String docId = String.valueOf(dsrController.getDocId(sdf1
					.format(currentDate)));
			dsrController.close();
			// Dates with no record must pass the range checks; a date that already has a record is
			// shown without them.
			if (docId.equals("0")) {
				if (i > 0) {
					// Picking today passes, since equal dates are not after one another.
					if (!currentDate.after(selectedDate)) {
						// Setting the text fires the TextWatcher, which loads this date through
						// onDataDisplay.
						nextdateEditText.setText(sdf1.format(currentDate));
					} else {
						dialogWithOutView = AlertOkDialog
								.newInstance("Can't fill DSR of tomorrow");

						dialogWithOutView.show(getFragmentManager(),
								"MyDialogBox");

					}
				} else {
					// Reached for a date with no record that is 30 or more days back.
					dialogWithOutView = AlertOkDialog
							.newInstance("Can't view of DSR less than 30 days\n\n Please contact with administrator to allow.");
					dialogWithOutView.show(getFragmentManager(),
							"MyDialogBox");
				}
			} else {
				nextdateEditText.setText(sdf1.format(currentDate));
			}

		}
	};
	/**
	 * Display the daily sale report according to user selected day.
	 * 
	 * @param date the selected date in dd/MM/yyyy form
	 */
	public void onDataDisplay(String date) {
		// The lock check is opened and closed on its own, before the doc id lookup on a fresh
		// controller.
		dsrController.open();
		dsrController.checkDsrLockValue(date);// check the daily sale report
												// data is lock or not
		dsrController.close();
		dsrController = new DsrController(getApplicationContext());

		dsrController.open();
		// "0" means no record for this date, and the form is cleared to placeholders.
		checkDoc_id = String.valueOf(dsrController.getDocId(date)); // read the
		// doc id of
		// the date
		if (checkDoc_id.equals("0")) {
			setEmptyValue();
		} else {

			// Each record is applied to the same views in turn, so if several come back for one
			// date, the last one's values remain.
			dsrList = dsrController.getDsrList(date);
			/**
			 * Read all the dailt sale report information
			 */
			for (int i = 0; i < dsrList.size(); i++) {
				Dsr dsr = dsrList.get(i);
				isupload = dsrList.get(i).getIsUpload();

				remark.setText(dsr.getRemark());
				// Every Dsr text field read here must be non-null, since equals is called on it;
				// an empty string maps back to the placeholder.
				if (dsr.getAreaname().equals("")) {
					areaSpinner.setSelection(0);
				} else {
					// getPosition finds the stored text among the adapter's items, so stored area
					// names must match the area list exactly.
					areaSpinner.setSelection(areaAdapter.getPosition(dsr
							.getAreaname()));
				}
				if (dsr.getL2().equals("")) {
					withL2spinner.setSelection(0);
				} else {
					withL2spinner.setSelection(withL2Adapter.getPosition(dsr
							.getL2()));
				}
				if (dsr.getL3().equals("")) {
					withL3spinner.setSelection(0);
				} else {
					withL3spinner.setSelection(withL3Adapter.getPosition(dsr
							.getL3()));
				}
				
				if (dsr.getBdp().equals("")) {
					withBDPspinner.setSelection(0);
				} else {
					withBDPspinner.setSelection(withBDPAdapter.getPosition(dsr
							.getBdp()));
				}

				if (dsr.getMode_of_transport().equals("")) {

					transportModespinner.setSelection(0);
				} else {
					transportModespinner.setSelection(transportModeAdapter
							.getPosition(dsr.getMode_of_transport()));
				}
				if (dsr.getVehicle().equals("")) {
					vehicleUsedspinner.setSelection(0);

				} else {
					vehicleUsedspinner.setSelection(vehicleUsedAdapter
							.getPosition(dsr.getVehicle()));

				}
			}

		}
		// The controller stays open through the whole lookup and loop, and is closed here on both
		// branches.
		dsrController.close();
	}

	/**
	 * Used to save or update data of daily sale report
	 */
	public void saveData() {
		// A new controller stays open for the whole save and is closed at the end on every path.
		dsrController = new DsrController(getApplicationContext());
		dsrController.open();

		// Checks run in order date, remark, area; the first failure shows its toast and nothing is
		// written.
		if (!nextdateEditText.getText().toString().isEmpty()) {
			if (!remark.getText().toString().isEmpty()) {
				if (!areaSpinner.getSelectedItem().equals("Select One")) {
					Dsr dsrController2 = new Dsr();
					dsrController2.setDate(nextdateEditText.getText()
							.toString());
					dsrController2.setRemark(remark.getText().toString());
					// Position minus one skips the placeholder: spinner position 3 reads areaList
					// index 2.
					dsrController2.setArea_code(areaList.get(
							areaSpinner.getSelectedItemPosition() - 1)
							.getArea_id());
					// Returns null when the MyPref file has no CONPERID_SESSION value.
					dsrController2.setSrep_code(preferences2.getString(
							"CONPERID_SESSION", null));// Get the value of
														// Session of perid
					if (withL2spinner.getSelectedItem().toString()
							.equals("Select One")) {
						// A person not chosen is stored as an empty string, which onDataDisplay
						// turns back into the placeholder.
						dsrController2.setSrep_codel2("");
					} else {
						// The person's id is stored here, taken from the same list and offset used
						// to fill the spinner.
						dsrController2.setSrep_codel2(l2ArrayList.get(
								withL2spinner.getSelectedItemPosition() - 1)
								.getConPerId());
						System.out.println(l2ArrayList.get(
								withL2spinner.getSelectedItemPosition() - 1)
								.getConPerId());
					}
					if (withL3spinner.getSelectedItem().toString()
							.equals("Select One")) {
						dsrController2.setSrep_codel3("");
					} else {
						dsrController2.setSrep_codel3(l3ArrayList.get(
								withL3spinner.getSelectedItemPosition() - 1)
								.getConPerId());
						System.out.println(l3ArrayList.get(
								withL3spinner.getSelectedItemPosition() - 1)
								.getConPerId());
					}
					
					if (withBDPspinner.getSelectedItem().toString()
							.equals("Select One")) {
						dsrController2.setSrep_codebdp("");
					} else {
						dsrController2.setSrep_codebdp(bdpArrayList.get(
								withBDPspinner.getSelectedItemPosition() - 1)
								.getConPerId());
						System.out.println(bdpArrayList.get(
								withBDPspinner.getSelectedItemPosition() - 1)
								.getConPerId());
					}

					if (transportModespinner.getSelectedItem().toString()
							.equals("Select One")) {
						dsrController2.setMode_of_transport("");
					} else {
						// For transport and vehicle, the visible option text is stored as is.
						dsrController2.setMode_of_transport(transportModespinner
								.getSelectedItem().toString());
					}

					if (vehicleUsedspinner.getSelectedItem().toString()
							.equals("Select One")) {
						dsrController2.setVehicle("");
					} else {
						dsrController2.setVehicle(vehicleUsedspinner
								.getSelectedItem().toString());
					}

					// The save time is stored as epoch milliseconds in text form.
					dsrController2
							.setTime(String.valueOf(System.currentTimeMillis()));
					// This doc id lookup decides between insert ("0") and update of the date's
					// record.
					String docId = String.valueOf(dsrController
							.getDocId(nextdateEditText.getText().toString()));
					System.out.println(docId);
					if (docId.equals("0")) {
						// A new record takes its doc id from getMaxDocId.
						maxDoc_id = String.valueOf(dsrController.getMaxDocId());
						dsrController2.setDoc_id(maxDoc_id);
						dsrController.insertDsr(dsrController2);// Insert data
																// of daily sale
																// report
																// information
						Custom_Toast custom_toast = new Custom_Toast(
								getApplicationContext(),
								"Data saved successfully", R.drawable.save);
						custom_toast.showCustomAlert();
					} else {
						// An update keeps the existing record's doc id for this date.
						maxDoc_id = String.valueOf(dsrController
								.getDocId(nextdateEditText.getText().toString()));
						dsrController2.setDoc_id(maxDoc_id);
						dsrController.getUpdateDsr(dsrController2);// Update
																	// data of
																	// daily
																	// sale
																	// report
																	// information
						Custom_Toast custom_toast = new Custom_Toast(
								getApplicationContext(),
								"Data Updated successfully", R.drawable.edit);
						custom_toast.showCustomAlert();

					}

					// Only a save that passed the required-field checks starts the visit;
					// isStartVisit is cleared after every save.
					if (isStartVisit) {
						/**
						 * FOR START RETAILER VISIT
						 */
						SharedPreferences preferences = getSharedPreferences(
								"RETAILER_SESSION_DATA",
								Context.MODE_PRIVATE);
						// Saving value of Date and Area code in Session
						SharedPreferences.Editor edit = preferences.edit();
						// The visit date, area id and area name are saved under session keys, with
						// the area taken by the same position-minus-one mapping as the record.
						edit.putString("VISIT_DATE_SESSION", nextdateEditText
								.getText().toString());
						edit.putString(
								"VISIT_AREA_SESSION",
								areaList.get(
										areaSpinner.getSelectedItemPosition() - 1)
										.getArea_id());
						edit.putString(
								"VISIT_AREA_NAME_SESSION",
								areaList.get(
										areaSpinner.getSelectedItemPosition() - 1)
										.getArea_name());
						// commit writes synchronously, so the values are stored before
						// BeatSelection is started below.
						edit.commit();
						/**
						 * Move to Beat screen
						 */
						IntentSend intentSend = new IntentSend(
								getApplicationContext(), BeatSelection.class);
						intentSend.toSendActivity();

					}
				} else {
					Custom_Toast custom_toast = new Custom_Toast(
							getApplicationContext(), "Area is required");
					custom_toast.showCustomAlert();
				}
			} else {
				Custom_Toast custom_toast = new Custom_Toast(
						getApplicationContext(), "Reamrk is required");
				custom_toast.showCustomAlert();
			}
		} else {

			Custom_Toast custom_toast = new Custom_Toast(
					getApplicationContext(), "Date is required");
			custom_toast.showCustomAlert();
		}
		// Runs on every path, including failed checks, so a failed start-visit cannot turn a later
		// plain save into a visit.
		isStartVisit = false;
		dsrController.close();
	}

	/**
	 * Method are used for clear all value. and set empty value of a daily visit
	 * vehicle information
	 */
	public void setEmptyValue() {

		// Clears the remark and spinners; the date field is left as is.
		remark.setText("");
		areaSpinner.setSelection(0);
		withL2spinner.setSelection(0);
		withL3spinner.setSelection(0);
		withBDPspinner.setSelection(0);
		transportModespinner.setSelection(0);
		vehicleUsedspinner.setSelection(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.daily_sales_report, menu);
		return true;
	}

	// Event Handling for Individual menu item selected
	// Indentify Single Menu Item by it's id
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save and startvisit both go through saveData; startvisit differs only by raising
		// isStartVisit first.
		switch (item.getItemId()) {

		case R.id.save:
			saveData();
			break;
		case R.id.startvisit:
			isStartVisit = true;
			saveData();
			break;
		case R.id.sum:
			IntentSend intentSend = new IntentSend(getApplicationContext(),
					ReportSummary.class);
			intentSend.toSendActivity();
			break;
		case android.R.id.home:
		case R.id.home:
			Context applicationContext = DailySalesReport.this.getApplicationContext();
			// clear removes every key in RETAILER_SESSION_DATA, including the visit keys written
			// by a start-visit save, before the dashboard opens.
			applicationContext.getSharedPreferences("RETAILER_SESSION_DATA",
					Context.MODE_PRIVATE).edit().clear().commit(); 
			IntentSend intentHome = new IntentSend(getApplicationContext(),
					DashBoradActivity.class);
			intentHome.toSendActivity();
			break;

		default:
			break;
		}
		// The result of the superclass handler is returned for every item, including the ones
		// handled above.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Since Back is ignored, the home item is the way to leave toward the dashboard, and it also
	 * clears the visit session.
	 */
	@Override
	public void onBackPressed() {
		// it will do nothing now
	}

	/**
	 * Adds 30 days with month rollover: the 20th of a 30-day month becomes the 20th of the next.
	 * If parsing fails, the calendar keeps the current time, so the result is today plus 30.
	 */
	public String validDate(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(format.parse(dateString));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.add(Calendar.DAY_OF_MONTH, dsrAllowDays);

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(calendar.getTime());
	}

	/**
	 * Used to set view is not clickable of dailysalereport
	 */
	public void setEnableFalse() {
		// Locks the remark and every spinner; the date field and picker button are not touched.
		remark.setEnabled(false);
		areaSpinner.setEnabled(false);
		withL2spinner.setEnabled(false);
		withL3spinner.setEnabled(false);
		withBDPspinner.setEnabled(false);
		transportModespinner.setEnabled(false);
		vehicleUsedspinner.setEnabled(false);
	}
/**
 * Used to set view is clickable of dailysalereport
 */
	public void setEnableTrue() {
		// Re-enables the same views that setEnableFalse locks.
		remark.setEnabled(true);
		areaSpinner.setEnabled(true);
		withL2spinner.setEnabled(true);
		withL3spinner.setEnabled(true);
		withBDPspinner.setEnabled(true);
		transportModespinner.setEnabled(true);
		vehicleUsedspinner.setEnabled(true);
	}
}
