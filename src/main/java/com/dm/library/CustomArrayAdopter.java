/*
 * Binds a list of DashboardModel items to rows of the caller's layout and reuses each inflated row
 * through a MyHolder kept in its tag. getView compares rowLayout with each known layout id to pick
 * which holder fields to fill; a layout matching no branch gets no text bound. Row marks live in
 * mSelection, keyed by position, and every change to them calls notifyDataSetChanged so the
 * visible rows repaint.
 */
package com.dm.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.model.DashboardModel;
import com.dm.sagarl1_app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list adapter of most screens. rowLayout is both the layout inflated for each row and the
 * selector for which fields getView fills. Screens with a multiple-choice list mark rows through
 * setNewSelection/removeSelection, and the adapter paints those rows.
 */
public class CustomArrayAdopter extends ArrayAdapter<DashboardModel>
{
    static String dataForCheck;
    private final Context context;
    /**
     * getCount and getItem read this list directly, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    private final ArrayList<DashboardModel> dashboardModels;
    private int rowLayout;
    /**
     * Keyed by position, not by item, so after inserts or removals the marks stay on the old
     * positions. getView highlights any position that has an entry, whatever its value, while
     * isPositionChecked reads the value; removeSelection is what unpaints a row.
     */
    private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
    HolderListener holderListener;

    /**
     * Static, so the mode ("PRODUCT_VIEW_ONLY" or "PRODUCT_ADD_ON_BOOK_ORDER") is shared by every
     * instance of this adapter.
     */
    public static void setdata(String data)
    {
        dataForCheck = data;
    }

    /**
     * getView is overridden, so textViewResourceId is used only by ArrayAdapter's own view paths
     * such as getDropDownView.
     */
    public CustomArrayAdopter(Context context, ArrayList<DashboardModel> dashboardModels, int rowLayout, int textViewResourceId, HolderListener holderListener)
    {
        super(context, rowLayout, textViewResourceId, dashboardModels);
        this.context = context;
        this.dashboardModels = dashboardModels;
        this.rowLayout = rowLayout;
        this.holderListener = holderListener;
    }

    @Override
    public int getCount()
    {
        return dashboardModels.size();
    }

    @Override
    public DashboardModel getItem(int position)
    {
        return dashboardModels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public void setNewSelection(int position, boolean value)
    {
        // Repaints at once; calling this per row in a loop triggers one refresh each time.
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    public boolean isPositionChecked(int position)
    {
        // A position never marked counts as unchecked.
        Boolean result = mSelection.get(position);
        return result == null ? false : result;
    }

    public void removeSelection(int position)
    {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection()
    {
        // A fresh map drops every mark in one step before the single repaint.
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }

    public interface HolderListener {
        public void holderListener(MyHolder holder);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        MyHolder holder;
        // Inflated without attaching, because the ListView adds the returned row itself; the
        // holder lookups happen once per inflated row.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(rowLayout, parent, false);
            holder = new MyHolder(v);
            v.setTag(holder);
        } else {
            holder = (MyHolder) v.getTag();
        }

        DashboardModel model = dashboardModels.get(position);

        if (rowLayout == R.layout.dashboard_row) {
            holder.itemName.setText(model.getItemName());
            holder.itemImage.setImageResource(model.getImageItem());
        } else if (rowLayout == R.layout.history_list_row) {
            // History reads both texts back from the tapped row, so they are shown unchanged.
            holder.dateOnhistory.setText(model.getDateOnHistory());
            holder.whichOperationOnhistroy.setText(model.getOperationOnHistory());
        } else if (rowLayout == R.layout.demo_order_product_list_row) {
            holder.productName.setText(model.getProductName());
            holder.rate.setText(model.getRate());
            holder.qty.setText(model.getQuantityOfProduct());
            holder.sampleQty.setText(model.getSampleQty());
        } else if (rowLayout == R.layout.order_product_list_row) {
            holder.productName.setText(model.getProductName());
            holder.rate.setText(model.getRate());
            holder.qty.setText(model.getQuantityOfProduct());
        } else if (rowLayout == R.layout.reamrks_failed_list_row) {
            holder.remarkFailedVisite.setText(model.getRemark());
            holder.nextVisitDate.setText(model.getNextVisitDate());
        } else if (rowLayout == R.layout.partylist_ordermgmtwise_row) {
            holder.partyNameOnOrderMgmtRow.setText(model.getPartyNameOnOrderMgmtRow());
            holder.beatName.setText(model.getBeatName());
        } else if (rowLayout == R.layout.demopartylist_ordermgmtwise_row) {
            holder.partyNameOnOrderMgmtDemoRow.setText(model.getPartyNameOnOrderMgmtDemoRow());
            holder.beatName.setText(model.getBeatName());
        } else if (rowLayout == R.layout.faliedvisit_list_ordermgmtdatewise_row) {
            holder.partyNameOnOrderMgmtFailedVisitRow.setText(model.getPartyNameOnOrderMgmtFailedVisitRow());
            holder.beatName.setText(model.getBeatName());
        } else if (rowLayout == R.layout.order_product_list_datewise_row) {
            holder.productNameOnOrderMgmt.setText(model.getProductNameOnOrderMgmt());
            holder.rate.setText(model.getRate());
            holder.qty.setText(model.getQuantityOfProduct());
            holder.amount.setText(model.getAmount());
        } else if (rowLayout == R.layout.demo_order_product_list_datewise_row) {
            holder.productNameOnDemoOrderMgmt.setText(model.getProductName());
            holder.rate.setText(model.getRate());
            holder.qty.setText(model.getQuantityOfProduct());
            holder.sampleQty.setText(model.getSampleQty());
            holder.remark.setText(model.getRemark());
        } else if (rowLayout == R.layout.failed_visit_datewise_list_row) {
            holder.remarkFailedVisitOnOrderMgmt.setText(model.getRemark());
            holder.nextVisitDate.setText(model.getNextVisitDate());
        } else if (rowLayout == R.layout.reports_above_value_row || rowLayout == R.layout.reports_above_values_row) {
            holder.partyName.setText(model.getPartyName());
            holder.address.setText(model.getAddress());
            holder.industryType.setText(model.getIndustryType());
            holder.mobileNo.setText(model.getMobileNo());
            if (rowLayout == R.layout.reports_above_values_row)
                holder.potential.setText(model.getPotential());
        } else if (rowLayout == R.layout.beat_wise_monthly_secondry_row) {
            holder.partyName.setText(model.getPartyName());
            holder.firstMonth.setText(model.getFirstMonth());
            holder.secondMonth.setText(model.getSecondMonth());
            holder.thirdMonth.setText(model.getThirdMonth());
        } else if (rowLayout == R.layout.product_list_row) {
            holder.productName.setText(model.getProductName());
            // Converted with String.valueOf because setText also has an int overload that looks up
            // a string resource.
            holder.rate.setText(String.valueOf(model.getPriceProduct()));
            holder.mrp.setText(String.valueOf(model.getMrpProduct()));
            holder.dp.setText(String.valueOf(model.getDpProduct()));
            holder.carton.setText(model.getQtyInCarton());
        } else if (rowLayout == R.layout.purchaseorderhistory_list_row) {
            holder.distributerName.setText(model.getDistributorName());
            holder.date.setText(model.getDateOfDate());
        } else if (rowLayout == R.layout.purchase_order_product_list_row) {
            holder.productNameOnPruchaseOrder.setText(model.getProductName());
            holder.unit.setText(model.getUnitOrProduct());
            holder.qty.setText(model.getQuantityOfProduct());
        }

        // Dashboard rows keep their drawable background, which the screens swap on a tap. Other
        // rows are reset first, because a recycled row may still carry another row's highlight.
        if (rowLayout != R.layout.dashboard_row) {
            // Cleared on every bind so a recycled row does not keep another position's highlight;
            // the mark below then paints only positions in mSelection.
            v.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            if (mSelection.get(position) != null) {
                v.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_light));
            }
        }
        return v;
    }

    /**
     * Looks up every id any row layout of this adapter has; ids the inflated layout lacks leave
     * their field null, and getView touches only the fields of its layout.
     */
    public class MyHolder {
        /**
         * The generic fields such as rate, qty and beatName map to shared "OnRow" ids, so one
         * field serves every layout that uses that id.
         */
        public TextView itemName, dateOnhistory, whichOperationOnhistroy, productName, remarkFailedVisite,
                partyNameOnOrderMgmtRow, partyNameOnOrderMgmtDemoRow, partyNameOnOrderMgmtFailedVisitRow,
                productNameOnOrderMgmt, productNameOnDemoOrderMgmt, remarkFailedVisitOnOrderMgmt, partyName,
                distributerName, productNameOnPruchaseOrder, rate, qty, sampleQty, amount, remark, nextVisitDate,
                beatName, address, industryType, mobileNo, potential, firstMonth, secondMonth, thirdMonth,
                mrp, dp, carton, date, unit;
        public ImageView itemImage;

        /**
         * findViewById returns null for ids the inflated layout does not have, so each layout
         * fills only some of these fields.
         */
        MyHolder(View rootView)
        {
            itemName = (TextView) rootView.findViewById(R.id.itemName);
            itemImage = (ImageView) rootView.findViewById(R.id.itemImage);
            dateOnhistory = (TextView) rootView.findViewById(R.id.dateOnhistory);
            whichOperationOnhistroy = (TextView) rootView.findViewById(R.id.whichOperationOnhistroy);
            productName = (TextView) rootView.findViewById(R.id.productName);
            remarkFailedVisite = (TextView) rootView.findViewById(R.id.remarkFailedVisite);
            partyNameOnOrderMgmtRow = (TextView) rootView.findViewById(R.id.partyNameOnOrderMgmtRow);
            partyNameOnOrderMgmtDemoRow = (TextView) rootView.findViewById(R.id.partyNameOnOrderMgmtDemoRow);
            partyNameOnOrderMgmtFailedVisitRow = (TextView) rootView.findViewById(R.id.partyNameOnOrderMgmtFailedVisitRow);
            productNameOnOrderMgmt = (TextView) rootView.findViewById(R.id.productNameOnOrderMgmt);
            productNameOnDemoOrderMgmt = (TextView) rootView.findViewById(R.id.productNameOnDemoOrderMgmt);
            remarkFailedVisitOnOrderMgmt = (TextView) rootView.findViewById(R.id.remarkFailedVisitOnOrderMgmt);
            partyName = (TextView) rootView.findViewById(R.id.partyName);
            distributerName = (TextView) rootView.findViewById(R.id.distributerName);
            productNameOnPruchaseOrder = (TextView) rootView.findViewById(R.id.productNameOnPruchaseOrder);
            rate = (TextView) rootView.findViewById(R.id.rateOnRow);
            qty = (TextView) rootView.findViewById(R.id.qtyOnRow);
            sampleQty = (TextView) rootView.findViewById(R.id.sampleQtyOnRow);
            amount = (TextView) rootView.findViewById(R.id.amountOnRow);
            remark = (TextView) rootView.findViewById(R.id.remarkOnRow);
            nextVisitDate = (TextView) rootView.findViewById(R.id.nextVisitDateOnRow);
            beatName = (TextView) rootView.findViewById(R.id.beatNameOnRow);
            address = (TextView) rootView.findViewById(R.id.addressOnRow);
            industryType = (TextView) rootView.findViewById(R.id.industryTypeOnRow);
            mobileNo = (TextView) rootView.findViewById(R.id.mobileNoOnRow);
            potential = (TextView) rootView.findViewById(R.id.potentialOnRow);
            firstMonth = (TextView) rootView.findViewById(R.id.firstMonthOnRow);
            secondMonth = (TextView) rootView.findViewById(R.id.secondMonthOnRow);
            thirdMonth = (TextView) rootView.findViewById(R.id.thirdMonthOnRow);
            mrp = (TextView) rootView.findViewById(R.id.mrpOnRow);
            dp = (TextView) rootView.findViewById(R.id.dpOnRow);
            carton = (TextView) rootView.findViewById(R.id.cartonOnRow);
            date = (TextView) rootView.findViewById(R.id.dateOnRow);
            unit = (TextView) rootView.findViewById(R.id.unitOnRow);
        }
    }
}
