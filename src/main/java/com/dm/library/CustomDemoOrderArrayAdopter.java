/*
 * Shows a product list in which each row has two numeric fields, a quantity and a sample quantity,
 * and turns the filled rows into DemoTransaction records. Text watchers copy each keystroke into
 * per-position string arrays, so a recycled row can show its own values again when it is bound.
 * Each getView pass copies those values into two position-keyed maps. setFlag(prefs, true, list)
 * rebinds every row, reads the highest document serial for the session, builds one transaction per
 * row that has a value and hands the whole list to the DemoTransactionListener.
 * setOrderTranListClear rebinds the rows and can empty that list.
 */
package com.dm.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.model.DashboardModel;
import com.dm.model.DemoTransaction;
import com.dm.sagarl1_app.Datasave;
import com.dm.sagarl1_app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomDemoOrderArrayAdopter extends ArrayAdapter<DashboardModel> implements Datasave{

	private final Context context;
	private final ArrayList<DashboardModel> dashboardModels;
	HolderListener holderListener;
	DemoTransactionListener demoTransactionListener;
	/**
	 * Static, so every instance shares one list, and each constructor call replaces it. setFlag
	 * appends to it and does not clear it, so records pile up over repeated calls until
	 * setOrderTranListClear(true) runs.
	 */
	static ArrayList<DemoTransaction> demoTransactions;
	ArrayList<MyHolder> arrayList;
	String qtyOfProduct;
	ListView listView;
	View view;
	String dateText;
	/**
	 * Keyed by position. The constructor puts "" for every index, so get(i) never returns null for
	 * i below the model count. setFlag relies on that when it calls equals and isEmpty.
	 */
	final HashMap<Integer, String> savedQtyData=new HashMap<>();
	final HashMap<Integer, String> savedsampleQtyData=new HashMap<>();
	DemoTransaction demoTransaction;
	DemoTransactionController demoTransactionController;
	ArrayList<MyHolder> myHolders;
	int sno=0;
	DataTransfer dataTransfer;
	DataTransferInterface dataTransferInterface;
	AlertBoxWithView dialogWithView ;
	static String dataForCheck;
	String[] postValue;
	/**
	 * Hold the text typed into each row, indexed by position and sized to the model count at
	 * construction. Entries stay null until a watcher writes them.
	 */
	public String[] qtyEdit_values;
	private String[] qtyInSampleEdit_values;

	public CustomDemoOrderArrayAdopter(Context context,ArrayList<DashboardModel> dashboardModels,int rowLayout,int textView,HolderListener holderListener,DemoTransactionListener demoTransactionListener)
	{
		super(context, rowLayout, textView, dashboardModels);
		this.holderListener=holderListener;
		this.context = context;
		this.dashboardModels = dashboardModels;
		qtyEdit_values = new String[dashboardModels.size()];
		qtyInSampleEdit_values = new String[dashboardModels.size()];
		postValue = new String[dashboardModels.size()];
		this.demoTransactionListener=demoTransactionListener;
		demoTransactions=new ArrayList<DemoTransaction>();
		myHolders=new ArrayList<MyHolder>();
		demoTransactionController=new DemoTransactionController(context);
		arrayList=new ArrayList<CustomDemoOrderArrayAdopter.MyHolder>();
		for(int i=0;i<dashboardModels.size();i++){
			savedQtyData.put(i, "");
			savedsampleQtyData.put(i, "");
			// Puts one null slot per position, so later set or get calls by index stay in range.
			myHolders.add(i, null);
		}
	}

	@Override
	public int getCount() {
		return dashboardModels.size();
	}
	@Override
	public DashboardModel getItem(int position) {

		return dashboardModels.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyHolder holder;
		view=parent;
		boolean newRow = convertView == null;
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.demo_order_product_list_retailer_row, parent, false);
			holder = new MyHolder(convertView);
			convertView.setTag(holder);
			Log.d("mani","new");
		}
		else
		{
			holder = (MyHolder) convertView.getTag();
			Log.d("mani","old");
		}

		// The ids are set before setText. On a recycled row the existing watchers fire during
		// setText, and they must write the restored value back to this position, not to the
		// position the row showed before.
		holder.qtyEditRowId = position;
		holder.sampleQtyEditRowId = position;
		holder.quantityOfProduct.setText(qtyEdit_values[holder.qtyEditRowId]);
		holder.qtyInSample.setText(qtyInSampleEdit_values[holder.sampleQtyEditRowId]);

		holder.quantityOfProduct.setInputType(InputType.TYPE_CLASS_NUMBER);
		holder.qtyInSample.setInputType(InputType.TYPE_CLASS_NUMBER);

		holder.productName.setText(dashboardModels.get(position).getProductName());
		holder.productPrice.setText(String.valueOf(dashboardModels.get(position).getPriceProduct()));
		holder.itemId.setText(String.valueOf(dashboardModels.get(position).getItemId()));
		// If both fields are empty, both maps get "". Otherwise both fields are copied, so one of
		// the two may still be "". For example, qty "3" with an empty sample field stores "3" and
		// "".
		if(holder.quantityOfProduct.getText().toString().equals("") && 
				holder.qtyInSample.getText().toString().equals("")){
			savedQtyData.put(position, "");
			savedsampleQtyData.put(position, "");
		}
		else
		{
			savedQtyData.put(position, holder.quantityOfProduct.getText().toString());
			savedsampleQtyData.put(position, holder.qtyInSample.getText().toString());
		}

		final MyHolder finalHolder = holder;

		// The watchers are added to a new row only, so a recycled field keeps its one watcher of
		// each kind. They write through finalHolder's current ids.
		if(newRow)
		{
		holder.qtyInSample.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				if(charSequence.toString().equals("")){
					qtyInSampleEdit_values[finalHolder.sampleQtyEditRowId] = charSequence.toString();
				}
				else{
					qtyInSampleEdit_values[finalHolder.sampleQtyEditRowId] = charSequence.toString();
					// pos records the last position that got non-empty input from either field.
					pos = finalHolder.sampleQtyEditRowId;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}

		});

		holder.quantityOfProduct.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				if(charSequence.toString().equals("")){
					qtyEdit_values[finalHolder.qtyEditRowId] = charSequence.toString();
				}
				else{
					qtyEdit_values[finalHolder.qtyEditRowId] = charSequence.toString();
					pos = finalHolder.qtyEditRowId;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}

		});
		}

		return convertView;

	}
	int pos = 0;
	
	@Override
	public void setFlag(SharedPreferences s,boolean flag,ListView listView)
	{
		this.listView=listView;

		if(flag==true)
		{

			demoTransactionController.open();
			// open and close bracket the query. The result is the highest serial for the document
			// id kept under DOC_ID_DEMO_SESSION, and new records are numbered after it.
			int maxDocIdSNO=demoTransactionController.getMaxDocIdSNO(s.getString("DOC_ID_DEMO_SESSION", null));
			demoTransactionController.close();
			
			// re-bind every row so the saved quantity maps hold the entered values
			for(int i=0;i<dashboardModels.size();i++)
			{
				// Row i is child i minus the first visible position. getChildAt returns null for
				// rows off the screen. Those rows are inflated fresh and still refresh the maps from
				// the arrays.
				View rowView = listView.getChildAt(i - listView.getFirstVisiblePosition());
				listView.getAdapter().getView(i, rowView,listView);
			}	

			if(savedQtyData.size()>0 || savedsampleQtyData.size()>0)
			{
				sno=s.getInt("SNO_SESSION",0);

				// The map size equals the model count because the constructor filled every key.
				// Example: if the max serial is 5 and only rows 0 and 3 have values, they get
				// serials 6 and 7.
				for(int i=0;i<savedQtyData.size();i++)
				{
					if(savedQtyData.get(i).equals("") && savedsampleQtyData.get(i).equals("")){

					}
					else{
						System.out.println("savedQtyData size="+savedQtyData.size()+" qty="+savedQtyData.get(i));
						System.out.println("savedsampleQtyData size="+savedsampleQtyData.size()+"sample qty="+savedsampleQtyData.get(i));
						demoTransaction = new DemoTransaction();
						demoTransaction.setTime(String.valueOf(System.currentTimeMillis()));
						maxDocIdSNO++;
						demoTransaction.setDoc_id_sno(maxDocIdSNO);
						demoTransaction.setProduct_code(dashboardModels.get(i).getItemId());

						// An empty field is stored as "0". Row qty "2" with an empty sample field
						// gives qty "2" and samp_qty "0".
						if(savedQtyData.get(i).isEmpty()){
							demoTransaction.setQty("0");
						}
						else
						{
							demoTransaction.setQty(savedQtyData.get(i));
						}
						if(savedsampleQtyData.get(i).isEmpty()){
							demoTransaction.setSamp_qty("0");
						}
						else
						{
							demoTransaction.setSamp_qty(savedsampleQtyData.get(i));
						}
						demoTransaction.setRate(String.valueOf(dashboardModels.get(i).getPriceProduct()));

						demoTransaction.setNewDemo(true);
						System.out.println("rate="+dashboardModels.get(i).getPriceProduct());
						demoTransactions.add(demoTransaction);
					}
				}
			}
			// Called even when no row had a value, so the listener may get an empty list, or only
			// records left from earlier calls.
			demoTransactionListener.holderListener(demoTransactions);
		}

	}

	/**
	 * This overload does nothing in this adapter.
	 */
	@Override
	public void setFlag(SharedPreferences s,boolean flag,ListView listView,SharedPreferences c)
	{

		}

	@Override
	public void setOrderTranListClear(boolean mark,ListView listView)
	{
		System.out.println("2 "+sno);
		this.listView=listView;
		for(int i=0;i<dashboardModels.size();i++)
		{
			// Rebinds each row in the same way as setFlag, so the maps match the arrays before the
			// list is cleared.
			View rowView = listView.getChildAt(i - listView.getFirstVisiblePosition());
			listView.getAdapter().getView(i, rowView,listView);
		}
		if(mark==true)
		{
			// Empties the shared static list that setFlag fills.
			demoTransactions.clear();
		}
	}

	public interface HolderListener
	{
		public void holderListener(MyHolder holders);
	}

	public interface DemoTransactionListener
	{
		public void holderListener(ArrayList<DemoTransaction> demoHolders);
	}

	/**
	 * Keeps one row's views together with the position it is bound to. getView always sets both
	 * ids to the same position, and the watchers read them when text changes.
	 */
	public class MyHolder
	{
		public TextView productName;
		public TextView productPrice;
		public EditText quantityOfProduct;
		public TextView amount;
		public TextView itemId;
		int qtyEditRowId;
		int sampleQtyEditRowId;
		public EditText qtyInSample;
		MyHolder(View v)
		{
			this.productName=(TextView)v.findViewById(R.id.productNameOnDemoRetailer);
			this.productPrice=(TextView)v.findViewById(R.id.priceProductOnDemoRetailer);
			this.quantityOfProduct=(EditText)v.findViewById(R.id.qtyOnDemoRetailer);
			this.qtyInSample=(EditText)v.findViewById(R.id.sampleQtyOnDemoRetailer);
			this.itemId=(TextView)v.findViewById(R.id.itemId);
		}
	}

}
