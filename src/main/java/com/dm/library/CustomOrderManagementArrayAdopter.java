/*
 * Lists one row per date with three buttons, for order, demo and failed visit, whose labels come
 * from each DashboardModel. Every button click writes the row's date and all three button texts
 * into the "MyPref" preferences and then opens the date-wise party list screen for that button. A
 * position-keyed selection map sets the row background. Each change to the map calls
 * notifyDataSetChanged, so the rows are redrawn with the new highlight.
 */
package com.dm.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dm.model.DashboardModel;
import com.dm.sagarl1_app.DemoPartyListDateWise;
import com.dm.sagarl1_app.FailedVisitPartyListDateWise;
import com.dm.sagarl1_app.OrderPartyListDateWise;
import com.dm.sagarl1_app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CustomOrderManagementArrayAdopter extends ArrayAdapter<DashboardModel>{
	/**
	 * Static fields are overwritten on every getView call, so after a pass they point at the views
	 * of the last row built.
	 */
	static TextView dateOnOrderMgmt;
	static Button demo;
	static Button order;
	static Button failedVisit;

	private final Context context;
	private final ArrayList<DashboardModel> dashboardModels;
	private boolean[] thumbnailsselection;
	private int rowLayout;
	private int textView;
	private String whichRow;
	/**
	 * Only the presence of a key matters for the highlight in getView. setNewSelection(p, false)
	 * still highlights row p, while isPositionChecked(p) returns false.
	 */
	private HashMap<Integer, Boolean> mSelection= new HashMap<Integer, Boolean>();
	String dateText;
	public CustomOrderManagementArrayAdopter(Context context, ArrayList<DashboardModel> dashboardModels,int rowLayout,int textView) 
	{
		super(context, rowLayout, textView, dashboardModels);
		this.context = context;
		this.dashboardModels = dashboardModels;
		this.textView=textView;
		this.rowLayout=rowLayout;	  
		// Reads element 0, so the list must not be empty: an empty list throws
		// IndexOutOfBoundsException here.
		Log.d("mani hello"," "+dashboardModels.get(0).getProductNameOnOrderMgmt());
		Log.d("mani text","dashboardModels="+dashboardModels.get(0).getDemoModel());
		thumbnailsselection=new boolean[dashboardModels.size()];
	  }

	public void setNewSelection(int position, boolean value) {
		mSelection.put(position, value);
		notifyDataSetChanged();
	}
 
	public boolean isPositionChecked(int position) {
		Boolean result = mSelection.get(position);
		// A missing key counts as unchecked.
		return result == null ? false : result;
	}
 
	public Set<Integer> getCurrentCheckedPosition() {
		// Returns the map's live key view, which follows later put and remove calls. After
		// clearSelection it no longer changes, because that method swaps in a new map.
		return mSelection.keySet();
	}
 
	public void removeSelection(int position) {
		mSelection.remove(position);
		notifyDataSetChanged();
	}
 
	public void clearSelection() {
		// Replaces the map instead of clearing it, so a key set returned earlier keeps its old
		// entries.
		mSelection = new HashMap<Integer, Boolean>();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("mani","gus gaya");
		Log.d("mani","gus else gaya");

		 // convertView is ignored and a new row is inflated on every call, so each row gets its
		 // own views and its own listeners.
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.order_managemnt_list_row, parent, false);
		dateOnOrderMgmt=(TextView) rowView.findViewById(R.id.dateOnOrderMgnt);
		order=(Button) rowView.findViewById(R.id.orderOnOrderMgnt);
		demo=(Button) rowView.findViewById(R.id.demoOnOrderMgmt);
		failedVisit=(Button) rowView.findViewById(R.id.failedVisitOnOrderMgmt);
		Log.d("mani dashboardModels object","dashboardModels="+String.valueOf(dashboardModels.get(position)));
		
		order.setTextColor(Color.GREEN);
		demo.setTextColor(Color.YELLOW);		
		failedVisit.setTextColor(Color.WHITE);
	    dateOnOrderMgmt.setText(dashboardModels.get(position).getDateOnOrderMgmt());
		order.setText(dashboardModels.get(position).getOrderModel());
		demo.setText(dashboardModels.get(position).getDemoModel());
		failedVisit.setText(dashboardModels.get(position).getFailedVisitModel());

		// the click handlers read this row's views, not the last inflated row
		final TextView rowDate = dateOnOrderMgmt;
		final Button rowOrder = order;
		final Button rowDemo = demo;
		final Button rowFailedVisit = failedVisit;
		
		demo.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
		     	
		    	 System.out.println("date="+rowDate.getText().toString());
		    	 // All three buttons write the same four keys. Only the screen they open differs.
		    	 SharedPreferences pref=context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		    	 SharedPreferences.Editor editor=pref.edit();
		    	 editor.putString("DATE_SENT_FROM_ORDER_MGMT", rowDate.getText().toString());
		    	 editor.putString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT", rowDemo.getText().toString());
		    	 editor.putString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT", rowOrder.getText().toString());
		    	 editor.putString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT", rowFailedVisit.getText().toString());
		    	 // commit writes synchronously, so the values are stored before the next screen
		    	 // starts and reads them.
		    	 editor.commit();
				new IntentSend(context, DemoPartyListDateWise.class).toSendActivity();
			}
		});
		
		order.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
		     	
		    	 System.out.println("date="+rowDate.getText().toString());
		    	 SharedPreferences pref=context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		    	 SharedPreferences.Editor editor=pref.edit();
		    	 editor.putString("DATE_SENT_FROM_ORDER_MGMT", rowDate.getText().toString());
		    	 editor.putString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT", rowDemo.getText().toString());
		    	 editor.putString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT", rowOrder.getText().toString());
		    	 editor.putString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT", rowFailedVisit.getText().toString());
		    	 editor.commit();
				new IntentSend(context, OrderPartyListDateWise.class).toSendActivity();
			}
		});
		
		failedVisit.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
		     	
		    	 System.out.println("date="+rowDate.getText().toString());
		    	 SharedPreferences pref=context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		    	 SharedPreferences.Editor editor=pref.edit();
		    	 editor.putString("DATE_SENT_FROM_ORDER_MGMT", rowDate.getText().toString());
		    	 editor.putString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT", rowDemo.getText().toString());
		    	 editor.putString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT", rowOrder.getText().toString());
		    	 editor.putString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT", rowFailedVisit.getText().toString());
		    	 editor.commit();
				new IntentSend(context, FailedVisitPartyListDateWise.class).toSendActivity();
			}
		});
		// Every row starts transparent. Only positions that have a key in mSelection are then
		// turned light blue.
		rowView.setBackgroundColor(context.getResources().getColor(
				   android.R.color.transparent));
		if (mSelection.get(position) != null) {
			      rowView.setBackgroundColor(context.getResources().getColor(
				        android.R.color.holo_blue_light));// highlight the selected position
			     }

		return rowView;
	}

}
