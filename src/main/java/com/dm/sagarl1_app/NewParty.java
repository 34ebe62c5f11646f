/*
 * Shows a form for creating or editing a party record and stores it through PartyController.
 * onCreate fills the area and industry-type spinners, each with a "Select One" placeholder at
 * position 0, so a selected position maps to a list index one lower. Picking an area loads its
 * beats, picking a beat loads its routes, and picking an industry type loads its industries. Two
 * flags in the "RETAILER_SESSION_DATA" preferences switch to beat-selection mode or edit mode,
 * where some spinners hold single session values instead. saveData validates the form, builds a
 * Party, inserts or updates it, and then navigates according to the same flags.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dm.controller.AreaController;
import com.dm.controller.BeatController;
import com.dm.controller.CityController;
import com.dm.controller.IndustryController;
import com.dm.controller.PartyController;
import com.dm.controller.RouteController;
import com.dm.library.Custom_Toast;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.library.Validation;
import com.dm.model.Area;
import com.dm.model.Beat;
import com.dm.model.Industry;
import com.dm.model.Party;
import com.dm.model.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Spinner positions and the backing model lists must stay aligned: each model list holds the
 * records behind a spinner's string list, minus that list's leading placeholder.
 */
public class NewParty extends Activity {
	EditText partyNameEditText, phoneEditText, mobileEditText,
			monthlyPotentialEditText, address1EditText, address2EditText,
			blockEditText, cityEditText, villageEditText, contactPersonEditText,
			remarks, pin, emailNameNew,editTextphoneEditText;
	Spinner industrySpinner, areaSpinner, beatSpinner, routeSpinner,industryTypeSpinner;
	AreaController areaController;
	/**
	 * Area records loaded once in onCreate. Element k backs entry k+1 of areaArrayList, and both
	 * the area listener and saveData read it at position minus one.
	 */
	ArrayList<Area> arrayList;
	private ArrayList<String> industryArrayList;
	ArrayAdapter<String> industryAdapter, areaAdapter, beatAdapter,industryTypeAdapter,
			routeAdapter, cityAdapter;
	BeatController beatController;
	RouteController routeController;
	/**
	 * mode stays "FROM_HOME" unless the launching intent carries extras, in which case it takes
	 * the string extra named "FROM_BEAT_SELECTION".
	 */
	String currentDate, mode = "FROM_HOME", areaCode, beatCode, routeCode,industryType,
			maxCode;
	/**
	 * Filled by fillBeatData and read by the beat listener and saveData. Until an area is chosen
	 * it has not been assigned.
	 */
	ArrayList<Beat> beatList;
	ArrayList<Route> routeList;
	ArrayList<String> areaArrayList, beatArrayList, routeArrayList,
			cityArrayList,industryTypeArrayList;
	IndustryController industryController;
	PartyController partyController;
	/**
	 * industryList is assigned only by fillIndustryData, so it has no value until an industry type
	 * has been selected. industryTypeList is loaded once in onCreate.
	 */
	ArrayList<Industry> industryList,industryTypeList;
	SharedPreferences preferences;
	Bundle bundle;
	/**
	 * Static, so the value read from PARTY_CODE_SESSION in onCreate is shared by every instance of
	 * this activity.
	 */
	public static String partyCode;
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_party);

		// The date is formatted once at creation as dd/MM/yyyy, for example 05/03/2024, and
		// saveData stores it as the party's created date.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		currentDate = df.format(cal.getTime());

		areaController = new AreaController(getApplicationContext());
		beatController = new BeatController(getApplicationContext());
		routeController = new RouteController(getApplicationContext());
		industryController = new IndustryController(getApplicationContext());
		partyController = new PartyController(getApplicationContext());

		bundle = getIntent().getExtras();
		emailNameNew = (EditText) findViewById(R.id.emailNameNew);
		if (bundle != null) {
			// The extra's value is compared with "FROM_BEAT_RETAILER" below to set the title, and
			// with "FROM_BEAT_SELECTION" in onOptionsItemSelected.
			mode = bundle.getString("FROM_BEAT_SELECTION");
		}
		if (mode.equals("FROM_BEAT_RETAILER")) {
			setTitle("Edit Party");
		}

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();

		partyNameEditText = (EditText) findViewById(R.id.partyNameNew);
		monthlyPotentialEditText = (EditText) findViewById(R.id.monthlyPotentialNameNew);
		address1EditText = (EditText) findViewById(R.id.Address1New);
		address2EditText = (EditText) findViewById(R.id.Address2New);
		blockEditText = (EditText) findViewById(R.id.blockNew);
		villageEditText = (EditText) findViewById(R.id.VillageNew);
		pin = (EditText) findViewById(R.id.pinNameNew);
		remarks = (EditText) findViewById(R.id.remarksNew);
		contactPersonEditText = (EditText) findViewById(R.id.contactPersonNameNew);
		phoneEditText = (EditText) findViewById(R.id.phoneNameNew);
		mobileEditText = (EditText) findViewById(R.id.mobileNameNew);
		industrySpinner = (Spinner) findViewById(R.id.idustryNew);
		industryTypeSpinner = (Spinner) findViewById(R.id.idustryType);
		areaSpinner = (Spinner) findViewById(R.id.areaNew);
		beatSpinner = (Spinner) findViewById(R.id.beatNew);
		routeSpinner = (Spinner) findViewById(R.id.routeNew);
		cityEditText = (EditText) findViewById(R.id.cityNew);

		industryArrayList = new ArrayList<String>();
		industryTypeArrayList = new ArrayList<String>();
		areaArrayList = new ArrayList<String>();
		beatArrayList = new ArrayList<String>();
		routeArrayList = new ArrayList<String>();
		cityArrayList = new ArrayList<String>();

		// Every mode decision in this activity reads its flags from these preferences, not from
		// the intent.
		preferences = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		partyCode = preferences.getString("PARTY_CODE_SESSION", null);

		// The placeholders are added before any data so that index 0 is always "Select One". The
		// listeners and saveData rely on this when they subtract one from positions.
		areaArrayList.add("Select One");
		beatArrayList.add("Select One");
		routeArrayList.add("Select One");
		industryArrayList.add("Select One");
		industryTypeArrayList.add("Select One");

		areaController.open();
		arrayList = areaController.getAreaList();
		areaController.close();
		// Each label is built by string concatenation, which turns the SpannableString into its
		// plain text. An area "North" with code "D1" becomes "North (D1)".
		for (int i = 0; i < arrayList.size(); i++) {
			String visitAreaCode=arrayList.get(i).getDist_code();
			SpannableString spanstring = new SpannableString(visitAreaCode);
	        spanstring.setSpan(new ForegroundColorSpan(Color.RED), 0, visitAreaCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        areaArrayList.add(arrayList.get(i).getArea_name()+" ("+spanstring+")");
		}
		
	industryController.open();
	industryTypeList = industryController.getIndustryTypeList();
	industryController.close();
		for (int i = 0; i < industryTypeList.size(); i++) {
			industryTypeArrayList.add(industryTypeList.get(i).getIndustryType());
		}

		// The industry spinner starts with only its placeholder. Its entries arrive through the
		// industry-type listener.
		SpinnerAdaptor.setDataAdaptor(industryTypeAdapter, industryTypeArrayList,
				industryTypeSpinner, NewParty.this);
		SpinnerAdaptor.setDataAdaptor(industryAdapter, industryArrayList,
				industrySpinner, NewParty.this);
		SpinnerAdaptor.setDataAdaptor(areaAdapter, areaArrayList, areaSpinner,
				NewParty.this);
		SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner,
				NewParty.this);
		SpinnerAdaptor.setDataAdaptor(routeAdapter, routeArrayList,
				routeSpinner, NewParty.this);

		industrySpinner.setSelection(0);
		industryTypeSpinner.setSelection(0);
		areaSpinner.setSelection(0);
		beatSpinner.setSelection(0);
		routeSpinner.setSelection(0);

		industrySpinner.setPrompt("Industry");
		industryTypeSpinner.setPrompt("Industry Type");
		areaSpinner.setPrompt("Area");
		beatSpinner.setPrompt("Beat");
		routeSpinner.setPrompt("Route");

		// Skipped in beat-selection and edit modes. There the area spinner holds one session value
		// with no placeholder, so position 0 is real data and position minus one would be -1.
		areaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int i,
					long l) {
				if (!preferences.getBoolean(
						"FROM_NEW_PARTY_BEATSELECTION_SESSION", false)
						&& !preferences
								.getBoolean(
										"EDIT_PARTY_FROM_RETAILER_DASHBOARD",
										false)) {
					// Choosing the placeholder resets beats and routes to the placeholder alone
					// and blanks the city field, so no stale child values remain.
					if (areaSpinner.getSelectedItem().equals("Select One")) {

						beatArrayList.clear();
						beatArrayList.add("Select One");
						SpinnerAdaptor.setDataAdaptor(beatAdapter,
								beatArrayList, beatSpinner,
								getApplicationContext());
						routeArrayList.clear();
						routeArrayList.add("Select One");
						SpinnerAdaptor.setDataAdaptor(routeAdapter,
								routeArrayList, routeSpinner,
								getApplicationContext());
						cityEditText.setText("");
					} else {
						beatController.open();
						// Position minus one maps back into arrayList. For example, position 3
						// reads arrayList.get(2).
						areaCode = arrayList.get(
								areaSpinner.getSelectedItemPosition() - 1)
								.getArea_id();
						beatController.close();

						// fillBeatData rebuilds the beat list and resets its selection to the
						// placeholder. The beat listener then resets the routes in turn.
						fillBeatData(areaCode);
						// i is the selected position here, so i - 1 is the same index as above.
						// The city field receives that area's city id.
						String cityCode = arrayList.get(i - 1).getCity_id();
						cityEditText.setText(cityCode);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		 
		 industryTypeSpinner.setOnItemSelectedListener(new
				 OnItemSelectedListener() {
		
				 @Override
				 public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				 long arg3) {
				 // This is gated only by the edit flag. In beat-selection mode the industry list
				 // is still rebuilt from the chosen type, and saveData relies on that through
				 // industryList.
				 if (!preferences.getBoolean("EDIT_PARTY_FROM_RETAILER_DASHBOARD",false)) {
				 if (industryTypeSpinner.getSelectedItem().equals("Select One")) {
				 industryArrayList.clear();
				 industryArrayList.add("Select One");
				 SpinnerAdaptor.setDataAdaptor(industryAdapter,
				 industryArrayList, industrySpinner,
				 getApplicationContext());
				
				 } else {
				
				 // The item text is the raw industry type string taken from industryTypeList, so
				 // it can be passed directly as the lookup key.
				 fillIndustryData(industryTypeSpinner.getSelectedItem().toString());
				 }
				 }
				 }
		
				 @Override
				 public void onNothingSelected(AdapterView<?> arg0) {
				 }
				 });
		 
		 // Uses the same mode gate as the area listener and for the same reason: in those modes
		 // the spinner holds a single value with no placeholder.
		 beatSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View view, int i,
						long l) {
					if (!preferences.getBoolean(
							"FROM_NEW_PARTY_BEATSELECTION_SESSION", false)
							&& !preferences
									.getBoolean(
											"EDIT_PARTY_FROM_RETAILER_DASHBOARD",
											false)) {
						if (beatSpinner.getSelectedItem().equals("Select One")) {

							routeArrayList.clear();
							routeArrayList.add("Select One");
							SpinnerAdaptor.setDataAdaptor(routeAdapter,
									routeArrayList, routeSpinner,
									getApplicationContext());
						} else {
							beatController.open();
						// beatCode is taken from beatList at position minus one. That list was
						// filled by the most recent fillBeatData call for the chosen area.
						beatCode=	beatList.get(
									beatSpinner.getSelectedItemPosition() - 1)
									.getBeat_id();
							beatController.close();
							// Routes depend only on the chosen beat's id.
							fillRouteData(beatCode);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		 
		 // Route and industry selections trigger no further loading. saveData reads their
		 // positions when the form is saved.
		 routeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View view, int i,
						long l) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		 
		 industrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View view, int i,
						long l) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

		// The error is set only when the text is non-empty and invalid, so an empty email field is
		// never flagged. saveData repeats the same check.
		emailNameNew.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean v = Validation.isEmailCorrect(emailNameNew.getText()
						.toString());
				if (v == false && s.length() > 0) {
					emailNameNew.setError("not valid");
				}

			}
		});

		// Beat-selection mode: area, beat and route each become a single session name with no
		// placeholder, so the "Select One" checks in saveData pass for them. The industry-type
		// cascade is left active.
		if (preferences.getBoolean("FROM_NEW_PARTY_BEATSELECTION_SESSION",
				false)) {
			areaArrayList.clear();
			beatArrayList.clear();
			routeArrayList.clear();
			areaArrayList.add(preferences.getString("VISIT_AREA_NAME_SESSION",
					null));
			beatArrayList.add(preferences.getString("BEAT_NAME_SESSION", null));
			routeArrayList.add(preferences.getString("ROUTE_NAME_SESSION", null));

			SpinnerAdaptor.setDataAdaptor(areaAdapter, areaArrayList,
					areaSpinner, NewParty.this);
			SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList,
					beatSpinner, NewParty.this);
			SpinnerAdaptor.setDataAdaptor(routeAdapter, routeArrayList,
					routeSpinner, NewParty.this);

			// The city code is looked up from AREA_CODE_SESSION rather than from an area record,
			// because arrayList does not back the replaced area spinner.
			CityController c = new CityController(NewParty.this);
			c.open();
			String code = c.getCityCode(preferences.getString(
					"AREA_CODE_SESSION", ""));
			c.close();
			cityEditText.setText(code);

		} else if (preferences.getBoolean(
				"EDIT_PARTY_FROM_RETAILER_DASHBOARD", false)) {
			areaArrayList.clear();
			beatArrayList.clear();
			routeArrayList.clear();
			industryArrayList.clear();
			industryTypeArrayList.clear();

			areaArrayList.add(preferences.getString("VISIT_AREA_NAME_SESSION",
					""));
			beatArrayList.add(preferences.getString("BEAT_NAME_SESSION", ""));
			routeArrayList
					.add(preferences.getString("ROUTE_NAME_SESSION", ""));
			industryTypeArrayList
			.add(preferences.getString("INDUSTRY_TYPE_SESSION",""));
			industryArrayList.add(preferences.getString("INDUSTRY_SESSION", ""));

			SpinnerAdaptor.setDataAdaptor(areaAdapter, areaArrayList,
					areaSpinner, NewParty.this);
			SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList,
					beatSpinner, NewParty.this);
			SpinnerAdaptor.setDataAdaptor(routeAdapter, routeArrayList,
					routeSpinner, NewParty.this);
			SpinnerAdaptor.setDataAdaptor(industryTypeAdapter,
					industryTypeArrayList, industryTypeSpinner, NewParty.this);
			SpinnerAdaptor.setDataAdaptor(industryAdapter, industryArrayList,
					industrySpinner, NewParty.this);
			
			CityController c = new CityController(NewParty.this);
			c.open();
			String code = c.getCityCode(preferences.getString(
					"AREA_CODE_SESSION", ""));
			c.close();
			cityEditText.setText(code);
			partyController.open();
			ArrayList<Party> partyList = new ArrayList<Party>();
			// Parties are fetched by CODE_SESSION, the same code saveData writes back when
			// updating in edit mode.
			partyList = partyController.getPartyList(preferences.getString(
					"CODE_SESSION", ""));
			partyController.close();
			// Each returned party overwrites the fields, so if several match, the last one's
			// values remain. The name field is disabled so the name cannot change while editing.
			for (int i = 0; i < partyList.size(); i++) {
				partyNameEditText.setText(partyList.get(i).getParty_name());
				partyNameEditText.setEnabled(false);

				System.out.println("city=" + partyList.get(i).getCitycode_p1());

				monthlyPotentialEditText.setText(partyList.get(i)
						.getPotential());
				address1EditText.setText(partyList.get(i).getAddress1());
				address2EditText.setText(partyList.get(i).getAddress2());
				villageEditText.setText(partyList.get(i).getVillage());
				blockEditText.setText(partyList.get(i).getBlock());
				pin.setText(partyList.get(i).getPincode());
				phoneEditText.setText(partyList.get(i).getPhone());
				mobileEditText.setText(partyList.get(i).getMobile1());
				emailNameNew.setText(partyList.get(i).getEmail());
				contactPersonEditText.setText(partyList.get(i)
						.getContactPerson());
				remarks.setText(partyList.get(i).getRemark());

			}
		}
	}

	/**
	 * Rebuilds beatArrayList in place as the placeholder followed by the beat names for the area.
	 * beatList keeps the matching records so that position minus one recovers a beat id.
	 */
	public void fillBeatData(String areaCode) {
		beatArrayList.clear();
		beatArrayList.add("Select One");

		beatController.open();
		beatList = beatController.getBeatList(areaCode);
		beatController.close();

		for (int i = 0; i < beatList.size(); i++) {
			beatArrayList.add(beatList.get(i).getBeat_name());

			System.out.println("beat name=" + beatList.get(i).getBeat_name());
		}
		SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner,
				this);
		// Resetting to the placeholder forces a new beat choice whenever the area changes.
		beatSpinner.setSelection(0);
	}

	/**
	 * Works the same way as fillBeatData, one level down. routeList backs routeArrayList with the
	 * same offset of one.
	 */
	public void fillRouteData(String beatCode) {
		routeArrayList.clear();
		routeArrayList.add("Select One");

		routeController.open();
		routeList = routeController.getRouteList(beatCode);
		routeController.close();

		for (int i = 0; i < routeList.size(); i++) {
			routeArrayList.add(routeList.get(i).getRoute_name());
		}
		SpinnerAdaptor.setDataAdaptor(routeAdapter, routeArrayList,
				routeSpinner, this);
		routeSpinner.setSelection(0);
	}

	/**
	 * Works the same way as fillBeatData for industries. industryList is what saveData indexes in
	 * both the default mode and beat-selection mode.
	 */
	public void fillIndustryData(String industryType) {
		industryArrayList.clear();
		industryArrayList.add("Select One");

		industryController.open();	
		industryList = industryController.getIndustryList(industryType);
		industryController.close();

		for (int i = 0; i < industryList.size(); i++) {
			industryArrayList.add(industryList.get(i).getIndustry_name());
		}
		SpinnerAdaptor.setDataAdaptor(industryAdapter, industryArrayList,
				industrySpinner, this);
		industrySpinner.setSelection(0);
	}

	/**
	 * Creates a fresh ArrayAdapter over the given list, using the simple list item layout for the
	 * closed view and the spinner dropdown layout for the open list, and attaches it to the
	 * spinner.
	 */
	public void setDataAdaptor(ArrayAdapter<String> myAdapter,
			ArrayList<String> data, Spinner spinner) {
		final ArrayAdapter<String> myAdapp = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		myAdapp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(myAdapp);
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast and ends the call: area,
	 * beat, route, empty name, industry, potential, mobile, remark, contact person, email format,
	 * then name length. A name such as "ABCDE" passes the emptiness check and is rejected only at
	 * the final length check, after every other check has passed.
	 */
	public void saveData() {
		Party p = new Party();

		if (areaSpinner.getSelectedItem().toString().equals("Select One")) {
			new Custom_Toast(getApplicationContext(), "Please Select an area")
					.showCustomAlert();
		}

		else if (beatSpinner.getSelectedItem().toString().equals("Select One")) {
			new Custom_Toast(getApplicationContext(), "Please Select Beat")
					.showCustomAlert();
		}

		else if (routeSpinner.getSelectedItem().toString()
				.equals("Select One")) {
			new Custom_Toast(getApplicationContext(), "Please Select route")
					.showCustomAlert();
		}

		else if (partyNameEditText.getText().toString().isEmpty()) {
			new Custom_Toast(getApplicationContext(), "Please enter Party Name")
					.showCustomAlert();
			partyNameEditText.requestFocus();
		} else if (industrySpinner.getSelectedItem().toString()
				.equals("Select One")) {
			new Custom_Toast(getApplicationContext(),
					"Please Select Industry").showCustomAlert();
		}
		else if (monthlyPotentialEditText.getText().toString().isEmpty()) {
			new Custom_Toast(getApplicationContext(),
					"Please enter Monthly Potetial").showCustomAlert();
			monthlyPotentialEditText.requestFocus();
		} else if (mobileEditText.getText().toString().isEmpty()) {
			new Custom_Toast(getApplicationContext(), "Please enter Mobile No")
					.showCustomAlert();
			mobileEditText.requestFocus();
		} else if (remarks.getText().toString().isEmpty()) {
			new Custom_Toast(getApplicationContext(), "Please enter Remark")
					.showCustomAlert();
			remarks.requestFocus();
		} else if (contactPersonEditText.getText().toString().isEmpty()) {
			new Custom_Toast(getApplicationContext(),
					"Please enter contact person").showCustomAlert();
			contactPersonEditText.requestFocus();
		} else if (!emailNameNew.getText().toString().isEmpty()
				&& !Validation.isEmailCorrect(emailNameNew.getText()
						.toString())) {
			new Custom_Toast(
					getApplicationContext(),
					"Email id you entered is not in correct format\nplease fill correct email.")
					.showCustomAlert();
			emailNameNew.setError("not valid");
			emailNameNew.requestFocus();
		} else if (partyNameEditText.getText().toString().length() < 6) {
			new Custom_Toast(getApplicationContext(),
					"Please fill at least 6 or more than 6 characters of 'Party Name'")
					.showCustomAlert();
			partyNameEditText.requestFocus();
		} else {
			// The controller opened here stays open through getMaxCode and the insert or update,
			// and it is closed only after the branch below finishes.
			partyController.open();
			maxCode = String.valueOf(partyController.getMaxCode());

			// Edit mode keeps the party's existing code so the update targets the same record. New
			// parties take the max code value and an empty partycode.
			if (preferences.getBoolean("EDIT_PARTY_FROM_RETAILER_DASHBOARD",
					false) == true) {
				p.setCode(preferences.getString("CODE_SESSION", null));
				
			} else {
				p.setCode(maxCode);
				p.setPartycode("");
			}
			
			p.setParty_name(partyNameEditText.getText().toString());
			// New and edited records alike are saved with credit amount and credit orders set to
			// "0".
			p.setCr_amt("0");
			p.setCr_ords("0");
			p.setParty_name(partyNameEditText.getText().toString());
			p.setAddress1(address1EditText.getText().toString());
			p.setAddress2(address2EditText.getText().toString());
			p.setCitycode_p1(cityEditText.getText().toString());

			p.setAddress1(address1EditText.getText().toString());
			p.setPincode(pin.getText().toString());
			p.setCreated_date(currentDate);

			p.setContactPerson(contactPersonEditText.getText().toString());
			p.setMobile1(mobileEditText.getText().toString());
			p.setPhone(phoneEditText.getText().toString());
			// The source of the ids depends on the mode. Both session modes read area, beat and
			// route ids from preferences, but only edit mode also reads the industry id from them.
			if (preferences.getBoolean(
					"FROM_NEW_PARTY_BEATSELECTION_SESSION", false)) {
				p.setArea_id(preferences.getString("AREA_CODE_SESSION", null));
				p.setBeat_id(preferences.getString("BEAT_CODE_SESSION", null));
				p.setRoute_id(preferences
						.getString("ROUTE_CODE_SESSION", null));
				// In beat-selection mode area, beat and route come from the session, but the
				// industry still comes from the spinner. industryList is only filled once an
				// industry type has been chosen.
				p.setIndustry_id(industryList.get(
						industrySpinner.getSelectedItemPosition() - 1)
						.getIndustry_id());
			} else if (preferences.getBoolean(
					"EDIT_PARTY_FROM_RETAILER_DASHBOARD", false)) {
				p.setArea_id(preferences.getString("AREA_CODE_SESSION", null));
				p.setBeat_id(preferences.getString("BEAT_CODE_SESSION", null));
				p.setRoute_id(preferences
						.getString("ROUTE_CODE_SESSION", null));
				p.setIndustry_id(preferences.getString("INDUSTRY_ID_SESSION",
						null));
			} else {
				// Default mode maps each spinner position back into the list its cascade filled.
				// For example, area position 2 reads arrayList.get(1), and beat position 1 reads
				// beatList.get(0).
				p.setArea_id(arrayList.get(
						areaSpinner.getSelectedItemPosition() - 1)
						.getArea_id());
				p.setBeat_id(beatList.get(
						beatSpinner.getSelectedItemPosition() - 1).getBeat_id());
				p.setRoute_id(routeList.get(
						routeSpinner.getSelectedItemPosition() - 1)
						.getRoute_id());
				p.setIndustry_id(industryList.get(
						industrySpinner.getSelectedItemPosition() - 1)
						.getIndustry_id());
			}
			p.setEmail(emailNameNew.getText().toString());

			p.setIsnewparty(true);
			// The party type id depends only on the selected industry label: "4" when it reads
			// "SEGMENT", otherwise "3".
			if (industrySpinner.getSelectedItem().toString().equals("SEGMENT")) {
				p.setParty_type_id("4");
			} else {
				p.setParty_type_id("3");
			}

			p.setPotential(monthlyPotentialEditText.getText().toString());
			p.setVillage(villageEditText.getText().toString());
			p.setBlock(blockEditText.getText().toString());
			p.setRemark(remarks.getText().toString());

			// The same flags choose the write and the destination. Beat-selection mode inserts,
			// sets FROM_NEW_PARTY_SESSION and returns to BeatSelection. Edit mode updates and
			// returns to RetailerDashboard. Otherwise the party is inserted and the app goes to
			// DashBoradActivity.
			if (preferences.getBoolean(
					"FROM_NEW_PARTY_BEATSELECTION_SESSION", false)) {
				p.setIsnewparty(true);
				partyController.insertParty(p);
				new Custom_Toast(getApplicationContext(),
						"Data successfully saved", R.drawable.save)
						.showCustomAlert();
				SharedPreferences.Editor edit = preferences.edit();
				edit.putBoolean("FROM_NEW_PARTY_SESSION", true);
				edit.commit();
				new IntentSend(getApplicationContext(), BeatSelection.class)
						.toSendActivity();
			} else if (preferences.getBoolean(
					"EDIT_PARTY_FROM_RETAILER_DASHBOARD", false)) {
				p.setIsnewparty(true);
				partyController.updateParty(p);
				new Custom_Toast(getApplicationContext(),
						"Data successfully updated", R.drawable.save)
						.showCustomAlert();
				SharedPreferences.Editor edit = preferences.edit();
				// The edit flag is cleared after the update so that the next opening of this form
				// does not start in edit mode.
				edit.putBoolean("EDIT_PARTY_FROM_RETAILER_DASHBOARD", false);
				edit.commit();
				new IntentSend(getApplicationContext(), RetailerDashboard.class)
						.toSendActivity();
			} else {
				p.setIsnewparty(true);
				partyController.insertParty(p);
				Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_SHORT).show();
				new IntentSend(getApplicationContext(), DashBoradActivity.class)
						.toSendActivity();
			}
			partyController.close();
		
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_party, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home: {
			// Home navigates by the origin. It checks the intent's mode first, then the edit flag,
			// which is cleared before returning to RetailerDashboard for the same reason as after
			// an update.
			if (mode.equals("FROM_BEAT_SELECTION")) {
				new IntentSend(getApplicationContext(), BeatSelection.class)
						.toSendActivity();
			} else if (preferences.getBoolean(
					"EDIT_PARTY_FROM_RETAILER_DASHBOARD", false) == true) {
				SharedPreferences.Editor edit = preferences.edit();
				edit.putBoolean("EDIT_PARTY_FROM_RETAILER_DASHBOARD", false);
				edit.commit();
				new IntentSend(getApplicationContext(), RetailerDashboard.class)
						.toSendActivity();

			} else {
				new IntentSend(getApplicationContext(), DashBoradActivity.class)
						.toSendActivity();
			}

		}
			break;

		// Every branch calls saveData. The mode-specific behaviour lives inside saveData's own
		// flag checks.
		case R.id.save: {
			if (mode.equals("FROM_BEAT_SELECTION")) {
				saveData();
			} else if (preferences.getBoolean(
					"EDIT_PARTY_FROM_RETAILER_DASHBOARD", false) == true) {
				saveData();

			} else {
				saveData();
			}

		}
			break;
		// Opens the report summary screen without saving the form.
		case R.id.sum: {
			new IntentSend(getApplicationContext(), ReportSummary.class)
			.toSendActivity();
		}
		break;
		}

		// Every handled case falls through to the superclass call, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The back key is consumed with no action, so the screen is left only through the home or save
	 * menu items.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
    }


}
