/*
 * Shows the current retailer's past entries as a list, newest first, and opens a detail view for a
 * tapped entry. onCreate reads the retailer code from the "RETAILER_SESSION_DATA" preferences,
 * loads its history through HistoryPartyWiseController, reverses it and builds one row per entry
 * with its date, type and doc id. A tap passes the row's date and operation text plus the entry's
 * doc id to HistoryView in a bundle. Going home clears that preference file before returning to
 * the dashboard.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.HistoryPartyWiseController;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.HistoryPartyWise;

import java.util.ArrayList;
import java.util.Collections;

public class History extends Activity implements DataTransferInterface, CustomArrayAdopter.HolderListener {

    HistoryPartyWiseController historyPartyWiseController;
    ArrayList<HistoryPartyWise> historyPartyWises;
    ArrayList<DashboardModel> dashboardModels;
    DashboardModel model;

    ListView listView;
    SharedPreferences preferences;
    CustomArrayAdopter customArrayAdopter;
    ActionBar actionBar;

    View lastView = null;

    TextView itemName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        model = new DashboardModel();
        preferences = getSharedPreferences("RETAILER_SESSION_DATA",
                MODE_PRIVATE);

        historyPartyWiseController = new HistoryPartyWiseController(
                getApplicationContext());

        // The controller is opened only around the query and closed right after it.
        historyPartyWiseController.open();

        historyPartyWises = historyPartyWiseController
                .getHistoryList(preferences.getString("CODE_SESSION", null));
        // Reverses the stored order before the rows are built, e.g. [h1, h2, h3] becomes [h3, h2,
        // h1], so list positions match historyPartyWises.
        Collections.reverse(historyPartyWises);

        historyPartyWiseController.close();

        customArrayAdopter = new CustomArrayAdopter(History.this,
                feedDashboardItemData(), R.layout.history_list_row,
                R.id.dateOnhistory, this);

        listView = (ListView) findViewById(R.id.historyList);
        // The visit date from the session is appended to the title, or nothing if the key is
        // absent.
        actionBar.setTitle("Party Order History   V.D.:"
                + preferences.getString("VISIT_DATE_SESSION", ""));
        listView.setAdapter(customArrayAdopter);

        listView.setFooterDividersEnabled(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The date and operation are read from the tapped row's own text views rather than
                // from the model list.
                TextView OperationTextView = (TextView) view
                        .findViewById(R.id.whichOperationOnhistroy);

                TextView dateTextView = (TextView) view
                        .findViewById(R.id.dateOnhistory);

                String operation = OperationTextView.getText().toString();
                String date = dateTextView.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                // Valid because feedDashboardItemData builds the rows in historyPartyWises order.
                bundle.putString("doc_id", historyPartyWises.get(position).getDoc_id());
                bundle.putString("operation", operation);
                new IntentSend(getApplicationContext(), HistoryView.class,
                        bundle).toSendActivityWithBundle();

            }
        });

    }

    /**
     * Builds one row per history entry from its date, type and doc id, in the already reversed
     * order.
     */
    private ArrayList<DashboardModel> feedDashboardItemData() {
        dashboardModels = new ArrayList<DashboardModel>();
        for (int i = 0; i < historyPartyWises.size(); i++) {
            dashboardModels.add(model.HistoryPartyWiseModel(
                    historyPartyWises.get(i).getDate(),
                    historyPartyWises.get(i).getType(),
                    historyPartyWises.get(i).getDoc_id()));
        }

        return dashboardModels;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Both home ids share one branch.
            case android.R.id.home:
            case R.id.home:

                // clear() removes every key in "RETAILER_SESSION_DATA", including the code and
                // visit date read above, before going to the dashboard.
                getApplicationContext()
                        .getSharedPreferences("RETAILER_SESSION_DATA",
                                MODE_PRIVATE).edit().clear().commit();
                new IntentSend(getApplicationContext(), DashBoradActivity.class)
                        .toSendActivity();
                break;


            // Opens the report summary and keeps the session data.
            case R.id.sum:

                new IntentSend(getApplicationContext(), ReportSummary.class)
                        .toSendActivity();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The holder interface methods need no work on this screen.
     */
    @Override
    public void holderListener(CustomArrayAdopter.MyHolder holder) {

    }

    @Override
    public void setValues(ArrayList<CustomArrayAdopter.MyHolder> holders) {

    }

    /**
     * Returning without calling super makes Back do nothing, so the user leaves through the menu.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
