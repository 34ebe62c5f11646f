/*
 * Binds a list of DashboardModel rows into a ListView using one of two row layouts,
 * retailer_ledger_row or retailer_out_row, chosen once by the constructor's row argument. getView
 * reuses recycled rows through a MyHolder stored in each row's tag, alternates two gradient
 * backgrounds by position, and fills the holder's text views from the model at that position. The
 * ledger layout prefixes debit, credit and balance with the R.string.Rs text, while the out layout
 * shows amounts as given.
 */
package com.dm.library;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.model.DashboardModel;
import com.dm.model.DemoTransaction;
import com.dm.sagarl1_app.R;

import java.util.ArrayList;

/**
 * Shows retailer ledger or outstanding rows, depending on the row layout given.
 */
public class CustomRetailerLedgerArrayAdopter extends ArrayAdapter<DashboardModel> {
    ArrayList<MyHolder> myHolders;
    static String dataForCheck;
    int rowLayout;
    static ArrayList<DemoTransaction> demoTransactions;
    DataTransferInterface dataTransferInterface;
    ListView listView;
    int sno = 0, pos = 0;
    String dateText, qtyOfProduct;
    ArrayList<MyHolder> arrayList;
    private final Context context;
    private final ArrayList<DashboardModel> dashboardModels;
    View view;
    DemoTransaction demoTransaction;
    AlertBoxWithView dialogWithView;
    DemoTransactionController demoTransactionController;
    DataTransfer dataTransfer;

    /**
     * The row argument goes to ArrayAdapter as its layout and is also kept in rowLayout to pick
     * the layout and fill logic in getView; id is the text view id handed to the superclass.
     */
    public CustomRetailerLedgerArrayAdopter(Context context, ArrayList<DashboardModel> values, int row, int id) {
        super(context, row, id, values);
        this.context = context;
        this.dashboardModels = values;
        rowLayout = row;

    }

    @Override
    public int getCount() {
        // Count and items come straight from the list passed to the constructor, so the rows shown
        // follow that list's current contents.
        return dashboardModels.size();
    }

    @Override
    public DashboardModel getItem(int position) {
        return dashboardModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHolder holder;
        view = parent;
        LayoutInflater inflater;
        // A row is inflated and its views looked up only when no recycled view is offered; the
        // holder is stored as the tag so later reuse skips findViewById.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (rowLayout == R.layout.retailer_ledger_row)
                convertView = inflater.inflate(R.layout.retailer_ledger_row, parent,
                        false);
            else if (rowLayout == R.layout.retailer_out_row)
                convertView = inflater.inflate(R.layout.retailer_out_row, parent,
                        false);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
            Log.d("mani", "new");
        } else {
            holder = (MyHolder) convertView.getTag();
            Log.d("mani", "old");
        }

        // Set on every call because a recycled row keeps its old background. Positions 0, 2, 4 get
        // gradient_background and 1, 3, 5 get gradient_rev_background.
        if ((position % 2) == 0) {//position%2==0 when we want to use drawable
            convertView.setBackgroundResource(R.drawable.gradient_background);
        } else {
            convertView.setBackgroundResource(R.drawable.gradient_rev_background);
        }

        if (rowLayout == R.layout.retailer_ledger_row) {
            // 3. Populate data's
            holder.ledDate.setText(dashboardModels.get(position).getLedDate());
            // A debit of "500" shows as the R.string.Rs text, a space, then "500".
            holder.ledDebit.setText(context.getResources().getString(R.string.Rs) + " " + dashboardModels.get(position).getLedDebit());
            holder.ledCredit.setText(context.getResources().getString(R.string.Rs) + " " + dashboardModels.get(position).getLedCredit());
            holder.ledBal.setText(context.getResources().getString(R.string.Rs) + " " + dashboardModels.get(position).getLedBal());
            holder.ledNarration.setText(dashboardModels.get(position).getLedNarration());
        } else if (rowLayout == R.layout.retailer_out_row) {
            // 3. Populate data's
            holder.ledDate.setText(dashboardModels.get(position).getLedDate());
            // This layout shows the model's debit as nAmtDue and credit as tAmtDue, without the
            // currency prefix used by the ledger layout.
            holder.nAmtDue.setText(dashboardModels.get(position).getLedDebit());
            holder.tAmtDue.setText(dashboardModels.get(position).getLedCredit());
            holder.examt.setText(dashboardModels.get(position).getExAmt());
            holder.ledBal.setText(dashboardModels.get(position).getLedBal());
            holder.ledNarration.setText(dashboardModels.get(position).getLedNarration());
        }
        return convertView;
    }


    /**
     * findViewById returns null for an id the inflated row lacks, so a field is usable only when
     * the chosen layout contains that id.
     */
    public class MyHolder {
        public TextView ledDate, ledDebit, ledCredit, ledBal, ledNarration, billType, pendDebit, pendDate, netAmt, tAmtDue, pendNarration, nAmtDue, examt;

        MyHolder(View rootView) {

            ledDate = (TextView) rootView.findViewById(R.id.ledDate);
            ledCredit = (TextView) rootView.findViewById(R.id.ledCredit);
            ledDebit = (TextView) rootView.findViewById(R.id.ledDebit);
            ledBal = (TextView) rootView.findViewById(R.id.ledBal);
            ledNarration = (TextView) rootView.findViewById(R.id.ledNarration);
            netAmt = (TextView) rootView.findViewById(R.id.netAmt);
            tAmtDue = (TextView) rootView.findViewById(R.id.tAmtDue);
            nAmtDue = (TextView) rootView.findViewById(R.id.nAmtDue);
            examt = (TextView) rootView.findViewById(R.id.examt);

        }

    }

}
