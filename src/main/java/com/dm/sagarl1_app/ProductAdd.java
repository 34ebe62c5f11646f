/*
 * Lets the user pick a product group and then a subgroup from two spinners, and lists the matching
 * items with their prices. The group list is read once in onCreate. Each group choice refills the
 * subgroup spinner through fillSubGroupData. Each subgroup choice rebuilds the item list through
 * setAdaptor and feedDashboardItemData. The "sendData" extra picks the mode: "PRODUCT_VIEW_ONLY"
 * only shows prices, while "PRODUCT_ADD_ON_BOOK_ORDER" adds multi-select, and its add action saves
 * the checked item ids as History rows and opens BookOrder. Party code, web code, visit date and
 * the FROM_BOOK_ORDER flag come from the "RETAILER_SESSION_DATA" preferences.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dm.controller.HistoryController;
import com.dm.controller.ItemController;
import com.dm.controller.ProductGroupController;
import com.dm.controller.ProductSubGroupsController;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.DashboardModel;
import com.dm.model.Item;
import com.dm.model.ProductGroup;
import com.dm.model.ProductSubGroup;

import java.util.ArrayList;

public class ProductAdd extends Activity implements DataTransferInterface
, CustomArrayAdopter.HolderListener{
	private Spinner groupSpinner,subGroupSpinner;
	private ListView listView;
	private ArrayAdapter<String> groupadapter;
	ArrayAdapter<String> subGroupadapter;
	/**
	 * itemIdArrayList holds the item ids of the rows checked in book-order mode; it is filled and
	 * emptied by the multi-choice callbacks and cleared whenever the item list is rebuilt.
	 */
	ArrayList<String> arrayListGroup,arrayListSubGroup,itemIdArrayList,addedItemsArrayList;
	ArrayList<ProductGroup> productGroupArrayList;
	/**
	 * Row positions in the list view equal indexes in itemArrayList, because feedDashboardItemData
	 * builds one row model per item in the same order; the check callbacks rely on this to map a
	 * position to an item id.
	 */
	ArrayList<Item> itemArrayList;
	ArrayList<ProductSubGroup> productSubGroupArrayList; 
	ActionBar actionBar;
	ProductSubGroupsController productSubGroupsController;
	HistoryController historyController;
	ArrayList<DashboardModel> dashboardModels;
	ProductGroupController productGroupController;
	ItemController itemController;
	CustomArrayAdopter customArrayAdopter;
	String productGroupId,productSubGroupId,productSubGroup,productId;
	Bundle bundle;

	String senData;
	SharedPreferences preferences;
	/**
	 * Holds the most recent action mode, so a change of subgroup can close an open selection bar;
	 * it stays null until the first selection starts.
	 */
	ActionMode modeDestroy=null;
	/**
	 * Set by the add action just before it finishes the mode, so onDestroyActionMode knows not to
	 * empty itemIdArrayList.
	 */
	boolean isAdd=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_add);
		
		//declare controller object
		productGroupController=new ProductGroupController(this);
		productSubGroupsController=new ProductSubGroupsController(this);
		itemController=new ItemController(getApplicationContext());

		groupSpinner=(Spinner)findViewById(R.id.groupSpinner);
		
		historyController=new HistoryController(getApplicationContext());
		
		subGroupSpinner=(Spinner)findViewById(R.id.subGroupSpinner);
		
		listView=(ListView)findViewById(R.id.listView1);
		


		//create ArrayList
		itemIdArrayList= new ArrayList<String>();
		
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		arrayListGroup=new ArrayList<String>();
		arrayListSubGroup=new ArrayList<String>();
		
		dashboardModels= new ArrayList<DashboardModel>();
		
		
		// Both spinners keep a placeholder at index 0, so spinner position p maps to index p-1 of
		// the model lists; for example, group position 3 reads productGroupArrayList element 2.
		arrayListGroup.add("Select Group");
		arrayListSubGroup.add("Select Subgroup");
		
		//fill group data
		productGroupController.open();
		productGroupArrayList=productGroupController.getProductGroupList();
		productGroupController.close();
		
		for(int i=0;i<productGroupArrayList.size();i++)
		{
			arrayListGroup.add(productGroupArrayList.get(i).getGroup_name());			
		}
		
		preferences = getSharedPreferences(
				"RETAILER_SESSION_DATA", Context.MODE_PRIVATE);
	
		bundle=getIntent().getExtras();

		
		if (bundle != null) 
		{			 
			senData=bundle.getString("sendData");
			Log.d("maninew", senData);
		}
		
		
		
		// The adapter mode is set on CustomArrayAdopter as static data before any adapter is
		// created, so every list built later in this activity renders in that mode.
		if(senData.equals("PRODUCT_VIEW_ONLY"))
		{
			setTitle("Price List");
			CustomArrayAdopter.setdata("PRODUCT_VIEW_ONLY");
		}
		else if(senData.equals("PRODUCT_ADD_ON_BOOK_ORDER")){
			CustomArrayAdopter.setdata("PRODUCT_ADD_ON_BOOK_ORDER");
		}



		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		SpinnerAdaptor.setDataAdaptor(groupadapter, arrayListGroup, groupSpinner, this);
		//set default value
		groupSpinner.setSelection(0);
		groupSpinner.setPrompt("Select Group");
		
		SpinnerAdaptor.setDataAdaptor(subGroupadapter, arrayListSubGroup, subGroupSpinner, this);
		//set default value
		subGroupSpinner.setSelection(0);
		subGroupSpinner.setPrompt("Select Subgroup");
		
	
		groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The placeholder is detected by its label text, so it must match the string added
				// at index 0; choosing it resets the subgroup spinner to the placeholder alone.
				if(groupSpinner.getSelectedItem().equals("Select Group"))
				{
					arrayListSubGroup.clear();
					arrayListSubGroup.add("Select Subgroup");
					SpinnerAdaptor.setDataAdaptor(subGroupadapter, arrayListSubGroup, subGroupSpinner,getApplicationContext() );
				}
				else
				{
					// The -1 offset skips the placeholder row, as in the position mapping above.
					productGroupId=productGroupArrayList.get(groupSpinner.getSelectedItemPosition()-1).getGroup_id();
					fillSubGroupData(productGroupId);
				}				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		
		} );
	
		/*
		 * subgroup Spinner listener  set adaptor and dashboard adaptor set data
		 */
		subGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Choosing the subgroup placeholder empties the rows and the checked ids, shows an
				// empty list, and closes any open selection bar along with the adapter's
				// highlight.
				if(subGroupSpinner.getSelectedItem().equals("Select Subgroup"))
				{	dashboardModels.clear();
					itemIdArrayList.clear();
					setEmptyAdaptor();
					
					if(modeDestroy!=null)
					{
						modeDestroy.finish();
						customArrayAdopter.clearSelection();
					}
				}
				else
				{			
					// The same -1 offset maps the spinner position into productSubGroupArrayList,
					// which fillSubGroupData loaded for the current group.
					productSubGroupId=productSubGroupArrayList.get(subGroupSpinner.getSelectedItemPosition()-1).getSubgroup_id();
					//set the adaptor for data view
					setAdaptor(productGroupId, productSubGroupId);
					System.out.println(productSubGroupId);
				}
			
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});


		if(senData.equals("PRODUCT_VIEW_ONLY"))
		{
			setTitle("Price List");
	}
		else if(senData.equals("PRODUCT_ADD_ON_BOOK_ORDER")){
			// The title carries the visit date from the session, or is left empty after the label
			// if that key is absent.
			setTitle("Add New   V.D.:"+preferences.getString("VISIT_DATE_SESSION", ""));



			// Multi-select with a contextual action bar is turned on only in book-order mode; in
			// view-only mode the list stays a plain display.
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setFooterDividersEnabled(false);

		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			private int nr=0;

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				
		// Returning false tells the framework the menu was not changed; the mode is stored here as
		// well as in create.
		modeDestroy=mode;
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

				// The add handler reads itemIdArrayList only after it calls mode.finish(), so when
				// the bar closes through add the ids are kept for that loop. Any other way of
				// closing the bar drops the selection.
				if(isAdd){
					isAdd=false;						
				}else{
					itemIdArrayList.clear();
					isAdd=false;
				}

				modeDestroy=mode;
				customArrayAdopter.clearSelection();
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {

				modeDestroy=mode;
				// nr counts the checked rows shown in the bar title, and starts again at zero for
				// each new bar.
				nr=0;
				//display the cab menu
		MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.product_add_mgmt_cab, menu);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {

				case R.id.add:
				// Highlights are cleared and the bar is closed before saving, so the list is left
				// unselected when the next screen opens.
				nr=0;
				customArrayAdopter.clearSelection();

				isAdd=true;
				mode.finish(); //close menu just after selecting add option
		
				// One History object is reused: each pass overwrites the item id and sets the
				// party code and web code from the session, then inserts it. The result is one
				// insert per checked id while the controller is open.
				com.dm.model.History history=new com.dm.model.History();
				historyController.open();
				
				for(int i=0;i<itemIdArrayList.size();i++){
					history.setItem_id(itemIdArrayList.get(i));
					history.setCode(preferences.getString(
							"CODE_SESSION", ""));
					history.setWebcode(preferences.getString(
							"WEBCODE_SESSION", ""));
					historyController.insertHistory(history);
					
				}	
				
				
				
				historyController.close();
				
				
				for(int i=0;i<itemIdArrayList.size();i++)
				{
					System.err.println(itemIdArrayList.get(i));
				}
				
				
				
				// FROM_BOOK_ORDER is reset before BookOrder opens, so a later visit to this screen
				// lists the full catalogue instead of the history-filtered one.
				SharedPreferences.Editor editor = getSharedPreferences(
						"RETAILER_SESSION_DATA", Context.MODE_PRIVATE)
						.edit();
				editor.putBoolean("FROM_BOOK_ORDER",
						false);
				editor.commit();
				
				IntentSend intentSend=new IntentSend(getApplicationContext(), BookOrder.class);
				intentSend.toSendActivity();
				

		return true;
				default:
		break;
		}

		return false;
				}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position,
		long id, boolean checked) {

				// Checking adds the row's item id and highlight, and unchecking removes them. For
				// example, three checks and one uncheck leave nr at 2 and the title "2 selected".
				if (checked) {
					nr++;
					
					itemIdArrayList.add(itemArrayList.get(position).getItem_id());
					customArrayAdopter.setNewSelection(position, checked);
					for(int i=0;i<itemIdArrayList.size();i++)
					{
						System.out.println(itemIdArrayList.get(i));
					}
					
					

				} else {
					nr--;

					String itemname=itemArrayList.get(position).getItem_id();
					// remove(Object) drops only the first entry equal to this id, which matches
					// the single add made when the row was checked.
					itemIdArrayList.remove(itemname);
					
					for(int i=0;i<itemIdArrayList.size();i++)
					{
						System.out.println(itemIdArrayList.get(i));
					}
					customArrayAdopter.removeSelection(position);	

				}

				mode.setTitle(nr+" selected");
				}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
			
			// A long press toggles the row's checked state, based on the adapter's highlight
			// state.
			listView.setItemChecked(position, !customArrayAdopter.isPositionChecked(position));
			return false;
				}
		});
	
	
		}
	}//onCreate
	
	/**
	 * Rebuilds the subgroup spinner for the given group id: placeholder first, then one entry per
	 * subgroup in query order. It finally selects position 0, and the subgroup listener treats
	 * that as the placeholder, which clears the item list.
	 */
	public void fillSubGroupData(String groupId)
	{
		arrayListSubGroup.clear();
		arrayListSubGroup.add("Select Subgroup");
		productSubGroupsController.open();
		productSubGroupArrayList=productSubGroupsController.getProductSubGroupList(groupId);
		productSubGroupsController.close();
		
		for(int i=0;i<productSubGroupArrayList.size();i++)
		{
			arrayListSubGroup.add(productSubGroupArrayList.get(i).getSubgroup_name());
			System.out.println("beat name="+productSubGroupArrayList.get(i).getSubgroup_name());
		}
		SpinnerAdaptor.setDataAdaptor(subGroupadapter, arrayListSubGroup, subGroupSpinner, this);
		subGroupSpinner.setSelection(0);		
	}
	
	public void setEmptyAdaptor()
	{

		// Binds an adapter over dashboardModels, which the callers have already cleared, so the
		// list shows no rows.
		customArrayAdopter=new CustomArrayAdopter(this, dashboardModels, R.layout.product_list_row, R.id.productName,this);
		listView.setAdapter(customArrayAdopter);

	}
	
	public void setAdaptor(String groupId,String subGroupId)  
	{
		// Both lists are cleared first. feedDashboardItemData appends to dashboardModels, and ids
		// from the old subgroup no longer match the new positions.
		dashboardModels.clear();
		itemIdArrayList.clear();
		// feedDashboardItemData fills and returns dashboardModels itself, so the adapter shares
		// that list with this activity.
		customArrayAdopter = new CustomArrayAdopter(this,feedDashboardItemData(groupId, subGroupId), R.layout.product_list_row, R.id.productName,this);
		// An open selection bar belongs to the previous subgroup's rows, so it is closed before
		// the new adapter is shown.
		if(modeDestroy!=null)
		{
			modeDestroy.finish();
			customArrayAdopter.clearSelection();

		}
		
		
		customArrayAdopter.clearSelection();
		
		listView.setAdapter(customArrayAdopter);
	}
	
	private  ArrayList<DashboardModel> feedDashboardItemData(String groupId,String subGroupId)
	{
		// When FROM_BOOK_ORDER is set, the item query also receives the ids from the current
		// party's history, keyed by CODE_SESSION. Otherwise all items of the group and subgroup
		// are listed.
		if(preferences.getBoolean(
				"FROM_BOOK_ORDER", false)) {
			historyController.open();	
			
			System.out.println("party code"+preferences.getString(
							"CODE_SESSION", null));
			ArrayList<com.dm.model.History>	historyArrayList=historyController.getHistoryList(preferences.getString(
							"CODE_SESSION", null));
			historyController.close();
			StringBuilder stringbuild=new StringBuilder();
		
			// quoted, comma separated item ids of this party's history
			for(int i=0;i<historyArrayList.size();i++){
			// Only the last id gets no trailing comma; for example, ids 12 and 40 give '12','40'.
			// An empty history passes an empty string to the query.
			if(i==historyArrayList.size()-1){
				stringbuild.append("'"+historyArrayList.get(i).getItem_id()+"'");
				}else{
					stringbuild.append("'"+historyArrayList.get(i).getItem_id()+"'"+",");
				}
			}
			itemController.open();
			itemArrayList=itemController.getProductList(groupId,subGroupId,stringbuild.toString());
			itemController.close();
		}else{
			itemController.open();
			itemArrayList = itemController.getProductList(groupId,subGroupId);
			itemController.close();
		}
		
		// Each item becomes one row model with name, price, MRP, DP, MRP again, row layout and
		// carton number, appended in item order.
		for(int i=0;i<itemArrayList.size();i++)
		{
 		dashboardModels.add(new DashboardModel(itemArrayList.get(i).getItem_name(),
				Double.valueOf(itemArrayList.get(i).getPrice()),Double.valueOf(itemArrayList.get(i).getMRP()),Double.valueOf(itemArrayList.get(i).getDP()),Double.valueOf(itemArrayList.get(i).getMRP()),R.layout.product_list_row,String.valueOf(itemArrayList.get(i).getCarton_no())));			
		}
		return dashboardModels;
		 
	}


	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.product_add, menu);
		return true;
	}
	
		@Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
		    //Handle the back button
		    if(keyCode == KeyEvent.KEYCODE_BACK) 
		    {
		    	 // Back leads to BookOrder when the screen was opened from there, clearing the
		    	 // flag first, and to the dashboard otherwise; returning true stops the default
		    	 // finish.
		    	 if (preferences.getBoolean("FROM_BOOK_ORDER", false)) 
		    	 {
		    			SharedPreferences.Editor editor = getSharedPreferences(
		    					"RETAILER_SESSION_DATA",
		    					Context.MODE_PRIVATE).edit();
		    			editor.putBoolean("FROM_BOOK_ORDER", false);
		    			editor.commit();
		    			new IntentSend(getApplicationContext(), BookOrder.class).toSendActivity();

		    	} 
		    	 else 
		    	 {
		    	  new IntentSend(getApplicationContext(), DashBoradActivity.class)
							.toSendActivity();
		    	 }
				
		    	  return true;
		     }
		    return super.onKeyDown(keyCode, event);
		 }

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.sum:

				
				new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
				break;
			case R.id.home:
				// The menu's own home item clears the whole session preferences file, not just one
				// flag, before opening the dashboard.
				getSharedPreferences("RETAILER_SESSION_DATA", Context.MODE_PRIVATE)
				.edit()
				.clear()
				.commit();
				new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
				break;
			case android.R.id.home:
				  // Up navigation checks FROM_BOOK_ORDER first, then FROM_DASHBOARD, and clears
				  // only the flag it used; with neither set it opens ReportSummary.
				  if (preferences.getBoolean("FROM_BOOK_ORDER", false)) {
						SharedPreferences.Editor editor = getSharedPreferences(
								"RETAILER_SESSION_DATA",
								Context.MODE_PRIVATE).edit();
						editor.putBoolean("FROM_BOOK_ORDER", false);
						editor.commit();
						IntentSend intentSend = new IntentSend(getApplicationContext(),BookOrder.class);
						intentSend.toSendActivity();
			    } else if (preferences.getBoolean("FROM_DASHBOARD", false)) {
					SharedPreferences.Editor editor = getSharedPreferences(
							"RETAILER_SESSION_DATA",
							Context.MODE_PRIVATE).edit();
					editor.putBoolean("FROM_DASHBOARD", false);
					editor.commit();
					new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
			    }
				  else{
				  

					new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
				  }
			break;

			default:
				break;
			}
			// The item is still passed to the superclass after navigating, whichever case ran.
			return super.onOptionsItemSelected(item);
		}
	
	

	/**
	 * Both listener callbacks are left empty; the adapter's holder events have no effect here.
	 */
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> al) {
	
	}

	@Override
	public void holderListener(CustomArrayAdopter.MyHolder myHolder) {
	
	}
}//class
