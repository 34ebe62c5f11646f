/*
 * Shows a list of parties taken from order transactions, narrowed by five spinners that cascade:
 * area, then a beat within that area, and product group, then subgroup, then item. onCreate loads
 * areas and groups from their controllers and attaches a listener to each spinner. Picking a value
 * stores its id in one of the code fields and refills the spinner that depends on it, and every
 * selection ends with a call to setAdopter. setAdopter reads the text of all five spinners, runs
 * the query whose chosen levels match, passes an empty string for each level still at its
 * placeholder, and rebuilds the list and the result count. Each controller is opened just before
 * its query and closed right after it.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.AreaController;
import com.dm.controller.BeatController;
import com.dm.controller.ItemController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.ProductGroupController;
import com.dm.controller.ProductSubGroupsController;
import com.dm.library.AlertMessage;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.Area;
import com.dm.model.Beat;
import com.dm.model.DashboardModel;
import com.dm.model.Item;
import com.dm.model.OrderTransaction;
import com.dm.model.ProductGroup;
import com.dm.model.ProductSubGroup;

import java.util.ArrayList;

/**
 * Implements CustomArrayAdopter.HolderListener so the activity itself can be passed as the
 * listener to every CustomArrayAdopter it builds.
 */
public class AreaBeatItemWiseMonthlyPurchase extends Activity implements CustomArrayAdopter.HolderListener {
	ActionBar actionBar;
	Spinner areaSpinner,beatSpinner,groupSpinner,subgroupSpinner,itemSpinner;
	
	
	EditText numberValue;
	
	ListView listView;
	/**
	 * Display lists for the spinners, each starting with a "Select ..." placeholder, so entry i+1
	 * here names entry i of the matching model list (areaList, beatList, groupsList,
	 * subGroupsList, itemsList).
	 */
	ArrayList<String> areaArrayList,beatArrayList,groupArrayList,subgroupArrayList,itemArrayList;
	ArrayAdapter<String> areaAdapter,beatAdapter,groupAdapter,subgroupAdapter,itemAdapter;
	ArrayList<Area> areaList;
	ArrayList<Beat> beatList;
	CustomArrayAdopter customArrayAdopter;
	AreaController areaController;
	BeatController beatController;
	OrderTransactionController orderTransactionController;
	ArrayList<OrderTransaction> orderTransactions;
	ArrayList<DashboardModel> dashboardModels;
	int number;
	AlertMessage alertMessage;
	DashboardModel model;
	ProductGroupController productGroupController;
	ArrayList<ProductGroup> groupsList;
	ProductSubGroupsController productSubGroupsController;
	ArrayList<ProductSubGroup> subGroupsList;
	ItemController itemController;
	ArrayList<Item> itemsList;
	View lastView=null;
	TextView itemName = null;
	TextView noOfCountResultText;
	/**
	 * Ids of the current selections, set by the spinner listeners. They are not cleared when a
	 * spinner goes back to its placeholder, so setAdopter decides which levels are chosen from the
	 * spinner text, not from these fields.
	 */
	String area_code,beat_code,group_code,sub_group_code,item_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_beat_item_wise_monthly_purchase);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		areaSpinner = (Spinner) findViewById(R.id.areaSpinner);
		beatSpinner = (Spinner) findViewById(R.id.beatSpinner);
		groupSpinner = (Spinner) findViewById(R.id.groupSpinner);
		subgroupSpinner = (Spinner) findViewById(R.id.subGroupSpinner);
		itemSpinner  =(Spinner) findViewById(R.id.itemSpinner);
		listView=(ListView) findViewById(R.id.listView1);
		noOfCountResultText = (TextView) findViewById(R.id.noOfCountResultText);
		areaController = new AreaController(getApplicationContext());
		beatController = new BeatController(getApplicationContext());
		orderTransactionController = new OrderTransactionController(getApplicationContext());
		productGroupController = new ProductGroupController(getApplicationContext());
		productSubGroupsController = new ProductSubGroupsController(getApplicationContext());
		itemController = new ItemController(getApplicationContext());
		dashboardModels= new ArrayList<>();
		areaArrayList=new ArrayList<>();
		beatArrayList=new ArrayList<>();
		groupArrayList=new ArrayList<>();
		subgroupArrayList=new ArrayList<>();
		itemArrayList=new ArrayList<>();
		groupArrayList.add("Select Group");
		subgroupArrayList.add("Select Subgroup");
		areaArrayList.add("Select Area");
		beatArrayList.add("Select Beat");
		itemArrayList.add("Select Item");
		// Placeholder-only lists are installed first so these spinners have a selected item before
		// any rows are read; the beat spinner gets its list from the area listener or from
		// fillBeatData.
		SpinnerAdaptor.setDataAdaptor(groupAdapter, groupArrayList, groupSpinner, this);  
		SpinnerAdaptor.setDataAdaptor(subgroupAdapter, subgroupArrayList, subgroupSpinner, this);
		SpinnerAdaptor.setDataAdaptor(itemAdapter, itemArrayList, itemSpinner, this);
		areaSpinner.setSelection(0);
		beatSpinner.setSelection(0);
		groupSpinner.setSelection(0);
		subgroupSpinner.setSelection(0);
		itemSpinner.setSelection(0);

		// Areas are read once here, while beats depend on the chosen area and are read later by
		// fillBeatData.
		areaController.open();
		areaList = areaController.getAreaList();
		areaController.close();
		for (int i = 0; i < areaList.size(); i++) {
			areaArrayList.add(areaList.get(i).getArea_name());
		}
		areaSpinner.setPrompt("Select Area");
		SpinnerAdaptor.setDataAdaptor(areaAdapter, areaArrayList, areaSpinner, this);
		
	
			// Groups are read once here; subgroups and items are read only when a group or
			// subgroup is picked.
			productGroupController.open();
			groupsList = productGroupController.getProductGroupList();
			productGroupController.close();
		for (int i = 0; i < groupsList.size(); i++) {
			groupArrayList.add(groupsList.get(i).getGroup_name());
		}
		// Rebinds the group spinner so it shows the loaded group names after the placeholder.
		SpinnerAdaptor.setDataAdaptor(groupAdapter, groupArrayList, groupSpinner, this);
		groupSpinner.setPrompt("Select Group");
		subgroupSpinner.setPrompt("Select Subgroup");
		itemSpinner.setPrompt("Select Item");
		// Position 0 of every spinner is the "Select ..." placeholder, so list indices are position-1.
		areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				// Going back to the area placeholder leaves the beat spinner with only its
				// placeholder, and this happens before setAdopter, which reads the beat spinner's
				// selected item. Example: choosing the third entry (position 2) reads
				// areaList.get(1).
				if(areaSpinner.getSelectedItem().equals("Select Area")){
					beatArrayList.clear();
					beatArrayList.add("Select Beat");
					SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner, getApplicationContext());
				}
				else{
					area_code = areaList.get(position-1).getArea_id();
					fillBeatData(area_code);
					System.out.println(area_code);
					}
				setAdopter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
		
			}
		});
		beatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					// Clearing the beat sets the group spinner back to position 0, and its
					// listener then empties the subgroup list, so the product filters are dropped
					// together with the beat.
					if(beatSpinner.getSelectedItem().toString().equals("Select Beat")){
						
						groupSpinner.setSelection(0);
					}
					else{
						beat_code= beatList.get(position-1).getBeat_id();
					}
				
					setAdopter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The group placeholder empties the subgroup list; the item list is emptied in
				// turn once the subgroup listener sees its own placeholder.
				if(groupSpinner.getSelectedItem().equals("Select Group")){
					subgroupArrayList.clear();
					subgroupArrayList.add("Select Subgroup");
					SpinnerAdaptor.setDataAdaptor(subgroupAdapter, subgroupArrayList, subgroupSpinner, getApplicationContext());
				}
				else{
					group_code= groupsList.get(position-1).getGroup_id();
					fillSubGroupData(group_code);	
				System.out.println(group_code);
				}
				setAdopter();				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		subgroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				if(subgroupSpinner.getSelectedItem().equals("Select Subgroup")){
					itemArrayList.clear();
					itemArrayList.add("Select Item");
					SpinnerAdaptor.setDataAdaptor(itemAdapter, itemArrayList, itemSpinner, getApplicationContext());
				}
				else{
					// fillItemData uses the group_code stored by the group listener; the subgroup
					// spinner only has real entries after a group has been picked, so that code is
					// set by this point.
					sub_group_code= subGroupsList.get(position-1).getSubgroup_id();
					fillItemData(group_code,sub_group_code);
				System.out.println(group_code+sub_group_code);
				}
				setAdopter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The placeholder branch leaves item_code as it was; setAdopter passes an empty
				// item code whenever the item spinner shows its placeholder, so the old value is
				// not sent.
				if(itemSpinner.getSelectedItem().toString().equals("Select Item")){
					
				}
				else{
					item_code= itemsList.get(position-1).getItem_id();
				}
				
					setAdopter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
		
	}

	/**
	 * Rebuilds the beat list for one area, clearing it first so beats of the previous area are not
	 * kept. Setting the selection to 0 returns the beat to its placeholder, so setAdopter treats
	 * the beat as not chosen even though beat_code still holds the old id.
	 */
	public void fillBeatData(String area_code){
		beatArrayList.clear();
		beatArrayList.add("Select Beat");
		beatController.open();
		beatList = beatController.getBeatList(area_code);
		beatController.close();
		for (int i = 0; i < beatList.size(); i++) {
			beatArrayList.add(beatList.get(i).getBeat_name());
		}
		SpinnerAdaptor.setDataAdaptor(beatAdapter, beatArrayList, beatSpinner, this);
		beatSpinner.setSelection(0);
		beatSpinner.setPrompt("Select Beat");
		
	}
	/**
	 * Same pattern as fillBeatData: clear, add the placeholder, load the subgroups of the given
	 * group, and set the spinner back to position 0 so the subgroup reads as not chosen.
	 */
	public void fillSubGroupData(String group_code){
		subgroupArrayList.clear();
		subgroupArrayList.add("Select Subgroup");
		productSubGroupsController.open();
		subGroupsList = productSubGroupsController.getProductSubGroupList(group_code);
		productSubGroupsController.close();
		for (int i = 0; i < subGroupsList.size(); i++) {
			subgroupArrayList.add(subGroupsList.get(i).getSubgroup_name());
		}
		SpinnerAdaptor.setDataAdaptor(subgroupAdapter, subgroupArrayList, subgroupSpinner, this);
		subgroupSpinner.setSelection(0);
		subgroupSpinner.setPrompt("Select Subgroup");
		
	}
	/**
	 * Loads the items of one group and subgroup pair behind the placeholder, then sets the item
	 * spinner back to position 0.
	 */
	public void fillItemData(String group_code,String sub_group_code){
		itemArrayList.clear();
		itemArrayList.add("Select Item");
		itemController.open();
		itemsList = itemController.getProductList(group_code,sub_group_code);
		itemController.close();
		for (int i = 0; i < itemsList.size(); i++) {
			itemArrayList.add(itemsList.get(i).getItem_name());
		}
		SpinnerAdaptor.setDataAdaptor(itemAdapter, itemArrayList, itemSpinner, this);
		itemSpinner.setSelection(0);
		itemSpinner.setPrompt("Select Item");
		
	}

	/**
	 * Clears the shared row list, binds a fresh adapter over it and blanks the count text, so the
	 * screen shows no rows and no count.
	 */
	public void setEmptyAdopter(){
		dashboardModels.clear();
		customArrayAdopter = new CustomArrayAdopter(AreaBeatItemWiseMonthlyPurchase.this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
		listView.setAdapter(customArrayAdopter);
		noOfCountResultText.setText("");
	}
	/**
	 * Has exactly five branches, and each one needs the levels chosen in the order area, beat,
	 * group, subgroup, item, with every later level at its placeholder. Any other mix, such as an
	 * area and a group with no beat, matches no branch: dashboardModels is cleared, but no query
	 * runs and neither the adapter nor the count text is replaced.
	 */
	public void setAdopter(){
			dashboardModels.clear();
			orderTransactionController.open();
			// Every spinner is at its placeholder, so nothing is queried and the list is emptied.
			if(areaSpinner.getSelectedItem().toString().equals("Select Area") &&
			   beatSpinner.getSelectedItem().toString().equals("Select Beat") &&	
			   groupSpinner.getSelectedItem().toString().equals("Select Group") &&
			   subgroupSpinner.getSelectedItem().toString().equals("Select Subgroup") && 
			   itemSpinner.getSelectedItem().toString().equals("Select Item")
			   )
			{
				setEmptyAdopter();
			}
			else if(!areaSpinner.getSelectedItem().toString().equals("Select Area") &&
					beatSpinner.getSelectedItem().toString().equals("Select Beat") &&	
					groupSpinner.getSelectedItem().toString().equals("Select Group") &&
					subgroupSpinner.getSelectedItem().toString().equals("Select Subgroup") && 
					itemSpinner.getSelectedItem().toString().equals("Select Item")
						)
					{
				// Only an area is chosen, so the beat, group, subgroup and item arguments are
				// empty strings.
				orderTransactions = orderTransactionController.getFilteredDataByAreaBeatItem(area_code,"","","","");
				// Rows with an empty party name are removed in place, and i is stepped back so the
				// element that moves into slot i is checked too. Example: for [A, "", B], i=1
				// removes "", i becomes 0 and then 1 again, which is now B.
				for (int i = 0; i < orderTransactions.size(); i++) {
					if(orderTransactions.get(i).getParty_name().equals("")){
						orderTransactions.remove(i);
						i--;
					}
					else{
						
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));	
					}
					
				}
				// The size is taken after the removals, so it equals the number of rows shown.
				// Exactly one gives the singular text, and any other count, 0 included, uses the
				// plural form.
				if(orderTransactions.size()==1){
					noOfCountResultText.setText("No of result found is 1");
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				// A new adapter is built on each refresh over the same dashboardModels list that
				// was filled above.
				customArrayAdopter = new CustomArrayAdopter(AreaBeatItemWiseMonthlyPurchase.this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);
			}
			else if(!areaSpinner.getSelectedItem().toString().equals("Select Area") &&
					!beatSpinner.getSelectedItem().toString().equals("Select Beat") &&	
					groupSpinner.getSelectedItem().toString().equals("Select Group") &&
					subgroupSpinner.getSelectedItem().toString().equals("Select Subgroup") && 
					itemSpinner.getSelectedItem().toString().equals("Select Item")
						)
					{
				// An area and a beat are chosen, so the beat_code stored by the beat listener is
				// passed and the product levels are empty strings.
				orderTransactions = orderTransactionController.getFilteredDataByAreaBeatItem(area_code,beat_code,"","","");
				for (int i = 0; i < orderTransactions.size(); i++) {
					if(orderTransactions.get(i).getParty_name().equals("")){
						orderTransactions.remove(i);
						i--;
					}
					else{
						
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));	
					}
					
				}
				if(orderTransactions.size()==1){
					noOfCountResultText.setText("No of result found is 1");
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter = new CustomArrayAdopter(AreaBeatItemWiseMonthlyPurchase.this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);
			}
			else if(!areaSpinner.getSelectedItem().toString().equals("Select Area") &&
					!beatSpinner.getSelectedItem().toString().equals("Select Beat") &&	
					!groupSpinner.getSelectedItem().toString().equals("Select Group") &&
					subgroupSpinner.getSelectedItem().toString().equals("Select Subgroup") && 
					itemSpinner.getSelectedItem().toString().equals("Select Item")
						)
					{
				// Adds the group_code stored by the group listener; the subgroup and item
				// arguments stay empty.
				orderTransactions = orderTransactionController.getFilteredDataByAreaBeatItem(area_code,beat_code,group_code,"","");
				for (int i = 0; i < orderTransactions.size(); i++) {
					if(orderTransactions.get(i).getParty_name().equals("")){
						orderTransactions.remove(i);
						i--;
					}
					else{
						
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
					}
					
				}
				if(orderTransactions.size()==1){
					noOfCountResultText.setText("No of result found is 1");
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter = new CustomArrayAdopter(AreaBeatItemWiseMonthlyPurchase.this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);
			}
			else if(!areaSpinner.getSelectedItem().toString().equals("Select Area") &&
					!beatSpinner.getSelectedItem().toString().equals("Select Beat") &&	
					!groupSpinner.getSelectedItem().toString().equals("Select Group") &&
					!subgroupSpinner.getSelectedItem().toString().equals("Select Subgroup") && 
					itemSpinner.getSelectedItem().toString().equals("Select Item")
						)
					{
				// Adds sub_group_code; only the item argument stays empty.
				orderTransactions = orderTransactionController.getFilteredDataByAreaBeatItem(area_code,beat_code,group_code,sub_group_code,"");
				for (int i = 0; i < orderTransactions.size(); i++) {
					if(orderTransactions.get(i).getParty_name().equals("")){
						orderTransactions.remove(i);
						i--;
					}
					else{
						
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
					}
					
				}
				if(orderTransactions.size()==1){
					noOfCountResultText.setText("No of result found is 1");
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter = new CustomArrayAdopter(AreaBeatItemWiseMonthlyPurchase.this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);
			}
			else if(!areaSpinner.getSelectedItem().toString().equals("Select Area") &&
					!beatSpinner.getSelectedItem().toString().equals("Select Beat") &&	
					!groupSpinner.getSelectedItem().toString().equals("Select Group") &&
					!subgroupSpinner.getSelectedItem().toString().equals("Select Subgroup") && 
					!itemSpinner.getSelectedItem().toString().equals("Select Item")
						)
					{
				// All five levels are chosen, so every stored code is passed.
				orderTransactions = orderTransactionController.getFilteredDataByAreaBeatItem(area_code,beat_code,group_code,sub_group_code,item_code);
				for (int i = 0; i < orderTransactions.size(); i++) {
					if(orderTransactions.get(i).getParty_name().equals("")){
						orderTransactions.remove(i);
						i--;
					}
					else{
						
					model = new DashboardModel();
					dashboardModels.add(model.filteredRetailerAboveList(orderTransactions.get(i).getParty_name(),orderTransactions.get(i).getAddress(),orderTransactions.get(i).getIndustryType(),orderTransactions.get(i).getMobileNo()));
					}
					
				}
				if(orderTransactions.size()==1){
					noOfCountResultText.setText("No of result found is 1");
				}
				else{
					noOfCountResultText.setText("No of results found are "+ orderTransactions.size());
				}
				customArrayAdopter = new CustomArrayAdopter(AreaBeatItemWiseMonthlyPurchase.this, dashboardModels, R.layout.reports_above_value_row, R.id.partyName, this);
				listView.setAdapter(customArrayAdopter);
			}
				
			// Runs after whichever branch was taken, so the controller opened at the top is closed
			// on every path, including the empty case and the case where no branch matches.
			orderTransactionController.close();
		
	}
	/**
	 * Required by CustomArrayAdopter.HolderListener; this screen takes no action for each row.
	 */
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder) {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.retailer_above_value, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The sum menu item opens ReportSummary through IntentSend; the call then still falls
		// through to the default handling in super.
		if (id == R.id.sum) {
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
		}
		return super.onOptionsItemSelected(item);
	}

}
