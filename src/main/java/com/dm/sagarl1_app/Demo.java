/*
 * Lets a user enter demo quantities for products under a demo session passed in through the
 * intent. Choosing a group loads its subgroups, and choosing a subgroup loads that subgroup's
 * items into a CustomDemoOrderArrayAdopter list. The save menu hands control to the adapter, and
 * holderListener receives a list of DemoTransaction rows and chooses between a remark dialog and a
 * plain save confirmation. The same AlertMessage callbacks serve both the save confirmation and
 * the later "add more" prompt, and the addMore flag tells them apart. Each row saved gets the
 * session's header fields copied from demoTransaction before it is inserted.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.controller.ItemController;
import com.dm.controller.ProductGroupController;
import com.dm.controller.ProductSubGroupsController;
import com.dm.library.AlertBoxWithView;
import com.dm.library.AlertMessage;
import com.dm.library.AlertMessageConfirmation;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomDemoOrderArrayAdopter;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.DashboardModel;
import com.dm.model.DemoTransaction;
import com.dm.model.Item;
import com.dm.model.ProductGroup;
import com.dm.model.ProductSubGroup;

import java.util.ArrayList;

public class Demo extends Activity implements AlertBoxWithView.NoticeDialogListener,AlertMessage.NoticeDialogListenerWithoutView
,CustomDemoOrderArrayAdopter.HolderListener
,CustomDemoOrderArrayAdopter.DemoTransactionListener
,AlertMessageConfirmation.NoticeDialogListenerConfirmation{
	private Spinner groupSpinner;
	private Spinner subGroupSpinner;
	/**
	 * Session header from the launching intent; its doc id, party, route, date and other shared
	 * fields are copied onto every row that is saved.
	 */
	DemoTransaction demoTransaction;
	DemoTransactionController demoTransactionController;
	ProductGroupController productGroupController;
	ProductSubGroupsController productSubGroupsController;
	ActionBar actionBar;
	AlertBoxWithView dialogWithView;
	AlertMessage dialogWithOutView;
	AlertOkDialog alertOkDialog;
	/**
	 * Remark from the remark dialog, written into each saved row's application details. If that
	 * dialog was not shown for this save, the value left from an earlier save, or null, is used.
	 */
	String remark;
	TextView visitDate;
	EditText sampleEditText;
	ArrayList<ProductGroup> productGroupArrayList;
	ArrayList<ProductSubGroup> productSubGroupArrayList;
	ArrayAdapter<String> groupAdapter;
	ArrayAdapter<String> subGroupAdapter;
	ArrayList<String> arrayListGroup;
	ArrayList<String> arrayListSubGroup;
	DashboardModel model;
	SharedPreferences preferences;
	Bundle bundle;
	String[] array;
	String productGroupId;
	String productSubGroupId;
	String senData;
	String demoMode;
	ItemController itemController;
	ArrayList<DashboardModel>dashboardModels;
	private ListView listView;
	private ArrayAdapter<String> areaadapter;
    CustomDemoOrderArrayAdopter customDemoOrderArrayAdopter;
    /**
     * Set by holderListener when at least one row has a quantity above zero; reset to false when a
     * dialog is cancelled or the save flow ends.
     */
    boolean isDemo = false;
    ArrayList<Item>itemArrayList;
    ImageButton remarksbtn;
    /**
     * Rows last passed to holderListener; onDialogPositiveWithoutViewClick saves from this list,
     * so it must be set before that dialog's positive button is handled.
     */
    ArrayList<DemoTransaction> demoTransactions;
    /**
     * False while the shared AlertMessage callbacks answer "Do you want to save it?", true while
     * they answer the "add more products" prompt shown after a save.
     */
    boolean addMore = false;
    ArrayList<String>demoTypeArrayList;
    DemoTransaction demoTransactionFromCustomClass;
    boolean exit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		
		productGroupController = new ProductGroupController(this);

		productSubGroupsController = new ProductSubGroupsController(this);
		model = new DashboardModel();
		preferences = getSharedPreferences("RETAILER_SESSION_DATA",MODE_PRIVATE);
		itemController = new ItemController(getApplicationContext());
		demoTransactionController = new DemoTransactionController(getApplicationContext());
		arrayListGroup = new ArrayList<String>();
		arrayListSubGroup = new ArrayList<String>();
		dashboardModels = new ArrayList<DashboardModel>();
		setTitle("Demo Entry");
		
		// The activity must be started with this extra; a null value fails at the getDoc_id call
		// below.
		demoTransaction = (DemoTransaction) getIntent().getSerializableExtra("DEMO_SESSION_DATA");
		
		SharedPreferences.Editor editor = getSharedPreferences("RETAILER_SESSION_DATA",MODE_PRIVATE).edit();
		
		// Stored so the current demo document id can be read back from the retailer session
		// preferences.
		editor.putString("DOC_ID_DEMO_SESSION", demoTransaction.getDoc_id());
		editor.commit();
		
		visitDate = (TextView) findViewById(R.id.partyVisitDateOnPartyDashboard);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();

		groupSpinner = (Spinner) findViewById(R.id.groupOnDemoSpinner);
		
		subGroupSpinner = (Spinner) findViewById(R.id.subGroupOnDemoSpinner);

		// Position 0 of each spinner is a text placeholder, so every real group or subgroup sits
		// one position above its index in the matching model list.
		arrayListGroup.add("Select Group");
		arrayListSubGroup.add("Select Subgroup");

		productGroupController.open();
		productGroupArrayList = productGroupController.getProductGroupList();
		productGroupController.close();

		for (int i = 0; i < productGroupArrayList.size(); i++)
			arrayListGroup.add(productGroupArrayList.get(i).getGroup_name());

		SpinnerAdaptor.setDataAdaptor(groupAdapter, arrayListGroup,
				groupSpinner, this);
		groupSpinner.setSelection(0);
		groupSpinner.setPrompt("Select Group");

		SpinnerAdaptor.setDataAdaptor(subGroupAdapter, arrayListSubGroup,subGroupSpinner, this);
		subGroupSpinner.setSelection(0);
		subGroupSpinner.setPrompt("Select Subgroup");

		listView=(ListView)findViewById(R.id.listView1);

		groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The check compares display text, so a group whose name equals the placeholder
				// text would be treated as no selection.
				if (groupSpinner.getSelectedItem().equals("Select Group")) {
					arrayListSubGroup.clear();
					arrayListSubGroup.add("Select Subgroup");
					SpinnerAdaptor.setDataAdaptor(subGroupAdapter,arrayListSubGroup, subGroupSpinner,getApplicationContext());
				} else {

					// position 0 is the "Select Group" placeholder
					productGroupId = productGroupArrayList.get(
							groupSpinner.getSelectedItemPosition() - 1)
							.getGroup_id();

					// Example: selecting position 3 reads productGroupArrayList index 2 and loads
					// that group's subgroups.
					fillSubGroupData(productGroupId);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		subGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The placeholder, including the reset to position 0 after a save, empties the
				// product list instead of keeping the previous subgroup's items.
				if(subGroupSpinner.getSelectedItem().equals("Select Subgroup")){
					dashboardModels.clear();
					setEmptyAdaptor();																											
				}else{
					// Paired with productGroupId from the last group selection; both ids are
					// needed to query the items.
					productSubGroupId = productSubGroupArrayList.get(subGroupSpinner.getSelectedItemPosition()-1).getSubgroup_id();
					setAdaptor(productGroupId, productSubGroupId);
					System.out.println(productSubGroupId);
				}
				
				
			}
		});
		
	}
	
	/**
	 * feedDashboardItemData appends to dashboardModels, so the list is cleared first to avoid
	 * duplicating products from the previous subgroup.
	 */
	private void setAdaptor(String productgroupid,String productSubGroupId){
		dashboardModels.clear();
		// The adapter is given the dashboardModels field itself, so later clears of that field
		// also empty what the adapter shows.
		customDemoOrderArrayAdopter = new CustomDemoOrderArrayAdopter(this, feedDashboardItemData(productgroupid,productSubGroupId), R.layout.demo_order_product_list_retailer_row, R.id.productNameOnDemoRetailer,Demo.this,Demo.this);
		listView.setAdapter(customDemoOrderArrayAdopter);
		
	}
	
	/**
	 * Puts an adapter over the emptied dashboardModels list, used when no subgroup is selected.
	 */
	private void setEmptyAdaptor(){
		dashboardModels.clear();
		customDemoOrderArrayAdopter = new CustomDemoOrderArrayAdopter(this, dashboardModels, R.layout.demo_order_product_list_retailer_row, R.id.productNameOnDemoRetailer,Demo.this,Demo.this);
		listView.setAdapter(customDemoOrderArrayAdopter);
		
	}

	/**
	 * Rebuilds the subgroup spinner for one group with the placeholder first and then the names in
	 * the order returned, which keeps the position-minus-one lookup in the subgroup listener
	 * valid.
	 */
	private void fillSubGroupData(String parentProductGroupId) {

		arrayListSubGroup.clear();
		arrayListSubGroup.add("Select Subgroup");

		productSubGroupsController.open();

		productSubGroupArrayList = productSubGroupsController
				.getProductSubGroupList(parentProductGroupId);

		productSubGroupsController.close();

		for (int i = 0; i < productSubGroupArrayList.size(); i++) {
			arrayListSubGroup.add(productSubGroupArrayList.get(i)
					.getSubgroup_name());
			System.out.println("beat name="
					+ productSubGroupArrayList.get(i).getSubgroup_name());
		}

		SpinnerAdaptor.setDataAdaptor(subGroupAdapter, arrayListSubGroup,
				subGroupSpinner, this);
		// Position 0 shows the placeholder, so no products appear until the user picks a subgroup.
		subGroupSpinner.setSelection(0);

	}
	
	/**
	 * Appends one row model per item, built from its name, its price as a Double, its item id and
	 * two empty strings. It returns the shared dashboardModels list, so callers must clear it
	 * first.
	 */
	private ArrayList<DashboardModel>feedDashboardItemData(String productGroupId,String productSubGroupId){

		itemController.open();
		itemArrayList = itemController.getProductList(productGroupId,productSubGroupId);
		itemController.close();
		for(int i = 0;i<itemArrayList.size();i++){

		dashboardModels.add(model.OrderDemoModel(itemArrayList.get(i).getItem_name(), Double.valueOf(itemArrayList.get(i).getPrice()), "", itemArrayList.get(i).getItem_id(),""));
		}

		return dashboardModels;
	}
	
	/**
	 * Shows the remark dialog; its positive button reaches onDialogPositiveClick with the entered
	 * remark.
	 */
	public void showNoticeDialog()
	{
        // Create an instance of the dialog fragment and show it
		dialogWithView = new AlertBoxWithView();
		dialogWithView.show(getFragmentManager(), "MyDialogBox");
	}
	
public void showNoticeDialogWithoutView(){
		
		// A positive answer reaches onDialogPositiveWithoutViewClick while addMore is false, which
		// performs the save.
		dialogWithOutView = AlertMessage.newInstance("Do you want to save it?", "Ok", "Cancel");
        // Show the Alert Dialog box
		dialogWithOutView.show(getFragmentManager(), "MyDialogBox");
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.demo, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.home:

		// The toolbar home item wipes every value in the retailer session preferences, including
		// the demo doc id, before going to the dashboard.
		getApplicationContext().getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
		new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();

			break;
			
		case android.R.id.home:
			
			// Up navigation asks first; only the positive answer, in onDialogPositiveConfirmation,
			// moves to DemoPreInformation.
			AlertMessageConfirmation.newInstance("Do you want to go back:\nif yes you lost all the filled data", "Ok", "Cancel").
			show(getFragmentManager(), "com");

			break;

		case R.id.save:
			// Starts the save by handing the session preferences and the list view to the adapter.
			customDemoOrderArrayAdopter.setFlag(preferences, true,listView);
			break;

		case R.id.sum:
			
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			
			break;
		}

		return super.onOptionsItemSelected(item);

	}

	/**
	 * The back key is ignored, so the screen is left only through the menu items or the dialogs.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void onDialogPositiveClick(DialogFragment dialog,String remark, Button saveBtn) {
		// The save button is disabled at once so the remark cannot be submitted twice while the
		// confirmation is open.
		saveBtn.setEnabled(false);
		this.remark=remark;
		showNoticeDialogWithoutView();
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		isDemo = false;
		dialogWithView.dismiss();
	}

	
	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		
		// Positive on the "add more" prompt: resetting the subgroup spinner to its placeholder
		// clears the product list through the subgroup listener, and the flag returns to the save
		// stage.
		if(addMore){
			subGroupSpinner.setSelection(0);
			addMore = false;
		}else{
		demoTransactionController.open();
		
		// Each row gets the session header fields before insert, but its application details come
		// from this activity's remark rather than from demoTransaction.
		for (int i = 0; i < demoTransactions.size(); i++) {
			
			demoTransactions.get(i).setRemark(demoTransaction.getRemark());
			demoTransactions.get(i).setArea_code(demoTransaction.getArea_code());
			demoTransactions.get(i).setAvailability_shop(demoTransaction.getAvailability_shop());
			demoTransactions.get(i).setBeat_code(demoTransaction.getBeat_code());
			demoTransactions.get(i).setDate(demoTransaction.getDate());
			demoTransactions.get(i).setDoc_id(demoTransaction.getDoc_id());
			demoTransactions.get(i).setParty_code(demoTransaction.getParty_code());
			demoTransactions.get(i).setRoute_code(demoTransaction.getRoute_code());
			demoTransactions.get(i).setSrep_code(demoTransaction.getSrep_code());
			demoTransactions.get(i).setTech_advantage(demoTransaction.getTech_advantage());
			demoTransactions.get(i).setTech_suggestion(demoTransaction.getTech_suggestion());
			demoTransactions.get(i).setApplication_details(remark);
			demoTransactions.get(i).setNew_app_area(demoTransaction.isNew_app_area()); 
			demoTransactionController.insertdemoTransaction(demoTransactions.get(i));
		}
		
		demoTransactionController.close();
		
		// After inserting, the adapter's collected rows are cleared so the same quantities are not
		// saved twice.
		customDemoOrderArrayAdopter.setOrderTranListClear(true,listView);
		
		// From here on the shared callbacks answer the "Add"/"Exist" prompt shown next.
		addMore = true;
		dialogWithOutView = AlertMessage.newInstance("Data Successfully Saved! \n\nDo you want add more products ?", "Add", "Exist");
		dialogWithOutView.show(getFragmentManager(), "MyDialogBox");
		}
	}

	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		
		// Negative on the "add more" prompt leaves for the retailer dashboard; negative on the
		// save prompt discards the entered rows and stays on this screen.
		if(addMore){
			new IntentSend(getApplicationContext(),RetailerDashboard.class).toSendActivity();
			isDemo = false;
		}else{
			
			customDemoOrderArrayAdopter.setOrderTranListClear(true,listView);
			dialogWithOutView.dismiss();
			isDemo = false;
		}
	}
	
	@Override
	public void holderListener(ArrayList<DemoTransaction> demoTransactions) {
		
		this.demoTransactions=demoTransactions; 
		// An empty list means nothing was entered, so only a warning is shown and no save dialog
		// opens.
		if(demoTransactions.size()==0){
			alertOkDialog =  AlertOkDialog.newInstance("Please fill at least one quanity valve !");
			alertOkDialog.show(getFragmentManager(), "save");
		}else{
			isDemo=false;
			// Example: quantities 0, 2 and 0 set isDemo and open the remark dialog; all zeros skip
			// it and go straight to the save confirmation.
			for(int i=0;i<demoTransactions.size();i++){
			
				if(Integer.valueOf(demoTransactions.get(i).getQty())>0){
					isDemo=true;
				}
			}

			if(isDemo){
				showNoticeDialog();
			}
			else{
				showNoticeDialogWithoutView();
			} 
		}
	}

	@Override
	public void holderListener(CustomDemoOrderArrayAdopter.MyHolder holder) {
		
	}

	/**
	 * Positive answer to the Up dialog; the entered data is not saved before moving on.
	 */
	@Override
	public void onDialogPositiveConfirmation(DialogFragment dialog) {
		new IntentSend(getApplicationContext(), DemoPreInformation.class).toSendActivity();
		
	}

	@Override
	public void onDialogNegativeConfirmation(DialogFragment dialog) {
		
	}

	
}
