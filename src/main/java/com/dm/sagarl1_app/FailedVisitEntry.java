/*
 * Records a failed visit for the party in the current retailer session. onCreate fills a remarks
 * spinner from FailedVisitRemarkController and wires both the date field and the picker button to
 * showDatePicker, whose ondate callback accepts only a next visit date later than the session's
 * visit date. The save menu item first asks FailedVisitController whether a failed visit already
 * exists for this party and visit date, and only if none does it call onSaveData, which validates
 * the form and inserts the row. Session data comes from the "RETAILER_SESSION_DATA" preferences,
 * while the salesperson code comes from "MyPref".
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dm.controller.FailedVisitController;
import com.dm.controller.FailedVisitRemarkController;
import com.dm.library.AlertOkDialog;
import com.dm.library.Custom_Toast;
import com.dm.library.DateAndTimePicker;
import com.dm.library.IntentSend;
import com.dm.model.FailedVisit;
import com.dm.model.FailedVisitRemark;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FailedVisitEntry extends FragmentActivity {
	
	ActionBar actionBar;

	/**
	 * This is the dd/MM/yyyy pattern set in onCreate; ondate uses it to parse both the chosen date
	 * and the session visit date, so the two compare as midnight values.
	 */
	SimpleDateFormat dateFormat;

	String currentDate, maxDoc_id;

	EditText nextdateEditText, remarksEditText;

	ImageButton imageButton;

	/**
	 * preferences is the retailer session, holding the visit date and the party, area, beat and
	 * route codes. preferences2 is "MyPref", which is read here only for the salesperson code.
	 */
	SharedPreferences preferences, preferences2;

	FailedVisitController failedVisitController;

	FailedVisitRemarkController failedVisitRemarkController;

	ArrayList<FailedVisitRemark> failedVisitRemarks;

	AlertOkDialog alertOkDialog;

	private Spinner remarksSpinner;

	ArrayAdapter<String> remarksAdapter;

	ArrayList<String> remarksArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failed_visit);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferences = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		preferences2 = getSharedPreferences("MyPref", MODE_PRIVATE);
		setTitle("Failed Visit   V.D.:" + preferences.getString("VISIT_DATE_SESSION", ""));

		failedVisitController = new FailedVisitController(FailedVisitEntry.this);
		failedVisitRemarkController = new FailedVisitRemarkController(FailedVisitEntry.this);

		Calendar calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		currentDate = dateFormat.format(calendar.getTime());

		imageButton = (ImageButton) findViewById(R.id.dataPicker);
		nextdateEditText = (EditText) findViewById(R.id.dateText);
		remarksEditText = (EditText) findViewById(R.id.remarkFailedVisit);

		remarksSpinner = (Spinner) findViewById(R.id.remarksSpinner);

		remarksArrayList = new ArrayList<String>();
		failedVisitRemarkController.open();
		failedVisitRemarks = failedVisitRemarkController.getFailedVisitRemarkList();

		failedVisitRemarkController.close();

		// The placeholder sits at index 0, so real remarks start at index 1, and setSelection(0)
		// resets the spinner back to the placeholder.
		remarksArrayList.add("Select Remark");

		for (int i = 0; i < failedVisitRemarks.size(); i++) {
			remarksArrayList.add(failedVisitRemarks.get(i).getName());
		}

		remarksAdapter = new ArrayAdapter<String>(FailedVisitEntry.this, android.R.layout.simple_spinner_item, remarksArrayList);
		remarksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		remarksSpinner.setAdapter(remarksAdapter);
		remarksSpinner.setSelection(0);
		remarksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view1, int position,
					long id) {
				// Picking the placeholder text clears the remark box. Any other choice copies its
				// name into the box, which stays editable so the user can change the wording.
				if (remarksSpinner.getSelectedItem().toString().equals("Select Remark")) {
					remarksEditText.setText("");
				} else {

					remarksEditText.setText(remarksSpinner.getSelectedItem().toString());

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The field can't be typed in, so its text is only set by ondate after validation, or
		// cleared after a save or a duplicate check.
		nextdateEditText.setEnabled(false);
		nextdateEditText.setFocusable(false);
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

	}

	private void showDatePicker() {
		DateAndTimePicker datePicker = new DateAndTimePicker();

		Calendar calendar = Calendar.getInstance();

		Bundle bundle = new Bundle();

		// Today's date is passed as the picker arguments; Calendar.MONTH is zero-based, so January
		// is 0.
		bundle.putInt("year", calendar.get(Calendar.YEAR));
		bundle.putInt("month", calendar.get(Calendar.MONTH));
		bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));

		datePicker.setArguments(bundle);

		datePicker.setCallBack(ondate);

		datePicker.show(getSupportFragmentManager(), "Date Picker");
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.failed_visit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
		case R.id.home:
			// Clearing every entry in RETAILER_SESSION_DATA ends the retailer session before the
			// dashboard opens.
			getApplicationContext().getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;

		case R.id.save:
			failedVisitController.open();
			// This looks up a doc id by session visit date and party code. Only a result whose
			// string form is "0" counts as no failed visit recorded yet; anything else blocks the
			// save and resets the form.
			String checkValue = String.valueOf(failedVisitController.getDocId(preferences.getString("VISIT_DATE_SESSION", null), preferences.getString("CODE_SESSION", null)));
			failedVisitController.close();
			if (checkValue.equals("0")) {
				onSaveData();

			} else {

				alertOkDialog = AlertOkDialog.newInstance("Failed visit of this party on this date is already filled\n\nPLease check histroy for details !");
				alertOkDialog.show(getFragmentManager(), "my alert");

				remarksSpinner.setSelection(0);
				remarksEditText.setText("");
				nextdateEditText.setText("");
			}

			break;

		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;

		default:
		}
		return super.onOptionsItemSelected(item);
	}

	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Zero-pad day and month to build a dd/MM/yyyy string
			String dayString = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
			// monthOfYear is zero-based, so one is added: monthOfYear 2 and dayOfMonth 5 give "03"
			// and "05".
			String monthString = monthOfYear + 1 < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));

			String changeDate = dayString + "/" + monthString + "/" + year;

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy");

			Date dateSelected = null;

			try {
				dateSelected = simpleDateFormat.parse(changeDate);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}

			System.out.println(simpleDateFormat2.format(dateSelected));

			Date d2 = null;
			Date d1 = null;
			try {

				// The selection is formatted and then reparsed with dateFormat, so both dates are
				// midnight values of the same pattern. The visit date preference must therefore be
				// in dd/MM/yyyy.
				d1 = dateFormat.parse(simpleDateFormat2.format(dateSelected));
				d2 = dateFormat.parse(preferences.getString("VISIT_DATE_SESSION", ""));

			} catch (ParseException e) {
				e.printStackTrace();
			}

			Log.d("cr date", d2 + "  " + d2.getTime());
			Log.d("fill date", d1 + "  " + d1.getTime());
			long diff = d1.getTime() - d2.getTime();

			// The milliseconds are divided by 86,400,000 and truncated. A date one day after the
			// visit date gives 1 and is accepted, the same day gives 0, and an earlier day gives a
			// negative number; both of those are rejected.
			int diffInDays = (int) (diff / (1000 * 60 * 60 * 24));
			// The next visit date must be after the visit date
			if (diffInDays == 0 || diffInDays < 0) {
				alertOkDialog = AlertOkDialog.newInstance("You can't fill date of today or lesser\n\nPlease fill date of tomorrow or letter");
				alertOkDialog.show(getFragmentManager(), "my alert");

			} else {

				nextdateEditText.setText(simpleDateFormat2.format(dateSelected).toString());
			}

		}
	};

	public void onSaveData() {

		// The remark is checked before the date, so at most one toast shows per attempt, and
		// nothing is written unless both fields are filled.
		if (remarksEditText.getText().toString().isEmpty()) {

			new Custom_Toast(getApplicationContext(), "Remark is required !").showCustomAlert();

		} else if (nextdateEditText.getText().toString().isEmpty()) {
			new Custom_Toast(getApplicationContext(), "Next Visit Date is required !").showCustomAlert();
		} else {
			// The controller stays open across getMaxDocId and insertFailedVisit, so the doc id is
			// fetched and used within one open/close span.
			failedVisitController.open();
			maxDoc_id = String.valueOf(failedVisitController.getMaxDocId());

			FailedVisit visit = new FailedVisit();

			visit.setDoc_id(maxDoc_id);
			visit.setDate(preferences.getString("VISIT_DATE_SESSION", null));
			// The time is stored as epoch milliseconds in string form, not as a formatted clock
			// time.
			visit.setTime(String.valueOf(System.currentTimeMillis()));
			visit.setSrep_code(preferences2.getString("CONPERID_SESSION", null));
			visit.setParty_code(preferences.getString("CODE_SESSION", null));
			visit.setArea_code(preferences.getString("AREA_CODE_SESSION", null));
			visit.setBeat_code(preferences.getString("BEAT_CODE_SESSION", null));
			visit.setRoute_code(preferences.getString("ROUTE_CODE_SESSION",
					null));
			visit.setNext_visit_date(nextdateEditText.getText().toString());
			visit.setRemark(remarksEditText.getText().toString());
			visit.setNewfailedvisit(true);

			failedVisitController.insertFailedVisit(visit);

			failedVisitController.close();

			alertOkDialog = AlertOkDialog.newInstance("Data Successfully Saved");
			alertOkDialog.show(getFragmentManager(), "my alert");

			// The form is reset before the app moves on to RetailerDashboard.
			remarksSpinner.setSelection(0);
			remarksEditText.setText("");
			nextdateEditText.setText("");

			new IntentSend(getApplicationContext(), RetailerDashboard.class)
			.toSendActivity();

		}

	}

}
