/*
 * Lists the parties whose visits failed on one date and lets the user open one party's remarks or
 * delete several at once. The date comes from the "MyPref" preferences, and feedDashboardItemData
 * loads that date's transactions through HistoryPartyWiseController into orderTransactions,
 * building one dashboard row per transaction so a list position indexes both lists. A tap writes
 * that row's fields back to "MyPref" and opens the remarks screen. Checking rows enters a
 * contextual mode that fills two parallel lists of doc ids and party codes; the delete item asks
 * for confirmation, and the dialog callbacks here delete those pairs, reload the list and reset
 * the selection.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.HistoryPartyWiseController;
import com.dm.library.AlertMessage;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.Custom_Toast;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

/**
 * Registers as the AlertMessage listener, so the delete dialog's two buttons call back into the
 * dialog methods at the end of this class.
 */
public class FailedVisitPartyListDateWisePending extends Activity implements
        DataTransferInterface, CustomArrayAdopter.HolderListener,
        AlertMessage.NoticeDialogListenerWithoutView {

    HistoryPartyWiseController historyPartyWiseController;
    ArrayList<DashboardModel> dashboardModels;
    DashboardModel model;
    String date, dateText, operationModeDemo,
            operationModeFailedVisit, operationModeOrder;
    ArrayList<OrderTransaction> orderTransactions;
    ListView listView;
    CustomArrayAdopter customArrayAdopter;
    TextView dateTextView, operationModeTextView, textOrderView, textOrderTimeView;
    Bundle sendBundle, bundle;
    android.app.ActionBar actionBar;
    SharedPreferences.Editor editor;
    /**
     * Parallel lists of the checked rows: index i of each holds the doc id and party code of the
     * same transaction, and they are always added to and removed from together.
     */
    ArrayList<String> docIdArrayList, partyCodeArrayList;
    AlertMessage alertMessage;
    /**
     * Holds the current contextual action mode; every mode callback refreshes it so the dialog
     * callbacks can finish the mode later.
     */
    ActionMode modeCustom;
    View lastView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_visit_party_list_date_wise);
        setTitle("Party Failed Visit List");
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        docIdArrayList = new ArrayList<>();
        partyCodeArrayList = new ArrayList<>();
        actionBar.show();
        setTitle("Failed Party List Pending");
        historyPartyWiseController = new HistoryPartyWiseController(
                getApplicationContext());

        final SharedPreferences preferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        // If the key is absent, date becomes the literal "Default Value", which is both displayed
        // and passed to the query as the date.
        date = preferences.getString("DATE_SENT_FROM_ORDER_MGMT",
                "Default Value");
        operationModeFailedVisit = preferences.getString(
                "OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT",
                "Default Value");


        dateTextView = (TextView) findViewById(R.id.dateOnPartyListOndateWise);
        operationModeTextView = (TextView) findViewById(R.id.operationOnPartyListOnMgmt);

        dateTextView.setText(date);
        operationModeTextView.setText(operationModeFailedVisit);

        // The mode text is set but hidden, so only the date shows in the header.
        operationModeTextView.setVisibility(View.GONE);


        // feedDashboardItemData() also refills orderTransactions, so both lists are ready before
        // any row can be clicked.
        customArrayAdopter = new CustomArrayAdopter(
                FailedVisitPartyListDateWisePending.this,
                feedDashboardItemData(),
                R.layout.faliedvisit_list_ordermgmtdatewise_row,
                R.id.partyNameOnOrderMgmtFailedVisitRow, this);

        listView = (ListView) findViewById(R.id.partyListDatewise);
        listView.setAdapter(customArrayAdopter);

        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setFooterDividersEnabled(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Copies the tapped row's party name, beat name (stored as the address), doc id,
                // date and party code into "MyPref" for the next screen.
                editor = preferences.edit();
                editor.putString("PARTY_NAME_FROM_ORDER_PARTYWISE",
                        dashboardModels.get(position)
                                .getPartyNameOnOrderMgmtFailedVisitRow());
                editor.putString("ADDRESS_FROM_ORDER_PARTYWISE",
                        orderTransactions.get(position)
                                .getBeat_name());
                editor.putString("DOCID_FROM_ORDER_PARTYWISE",
                        orderTransactions.get(position)
                                .getDoc_id());
                editor.putString("DATE_FROM_ORDER_PARTYWISE",
                        orderTransactions.get(position)
                                .getDate());
                editor.putString("PARTYCODE_FROM_ORDER_PARTYWISE",
                        orderTransactions.get(position)
                                .getParty_code());
                // commit() writes synchronously, so the values are stored before the remarks
                // activity is started.
                editor.commit();
                new IntentSend(getApplicationContext(),
                        FailedVisitDateWiseRemarksPending.class).toSendActivity();
            }
        });

        // select and delete
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Count of checked rows, shown in the mode title; it goes up on each check, down on
            // each uncheck, and is reset when the mode starts or delete is chosen.
            int nr = 0;

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                modeCustom = mode;
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            // Runs whenever the mode ends, including through finish() in the dialog callbacks, so
            // all row highlights and both id lists are emptied here.
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                modeCustom = mode;
                customArrayAdopter.clearSelection();
                docIdArrayList.clear();
                partyCodeArrayList.clear();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                modeCustom = mode;
                nr = 0;
                getMenuInflater().inflate(R.menu.order_mgmt_cab, menu);

                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                modeCustom = mode;
                switch (item.getItemId()) {

                    // Choosing delete only opens the confirmation dialog; the actual deletion
                    // happens in onDialogPositiveWithoutViewClick.
                    case R.id.delete:
                        alertMessage = AlertMessage
                                .newInstance(
                                        "Do you want to delete selected orders?",
                                        "delete", "cancel");
                        alertMessage.show(getFragmentManager(),
                                "order delete");
                        nr = 0;
                        // Returning true marks the click as handled and leaves the mode open, so
                        // the selection survives until the dialog is answered.
                        return true;

                    default:
                        break;
                }

                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {
                if (checked) {
                    nr++;

                    customArrayAdopter.setNewSelection(position, checked);
                    // The ids are read from orderTransactions at the same position as the checked
                    // row, which matches because rows are built in that order.
                    docIdArrayList.add(orderTransactions.get(position).getDoc_id());
                    partyCodeArrayList.add(orderTransactions.get(position).getParty_code());

                    for (int i = 0; i < docIdArrayList.size(); i++) {
                        System.out.println("Selected id=" + docIdArrayList.get(i));
                        System.out.println("Selected id=" + partyCodeArrayList.get(i));
                    }
                } else {
                    // On uncheck, the first entry matching both the doc id and the party code is
                    // removed; e.g. with doc ids [A, B] and codes [p, q], unchecking the row
                    // holding B and q removes index 1 from both lists.
                    nr--;

                    customArrayAdopter.removeSelection(position);
                    // The doc id and party code of this row are removed together, keeping the pairing.
                    for (int i = 0; i < docIdArrayList.size(); i++) {
                        if (docIdArrayList.get(i).equals(orderTransactions.get(position).getDoc_id()) && partyCodeArrayList.get(i).equals(orderTransactions.get(position).getParty_code())) {
                            docIdArrayList.remove(i);
                            partyCodeArrayList.remove(i);
                            break;
                        }
                    }

                    for (int i = 0; i < docIdArrayList.size(); i++) {
                        System.out.println("Selected id=" + docIdArrayList.get(i));
                        System.out.println("Selected id=" + partyCodeArrayList.get(i));
                    }
                }

                // With three rows checked the mode bar reads "3 selected".
                mode.setTitle(nr + " selected");
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Flips the row's checked state relative to what the adapter records, which also
                // calls onItemCheckedStateChanged.
                listView.setItemChecked(position,
                        !customArrayAdopter.isPositionChecked(position));

                return false;
            }
        });

    }

    /**
     * Opens the controller only for the query, then builds a fresh dashboardModels list;
     * orderTransactions is replaced by the query result, so both lists stay the same length and
     * order.
     */
    private ArrayList<DashboardModel> feedDashboardItemData() {
        dashboardModels = new ArrayList<DashboardModel>();
        model = new DashboardModel();
        historyPartyWiseController.open();
        orderTransactions = historyPartyWiseController
                .getAllFailedPartyListByDate(date);
        historyPartyWiseController.close();
        for (int i = 0; i < orderTransactions.size(); i++) {
            // Row i is built from transaction i using only its party name and beat name.
            dashboardModels.add(model.orderFailedVisitPartyListOnDateWiseList(
                    orderTransactions.get(i).getParty_name(),
                    orderTransactions.get(i).getBeat_name()
            ));
        }

        return dashboardModels;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.failed_visit_party_list_date_wise,
                menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both home ids lead to the pending order management screen.
            case R.id.home:
                new IntentSend(getApplicationContext(),
                        OrderManagementPending.class).toSendActivity();
                break;
            case R.id.sum:
                new IntentSend(getApplicationContext(), ReportSummary.class)
                        .toSendActivity();
                break;
            case android.R.id.home:
                new IntentSend(getApplicationContext(),
                        OrderManagementPending.class).toSendActivity();
                break;
            case R.id.order:
                new IntentSend(getApplicationContext(),
                        OrderPartyListDateWisePending.class).toSendActivity();
                break;
            case R.id.demo:
                new IntentSend(getApplicationContext(),
                        DemoPartyListDateWisePending.class).toSendActivity();
                break;
            default:
                break;
        }
        // The chosen activity has already been started; the superclass result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implements the holder interface with no per-row work.
     */
    @Override
    public void holderListener(CustomArrayAdopter.MyHolder holder) {
    }

    @Override
    public void setValues(ArrayList<CustomArrayAdopter.MyHolder> holders) {

    }

    /**
     * Deletes each selected doc id and party code pair for this screen's date, then rebuilds the
     * list from the database.
     */
    @Override
    public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
        historyPartyWiseController.open();

        // Index i is used in both lists, so each delete call gets a doc id with its own party
        // code.
        for (int i = 0; i < docIdArrayList.size(); i++) {
            historyPartyWiseController.deleteFailedVisitPartyInOrderMgmt(
                    docIdArrayList.get(i),
                    date,
                    partyCodeArrayList.get(i));
        }
        // finish() triggers onDestroyActionMode, which empties both id lists, so the delete loop
        // has to run before this line.
        modeCustom.finish();


        // Emptied before feedDashboardItemData replaces them with fresh lists.
        dashboardModels.clear();
        orderTransactions.clear();

        // A new adapter over the reloaded rows replaces the old one, so deleted parties disappear
        // and no old selection state is carried over.
        customArrayAdopter = new CustomArrayAdopter(

                FailedVisitPartyListDateWisePending.this,
                feedDashboardItemData(),
                R.layout.faliedvisit_list_ordermgmtdatewise_row,
                R.id.partyNameOnOrderMgmtFailedVisitRow, this);

        listView.setAdapter(customArrayAdopter);
        historyPartyWiseController.close();

        // Clears the selection on the new adapter, whose lists are already empty after finish().
        customArrayAdopter.clearSelection();
        docIdArrayList.clear();
        partyCodeArrayList.clear();

        new Custom_Toast(getApplicationContext(),
                "Data deleted successfilly", R.drawable.delete)
                .showCustomAlert();

    }


    @Override
    public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
        // Cancel ends the mode and drops the selection without touching the database.
        modeCustom.finish();
        customArrayAdopter.clearSelection();
        docIdArrayList.clear();
        partyCodeArrayList.clear();
    }

    /**
     * Back is ignored; the screen is left only through the menu items.
     */
    @Override
    public void onBackPressed() {
    }

}
