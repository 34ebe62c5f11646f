/*
 * Walks the user from beat to route to party within the visit area and records each choice in the
 * shared RETAILER_SESSION_DATA preferences. onCreate loads the beats, leaves the route spinner at
 * its placeholder and wires the listeners. Picking a beat reloads the routes, a change in either
 * spinner calls showParties, and tapping a party calls openParty. openParty resolves the party's
 * industry, writes the party and its credit values to the session and opens RetailerDashboard.
 * When FROM_NEW_PARTY_BEATSELECTION_SESSION is set, the earlier beat and route are selected again,
 * and the Up button clears the whole session.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dm.controller.BeatController;
import com.dm.controller.IndustryController;
import com.dm.controller.PartyController;
import com.dm.controller.RouteController;
import com.dm.library.Custom_Toast;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.Beat;
import com.dm.model.Industry;
import com.dm.model.Party;
import com.dm.model.Route;

import java.util.ArrayList;

/**
 * Beat, route and party of the visit area (VISIT_AREA_SESSION). Choosing a party stores it in
 * RETAILER_SESSION_DATA for RetailerDashboard and the screens after it.
 */
public class BeatSelection extends Activity {

	Spinner beatSpinner, routeSpinner;
	ListView partyListView;
	ArrayAdapter<String> beatAdapter, routeAdapter, partyAdapter;
	/**
	 * Each display list starts with a "Select One" placeholder at index 0, so spinner position p
	 * maps to index p - 1 of beatList or routeList.
	 */
	ArrayList<String> beatArrayList = new ArrayList<String>();
	ArrayList<String> routeArrayList = new ArrayList<String>();
	ArrayList<String> partyArrayList = new ArrayList<String>();
	ArrayList<Beat> beatList = new ArrayList<Beat>();
	ArrayList<Route> routeList = new ArrayList<Route>();
	ArrayList<Party> partyList = new ArrayList<Party>();
	BeatController beatController;
	RouteController routeController;
	PartyController partyController;
	SharedPreferences preferences;
	ActionBar actionBar;
	// Route to select again once the routes of the restored beat are shown.
	String restoreRouteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beat_selection);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		preferences = getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE);
		beatController = new BeatController(this);
		routeController = new RouteController(this);
		partyController = new PartyController(this);
		beatSpinner = (Spinner) findViewById(R.id.beatSpinner);
		routeSpinner = (Spinner) findViewById(R.id.routeSpinner);
		partyListView = (ListView) findViewById(R.id.partyListView);

		beatController.open();
		beatList = beatController.getBeatList(preferences.getString("VISIT_AREA_SESSION", ""));
		beatController.close();
		beatArrayList.add("Select One");
		// Stays 0 (the placeholder) when the stored BEAT_CODE_SESSION matches no beat. For
		// example, a match at beatList index 2 gives position 3.
		int beatPosition = 0;
		for (int i = 0; i < beatList.size(); i++) {
			beatArrayList.add(beatList.get(i).getBeat_name());
			if (beatList.get(i).getBeat_id().equals(preferences.getString("BEAT_CODE_SESSION", ""))) {
				beatPosition = i + 1;
			}
		}
		SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner, this);
		routeArrayList.add("Select One");
		SpinnerAdaptor.setDataAdaptor(routeAdapter, routeArrayList, routeSpinner, this);
		// partyAdapter wraps partyArrayList itself, so showParties refills that same list and
		// calls notifyDataSetChanged instead of building a new adapter.
		partyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, partyArrayList);
		partyListView.setAdapter(partyAdapter);

		// Coming back from RetailerDashboard or NewParty: the beat and route chosen before.
		if (preferences.getBoolean("FROM_NEW_PARTY_BEATSELECTION_SESSION", false)) {
			// The beat listener registered below reads restoreRouteCode when it handles this beat,
			// so the route code has to be stored here first.
			beatSpinner.setSelection(beatPosition);
			restoreRouteCode = preferences.getString("ROUTE_CODE_SESSION", "");
		}
		// Clears FROM_NEW_PARTY_SESSION on every entry. FROM_NEW_PARTY_BEATSELECTION_SESSION is
		// cleared only in openParty.
		preferences.edit().putBoolean("FROM_NEW_PARTY_SESSION", false).commit();

		beatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// At position 0 (the placeholder), routeList stays empty and the route spinner
				// shows only "Select One".
				routeList = new ArrayList<Route>();
				if (position > 0) {
					routeController.open();
					routeList = routeController.getRouteList(beatList.get(position - 1).getBeat_id());
					routeController.close();
				}
				routeArrayList = new ArrayList<String>();
				routeArrayList.add("Select One");
				int routePosition = 0;
				for (int i = 0; i < routeList.size(); i++) {
					routeArrayList.add(routeList.get(i).getRoute_name());
					if (routeList.get(i).getRoute_id().equals(restoreRouteCode)) {
						routePosition = i + 1;
					}
				}
				// Cleared after one use so later beat changes by the user do not reselect the
				// restored route. When no route id matches, routePosition stays 0.
				restoreRouteCode = null;
				SpinnerAdaptor.setDataAdaptor(routeAdapter, routeArrayList, routeSpinner, BeatSelection.this);
				routeSpinner.setSelection(routePosition);
				// Refreshes the parties directly as well, rather than relying on the route
				// spinner's own listener to run after its adapter is replaced.
				showParties();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showParties();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		partyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openParty(partyList.get(position));
			}
		});
	}

	// Parties of the chosen beat and route; the choice itself goes to the session.
	void showParties() {
		int beat = beatSpinner.getSelectedItemPosition();
		int route = routeSpinner.getSelectedItemPosition();
		partyList = new ArrayList<Party>();
		// The size check covers a route position left over from a beat with more routes. For
		// example, position 3 while the new beat has 2 routes skips the lookup and leaves the
		// party list empty.
		if (beat > 0 && route > 0 && route <= routeList.size()) {
			SharedPreferences.Editor editor = preferences.edit();
			// The session is written only for a complete beat and route choice, so here a
			// placeholder never overwrites the stored codes.
			editor.putString("AREA_CODE_SESSION", preferences.getString("VISIT_AREA_SESSION", ""));
			editor.putString("BEAT_CODE_SESSION", beatList.get(beat - 1).getBeat_id());
			editor.putString("BEAT_NAME_SESSION", beatList.get(beat - 1).getBeat_name());
			editor.putString("ROUTE_CODE_SESSION", routeList.get(route - 1).getRoute_id());
			editor.putString("ROUTE_NAME_SESSION", routeList.get(route - 1).getRoute_name());
			editor.commit();
			partyController.open();
			partyList = partyController.getPartyListByBeatRoute(beatList.get(beat - 1).getBeat_id(),
					routeList.get(route - 1).getRoute_id());
			partyController.close();
		}
		partyArrayList.clear();
		for (int i = 0; i < partyList.size(); i++) {
			partyArrayList.add(partyList.get(i).getParty_name());
		}
		partyAdapter.notifyDataSetChanged();
	}

	void openParty(Party party) {
		String industryName = "";
		String industryType = "";
		IndustryController industryController = new IndustryController(this);
		industryController.open();
		// Scans every industry type and compares each of its industries by id. When several match
		// the last one wins, and when none match both values stay empty.
		for (Industry type : industryController.getIndustryTypeList()) {
			for (Industry industry : industryController.getIndustryList(type.getIndustryType())) {
				if (industry.getIndustry_id().equals(party.getIndustry_id())) {
					industryName = industry.getIndustry_name();
					industryType = type.getIndustryType();
				}
			}
		}
		industryController.close();

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("CODE_SESSION", party.getCode());
		editor.putString("PARTY_CODE_SESSION", party.getPartycode());
		editor.putString("WEBCODE_SESSION", party.getPartycode());
		editor.putString("PARTY_NAME_SESSION", party.getParty_name());
		editor.putString("MOBILE_NO_SESSION", party.getMobile1());
		editor.putString("AREA_CODE_SESSION", party.getArea_id());
		editor.putString("BEAT_CODE_SESSION", party.getBeat_id());
		editor.putString("ROUTE_CODE_SESSION", party.getRoute_id());
		// "0" means no limit to RetailerDashboard, so a zero such as "0.00" is stored as "0".
		editor.putString("CR_AMT_SESSION", noLimit(party.getCr_amt()) ? "0" : party.getCr_amt());
		// cr_ords is truncated toward zero, so "5.7" is stored as "5". A non-numeric value throws
		// NumberFormatException from Double.parseDouble.
		editor.putString("CR_ORD_SESSION", noLimit(party.getCr_ords()) ? "0"
				: String.valueOf((int) Double.parseDouble(party.getCr_ords())));
		editor.putString("INDUSTRY_ID_SESSION", party.getIndustry_id());
		editor.putString("INDUSTRY_SESSION", industryName);
		editor.putString("INDUSTRY_TYPE_SESSION", industryType);
		// Cleared so that the next entry to this screen does not restore the beat and route.
		editor.putBoolean("FROM_NEW_PARTY_BEATSELECTION_SESSION", false);
		editor.commit();
		new IntentSend(getApplicationContext(), RetailerDashboard.class).toSendActivity();
	}

	static boolean noLimit(String value) {
		// Null or blank short-circuits before any parsing. "0.00" parses to 0 and counts as no
		// limit, while a non-numeric string throws NumberFormatException.
		return value == null || value.trim().equals("") || Double.parseDouble(value) == 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.beat_selection, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up wipes the whole retailer session, including the beat, the route and the restore
			// flag, before going back to DashBoradActivity.
			getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			break;
		case R.id.newPartyOnBeat:
			// NewParty is offered only after both spinners have left their placeholder. The flag
			// set here makes this screen restore the beat and route when the user comes back.
			if (beatSpinner.getSelectedItemPosition() > 0 && routeSpinner.getSelectedItemPosition() > 0) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("FROM_NEW_PARTY_BEATSELECTION_SESSION", true);
				editor.commit();
				Bundle bundle = new Bundle();
				bundle.putString("FROM_BEAT_SELECTION", "FROM_BEAT_SELECTION");
				new IntentSend(getApplicationContext(), NewParty.class, bundle).toSendActivityWithBundle();
			} else {
				new Custom_Toast(getApplicationContext(), getString(R.string.beat_route_required)).showCustomAlert();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
