/*
 * Records one payment collected from a retailer, as cash or as a cheque/draft, using two input
 * layouts that the options menu shows one at a time. On save, the fields of whichever layout is
 * visible are checked in a fixed order, and a toast names the first empty one. A valid entry is
 * filled into a Collection together with session values from two preference files, then inserted
 * through CollectionController between open and close. On success the form is cleared and
 * ExportCollection is constructed with this activity. Leaving by the up arrow asks for
 * confirmation, and the positive answer opens RetailerDashboard.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dm.controller.CollectionController;
import com.dm.library.AlertMessageConfirmation;
import com.dm.library.AlertOkDialog;
import com.dm.library.Custom_Toast;
import com.dm.library.DateAndTimePicker;
import com.dm.library.DateFunction;
import com.dm.library.ExportCollection;
import com.dm.library.IntentSend;
import com.dm.model.Collection;

import java.util.Calendar;

/**
 * Implements the confirmation listener so that the Ok/Cancel answer of the back dialog arrives
 * through the two listener methods near the end.
 */
public class AddCollection extends FragmentActivity implements
		AlertMessageConfirmation.NoticeDialogListenerConfirmation {
	ActionBar actionBar;
	LinearLayout cashLayout, chqLayout;
	ImageButton dataPickerOnDsr;
	EditText dateTextOnDsr, amtCash, amtChq, chqdraNo, narrationCash,
			narrationChq, branchName, emailContact, bankName;
	RadioGroup radioGrpMode;
	RadioButton chqRadio, draftRadio;
	/**
	 * The first file supplies the retailer visit values (party code, visit date, area, beat,
	 * route). The second supplies only CONPERID_SESSION, the user id.
	 */
	SharedPreferences sharedPreferences,sharedPreferences1;
	CollectionController collectionController;
	AlertMessageConfirmation alertMessageConfirmation;
	AlertOkDialog alertOkDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		sharedPreferences = getSharedPreferences("RETAILER_SESSION_DATA",
				Context.MODE_PRIVATE);
		sharedPreferences1 = getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		cashLayout = (LinearLayout) findViewById(R.id.cashLayout);
		chqLayout = (LinearLayout) findViewById(R.id.chqLayout);
		// Both layouts start hidden, so saveData falls to its final branch until Cash or Draft is
		// picked from the menu.
		chqLayout.setVisibility(View.GONE);
		cashLayout.setVisibility(View.GONE);
		amtCash = (EditText) findViewById(R.id.amtCash);
		narrationCash = (EditText) findViewById(R.id.narrationCash);
		amtChq = (EditText) findViewById(R.id.amtChq);
		chqdraNo = (EditText) findViewById(R.id.chqdraNo);
		dateTextOnDsr = (EditText) findViewById(R.id.dateTextOnDsr);
		bankName = (EditText) findViewById(R.id.bankName);
		narrationChq = (EditText) findViewById(R.id.narrationChq);
		dataPickerOnDsr = (ImageButton) findViewById(R.id.dataPickerOnDsr);
		radioGrpMode = (RadioGroup) findViewById(R.id.radioGrpMode);
		chqRadio = (RadioButton) findViewById(R.id.chqRadio);
		draftRadio = (RadioButton) findViewById(R.id.draftRadio);
		branchName = (EditText) findViewById(R.id.branchName);
		dataPickerOnDsr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

	}

	private void showDatePicker() {
		DateAndTimePicker date = new DateAndTimePicker();
		/**
		 * Set Up Current Date Into dialog
		 */
		Calendar calendar = Calendar.getInstance();
		Bundle args = new Bundle();
		// Calendar.MONTH is zero-based, and the picker dialog is seeded with it unchanged.
		args.putInt("year", calendar.get(Calendar.YEAR));
		args.putInt("month", calendar.get(Calendar.MONTH));
		args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		/**
		 * Set Call back to capture selected date
		 */
		date.setCallBack(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Builds dd/MM/yyyy by padding single digits and adding one to the zero-based
				// month; for example, dayOfMonth 5 and monthOfYear 2 give "05/03/" followed by the
				// year. Each ternary mixes a String and an int, which is fine because the result
				// is only concatenated.
				dateTextOnDsr.setText((dayOfMonth < 10 ? ("0" + dayOfMonth)
						: dayOfMonth)
						+ "/"
						+ (((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1))
								: (monthOfYear + 1)) + "/" + year);
			}
		});
		date.show(getSupportFragmentManager(), "Date Picker");
	}

	/**
	 * The mode is decided purely by layout visibility, and the menu handlers keep at most one
	 * layout visible at a time.
	 */
	public void saveData(){
		collectionController = new CollectionController(AddCollection.this);
		if(cashLayout.getVisibility()==View.VISIBLE)
		{
			if(amtCash.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Amount").showCustomAlert();
			else if(narrationCash.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Narration").showCustomAlert();
			else{
				long res;
				Collection col = new Collection();
				// A missing preference key yields an empty string rather than null, so the record
				// is still built.
				col.setUsr_id(sharedPreferences1.getString("CONPERID_SESSION", ""));
				col.setParty_code(sharedPreferences.getString("CODE_SESSION", ""));
				col.setMode("Cash");
				col.setAmount(amtCash.getText().toString());
				// The payment and created dates both come from the session visit date, not from
				// any date typed on the form.
				col.setPayment_date(sharedPreferences.getString("VISIT_DATE_SESSION", ""));
				col.setCheque_ddno("");
				col.setChq_date("");
				col.setBank("");
				col.setBranch("");
				col.setRemark(narrationCash.getText().toString());
				col.setCreated_date(sharedPreferences.getString("VISIT_DATE_SESSION", ""));
				col.setUsr_recstatus("A");
				col.setArea_code(sharedPreferences.getString("AREA_CODE_SESSION", ""));
				col.setBeat_code(sharedPreferences.getString("BEAT_CODE_SESSION", ""));
				col.setRoute_code(sharedPreferences.getString("ROUTE_CODE_SESSION", ""));
				// The time is the visit date at midnight, with hour, minute and second each passed
				// as "00".
				col.setTime(DateFunction.ToConvertDateTime(sharedPreferences.getString("VISIT_DATE_SESSION", ""), "00", "00", "00"));
				// The controller is opened just for this insert and closed straight after, so no
				// connection stays open between saves.
				collectionController.open();
				res = collectionController.insertCollection(col);
				collectionController.close();
				// A result of -1 is treated as failure and any other value as success, and only
				// success clears the form and triggers the export.
				if(res==-1)
					alertOkDialog = AlertOkDialog.newInstance("There is some problem to save the record");
				else{
					alertOkDialog = AlertOkDialog.newInstance("Record Saved Successfully");
					setEmptyCash();
					new ExportCollection(AddCollection.this);
					
				}
				// The fragment tag uses the same -1 test as the message above, so "error" always
				// pairs with the failure text.
				alertOkDialog.show(getFragmentManager(), res==-1?"error":"success");
			}
		}
		else if(chqLayout.getVisibility()==View.VISIBLE)
		{
			// Checks run in layout order and stop at the first empty field, so only one toast
			// appears per save attempt.
			if(amtChq.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Amount").showCustomAlert();
			else if(chqdraNo.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Cheque/Draft No").showCustomAlert();
			else if(dateTextOnDsr.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Cheque/Draft Date").showCustomAlert();
			else if(bankName.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Bank Name").showCustomAlert();
			else if(branchName.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Branch Name").showCustomAlert();
			else if(narrationChq.getText().toString().isEmpty())
				new Custom_Toast(AddCollection.this, "Enter Narration").showCustomAlert();
			else{
				long res;
				Collection col = new Collection();
				col.setUsr_id(sharedPreferences1.getString("CONPERID_SESSION", ""));
				col.setParty_code(sharedPreferences.getString("CODE_SESSION", ""));
				// "Ch/DD" covers both cheque and draft; the record is given no field from the
				// radio group.
				col.setMode("Ch/DD");
				col.setAmount(amtChq.getText().toString());
				col.setPayment_date(sharedPreferences.getString("VISIT_DATE_SESSION", ""));
				col.setCheque_ddno(chqdraNo.getText().toString());
				// This is the dd/MM/yyyy text set by the date picker callback, or whatever was
				// typed into the field.
				col.setChq_date(dateTextOnDsr.getText().toString());
				col.setBank(bankName.getText().toString());
				col.setBranch(branchName.getText().toString());
				col.setRemark(narrationChq.getText().toString());
				col.setCreated_date(sharedPreferences.getString("VISIT_DATE_SESSION", ""));
				col.setUsr_recstatus("A");
				col.setArea_code(sharedPreferences.getString("AREA_CODE_SESSION", ""));
				col.setBeat_code(sharedPreferences.getString("BEAT_CODE_SESSION", ""));
				col.setRoute_code(sharedPreferences.getString("ROUTE_CODE_SESSION", ""));
				col.setTime(DateFunction.ToConvertDateTime(sharedPreferences.getString("VISIT_DATE_SESSION", ""), "00", "00", "00"));
				collectionController.open();
				res = collectionController.insertCollection(col);
				collectionController.close();
				if(res==-1)
					alertOkDialog = AlertOkDialog.newInstance("There is some problem to save the record");
				else{
					alertOkDialog = AlertOkDialog.newInstance("Record Saved Successfully");
					setEmptyChqDd();
					new ExportCollection(AddCollection.this);
				}
				alertOkDialog.show(getFragmentManager(), res==-1?"error":"success");
			}
		}
		else{
			// Reached when neither layout is visible, meaning no payment mode has been chosen yet.
			new Custom_Toast(AddCollection.this, "Please Collection Details").showCustomAlert();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.collection, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// android.R.id.home is the action bar up arrow enabled in onCreate. Unlike the R.id.home
		// menu item further down, it asks for confirmation before leaving.
		case android.R.id.home:
			alertMessageConfirmation = AlertMessageConfirmation.newInstance(
					"Do you want to go back? \n You will loose all filled data", "Ok", "Cancel");
			alertMessageConfirmation.show(getFragmentManager(), "addretailer");
			break;

		case R.id.save:
			saveData();
			break;
		// Cash and Draft each swap the action bar icon and show their own layout while hiding the
		// other, which keeps saveData's visibility test unambiguous.
		case R.id.cash:
			actionBar.setIcon(R.drawable.collection);
			cashLayout.setVisibility(View.VISIBLE);
			chqLayout.setVisibility(View.GONE);
			break;
		case R.id.draft:
			actionBar.setIcon(R.drawable.draft);
			chqLayout.setVisibility(View.VISIBLE);
			cashLayout.setVisibility(View.GONE);
			break;
		// This is an item from R.menu.collection, separate from the platform up arrow, and it
		// opens the dashboard directly with no confirmation.
		case R.id.home:
			new IntentSend(this, RetailerDashboard.class).toSendActivity();
			break;
		}
		// No case returns early, so every item, handled or not, still passes through the
		// superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDialogPositiveConfirmation(DialogFragment dialog) {
		// The positive answer leaves the form for the dashboard, discarding any unsaved input.
		new IntentSend(AddCollection.this, RetailerDashboard.class).toSendActivity();
	}

	@Override
	public void onDialogNegativeConfirmation(DialogFragment dialog) {
		// Cancelling only closes the dialog, so the activity and its filled fields stay as they
		// were.
		dialog.dismiss();
	}

	/**
	 * Clears only the cash inputs after a successful save and keeps the cash layout visible, ready
	 * for another entry.
	 */
	public void setEmptyCash(){
		amtCash.setText("");
		narrationCash.setText("");
	}
	public void setEmptyChqDd(){
		amtChq.setText("");
		narrationChq.setText("");
		// Besides emptying the text fields, resets the mode choice to cheque.
		chqRadio.setChecked(true);
		dateTextOnDsr.setText("");
		bankName.setText("");
		branchName.setText("");
		chqdraNo.setText("");
	}

}
