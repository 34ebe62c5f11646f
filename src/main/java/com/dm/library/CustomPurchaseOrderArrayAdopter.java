/*
 * Binds purchase order lines to rows of rowLayout, reusing each row through a MyHolder kept in its
 * tag, and reports delete taps with the row's position to the DeletePurchase callback. The adapter
 * only reads the list, so removing the item and refreshing the list is left to the callback. Each
 * row fills the same four text fields; there is no layout switch like the one in
 * CustomArrayAdopter.
 */
package com.dm.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dm.model.DashboardModel;
import com.dm.sagarl1_app.R;

import java.util.ArrayList;

/**
 * The lines of the purchase order being made: product, unit, quantity and unit price, each with a
 * delete button that hands the row position to the DeletePurchase listener.
 */
public class CustomPurchaseOrderArrayAdopter extends ArrayAdapter<DashboardModel>
{
    private final Context context;
    private final ArrayList<DashboardModel> dashboardModels;
    private int rowLayout;
    HolderListener holderListener;
    /**
     * Receives the position of the row whose delete button was tapped.
     */
    DeletePurchase deletePurchase;

    public CustomPurchaseOrderArrayAdopter(Context context, ArrayList<DashboardModel> dashboardModels, int rowLayout, int textViewResourceId, HolderListener holderListener, DeletePurchase deletePurchase)
    {
        // The list passed here is the one getCount, getItem and getView read.
        super(context, rowLayout, textViewResourceId, dashboardModels);
        this.context = context;
        this.dashboardModels = dashboardModels;
        this.rowLayout = rowLayout;
        this.holderListener = holderListener;
        this.deletePurchase = deletePurchase;
    }

    public interface HolderListener {
        public void holderListener(MyHolder holder);
    }

    public interface DeletePurchase {
        public void setRowIdForDeletePurchaseOrder(int rowid);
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
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent)
    {
        MyHolder holder;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(rowLayout, parent, false);
            holder = new MyHolder(v);
            v.setTag(holder);
        } else {
            holder = (MyHolder) v.getTag();
        }

        // Quantity and rate are shown as the model's strings, with no formatting or conversion.
        holder.productName.setText(dashboardModels.get(position).getProductName());
        holder.unit.setText(dashboardModels.get(position).getUnitOrProduct());
        holder.qty.setText(dashboardModels.get(position).getQuantityOfProduct());
        holder.rate.setText(dashboardModels.get(position).getRate());

        // Set on every bind, so a recycled row deletes its current position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it matches the item only while the
                // list has not changed since the last refresh.
                deletePurchase.setRowIdForDeletePurchaseOrder(position);
            }
        });
        return v;
    }

    public class MyHolder {
        public TextView productName, unit, qty, rate;
        public ImageButton delete;

        MyHolder(View rootView)
        {
            // Uses the same row ids as CustomArrayAdopter's purchase order row, plus the delete
            // button that its layout needs.
            productName = (TextView) rootView.findViewById(R.id.productNameOnPruchaseOrder);
            unit = (TextView) rootView.findViewById(R.id.unitOnRow);
            qty = (TextView) rootView.findViewById(R.id.qtyOnRow);
            rate = (TextView) rootView.findViewById(R.id.rateOnRow);
            delete = (ImageButton) rootView.findViewById(R.id.deleteOnPurchaseOrderRow);
        }
    }
}
