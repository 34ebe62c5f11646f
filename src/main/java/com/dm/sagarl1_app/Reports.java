/*
 * Lists four report entries and opens the report activity that matches the tapped row.
 * feedDashboardItemData builds the rows, and CustomArrayAdopter binds them to the dashboard_row
 * layout. The item click listener moves the highlight to the tapped row and then routes by that
 * row's label text. From the action bar, Up starts DashBoradActivity and the sum item starts
 * ReportSummary.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DsrController;
import com.dm.library.AlertMessage;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;

import java.util.ArrayList;

public class Reports extends Activity implements DataTransferInterface, CustomArrayAdopter.HolderListener {
	ListView listView;
	CustomArrayAdopter customArrayAdopter;
	ActionBar actionBar;
	/**
	 * lastView and itemName are set together, so both point at the row highlighted last, or are
	 * null before the first tap.
	 */
	View lastView = null;
	TextView itemName = null;
	DsrController dsrController;
	AlertMessage alertMessage;
	AlertOkDialog alertOkDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dash_borad);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		this.customArrayAdopter = new CustomArrayAdopter(this, this.feedDashboardItemData(), R.layout.dashboard_row,
				R.id.itemName, this);
		listView = (ListView) findViewById(R.id.dashboardlistview);
		dsrController = new DsrController(getApplicationContext());

		listView.setAdapter(customArrayAdopter);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// On the first tap there is nothing to un-highlight, so only the tapped row gets
				// the focus background and dark grey text.
				if (lastView == null) {
					Log.d("mani", "null");
					view.setBackgroundResource(R.drawable.input_onfocus_dashborad_style);
					itemName = (TextView) view.findViewById(R.id.itemName);
					itemName.setTextColor(Color.DKGRAY);
					lastView = view;
				} else {
					Log.d("mani", "not null");
					// itemName still holds the previous row's label here, so it is reset to green
					// before being repointed at the tapped row. Doing these steps the other way
					// round would leave the old row's text dark grey.
					itemName.setTextColor(Color.GREEN);
					itemName = (TextView) view.findViewById(R.id.itemName);
					itemName.setTextColor(Color.DKGRAY);
					// The old row gets the plain item background back before the tapped row takes
					// the focus style.
					lastView.setBackgroundResource(R.drawable.input_dashborad_item_style);
					view.setBackgroundResource(R.drawable.input_onfocus_dashborad_style);
					lastView = view;

				}

				// Rows are routed by their visible text. Each label here must match the one in
				// feedDashboardItemData exactly, or the tap opens nothing.
				TextView tv = (TextView) view.findViewById(R.id.itemName);
				String category_value = tv.getText().toString();

				if (category_value.equals("Retailer above Value")) {
					new IntentSend(getApplicationContext(), RetailerAboveValue.class).toSendActivity();
				} else if (category_value.equals("Product wise Retailer Summary")) {
					new IntentSend(getApplicationContext(), AreaBeatItemWiseMonthlyPurchase.class).toSendActivity();
				} else if (category_value.equals("New Party Made")) {
					new IntentSend(getApplicationContext(), NewPartyMade.class).toSendActivity();
				} else if (category_value.equals("Beat Wise Monthly Secondary")) {
					new IntentSend(getApplicationContext(), BeatWiseMonthlySecondary.class).toSendActivity();
				}
			}
		});

	}

	/**
	 * Row order here sets the order on screen, and every row uses the same report icon.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {

		ArrayList<DashboardModel> dashboardModels = new ArrayList<DashboardModel>();

		dashboardModels.add(new DashboardModel("Retailer above Value", R.drawable.report));
		dashboardModels.add(new DashboardModel("Product wise Retailer Summary", R.drawable.report));
		dashboardModels.add(new DashboardModel("New Party Made", R.drawable.report));
		dashboardModels.add(new DashboardModel("Beat Wise Monthly Secondary", R.drawable.report));
		return dashboardModels;
	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {

	}

	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> myHolders) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.dash_borad, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Handled cases launch their activity and still go on to the superclass call, whose result
		// is returned.
		switch (id) {
		case android.R.id.home:
			new IntentSend(getApplicationContext(), DashBoradActivity.class)
					.toSendActivity();
			break;

		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
